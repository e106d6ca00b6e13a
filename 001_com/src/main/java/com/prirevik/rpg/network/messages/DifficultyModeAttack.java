/*
 * Holds the result of one attack in a game mode and converts it to and from two packet layouts.
 * The result is a nested AttackBase record, the mode and its difficulty, earned loot, the heroes
 * used, stages cleared and an end time. The reading constructor checks the first byte: 42 followed
 * by three zero bytes selects the V1 layout (innerReadV1), 43 selects the tagged layout (innerRead
 * and its innerReadField helpers), and anything else throws. In the tagged layout writeData puts a
 * byte 16 before each field, and lists of records go column by column inside beginNested/endNested
 * sections. writeDataV1 puts a packed 42 before each field instead.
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
 * Message type whose public fields are set by callers and by the read methods, then used by the
 * write methods. The declared defaults are the values a field keeps whenever a packet leaves it
 * out, because every read path only overwrites fields it actually reads.
 */
public class DifficultyModeAttack extends GruntMessage {

	/**
	 * Name handed to the superclass by the no-argument constructor; getFullName_Static returns the
	 * same literal and the reading constructor uses that method instead, so the two must stay
	 * identical.
	 */
	private static final String FULL_NAME = "DifficultyModeAttack1";

	/**
	 * Nested record read by innerReadFieldBase or AttackBase.innerReadV1 and written through
	 * base.writeData or base.writeDataV1. Both write methods dereference it, so it must be
	 * non-null when the message is written.
	 */
	public AttackBase base = new AttackBase();
	/**
	 * CAMPAIGN is both the starting value and the fallback used by both read paths when a received
	 * ordinal is outside the GameMode range.
	 */
	public GameMode gameMode = GameMode.CAMPAIGN;
	/**
	 * Boxed int read with unpackInt in both layouts and written with packInt; stays 0 when a
	 * packet stops before it.
	 */
	public Integer modeDifficulty = 0;
	/**
	 * Both read paths assign a new list here rather than appending, so reading a packet never
	 * mixes its drops with ones already held.
	 */
	public List<RewardDrop> lootEarned = new ArrayList<>(0);
	/**
	 * Heroes stored as UnitType constants; the writers send ordinals, and the readers map unknown
	 * ordinals to UnitType.DEFAULT.
	 */
	public List<UnitType> heroes = new ArrayList<>(0);
	/**
	 * Int read after heroes in both layouts; a packet ending before it leaves 0.
	 */
	public Integer stagesCleared = 0;
	/**
	 * Long written last in both layouts, so it is the first field lost when a packet is cut short.
	 */
	public Long attackEndTime = 0L;

	/**
	 * Builds a message with only the declared defaults, for filling in and writing out.
	 */
	public DifficultyModeAttack() {
		super(FULL_NAME);
	}
	
	/**
	 * Builds a message from a packet, picking the layout from its first byte. Fields the packet
	 * does not supply keep the declared defaults.
	 */
	public DifficultyModeAttack(PacketReader reader) throws IOException {
		super(getFullName_Static(), reader);
		// An empty reader still gets version V1 set, and every field stays at its default.
		if (reader.available() == 0) {
			setVersion(ProtocolVersion.V1);
			return;
		}
		// Reads the header byte; it is read with reader.read(), not with an unpack call, so it is
		// a single byte.
		int _incomingGruntVersion = reader.read();
		if (_incomingGruntVersion == 42) {
			// The V1 header needs three more bytes, each 0; any nonzero byte returns straight away
			// without setting a version or reading a field.
			_incomingGruntVersion = reader.read();
			if (_incomingGruntVersion != 0) {
				return;
			}
			_incomingGruntVersion = reader.read();
			if (_incomingGruntVersion != 0) {
				return;
			}
			_incomingGruntVersion = reader.read();
			if (_incomingGruntVersion != 0) {
				return;
			}
			// The version is fixed to V1 only after all three zero bytes. innerReadV1 then gets
			// isInner true, so it reads base without first expecting a 42 marker.
			setVersion(ProtocolVersion.V1);
			innerReadV1(reader, true);
		} else if (_incomingGruntVersion == 43) {
			// Tagged layout. The boolean result is dropped, so a STOP part way through leaves the
			// fields already read and the later ones at their defaults, with no error.
			innerRead(reader);
		} else {
			// Any other header byte, for example 0 or 44, ends construction with an unchecked
			// RuntimeException rather than IOException, so callers catching IOException will not
			// see it.
			throw new RuntimeException("Incompatable grunt version '" + _incomingGruntVersion + "'");
		}
	}

	/**
	 * Reads the tagged layout in the fixed order base, gameMode, modeDifficulty, lootEarned,
	 * heroes, stagesCleared, attackEndTime, which matches writeData. Each field is read only while
	 * bytes remain, and shouldReadNext chooses READ, SKIP or STOP. Returns true when the end was
	 * reached without a STOP, and false as soon as any STOP is met, leaving later fields
	 * untouched.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException {
		// base is read by a helper; a false from it means a STOP was met inside base, and the
		// whole read ends here.
		if (!innerReadFieldBase(reader)) return false;
		// If the packet ends here, this field and all later ones keep their current values, so
		// packets with fewer trailing fields still parse.
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int ordinal = CommonUtils.unpackInt(reader);
				// Range check on the ordinal: with k GameMode constants, 0 to k-1 map directly,
				// while -1 or k fall back to CAMPAIGN instead of throwing an index error.
				gameMode = ordinal >= 0 && ordinal < GameMode.valuesCached().length ? GameMode.valuesCached()[ordinal] : GameMode.CAMPAIGN;
				break;
			// Nothing is read on this branch, so gameMode keeps its current value and parsing goes
			// on with the next field.
			case SKIP:
				break;
			// STOP makes innerRead return false at once; modeDifficulty and everything after it
			// are left as they were.
			case STOP:
				return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				// Stored as received, with no range check on the difficulty value.
				modeDifficulty = CommonUtils.unpackInt(reader);
				break;
			case SKIP:
				break;
			case STOP:
				return false;
			}
		}
		// lootEarned comes before heroes because writeData emits them in that order; a false from
		// either helper ends the read.
		if (!innerReadFieldLootEarned(reader)) return false;
		if (!innerReadFieldHeroes(reader)) return false;
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				// Plain int with no range check; SKIP leaves the previous value.
				stagesCleared = CommonUtils.unpackInt(reader);
				break;
			case SKIP:
				break;
			case STOP:
				return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				// Long read with unpackLong; this is the final field of the tagged layout.
				attackEndTime = CommonUtils.unpackLong(reader);
				break;
			case SKIP:
				break;
			case STOP:
				return false;
			}
		}
		// Reaching this line only means no STOP happened; some trailing fields may still have been
		// absent.
		return true;
	}
	
	/**
	 * Reads base when present. Its content sits between beginNested and endNested and uses the
	 * same one-tag-per-field scheme: scalar fields, then the damageDoneInfo map of records, then a
	 * long run of Integer-keyed maps. Each map is sent as one size, then all keys, then all
	 * values, joined by position. Returns false on any STOP, true otherwise.
	 */
	protected boolean innerReadFieldBase(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				// Opens the section that writeData creates around base.writeData; the matching
				// endNested comes after the last base field.
				reader.beginNested();
				// A new record replaces the old one before any field is read, so base fields
				// missing from the packet take AttackBase's own defaults rather than values from
				// an earlier message.
				base = new AttackBase();
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						int ordinal = CommonUtils.unpackInt(reader);
						// Unknown outcome ordinals become RETREAT, the fallback for CombatOutcome.
						base.outcome = ordinal >= 0 && ordinal < CombatOutcome.valuesCached().length ? CombatOutcome.valuesCached()[ordinal] : CombatOutcome.RETREAT;
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Star count taken as a raw int with no bounds check.
						base.stars = CommonUtils.unpackInt(reader);
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// First of three booleans read with unpackBoolean, in the order usedAuto,
						// autoEnabled, twoXEnabled.
						base.usedAuto = CommonUtils.unpackBoolean(reader);
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						base.autoEnabled = CommonUtils.unpackBoolean(reader);
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// The three boolean fields share one type, so swapping these reads would still
				// parse and would silently exchange the flags.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						base.twoXEnabled = CommonUtils.unpackBoolean(reader);
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						int ordinal = CommonUtils.unpackInt(reader);
						// Unknown lineup ordinals become HeroLineupType.DEFAULT.
						base.attackLineupType = ordinal >= 0 && ordinal < HeroLineupType.valuesCached().length ? HeroLineupType.valuesCached()[ordinal] : HeroLineupType.DEFAULT;
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// damageDoneInfo maps UnitType to DamageInfo records. The keys come first, outside
				// any inner section. Then a nested section holds the record fields, each one as a
				// column across all records in key order: amountHealed, subTypeDamage,
				// legendaryData, damageTaken.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_damageDoneInfo_keyListSize = new ArrayList<>();
						// EnumMap iterates in UnitType declaration order, whatever order the keys
						// arrived in.
						base.damageDoneInfo = new EnumMap<UnitType, DamageInfo>(UnitType.class);
						// One size for the one map; this count drives the key loop, the record
						// creation loop and the final pairing loop.
						base_damageDoneInfo_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<UnitType>> base_damageDoneInfo_keyList = new ArrayList<List<UnitType>>();
						// Read key fields
						base_damageDoneInfo_keyList.add(new ArrayList<UnitType>());	
						// Reads exactly size key ordinals; for a size of 3, three ints are
						// consumed here before any record data.
						for (int _index = 0; _index < base_damageDoneInfo_keyListSize.get(0); _index++) {
							int ordinal = CommonUtils.unpackInt(reader);
							// Out-of-range ordinals become UnitType.DEFAULT. Two unknown keys
							// therefore both land on DEFAULT, and the later put replaces the
							// earlier record.
							UnitType key = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
							base_damageDoneInfo_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<DamageInfo>> base_damageDoneInfoList = new ArrayList<List<DamageInfo>>();
						// The record columns sit in their own nested section, closed after
						// damageTaken.
						reader.beginNested();
						// Read value fields
						base_damageDoneInfoList.add(new ArrayList<DamageInfo>());
						// Creates one empty DamageInfo per key, so the column reads below can fill
						// them in key order. With 0 keys no records exist and every column loop
						// reads nothing.
						for (int _index = 0; _index < base_damageDoneInfo_keyListSize.get(0); _index++) {
							DamageInfo damageInfo = new DamageInfo();
							base_damageDoneInfoList.get(0).add(damageInfo);
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ:
								// amountHealed column: one float per record, in the order the keys
								// were read.
								for (DamageInfo _Key : base_damageDoneInfoList.get(0)) {
									// Read field
									_Key.amountHealed = CommonUtils.unpackFloat(reader);
								}
								break;
							case SKIP:
								break;
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ:
								// Create map fields
								List<Integer> damageInfo_subTypeDamage_keyListSize = new ArrayList<>();
								// subTypeDamage gives each record its own map. The packet first
								// holds one size per record, then every key grouped by record,
								// then every value in the same grouping.
								for (DamageInfo _Key : base_damageDoneInfoList.get(0)) {
									_Key.subTypeDamage = new EnumMap<HeroTag, Float>(HeroTag.class);
									damageInfo_subTypeDamage_keyListSize.add(CommonUtils.unpackSize(reader));
								}
								
								// Create list of fields for keys
								List<List<HeroTag>> damageInfo_subTypeDamage_keyList = new ArrayList<List<HeroTag>>();
								
								// Read key fields
								int _Map_Key_damageInfo_index = 0;
								// Record i reads sizes.get(i) keys. Sizes [2,0,1], for example,
								// read two HeroTag ordinals for record 0, none for record 1 and
								// one for record 2.
								for (DamageInfo _Key : base_damageDoneInfoList.get(0)) {
									damageInfo_subTypeDamage_keyList.add(new ArrayList<HeroTag>());
									for (int _index = 0; _index < damageInfo_subTypeDamage_keyListSize.get(_Map_Key_damageInfo_index); _index++) {
										int ordinal = CommonUtils.unpackInt(reader);
										// Unknown HeroTag ordinals become NONE; repeated NONE keys
										// collapse into one map entry.
										HeroTag key = ordinal >= 0 && ordinal < HeroTag.valuesCached().length ? HeroTag.valuesCached()[ordinal] : HeroTag.NONE;
										damageInfo_subTypeDamage_keyList.get(_Map_Key_damageInfo_index).add(key);
									}
									_Map_Key_damageInfo_index++;	
								}
								
								// Create list of fields for values
								List<List<Float>> damageInfo_subTypeDamageList = new ArrayList<List<Float>>();
								
								// Read value fields
								int _Map_Value_damageInfo_index = 0;
								// Values reuse the per-record sizes, so the same [2,0,1] example
								// reads three floats split 2, 0 and 1 across the records.
								for (DamageInfo _Value : base_damageDoneInfoList.get(0)) {
									damageInfo_subTypeDamageList.add(new ArrayList<Float>());
									for (int _index = 0; _index < damageInfo_subTypeDamage_keyListSize.get(_Map_Value_damageInfo_index); _index++) {
										// Field type: Float
										Float value = CommonUtils.unpackFloat(reader);
										damageInfo_subTypeDamageList.get(_Map_Value_damageInfo_index).add(value);
									}
									_Map_Value_damageInfo_index++;
								}
								
								// Set map values
								_Map_Key_damageInfo_index = 0;
								// Pairs key j with value j within each record; a tag repeated in
								// one record keeps its last value.
								for (DamageInfo _Key : base_damageDoneInfoList.get(0)) {
									List<HeroTag> subTypeDamage_keyList = damageInfo_subTypeDamage_keyList.get(_Map_Key_damageInfo_index);
									List<Float> subTypeDamage_valueList = damageInfo_subTypeDamageList.get(_Map_Key_damageInfo_index);
									for (int _mapIndex = 0; _mapIndex < damageInfo_subTypeDamage_keyListSize.get(_Map_Key_damageInfo_index); _mapIndex++) {
										_Key.subTypeDamage.put(subTypeDamage_keyList.get(_mapIndex), subTypeDamage_valueList.get(_mapIndex));
									}
									_Map_Key_damageInfo_index++;
								}
								break;
							case SKIP:
								break;
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ:
								// Create map fields
								List<Integer> damageInfo_legendaryData_keyListSize = new ArrayList<>();
								// legendaryData has String keys and Integer values and uses the
								// same scheme: sizes for every record, then all keys, then all
								// values.
								for (DamageInfo _Key : base_damageDoneInfoList.get(0)) {
									_Key.legendaryData = new HashMap<String, Integer>(0);
									damageInfo_legendaryData_keyListSize.add(CommonUtils.unpackSize(reader));
								}
								
								// Create list of fields for keys
								List<List<String>> damageInfo_legendaryData_keyList = new ArrayList<List<String>>();
								
								// Read key fields
								int _Map_Key_damageInfo_index = 0;
								for (DamageInfo _Key : base_damageDoneInfoList.get(0)) {
									damageInfo_legendaryData_keyList.add(new ArrayList<String>());
									for (int _index = 0; _index < damageInfo_legendaryData_keyListSize.get(_Map_Key_damageInfo_index); _index++) {
										// String keys come from unpackString; a repeated string
										// within one record leaves only its later value in that
										// record's HashMap.
										String key = CommonUtils.unpackString(reader);
										damageInfo_legendaryData_keyList.get(_Map_Key_damageInfo_index).add(key);
									}
									_Map_Key_damageInfo_index++;	
								}
								
								// Create list of fields for values
								List<List<Integer>> damageInfo_legendaryDataList = new ArrayList<List<Integer>>();
								
								// Read value fields
								int _Map_Value_damageInfo_index = 0;
								// One int per key, grouped by the per-record sizes read just
								// above.
								for (DamageInfo _Value : base_damageDoneInfoList.get(0)) {
									damageInfo_legendaryDataList.add(new ArrayList<Integer>());
									for (int _index = 0; _index < damageInfo_legendaryData_keyListSize.get(_Map_Value_damageInfo_index); _index++) {
										// Field type: Integer
										Integer value = CommonUtils.unpackInt(reader);
										damageInfo_legendaryDataList.get(_Map_Value_damageInfo_index).add(value);
									}
									_Map_Value_damageInfo_index++;
								}
								
								// Set map values
								_Map_Key_damageInfo_index = 0;
								for (DamageInfo _Key : base_damageDoneInfoList.get(0)) {
									List<String> legendaryData_keyList = damageInfo_legendaryData_keyList.get(_Map_Key_damageInfo_index);
									List<Integer> legendaryData_valueList = damageInfo_legendaryDataList.get(_Map_Key_damageInfo_index);
									for (int _mapIndex = 0; _mapIndex < damageInfo_legendaryData_keyListSize.get(_Map_Key_damageInfo_index); _mapIndex++) {
										_Key.legendaryData.put(legendaryData_keyList.get(_mapIndex), legendaryData_valueList.get(_mapIndex));
									}
									_Map_Key_damageInfo_index++;
								}
								break;
							case SKIP:
								break;
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ:
								// damageTaken column, the last record field: one float per record.
								for (DamageInfo _Key : base_damageDoneInfoList.get(0)) {
									// Read field
									_Key.damageTaken = CommonUtils.unpackFloat(reader);
								}
								break;
							case SKIP:
								break;
							case STOP:
								return false;
							}
						}
						// Closes the record section. Keys and records are joined only after every
						// column has been read.
						reader.endNested();
						// Create list of fields for keys
						List<UnitType> base_damageDoneInfo_keyList_One = base_damageDoneInfo_keyList.get(0);
						
						// Create list of fields for values
						List<DamageInfo> base_damageDoneInfoList_One = base_damageDoneInfoList.get(0);
						
						// Set map values
						for (int _mapIndex = 0; _mapIndex < base_damageDoneInfo_keyListSize.get(0); _mapIndex++) {
							base.damageDoneInfo.put(base_damageDoneInfo_keyList_One.get(_mapIndex), base_damageDoneInfoList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerStartingHP is a HashMap from Integer to Float, sent as one size, that
				// many int keys, then that many float values, joined by position.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerStartingHP_keyListSize = new ArrayList<>();
						// The map is replaced before the size is read, so a size of 0 on the wire
						// clears it instead of keeping old entries.
						base.attackerStartingHP = new HashMap<Integer, Float>(0);
						base_attackerStartingHP_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerStartingHP_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerStartingHP_keyList.add(new ArrayList<Integer>());	
						// Integer keys are stored as read. Unlike the enum keys above, they get no
						// range check and no fallback.
						for (int _index = 0; _index < base_attackerStartingHP_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerStartingHP_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerStartingHPList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerStartingHPList.add(new ArrayList<Float>());
						// The value loop runs the same count as the key loop, so both lists end
						// with exactly size entries.
						for (int _index = 0; _index < base_attackerStartingHP_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerStartingHPList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerStartingHP_keyList_One = base_attackerStartingHP_keyList.get(0);
						List<Float> base_attackerStartingHPList_One = base_attackerStartingHPList.get(0);
						// With repeated keys the last value wins: keys [4,4] with values [1.5,2.5]
						// leave {4=2.5}, one entry fewer than the received size.
						for (int _mapIndex = 0; _mapIndex < base_attackerStartingHP_keyListSize.get(0); _mapIndex++) {
							base.attackerStartingHP.put(base_attackerStartingHP_keyList_One.get(_mapIndex), base_attackerStartingHPList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderStartingHP has the same size, keys, values layout. No field name travels
				// on the wire, so only its place right after attackerStartingHP tells the reader
				// which field this is.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderStartingHP_keyListSize = new ArrayList<>();
						base.defenderStartingHP = new HashMap<Integer, Float>(0);
						base_defenderStartingHP_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderStartingHP_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderStartingHP_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderStartingHP_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderStartingHP_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderStartingHPList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderStartingHPList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderStartingHP_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderStartingHPList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderStartingHP_keyList_One = base_defenderStartingHP_keyList.get(0);
						List<Float> base_defenderStartingHPList_One = base_defenderStartingHPList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderStartingHP_keyListSize.get(0); _mapIndex++) {
							base.defenderStartingHP.put(base_defenderStartingHP_keyList_One.get(_mapIndex), base_defenderStartingHPList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerStartingEnergy, another Integer to Float map. A size of 0 skips both
				// loops and leaves an empty map, not the earlier contents.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerStartingEnergy_keyListSize = new ArrayList<>();
						base.attackerStartingEnergy = new HashMap<Integer, Float>(0);
						// This one count drives three loops: keys, values and the pairing step.
						base_attackerStartingEnergy_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerStartingEnergy_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerStartingEnergy_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerStartingEnergy_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerStartingEnergy_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerStartingEnergyList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerStartingEnergyList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerStartingEnergy_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerStartingEnergyList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerStartingEnergy_keyList_One = base_attackerStartingEnergy_keyList.get(0);
						List<Float> base_attackerStartingEnergyList_One = base_attackerStartingEnergyList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerStartingEnergy_keyListSize.get(0); _mapIndex++) {
							base.attackerStartingEnergy.put(base_attackerStartingEnergy_keyList_One.get(_mapIndex), base_attackerStartingEnergyList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderStartingEnergy. If the packet ends before this point, the available()
				// check skips the block and the map keeps whatever the new AttackBase started
				// with.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderStartingEnergy_keyListSize = new ArrayList<>();
						base.defenderStartingEnergy = new HashMap<Integer, Float>(0);
						base_defenderStartingEnergy_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderStartingEnergy_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderStartingEnergy_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderStartingEnergy_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderStartingEnergy_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderStartingEnergyList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderStartingEnergyList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderStartingEnergy_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderStartingEnergyList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderStartingEnergy_keyList_One = base_defenderStartingEnergy_keyList.get(0);
						List<Float> base_defenderStartingEnergyList_One = base_defenderStartingEnergyList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderStartingEnergy_keyListSize.get(0); _mapIndex++) {
							base.defenderStartingEnergy.put(base_defenderStartingEnergy_keyList_One.get(_mapIndex), base_defenderStartingEnergyList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerActiveSkillUses is the first map with Integer values, so both its key
				// loop and its value loop call unpackInt.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerActiveSkillUses_keyListSize = new ArrayList<>();
						base.attackerActiveSkillUses = new HashMap<Integer, Integer>(0);
						base_attackerActiveSkillUses_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerActiveSkillUses_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerActiveSkillUses_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerActiveSkillUses_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerActiveSkillUses_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Integer>> base_attackerActiveSkillUsesList = new ArrayList<List<Integer>>();
						// Read value fields
						base_attackerActiveSkillUsesList.add(new ArrayList<Integer>());
						// Values in this block are ints read with unpackInt, not floats; the byte
						// layout after the keys differs from the Float maps.
						for (int _index = 0; _index < base_attackerActiveSkillUses_keyListSize.get(0); _index++) {
							// Field type: Integer
							Integer value = CommonUtils.unpackInt(reader);
							base_attackerActiveSkillUsesList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerActiveSkillUses_keyList_One = base_attackerActiveSkillUses_keyList.get(0);
						List<Integer> base_attackerActiveSkillUsesList_One = base_attackerActiveSkillUsesList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerActiveSkillUses_keyListSize.get(0); _mapIndex++) {
							base.attackerActiveSkillUses.put(base_attackerActiveSkillUses_keyList_One.get(_mapIndex), base_attackerActiveSkillUsesList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderActiveSkillUses, Integer to Integer. A size of 2 reading keys 1,2 and
				// values 5,0, for example, stores 1 to 5 and 2 to 0.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderActiveSkillUses_keyListSize = new ArrayList<>();
						base.defenderActiveSkillUses = new HashMap<Integer, Integer>(0);
						base_defenderActiveSkillUses_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderActiveSkillUses_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderActiveSkillUses_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderActiveSkillUses_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderActiveSkillUses_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Integer>> base_defenderActiveSkillUsesList = new ArrayList<List<Integer>>();
						// Read value fields
						base_defenderActiveSkillUsesList.add(new ArrayList<Integer>());
						for (int _index = 0; _index < base_defenderActiveSkillUses_keyListSize.get(0); _index++) {
							// Field type: Integer
							Integer value = CommonUtils.unpackInt(reader);
							base_defenderActiveSkillUsesList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderActiveSkillUses_keyList_One = base_defenderActiveSkillUses_keyList.get(0);
						List<Integer> base_defenderActiveSkillUsesList_One = base_defenderActiveSkillUsesList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderActiveSkillUses_keyListSize.get(0); _mapIndex++) {
							base.defenderActiveSkillUses.put(base_defenderActiveSkillUses_keyList_One.get(_mapIndex), base_defenderActiveSkillUsesList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// heroesRemaining, a single int between the skill-use maps and the Integer to
				// Float stat maps that follow.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						base.heroesRemaining = CommonUtils.unpackInt(reader);
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerMaxHP opens the run of Integer to Float maps that alternate attacker
				// then defender for each stat until endNested. Each one is read as a size, then
				// keys, then values.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerMaxHP_keyListSize = new ArrayList<>();
						base.attackerMaxHP = new HashMap<Integer, Float>(0);
						base_attackerMaxHP_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerMaxHP_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerMaxHP_keyList.add(new ArrayList<Integer>());	
						// Every key of the map is read before any value, so a size of 3 uses three
						// ints here and three floats in the next loop.
						for (int _index = 0; _index < base_attackerMaxHP_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerMaxHP_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerMaxHPList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerMaxHPList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerMaxHP_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerMaxHPList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerMaxHP_keyList_One = base_attackerMaxHP_keyList.get(0);
						List<Float> base_attackerMaxHPList_One = base_attackerMaxHPList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerMaxHP_keyListSize.get(0); _mapIndex++) {
							base.attackerMaxHP.put(base_attackerMaxHP_keyList_One.get(_mapIndex), base_attackerMaxHPList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderMaxHP. A STOP here returns false, so the rest of base and every message
				// field after base stay unread.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderMaxHP_keyListSize = new ArrayList<>();
						base.defenderMaxHP = new HashMap<Integer, Float>(0);
						base_defenderMaxHP_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderMaxHP_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderMaxHP_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderMaxHP_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderMaxHP_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderMaxHPList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderMaxHPList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderMaxHP_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderMaxHPList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderMaxHP_keyList_One = base_defenderMaxHP_keyList.get(0);
						List<Float> base_defenderMaxHPList_One = base_defenderMaxHPList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderMaxHP_keyListSize.get(0); _mapIndex++) {
							base.defenderMaxHP.put(base_defenderMaxHP_keyList_One.get(_mapIndex), base_defenderMaxHPList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerAttackDamage. SKIP leaves the map exactly as the new AttackBase created
				// it; only READ replaces it.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerAttackDamage_keyListSize = new ArrayList<>();
						base.attackerAttackDamage = new HashMap<Integer, Float>(0);
						base_attackerAttackDamage_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerAttackDamage_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerAttackDamage_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerAttackDamage_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerAttackDamage_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerAttackDamageList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerAttackDamageList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerAttackDamage_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerAttackDamageList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerAttackDamage_keyList_One = base_attackerAttackDamage_keyList.get(0);
						List<Float> base_attackerAttackDamageList_One = base_attackerAttackDamageList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerAttackDamage_keyListSize.get(0); _mapIndex++) {
							base.attackerAttackDamage.put(base_attackerAttackDamage_keyList_One.get(_mapIndex), base_attackerAttackDamageList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderAttackDamage. Both collection loops run size times, so the key list and
				// value list always reach the same length before pairing.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderAttackDamage_keyListSize = new ArrayList<>();
						base.defenderAttackDamage = new HashMap<Integer, Float>(0);
						base_defenderAttackDamage_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderAttackDamage_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderAttackDamage_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderAttackDamage_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderAttackDamage_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderAttackDamageList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderAttackDamageList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderAttackDamage_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderAttackDamageList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderAttackDamage_keyList_One = base_defenderAttackDamage_keyList.get(0);
						List<Float> base_defenderAttackDamageList_One = base_defenderAttackDamageList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderAttackDamage_keyListSize.get(0); _mapIndex++) {
							base.defenderAttackDamage.put(base_defenderAttackDamage_keyList_One.get(_mapIndex), base_defenderAttackDamageList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerMagicPower. A size of 1 with key 6 and value 120.0, for example, gives
				// {6=120.0}.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerMagicPower_keyListSize = new ArrayList<>();
						base.attackerMagicPower = new HashMap<Integer, Float>(0);
						base_attackerMagicPower_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerMagicPower_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerMagicPower_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerMagicPower_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerMagicPower_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerMagicPowerList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerMagicPowerList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerMagicPower_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerMagicPowerList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerMagicPower_keyList_One = base_attackerMagicPower_keyList.get(0);
						List<Float> base_attackerMagicPowerList_One = base_attackerMagicPowerList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerMagicPower_keyListSize.get(0); _mapIndex++) {
							base.attackerMagicPower.put(base_attackerMagicPower_keyList_One.get(_mapIndex), base_attackerMagicPowerList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderMagicPower is stored in a HashMap, so iterating it later does not follow
				// the order the pairs arrived in.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderMagicPower_keyListSize = new ArrayList<>();
						base.defenderMagicPower = new HashMap<Integer, Float>(0);
						base_defenderMagicPower_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderMagicPower_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderMagicPower_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderMagicPower_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderMagicPower_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderMagicPowerList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderMagicPowerList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderMagicPower_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderMagicPowerList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderMagicPower_keyList_One = base_defenderMagicPower_keyList.get(0);
						List<Float> base_defenderMagicPowerList_One = base_defenderMagicPowerList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderMagicPower_keyListSize.get(0); _mapIndex++) {
							base.defenderMagicPower.put(base_defenderMagicPower_keyList_One.get(_mapIndex), base_defenderMagicPowerList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerArmor. Negative or large keys are kept as they are, since Integer keys
				// here are never checked.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerArmor_keyListSize = new ArrayList<>();
						base.attackerArmor = new HashMap<Integer, Float>(0);
						base_attackerArmor_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerArmor_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerArmor_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerArmor_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerArmor_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerArmorList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerArmorList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerArmor_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerArmorList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerArmor_keyList_One = base_attackerArmor_keyList.get(0);
						List<Float> base_attackerArmorList_One = base_attackerArmorList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerArmor_keyListSize.get(0); _mapIndex++) {
							base.attackerArmor.put(base_attackerArmor_keyList_One.get(_mapIndex), base_attackerArmorList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderArmor. Blocks of the same type parse alike, so a writer and reader that
				// disagree on their order would still parse and put data in the wrong fields.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderArmor_keyListSize = new ArrayList<>();
						base.defenderArmor = new HashMap<Integer, Float>(0);
						base_defenderArmor_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderArmor_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderArmor_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderArmor_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderArmor_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderArmorList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderArmorList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderArmor_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderArmorList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderArmor_keyList_One = base_defenderArmor_keyList.get(0);
						List<Float> base_defenderArmorList_One = base_defenderArmorList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderArmor_keyListSize.get(0); _mapIndex++) {
							base.defenderArmor.put(base_defenderArmor_keyList_One.get(_mapIndex), base_defenderArmorList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerMagicResistance. Keys come from unpackInt and values from unpackFloat,
				// so a size of 4 means four ints followed by four floats.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerMagicResistance_keyListSize = new ArrayList<>();
						base.attackerMagicResistance = new HashMap<Integer, Float>(0);
						base_attackerMagicResistance_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerMagicResistance_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerMagicResistance_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerMagicResistance_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerMagicResistance_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerMagicResistanceList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerMagicResistanceList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerMagicResistance_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerMagicResistanceList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerMagicResistance_keyList_One = base_attackerMagicResistance_keyList.get(0);
						List<Float> base_attackerMagicResistanceList_One = base_attackerMagicResistanceList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerMagicResistance_keyListSize.get(0); _mapIndex++) {
							base.attackerMagicResistance.put(base_attackerMagicResistance_keyList_One.get(_mapIndex), base_attackerMagicResistanceList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderMagicResistance. With repeated keys, [2,5,2] with values [1,2,3] end as
				// {2=3.0, 5=2.0}, two entries from three.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderMagicResistance_keyListSize = new ArrayList<>();
						base.defenderMagicResistance = new HashMap<Integer, Float>(0);
						base_defenderMagicResistance_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderMagicResistance_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderMagicResistance_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderMagicResistance_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderMagicResistance_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderMagicResistanceList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderMagicResistanceList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderMagicResistance_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderMagicResistanceList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderMagicResistance_keyList_One = base_defenderMagicResistance_keyList.get(0);
						List<Float> base_defenderMagicResistanceList_One = base_defenderMagicResistanceList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderMagicResistance_keyListSize.get(0); _mapIndex++) {
							base.defenderMagicResistance.put(base_defenderMagicResistance_keyList_One.get(_mapIndex), base_defenderMagicResistanceList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerPhysicalCrit, built in three stages: read the size, collect keys and
				// values into temporary lists, then put each pair.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerPhysicalCrit_keyListSize = new ArrayList<>();
						base.attackerPhysicalCrit = new HashMap<Integer, Float>(0);
						base_attackerPhysicalCrit_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerPhysicalCrit_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerPhysicalCrit_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerPhysicalCrit_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerPhysicalCrit_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerPhysicalCritList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerPhysicalCritList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerPhysicalCrit_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerPhysicalCritList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerPhysicalCrit_keyList_One = base_attackerPhysicalCrit_keyList.get(0);
						List<Float> base_attackerPhysicalCritList_One = base_attackerPhysicalCritList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerPhysicalCrit_keyListSize.get(0); _mapIndex++) {
							base.attackerPhysicalCrit.put(base_attackerPhysicalCrit_keyList_One.get(_mapIndex), base_attackerPhysicalCritList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderPhysicalCrit. Its temporary lists are local to this case, so nothing
				// carries over from the attacker block.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderPhysicalCrit_keyListSize = new ArrayList<>();
						base.defenderPhysicalCrit = new HashMap<Integer, Float>(0);
						base_defenderPhysicalCrit_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderPhysicalCrit_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderPhysicalCrit_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderPhysicalCrit_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderPhysicalCrit_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderPhysicalCritList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderPhysicalCritList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderPhysicalCrit_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderPhysicalCritList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderPhysicalCrit_keyList_One = base_defenderPhysicalCrit_keyList.get(0);
						List<Float> base_defenderPhysicalCritList_One = base_defenderPhysicalCritList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderPhysicalCrit_keyListSize.get(0); _mapIndex++) {
							base.defenderPhysicalCrit.put(base_defenderPhysicalCrit_keyList_One.get(_mapIndex), base_defenderPhysicalCritList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerMagicCrit. An exhausted reader makes available() return 0, and the block
				// is passed over without calling shouldReadNext.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerMagicCrit_keyListSize = new ArrayList<>();
						base.attackerMagicCrit = new HashMap<Integer, Float>(0);
						base_attackerMagicCrit_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerMagicCrit_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerMagicCrit_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerMagicCrit_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerMagicCrit_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerMagicCritList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerMagicCritList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerMagicCrit_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerMagicCritList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerMagicCrit_keyList_One = base_attackerMagicCrit_keyList.get(0);
						List<Float> base_attackerMagicCritList_One = base_attackerMagicCritList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerMagicCrit_keyListSize.get(0); _mapIndex++) {
							base.attackerMagicCrit.put(base_attackerMagicCrit_keyList_One.get(_mapIndex), base_attackerMagicCritList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderMagicCrit. The map object is replaced before the size is read, so even a
				// size of 0 resets it.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderMagicCrit_keyListSize = new ArrayList<>();
						base.defenderMagicCrit = new HashMap<Integer, Float>(0);
						base_defenderMagicCrit_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderMagicCrit_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderMagicCrit_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderMagicCrit_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderMagicCrit_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderMagicCritList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderMagicCritList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderMagicCrit_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderMagicCritList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderMagicCrit_keyList_One = base_defenderMagicCrit_keyList.get(0);
						List<Float> base_defenderMagicCritList_One = base_defenderMagicCritList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderMagicCrit_keyListSize.get(0); _mapIndex++) {
							base.defenderMagicCrit.put(base_defenderMagicCrit_keyList_One.get(_mapIndex), base_defenderMagicCritList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerHPRegen. Size 2 with keys 0 and 1 and values 0.5 and 0.75 gives {0=0.5,
				// 1=0.75}.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerHPRegen_keyListSize = new ArrayList<>();
						base.attackerHPRegen = new HashMap<Integer, Float>(0);
						base_attackerHPRegen_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerHPRegen_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerHPRegen_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerHPRegen_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerHPRegen_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerHPRegenList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerHPRegenList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerHPRegen_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerHPRegenList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerHPRegen_keyList_One = base_attackerHPRegen_keyList.get(0);
						List<Float> base_attackerHPRegenList_One = base_attackerHPRegenList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerHPRegen_keyListSize.get(0); _mapIndex++) {
							base.attackerHPRegen.put(base_attackerHPRegen_keyList_One.get(_mapIndex), base_attackerHPRegenList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderHPRegen. The pairing loop is bounded by the received size, which equals
				// the length of both collected lists.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderHPRegen_keyListSize = new ArrayList<>();
						base.defenderHPRegen = new HashMap<Integer, Float>(0);
						base_defenderHPRegen_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderHPRegen_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderHPRegen_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderHPRegen_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderHPRegen_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderHPRegenList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderHPRegenList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderHPRegen_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderHPRegenList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderHPRegen_keyList_One = base_defenderHPRegen_keyList.get(0);
						List<Float> base_defenderHPRegenList_One = base_defenderHPRegenList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderHPRegen_keyListSize.get(0); _mapIndex++) {
							base.defenderHPRegen.put(base_defenderHPRegen_keyList_One.get(_mapIndex), base_defenderHPRegenList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerEnergyRegen. The outer list of lists holds just one inner list, because
				// this map belongs to a single record rather than a repeated one.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerEnergyRegen_keyListSize = new ArrayList<>();
						base.attackerEnergyRegen = new HashMap<Integer, Float>(0);
						base_attackerEnergyRegen_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerEnergyRegen_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerEnergyRegen_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerEnergyRegen_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerEnergyRegen_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerEnergyRegenList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerEnergyRegenList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerEnergyRegen_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerEnergyRegenList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerEnergyRegen_keyList_One = base_attackerEnergyRegen_keyList.get(0);
						List<Float> base_attackerEnergyRegenList_One = base_attackerEnergyRegenList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerEnergyRegen_keyListSize.get(0); _mapIndex++) {
							base.attackerEnergyRegen.put(base_attackerEnergyRegen_keyList_One.get(_mapIndex), base_attackerEnergyRegenList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderEnergyRegen: one size, one key list, one value list, then one pass of
				// puts.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderEnergyRegen_keyListSize = new ArrayList<>();
						base.defenderEnergyRegen = new HashMap<Integer, Float>(0);
						base_defenderEnergyRegen_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderEnergyRegen_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderEnergyRegen_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderEnergyRegen_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderEnergyRegen_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderEnergyRegenList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderEnergyRegenList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderEnergyRegen_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderEnergyRegenList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderEnergyRegen_keyList_One = base_defenderEnergyRegen_keyList.get(0);
						List<Float> base_defenderEnergyRegenList_One = base_defenderEnergyRegenList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderEnergyRegen_keyListSize.get(0); _mapIndex++) {
							base.defenderEnergyRegen.put(base_defenderEnergyRegen_keyList_One.get(_mapIndex), base_defenderEnergyRegenList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerLifeStealRating. Values are boxed Float objects placed straight into the
				// map.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerLifeStealRating_keyListSize = new ArrayList<>();
						base.attackerLifeStealRating = new HashMap<Integer, Float>(0);
						base_attackerLifeStealRating_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerLifeStealRating_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerLifeStealRating_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerLifeStealRating_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerLifeStealRating_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerLifeStealRatingList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerLifeStealRatingList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerLifeStealRating_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerLifeStealRatingList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerLifeStealRating_keyList_One = base_attackerLifeStealRating_keyList.get(0);
						List<Float> base_attackerLifeStealRatingList_One = base_attackerLifeStealRatingList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerLifeStealRating_keyListSize.get(0); _mapIndex++) {
							base.attackerLifeStealRating.put(base_attackerLifeStealRating_keyList_One.get(_mapIndex), base_attackerLifeStealRatingList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderLifeStealRating, replaced only on READ; SKIP or an exhausted reader
				// leaves it unchanged.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderLifeStealRating_keyListSize = new ArrayList<>();
						base.defenderLifeStealRating = new HashMap<Integer, Float>(0);
						base_defenderLifeStealRating_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderLifeStealRating_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderLifeStealRating_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderLifeStealRating_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderLifeStealRating_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderLifeStealRatingList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderLifeStealRatingList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderLifeStealRating_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderLifeStealRatingList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderLifeStealRating_keyList_One = base_defenderLifeStealRating_keyList.get(0);
						List<Float> base_defenderLifeStealRatingList_One = base_defenderLifeStealRatingList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderLifeStealRating_keyListSize.get(0); _mapIndex++) {
							base.defenderLifeStealRating.put(base_defenderLifeStealRating_keyList_One.get(_mapIndex), base_defenderLifeStealRatingList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerDodge. For size 3 the packet holds the size, then k0 k1 k2, then v0 v1
				// v2, never interleaved pairs.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerDodge_keyListSize = new ArrayList<>();
						base.attackerDodge = new HashMap<Integer, Float>(0);
						base_attackerDodge_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerDodge_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerDodge_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerDodge_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerDodge_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerDodgeList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerDodgeList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerDodge_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerDodgeList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerDodge_keyList_One = base_attackerDodge_keyList.get(0);
						List<Float> base_attackerDodgeList_One = base_attackerDodgeList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerDodge_keyListSize.get(0); _mapIndex++) {
							base.attackerDodge.put(base_attackerDodge_keyList_One.get(_mapIndex), base_attackerDodgeList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderDodge. Only STOP ends reading part way through base, and it also
				// abandons the rest of the message.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderDodge_keyListSize = new ArrayList<>();
						base.defenderDodge = new HashMap<Integer, Float>(0);
						base_defenderDodge_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderDodge_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderDodge_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderDodge_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderDodge_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderDodgeList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderDodgeList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderDodge_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderDodgeList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderDodge_keyList_One = base_defenderDodge_keyList.get(0);
						List<Float> base_defenderDodgeList_One = base_defenderDodgeList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderDodge_keyListSize.get(0); _mapIndex++) {
							base.defenderDodge.put(base_defenderDodge_keyList_One.get(_mapIndex), base_defenderDodgeList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerIgnoreMagicResistance. Its Integer keys have no fallback, unlike the
				// UnitType keys of damageDoneInfo.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerIgnoreMagicResistance_keyListSize = new ArrayList<>();
						base.attackerIgnoreMagicResistance = new HashMap<Integer, Float>(0);
						base_attackerIgnoreMagicResistance_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerIgnoreMagicResistance_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerIgnoreMagicResistance_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerIgnoreMagicResistance_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerIgnoreMagicResistance_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerIgnoreMagicResistanceList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerIgnoreMagicResistanceList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerIgnoreMagicResistance_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerIgnoreMagicResistanceList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerIgnoreMagicResistance_keyList_One = base_attackerIgnoreMagicResistance_keyList.get(0);
						List<Float> base_attackerIgnoreMagicResistanceList_One = base_attackerIgnoreMagicResistanceList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerIgnoreMagicResistance_keyListSize.get(0); _mapIndex++) {
							base.attackerIgnoreMagicResistance.put(base_attackerIgnoreMagicResistance_keyList_One.get(_mapIndex), base_attackerIgnoreMagicResistanceList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderIgnoreMagicResistance. Its place right after the attacker block is part
				// of the format.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderIgnoreMagicResistance_keyListSize = new ArrayList<>();
						base.defenderIgnoreMagicResistance = new HashMap<Integer, Float>(0);
						base_defenderIgnoreMagicResistance_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderIgnoreMagicResistance_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderIgnoreMagicResistance_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderIgnoreMagicResistance_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderIgnoreMagicResistance_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderIgnoreMagicResistanceList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderIgnoreMagicResistanceList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderIgnoreMagicResistance_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderIgnoreMagicResistanceList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderIgnoreMagicResistance_keyList_One = base_defenderIgnoreMagicResistance_keyList.get(0);
						List<Float> base_defenderIgnoreMagicResistanceList_One = base_defenderIgnoreMagicResistanceList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderIgnoreMagicResistance_keyListSize.get(0); _mapIndex++) {
							base.defenderIgnoreMagicResistance.put(base_defenderIgnoreMagicResistance_keyList_One.get(_mapIndex), base_defenderIgnoreMagicResistanceList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerImproveHealing. Keys [9] with values [0.1] give {9=0.1}.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerImproveHealing_keyListSize = new ArrayList<>();
						base.attackerImproveHealing = new HashMap<Integer, Float>(0);
						base_attackerImproveHealing_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerImproveHealing_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerImproveHealing_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerImproveHealing_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerImproveHealing_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerImproveHealingList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerImproveHealingList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerImproveHealing_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerImproveHealingList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerImproveHealing_keyList_One = base_attackerImproveHealing_keyList.get(0);
						List<Float> base_attackerImproveHealingList_One = base_attackerImproveHealingList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerImproveHealing_keyListSize.get(0); _mapIndex++) {
							base.attackerImproveHealing.put(base_attackerImproveHealing_keyList_One.get(_mapIndex), base_attackerImproveHealingList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderImproveHealing. A received size of 0 gives an empty map and reads no
				// further ints or floats for this field.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderImproveHealing_keyListSize = new ArrayList<>();
						base.defenderImproveHealing = new HashMap<Integer, Float>(0);
						base_defenderImproveHealing_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderImproveHealing_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderImproveHealing_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderImproveHealing_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderImproveHealing_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderImproveHealingList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderImproveHealingList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderImproveHealing_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderImproveHealingList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderImproveHealing_keyList_One = base_defenderImproveHealing_keyList.get(0);
						List<Float> base_defenderImproveHealingList_One = base_defenderImproveHealingList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderImproveHealing_keyListSize.get(0); _mapIndex++) {
							base.defenderImproveHealing.put(base_defenderImproveHealing_keyList_One.get(_mapIndex), base_defenderImproveHealingList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerArmorPenetration. All keys and values are read before the first put, so
				// the map is filled only once the whole block has been read.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerArmorPenetration_keyListSize = new ArrayList<>();
						base.attackerArmorPenetration = new HashMap<Integer, Float>(0);
						base_attackerArmorPenetration_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerArmorPenetration_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerArmorPenetration_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerArmorPenetration_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerArmorPenetration_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerArmorPenetrationList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerArmorPenetrationList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerArmorPenetration_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerArmorPenetrationList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerArmorPenetration_keyList_One = base_attackerArmorPenetration_keyList.get(0);
						List<Float> base_attackerArmorPenetrationList_One = base_attackerArmorPenetrationList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerArmorPenetration_keyListSize.get(0); _mapIndex++) {
							base.attackerArmorPenetration.put(base_attackerArmorPenetration_keyList_One.get(_mapIndex), base_attackerArmorPenetrationList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderArmorPenetration. Repeated keys leave the final map smaller than the
				// received size.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderArmorPenetration_keyListSize = new ArrayList<>();
						base.defenderArmorPenetration = new HashMap<Integer, Float>(0);
						base_defenderArmorPenetration_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderArmorPenetration_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderArmorPenetration_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderArmorPenetration_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderArmorPenetration_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderArmorPenetrationList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderArmorPenetrationList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderArmorPenetration_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderArmorPenetrationList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderArmorPenetration_keyList_One = base_defenderArmorPenetration_keyList.get(0);
						List<Float> base_defenderArmorPenetrationList_One = base_defenderArmorPenetrationList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderArmorPenetration_keyListSize.get(0); _mapIndex++) {
							base.defenderArmorPenetration.put(base_defenderArmorPenetration_keyList_One.get(_mapIndex), base_defenderArmorPenetrationList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerEnergyConsumptionReduction. The key loop and value loop share one count
				// taken from unpackSize.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerEnergyConsumptionReduction_keyListSize = new ArrayList<>();
						base.attackerEnergyConsumptionReduction = new HashMap<Integer, Float>(0);
						base_attackerEnergyConsumptionReduction_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerEnergyConsumptionReduction_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerEnergyConsumptionReduction_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerEnergyConsumptionReduction_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerEnergyConsumptionReduction_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerEnergyConsumptionReductionList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerEnergyConsumptionReductionList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerEnergyConsumptionReduction_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerEnergyConsumptionReductionList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerEnergyConsumptionReduction_keyList_One = base_attackerEnergyConsumptionReduction_keyList.get(0);
						List<Float> base_attackerEnergyConsumptionReductionList_One = base_attackerEnergyConsumptionReductionList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerEnergyConsumptionReduction_keyListSize.get(0); _mapIndex++) {
							base.attackerEnergyConsumptionReduction.put(base_attackerEnergyConsumptionReduction_keyList_One.get(_mapIndex), base_attackerEnergyConsumptionReductionList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderEnergyConsumptionReduction. Each block owns its own temporary lists;
				// nothing is shared with the attacker block.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderEnergyConsumptionReduction_keyListSize = new ArrayList<>();
						base.defenderEnergyConsumptionReduction = new HashMap<Integer, Float>(0);
						base_defenderEnergyConsumptionReduction_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderEnergyConsumptionReduction_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderEnergyConsumptionReduction_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderEnergyConsumptionReduction_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderEnergyConsumptionReduction_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderEnergyConsumptionReductionList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderEnergyConsumptionReductionList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderEnergyConsumptionReduction_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderEnergyConsumptionReductionList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderEnergyConsumptionReduction_keyList_One = base_defenderEnergyConsumptionReduction_keyList.get(0);
						List<Float> base_defenderEnergyConsumptionReductionList_One = base_defenderEnergyConsumptionReductionList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderEnergyConsumptionReduction_keyListSize.get(0); _mapIndex++) {
							base.defenderEnergyConsumptionReduction.put(base_defenderEnergyConsumptionReduction_keyList_One.get(_mapIndex), base_defenderEnergyConsumptionReductionList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerStrength. Size 2, keys 3 and 4, values 10.0 and 12.5 give {3=10.0,
				// 4=12.5}.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerStrength_keyListSize = new ArrayList<>();
						base.attackerStrength = new HashMap<Integer, Float>(0);
						base_attackerStrength_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerStrength_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerStrength_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerStrength_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerStrength_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerStrengthList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerStrengthList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerStrength_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerStrengthList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerStrength_keyList_One = base_attackerStrength_keyList.get(0);
						List<Float> base_attackerStrengthList_One = base_attackerStrengthList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerStrength_keyListSize.get(0); _mapIndex++) {
							base.attackerStrength.put(base_attackerStrength_keyList_One.get(_mapIndex), base_attackerStrengthList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderStrength. SKIP and an exhausted reader leave it unchanged, and STOP also
				// ends the message read with false.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderStrength_keyListSize = new ArrayList<>();
						base.defenderStrength = new HashMap<Integer, Float>(0);
						base_defenderStrength_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderStrength_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderStrength_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderStrength_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderStrength_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderStrengthList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderStrengthList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderStrength_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderStrengthList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderStrength_keyList_One = base_defenderStrength_keyList.get(0);
						List<Float> base_defenderStrengthList_One = base_defenderStrengthList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderStrength_keyListSize.get(0); _mapIndex++) {
							base.defenderStrength.put(base_defenderStrength_keyList_One.get(_mapIndex), base_defenderStrengthList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerAgility. Its position in this sequence, not any name, tells the reader
				// which field the data belongs to.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerAgility_keyListSize = new ArrayList<>();
						base.attackerAgility = new HashMap<Integer, Float>(0);
						base_attackerAgility_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerAgility_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerAgility_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerAgility_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerAgility_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerAgilityList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerAgilityList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerAgility_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerAgilityList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerAgility_keyList_One = base_attackerAgility_keyList.get(0);
						List<Float> base_attackerAgilityList_One = base_attackerAgilityList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerAgility_keyListSize.get(0); _mapIndex++) {
							base.attackerAgility.put(base_attackerAgility_keyList_One.get(_mapIndex), base_attackerAgilityList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderAgility. Its values arrive only after all of its keys.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderAgility_keyListSize = new ArrayList<>();
						base.defenderAgility = new HashMap<Integer, Float>(0);
						base_defenderAgility_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderAgility_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderAgility_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderAgility_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderAgility_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderAgilityList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderAgilityList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderAgility_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderAgilityList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderAgility_keyList_One = base_defenderAgility_keyList.get(0);
						List<Float> base_defenderAgilityList_One = base_defenderAgilityList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderAgility_keyListSize.get(0); _mapIndex++) {
							base.defenderAgility.put(base_defenderAgility_keyList_One.get(_mapIndex), base_defenderAgilityList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerIntellect. The HashMap starts at capacity 0 and grows as pairs are put.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerIntellect_keyListSize = new ArrayList<>();
						base.attackerIntellect = new HashMap<Integer, Float>(0);
						base_attackerIntellect_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerIntellect_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerIntellect_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerIntellect_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerIntellect_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerIntellectList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerIntellectList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerIntellect_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerIntellectList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerIntellect_keyList_One = base_attackerIntellect_keyList.get(0);
						List<Float> base_attackerIntellectList_One = base_attackerIntellectList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerIntellect_keyListSize.get(0); _mapIndex++) {
							base.attackerIntellect.put(base_attackerIntellect_keyList_One.get(_mapIndex), base_attackerIntellectList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderIntellect. Key and value counts come only from the single size read
				// first.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderIntellect_keyListSize = new ArrayList<>();
						base.defenderIntellect = new HashMap<Integer, Float>(0);
						base_defenderIntellect_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderIntellect_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderIntellect_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderIntellect_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderIntellect_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderIntellectList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderIntellectList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderIntellect_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderIntellectList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderIntellect_keyList_One = base_defenderIntellect_keyList.get(0);
						List<Float> base_defenderIntellectList_One = base_defenderIntellectList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderIntellect_keyListSize.get(0); _mapIndex++) {
							base.defenderIntellect.put(base_defenderIntellect_keyList_One.get(_mapIndex), base_defenderIntellectList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerReducedCritDamage. Keys [1,1,1] keep only the third value under key 1.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerReducedCritDamage_keyListSize = new ArrayList<>();
						base.attackerReducedCritDamage = new HashMap<Integer, Float>(0);
						base_attackerReducedCritDamage_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerReducedCritDamage_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerReducedCritDamage_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerReducedCritDamage_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerReducedCritDamage_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerReducedCritDamageList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerReducedCritDamageList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerReducedCritDamage_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerReducedCritDamageList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerReducedCritDamage_keyList_One = base_attackerReducedCritDamage_keyList.get(0);
						List<Float> base_attackerReducedCritDamageList_One = base_attackerReducedCritDamageList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerReducedCritDamage_keyListSize.get(0); _mapIndex++) {
							base.attackerReducedCritDamage.put(base_attackerReducedCritDamage_keyList_One.get(_mapIndex), base_attackerReducedCritDamageList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderReducedCritDamage. A block with size 0 consists of just the tag and the
				// size.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderReducedCritDamage_keyListSize = new ArrayList<>();
						base.defenderReducedCritDamage = new HashMap<Integer, Float>(0);
						base_defenderReducedCritDamage_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderReducedCritDamage_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderReducedCritDamage_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderReducedCritDamage_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderReducedCritDamage_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderReducedCritDamageList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderReducedCritDamageList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderReducedCritDamage_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderReducedCritDamageList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderReducedCritDamage_keyList_One = base_defenderReducedCritDamage_keyList.get(0);
						List<Float> base_defenderReducedCritDamageList_One = base_defenderReducedCritDamageList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderReducedCritDamage_keyListSize.get(0); _mapIndex++) {
							base.defenderReducedCritDamage.put(base_defenderReducedCritDamage_keyList_One.get(_mapIndex), base_defenderReducedCritDamageList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerAccuracy. Size 1 with key 0 and value 0.95 gives {0=0.95}.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerAccuracy_keyListSize = new ArrayList<>();
						base.attackerAccuracy = new HashMap<Integer, Float>(0);
						base_attackerAccuracy_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerAccuracy_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerAccuracy_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerAccuracy_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerAccuracy_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerAccuracyList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerAccuracyList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerAccuracy_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerAccuracyList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerAccuracy_keyList_One = base_attackerAccuracy_keyList.get(0);
						List<Float> base_attackerAccuracyList_One = base_attackerAccuracyList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerAccuracy_keyListSize.get(0); _mapIndex++) {
							base.attackerAccuracy.put(base_attackerAccuracy_keyList_One.get(_mapIndex), base_attackerAccuracyList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderAccuracy. The map AttackBase built is replaced only when READ is chosen.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderAccuracy_keyListSize = new ArrayList<>();
						base.defenderAccuracy = new HashMap<Integer, Float>(0);
						base_defenderAccuracy_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderAccuracy_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderAccuracy_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderAccuracy_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderAccuracy_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderAccuracyList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderAccuracyList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderAccuracy_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderAccuracyList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderAccuracy_keyList_One = base_defenderAccuracy_keyList.get(0);
						List<Float> base_defenderAccuracyList_One = base_defenderAccuracyList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderAccuracy_keyListSize.get(0); _mapIndex++) {
							base.defenderAccuracy.put(base_defenderAccuracy_keyList_One.get(_mapIndex), base_defenderAccuracyList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerFury. Keys are read as boxed Integer and used directly as HashMap keys.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerFury_keyListSize = new ArrayList<>();
						base.attackerFury = new HashMap<Integer, Float>(0);
						base_attackerFury_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerFury_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerFury_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerFury_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerFury_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerFuryList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerFuryList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerFury_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerFuryList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerFury_keyList_One = base_attackerFury_keyList.get(0);
						List<Float> base_attackerFuryList_One = base_attackerFuryList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerFury_keyListSize.get(0); _mapIndex++) {
							base.attackerFury.put(base_attackerFury_keyList_One.get(_mapIndex), base_attackerFuryList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderFury. Pairing runs by index j from 0 to size-1 over the two collected
				// lists.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderFury_keyListSize = new ArrayList<>();
						base.defenderFury = new HashMap<Integer, Float>(0);
						base_defenderFury_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderFury_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderFury_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderFury_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderFury_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderFuryList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderFuryList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderFury_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderFuryList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderFury_keyList_One = base_defenderFury_keyList.get(0);
						List<Float> base_defenderFuryList_One = base_defenderFuryList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderFury_keyListSize.get(0); _mapIndex++) {
							base.defenderFury.put(base_defenderFury_keyList_One.get(_mapIndex), base_defenderFuryList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerTenacity. Reads are strictly sequential, so if a size disagrees with the
				// entries actually written, every later field is read out of step.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerTenacity_keyListSize = new ArrayList<>();
						base.attackerTenacity = new HashMap<Integer, Float>(0);
						base_attackerTenacity_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerTenacity_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerTenacity_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerTenacity_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerTenacity_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerTenacityList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerTenacityList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerTenacity_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerTenacityList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerTenacity_keyList_One = base_attackerTenacity_keyList.get(0);
						List<Float> base_attackerTenacityList_One = base_attackerTenacityList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerTenacity_keyListSize.get(0); _mapIndex++) {
							base.attackerTenacity.put(base_attackerTenacity_keyList_One.get(_mapIndex), base_attackerTenacityList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderTenacity, read the same way: size, then keys, then values.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderTenacity_keyListSize = new ArrayList<>();
						base.defenderTenacity = new HashMap<Integer, Float>(0);
						base_defenderTenacity_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderTenacity_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderTenacity_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderTenacity_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderTenacity_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderTenacityList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderTenacityList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderTenacity_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderTenacityList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderTenacity_keyList_One = base_defenderTenacity_keyList.get(0);
						List<Float> base_defenderTenacityList_One = base_defenderTenacityList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderTenacity_keyListSize.get(0); _mapIndex++) {
							base.defenderTenacity.put(base_defenderTenacity_keyList_One.get(_mapIndex), base_defenderTenacityList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerLongerDisables. Keys [4,7] with values [0.2,0.3] give {4=0.2, 7=0.3}.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerLongerDisables_keyListSize = new ArrayList<>();
						base.attackerLongerDisables = new HashMap<Integer, Float>(0);
						base_attackerLongerDisables_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerLongerDisables_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerLongerDisables_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerLongerDisables_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerLongerDisables_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerLongerDisablesList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerLongerDisablesList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerLongerDisables_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerLongerDisablesList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerLongerDisables_keyList_One = base_attackerLongerDisables_keyList.get(0);
						List<Float> base_attackerLongerDisablesList_One = base_attackerLongerDisablesList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerLongerDisables_keyListSize.get(0); _mapIndex++) {
							base.attackerLongerDisables.put(base_attackerLongerDisables_keyList_One.get(_mapIndex), base_attackerLongerDisablesList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderLongerDisables, replaced as a whole on READ and never merged with
				// earlier entries.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderLongerDisables_keyListSize = new ArrayList<>();
						base.defenderLongerDisables = new HashMap<Integer, Float>(0);
						base_defenderLongerDisables_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderLongerDisables_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderLongerDisables_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderLongerDisables_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderLongerDisables_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderLongerDisablesList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderLongerDisablesList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderLongerDisables_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderLongerDisablesList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderLongerDisables_keyList_One = base_defenderLongerDisables_keyList.get(0);
						List<Float> base_defenderLongerDisablesList_One = base_defenderLongerDisablesList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderLongerDisables_keyListSize.get(0); _mapIndex++) {
							base.defenderLongerDisables.put(base_defenderLongerDisables_keyList_One.get(_mapIndex), base_defenderLongerDisablesList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerExpertise. Its count comes from unpackSize, while V1 list counts in
				// innerReadV1 come from unpackInt.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerExpertise_keyListSize = new ArrayList<>();
						base.attackerExpertise = new HashMap<Integer, Float>(0);
						base_attackerExpertise_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerExpertise_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerExpertise_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerExpertise_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerExpertise_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerExpertiseList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerExpertiseList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerExpertise_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerExpertiseList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerExpertise_keyList_One = base_attackerExpertise_keyList.get(0);
						List<Float> base_attackerExpertiseList_One = base_attackerExpertiseList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerExpertise_keyListSize.get(0); _mapIndex++) {
							base.attackerExpertise.put(base_attackerExpertise_keyList_One.get(_mapIndex), base_attackerExpertiseList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderExpertise. With a count of 0 both loops run zero times.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderExpertise_keyListSize = new ArrayList<>();
						base.defenderExpertise = new HashMap<Integer, Float>(0);
						base_defenderExpertise_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderExpertise_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderExpertise_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderExpertise_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderExpertise_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderExpertiseList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderExpertiseList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderExpertise_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderExpertiseList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderExpertise_keyList_One = base_defenderExpertise_keyList.get(0);
						List<Float> base_defenderExpertiseList_One = base_defenderExpertiseList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderExpertise_keyListSize.get(0); _mapIndex++) {
							base.defenderExpertise.put(base_defenderExpertise_keyList_One.get(_mapIndex), base_defenderExpertiseList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerMovementSpeedModifier. Floats are stored unchanged; nothing here clamps
				// negative or large values.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerMovementSpeedModifier_keyListSize = new ArrayList<>();
						base.attackerMovementSpeedModifier = new HashMap<Integer, Float>(0);
						base_attackerMovementSpeedModifier_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerMovementSpeedModifier_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerMovementSpeedModifier_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerMovementSpeedModifier_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerMovementSpeedModifier_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerMovementSpeedModifierList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerMovementSpeedModifierList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerMovementSpeedModifier_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerMovementSpeedModifierList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerMovementSpeedModifier_keyList_One = base_attackerMovementSpeedModifier_keyList.get(0);
						List<Float> base_attackerMovementSpeedModifierList_One = base_attackerMovementSpeedModifierList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerMovementSpeedModifier_keyListSize.get(0); _mapIndex++) {
							base.attackerMovementSpeedModifier.put(base_attackerMovementSpeedModifier_keyList_One.get(_mapIndex), base_attackerMovementSpeedModifierList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderMovementSpeedModifier. Keys and values are collected in separate lists
				// before they are paired.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderMovementSpeedModifier_keyListSize = new ArrayList<>();
						base.defenderMovementSpeedModifier = new HashMap<Integer, Float>(0);
						base_defenderMovementSpeedModifier_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderMovementSpeedModifier_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderMovementSpeedModifier_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderMovementSpeedModifier_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderMovementSpeedModifier_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderMovementSpeedModifierList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderMovementSpeedModifierList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderMovementSpeedModifier_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderMovementSpeedModifierList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderMovementSpeedModifier_keyList_One = base_defenderMovementSpeedModifier_keyList.get(0);
						List<Float> base_defenderMovementSpeedModifierList_One = base_defenderMovementSpeedModifierList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderMovementSpeedModifier_keyListSize.get(0); _mapIndex++) {
							base.defenderMovementSpeedModifier.put(base_defenderMovementSpeedModifier_keyList_One.get(_mapIndex), base_defenderMovementSpeedModifierList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerAttackSpeedModifier. Size 2 with keys [0,0] and values [1.1,1.2] gives
				// {0=1.2}.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerAttackSpeedModifier_keyListSize = new ArrayList<>();
						base.attackerAttackSpeedModifier = new HashMap<Integer, Float>(0);
						base_attackerAttackSpeedModifier_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerAttackSpeedModifier_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerAttackSpeedModifier_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerAttackSpeedModifier_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerAttackSpeedModifier_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerAttackSpeedModifierList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerAttackSpeedModifierList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerAttackSpeedModifier_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerAttackSpeedModifierList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerAttackSpeedModifier_keyList_One = base_attackerAttackSpeedModifier_keyList.get(0);
						List<Float> base_attackerAttackSpeedModifierList_One = base_attackerAttackSpeedModifierList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerAttackSpeedModifier_keyListSize.get(0); _mapIndex++) {
							base.attackerAttackSpeedModifier.put(base_attackerAttackSpeedModifier_keyList_One.get(_mapIndex), base_attackerAttackSpeedModifierList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderAttackSpeedModifier, one of the last stat pairs before the base section
				// closes.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderAttackSpeedModifier_keyListSize = new ArrayList<>();
						base.defenderAttackSpeedModifier = new HashMap<Integer, Float>(0);
						base_defenderAttackSpeedModifier_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderAttackSpeedModifier_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderAttackSpeedModifier_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderAttackSpeedModifier_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderAttackSpeedModifier_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderAttackSpeedModifierList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderAttackSpeedModifierList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderAttackSpeedModifier_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderAttackSpeedModifierList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderAttackSpeedModifier_keyList_One = base_defenderAttackSpeedModifier_keyList.get(0);
						List<Float> base_defenderAttackSpeedModifierList_One = base_defenderAttackSpeedModifierList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderAttackSpeedModifier_keyListSize.get(0); _mapIndex++) {
							base.defenderAttackSpeedModifier.put(base_defenderAttackSpeedModifier_keyList_One.get(_mapIndex), base_defenderAttackSpeedModifierList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerCooldownReduction follows the same pattern: availability check,
				// READ/SKIP/STOP switch, then a three-loop body.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerCooldownReduction_keyListSize = new ArrayList<>();
						base.attackerCooldownReduction = new HashMap<Integer, Float>(0);
						base_attackerCooldownReduction_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerCooldownReduction_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerCooldownReduction_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerCooldownReduction_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerCooldownReduction_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerCooldownReductionList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerCooldownReductionList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerCooldownReduction_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerCooldownReductionList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerCooldownReduction_keyList_One = base_attackerCooldownReduction_keyList.get(0);
						List<Float> base_attackerCooldownReductionList_One = base_attackerCooldownReductionList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerCooldownReduction_keyListSize.get(0); _mapIndex++) {
							base.attackerCooldownReduction.put(base_attackerCooldownReduction_keyList_One.get(_mapIndex), base_attackerCooldownReductionList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderCooldownReduction. A STOP here returns false from inside the nested base
				// section.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderCooldownReduction_keyListSize = new ArrayList<>();
						base.defenderCooldownReduction = new HashMap<Integer, Float>(0);
						base_defenderCooldownReduction_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderCooldownReduction_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderCooldownReduction_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderCooldownReduction_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderCooldownReduction_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderCooldownReductionList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderCooldownReductionList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderCooldownReduction_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderCooldownReductionList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderCooldownReduction_keyList_One = base_defenderCooldownReduction_keyList.get(0);
						List<Float> base_defenderCooldownReductionList_One = base_defenderCooldownReductionList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderCooldownReduction_keyListSize.get(0); _mapIndex++) {
							base.defenderCooldownReduction.put(base_defenderCooldownReduction_keyList_One.get(_mapIndex), base_defenderCooldownReductionList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerLargerShields. Values are read as floats even when they hold whole
				// numbers.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerLargerShields_keyListSize = new ArrayList<>();
						base.attackerLargerShields = new HashMap<Integer, Float>(0);
						base_attackerLargerShields_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerLargerShields_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerLargerShields_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerLargerShields_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerLargerShields_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerLargerShieldsList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerLargerShieldsList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerLargerShields_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerLargerShieldsList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerLargerShields_keyList_One = base_attackerLargerShields_keyList.get(0);
						List<Float> base_attackerLargerShieldsList_One = base_attackerLargerShieldsList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerLargerShields_keyListSize.get(0); _mapIndex++) {
							base.attackerLargerShields.put(base_attackerLargerShields_keyList_One.get(_mapIndex), base_attackerLargerShieldsList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderLargerShields. Key count and value count are equal by construction.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderLargerShields_keyListSize = new ArrayList<>();
						base.defenderLargerShields = new HashMap<Integer, Float>(0);
						base_defenderLargerShields_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderLargerShields_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderLargerShields_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderLargerShields_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderLargerShields_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderLargerShieldsList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderLargerShieldsList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderLargerShields_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderLargerShieldsList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderLargerShields_keyList_One = base_defenderLargerShields_keyList.get(0);
						List<Float> base_defenderLargerShieldsList_One = base_defenderLargerShieldsList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderLargerShields_keyListSize.get(0); _mapIndex++) {
							base.defenderLargerShields.put(base_defenderLargerShields_keyList_One.get(_mapIndex), base_defenderLargerShieldsList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerLongerShields. Keys [1,2,3] with values [5,6,7] map one to one, as 1 to
				// 5.0, 2 to 6.0 and 3 to 7.0.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerLongerShields_keyListSize = new ArrayList<>();
						base.attackerLongerShields = new HashMap<Integer, Float>(0);
						base_attackerLongerShields_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerLongerShields_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerLongerShields_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerLongerShields_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerLongerShields_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerLongerShieldsList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerLongerShieldsList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerLongerShields_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerLongerShieldsList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerLongerShields_keyList_One = base_attackerLongerShields_keyList.get(0);
						List<Float> base_attackerLongerShieldsList_One = base_attackerLongerShieldsList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerLongerShields_keyListSize.get(0); _mapIndex++) {
							base.attackerLongerShields.put(base_attackerLongerShields_keyList_One.get(_mapIndex), base_attackerLongerShieldsList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderLongerShields. Any change to field order on the writing side needs the
				// same change here.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderLongerShields_keyListSize = new ArrayList<>();
						base.defenderLongerShields = new HashMap<Integer, Float>(0);
						base_defenderLongerShields_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderLongerShields_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderLongerShields_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderLongerShields_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderLongerShields_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderLongerShieldsList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderLongerShieldsList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderLongerShields_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderLongerShieldsList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderLongerShields_keyList_One = base_defenderLongerShields_keyList.get(0);
						List<Float> base_defenderLongerShieldsList_One = base_defenderLongerShieldsList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderLongerShields_keyListSize.get(0); _mapIndex++) {
							base.defenderLongerShields.put(base_defenderLongerShields_keyList_One.get(_mapIndex), base_defenderLongerShieldsList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerCritDamageBonus, a separate Integer to Float map from
				// attackerReducedCritDamage earlier in the sequence.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerCritDamageBonus_keyListSize = new ArrayList<>();
						base.attackerCritDamageBonus = new HashMap<Integer, Float>(0);
						base_attackerCritDamageBonus_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerCritDamageBonus_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerCritDamageBonus_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerCritDamageBonus_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerCritDamageBonus_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerCritDamageBonusList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerCritDamageBonusList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerCritDamageBonus_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerCritDamageBonusList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerCritDamageBonus_keyList_One = base_attackerCritDamageBonus_keyList.get(0);
						List<Float> base_attackerCritDamageBonusList_One = base_attackerCritDamageBonusList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerCritDamageBonus_keyListSize.get(0); _mapIndex++) {
							base.attackerCritDamageBonus.put(base_attackerCritDamageBonus_keyList_One.get(_mapIndex), base_attackerCritDamageBonusList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderCritDamageBonus. Its size is read with unpackSize before any key.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderCritDamageBonus_keyListSize = new ArrayList<>();
						base.defenderCritDamageBonus = new HashMap<Integer, Float>(0);
						base_defenderCritDamageBonus_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderCritDamageBonus_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderCritDamageBonus_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderCritDamageBonus_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderCritDamageBonus_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderCritDamageBonusList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderCritDamageBonusList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderCritDamageBonus_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderCritDamageBonusList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderCritDamageBonus_keyList_One = base_defenderCritDamageBonus_keyList.get(0);
						List<Float> base_defenderCritDamageBonusList_One = base_defenderCritDamageBonusList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderCritDamageBonus_keyListSize.get(0); _mapIndex++) {
							base.defenderCritDamageBonus.put(base_defenderCritDamageBonus_keyList_One.get(_mapIndex), base_defenderCritDamageBonusList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerEnergyGain. The _One locals are just references to the single inner
				// lists, used for pairing.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerEnergyGain_keyListSize = new ArrayList<>();
						base.attackerEnergyGain = new HashMap<Integer, Float>(0);
						base_attackerEnergyGain_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerEnergyGain_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerEnergyGain_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerEnergyGain_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerEnergyGain_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerEnergyGainList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerEnergyGainList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerEnergyGain_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerEnergyGainList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerEnergyGain_keyList_One = base_attackerEnergyGain_keyList.get(0);
						List<Float> base_attackerEnergyGainList_One = base_attackerEnergyGainList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerEnergyGain_keyListSize.get(0); _mapIndex++) {
							base.attackerEnergyGain.put(base_attackerEnergyGain_keyList_One.get(_mapIndex), base_attackerEnergyGainList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderEnergyGain. It is built as a HashMap rather than an EnumMap because its
				// keys are Integer.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderEnergyGain_keyListSize = new ArrayList<>();
						base.defenderEnergyGain = new HashMap<Integer, Float>(0);
						base_defenderEnergyGain_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderEnergyGain_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderEnergyGain_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderEnergyGain_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderEnergyGain_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderEnergyGainList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderEnergyGainList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderEnergyGain_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderEnergyGainList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderEnergyGain_keyList_One = base_defenderEnergyGain_keyList.get(0);
						List<Float> base_defenderEnergyGainList_One = base_defenderEnergyGainList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderEnergyGain_keyListSize.get(0); _mapIndex++) {
							base.defenderEnergyGain.put(base_defenderEnergyGain_keyList_One.get(_mapIndex), base_defenderEnergyGainList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// attackerMagicVamp, the second-to-last field of base.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_attackerMagicVamp_keyListSize = new ArrayList<>();
						base.attackerMagicVamp = new HashMap<Integer, Float>(0);
						base_attackerMagicVamp_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_attackerMagicVamp_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_attackerMagicVamp_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_attackerMagicVamp_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_attackerMagicVamp_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_attackerMagicVampList = new ArrayList<List<Float>>();
						// Read value fields
						base_attackerMagicVampList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_attackerMagicVamp_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_attackerMagicVampList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_attackerMagicVamp_keyList_One = base_attackerMagicVamp_keyList.get(0);
						List<Float> base_attackerMagicVampList_One = base_attackerMagicVampList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_attackerMagicVamp_keyListSize.get(0); _mapIndex++) {
							base.attackerMagicVamp.put(base_attackerMagicVamp_keyList_One.get(_mapIndex), base_attackerMagicVampList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// defenderMagicVamp, the last field inside base; the section closes right after.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Create map fields
						List<Integer> base_defenderMagicVamp_keyListSize = new ArrayList<>();
						base.defenderMagicVamp = new HashMap<Integer, Float>(0);
						base_defenderMagicVamp_keyListSize.add(CommonUtils.unpackSize(reader));
						
						// Create list of fields for keys
						List<List<Integer>> base_defenderMagicVamp_keyList = new ArrayList<List<Integer>>();
						// Read key fields
						base_defenderMagicVamp_keyList.add(new ArrayList<Integer>());	
						for (int _index = 0; _index < base_defenderMagicVamp_keyListSize.get(0); _index++) {
							Integer key = CommonUtils.unpackInt(reader);
							base_defenderMagicVamp_keyList.get(0).add(key);
						}
						
						// Create list of fields for values
						List<List<Float>> base_defenderMagicVampList = new ArrayList<List<Float>>();
						// Read value fields
						base_defenderMagicVampList.add(new ArrayList<Float>());
						for (int _index = 0; _index < base_defenderMagicVamp_keyListSize.get(0); _index++) {
							// Field type: Float
							Float value = CommonUtils.unpackFloat(reader);
							base_defenderMagicVampList.get(0).add(value);
						}
						
						// Set map values
						List<Integer> base_defenderMagicVamp_keyList_One = base_defenderMagicVamp_keyList.get(0);
						List<Float> base_defenderMagicVampList_One = base_defenderMagicVampList.get(0);
						for (int _mapIndex = 0; _mapIndex < base_defenderMagicVamp_keyListSize.get(0); _mapIndex++) {
							base.defenderMagicVamp.put(base_defenderMagicVamp_keyList_One.get(_mapIndex), base_defenderMagicVampList_One.get(_mapIndex));
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// Closes the base section opened at the start of this READ case.
				reader.endNested();
				break;
			case SKIP:
				break;
			case STOP:
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads lootEarned in the tagged layout. A nested section holds the drop count, then each
	 * RewardDrop field as a column over all drops: itemType, resourceType, quantity, wasHeroDrop,
	 * a nested rune section, then tier. Returns false on any STOP, true otherwise.
	 */
	protected boolean innerReadFieldLootEarned(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				// Field can be repeated - create array
				reader.beginNested();
				// The count is read inside the nested section, matching writeData, which opens the
				// section before packing the list size.
				int lootEarned_inner2 = CommonUtils.unpackSize(reader);
				// Replaces the list and adds one empty RewardDrop per count, to be filled by the
				// columns below. A count of 0 leaves an empty list, and every column loop then
				// reads nothing.
				lootEarned = new ArrayList<>(lootEarned_inner2);

				for (int _index = 0; _index < lootEarned_inner2; _index++) {
					RewardDrop RewardDrop = new RewardDrop();
							
					lootEarned.add(RewardDrop);
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Field is array
						for (RewardDrop _Array : lootEarned) {
							// Read field
							int ordinal = CommonUtils.unpackInt(reader);
							// itemType column, one ordinal per drop; unknown ordinals become
							// ItemType.DEFAULT.
							_Array.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Field is array
						for (RewardDrop _Array : lootEarned) {
							// Read field
							int ordinal = CommonUtils.unpackInt(reader);
							// resourceType column, with ResourceType.DEFAULT for ordinals outside
							// the range.
							_Array.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// quantity column: one int per drop in list order.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Field is array
						for (RewardDrop _Array : lootEarned) {
							// Read field						
							_Array.quantity = CommonUtils.unpackInt(reader);
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// wasHeroDrop column: one boolean per drop.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Field is array
						for (RewardDrop _Array : lootEarned) {
							// Read field						
							_Array.wasHeroDrop = CommonUtils.unpackBoolean(reader);
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Field can be repeated - create array
						reader.beginNested();
						// Rune section. One size per drop comes first, and each creates that many
						// empty RuneData; sizes [2,0], for example, give drop 0 two runes and drop
						// 1 none.
						for (RewardDrop _Array : lootEarned) {
							int rune_inner2 = CommonUtils.unpackSize(reader);
							_Array.rune = new ArrayList<>(rune_inner2);

							for (int _index = 0; _index < rune_inner2; _index++) {
								RuneData RuneData = new RuneData();
										
								_Array.rune.add(RuneData);
							}
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ:
								// Field is array
								for (RewardDrop _Array : lootEarned) {
									// iD column over every rune of every drop, drop by drop. With
									// rune counts [2,1] it reads three longs.
									for (RuneData _Array_Array : _Array.rune) {
										// Read field						
										_Array_Array.iD = CommonUtils.unpackLong(reader);
									}
								}
								break;
							case SKIP:
								break;
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ:
								// Field is array
								for (RewardDrop _Array : lootEarned) {
									for (RuneData _Array_Array : _Array.rune) {
										// Read field
										int ordinal = CommonUtils.unpackInt(reader);
										// Unknown rune set ordinals fall back to
										// RuneSetType.DEFAULT.
										_Array_Array.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
									}
								}
								break;
							case SKIP:
								break;
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ:
								// Field is array
								for (RewardDrop _Array : lootEarned) {
									for (RuneData _Array_Array : _Array.rune) {
										// Read field
										int ordinal = CommonUtils.unpackInt(reader);
										// Slot column; unknown ordinals fall back to
										// RuneEquipSlot.DEFAULT.
										_Array_Array.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
									}
								}
								break;
							case SKIP:
								break;
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ:
								// Field is array
								for (RewardDrop _Array : lootEarned) {
									for (RuneData _Array_Array : _Array.rune) {
										// Read field
										int ordinal = CommonUtils.unpackInt(reader);
										// Rarity column; unknown ordinals fall back to
										// Rarity.DEFAULT.
										_Array_Array.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
									}
								}
								break;
							case SKIP:
								break;
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ:
								// Field is array
								for (RewardDrop _Array : lootEarned) {
									for (RuneData _Array_Array : _Array.rune) {
										// Read field
										int ordinal = CommonUtils.unpackInt(reader);
										// heroRestriction column; unknown ordinals become
										// UnitType.DEFAULT.
										_Array_Array.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
									}
								}
								break;
							case SKIP:
								break;
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ:
								// Field is array
								for (RewardDrop _Array : lootEarned) {
									// level column, one int per rune in drop-then-rune order.
									for (RuneData _Array_Array : _Array.rune) {
										// Read field						
										_Array_Array.level = CommonUtils.unpackInt(reader);
									}
								}
								break;
							case SKIP:
								break;
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ:
								// Field is array
								for (RewardDrop _Array : lootEarned) {
									// stars column, in the same drop-then-rune order as every
									// other rune column.
									for (RuneData _Array_Array : _Array.rune) {
										// Read field						
										_Array_Array.stars = CommonUtils.unpackInt(reader);
									}
								}
								break;
							case SKIP:
								break;
							case STOP:
								return false;
							}
						}
						// bonuses gives each rune a map from String to RuneBonusData. A flat index
						// counts runes across all drops: with drops holding 2 and 1 runes, the
						// three maps use indices 0, 1 and 2 for their sizes, keys and values
						// alike.
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ:
								// Create map fields
								List<Integer> _Array_Array_bonuses_keyListSize = new ArrayList<>();
								for (RewardDrop _Array : lootEarned) {
									for (RuneData _Array_Array : _Array.rune) {
										// Each rune's map is replaced before its size is read, so
										// a size of 0 leaves it empty.
										_Array_Array.bonuses = new HashMap<String, RuneBonusData>(0);
										_Array_Array_bonuses_keyListSize.add(CommonUtils.unpackSize(reader));
									}
								}
								
								// Create list of fields for keys
								List<List<String>> _Array_Array_bonuses_keyList = new ArrayList<List<String>>();
								
								// Read key fields
								int _Map_Key__Array_Array_index = 0;
								for (RewardDrop _Array : lootEarned) {
									for (RuneData _Array_Array : _Array.rune) {
										_Array_Array_bonuses_keyList.add(new ArrayList<String>());
										// Every key for every rune comes before any bonus record,
										// grouped by the flat rune index.
										for (int _index = 0; _index < _Array_Array_bonuses_keyListSize.get(_Map_Key__Array_Array_index); _index++) {
											String key = CommonUtils.unpackString(reader);
											_Array_Array_bonuses_keyList.get(_Map_Key__Array_Array_index).add(key);
										}
										_Map_Key__Array_Array_index++;	
									}
								}
								
								// Create list of fields for values
								List<List<RuneBonusData>> _Array_Array_bonusesList = new ArrayList<List<RuneBonusData>>();
								// The RuneBonusData fields sit in their own nested section after
								// all keys.
								reader.beginNested();
								
								// Read value fields
								int _Map_Value__Array_Array_index = 0;
								for (RewardDrop _Array : lootEarned) {
									for (RuneData _Array_Array : _Array.rune) {
										_Array_Array_bonusesList.add(new ArrayList<RuneBonusData>());
										for (int _index = 0; _index < _Array_Array_bonuses_keyListSize.get(_Map_Value__Array_Array_index); _index++) {
											// One empty record per key, filled column by column
											// below.
											RuneBonusData RuneBonusData = new RuneBonusData();
											
											_Array_Array_bonusesList.get(_Map_Value__Array_Array_index).add(RuneBonusData);
										}
										_Map_Value__Array_Array_index++;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ:
										// Field is array
										int _Map_Value__Array_inner_index = 0;
										// statType column: one string for every bonus of every
										// rune, in the same rune and key order as the keys above.
										for (RewardDrop _Array : lootEarned) {
											for (RuneData _Array_Array : _Array.rune) {
												for (RuneBonusData _Value : _Array_Array_bonusesList.get(_Map_Value__Array_inner_index)) {
													// Read field						
													_Value.statType = CommonUtils.unpackString(reader);
												}
												_Map_Value__Array_inner_index++;
											}
										}
										break;
									case SKIP:
										break;
									case STOP:
										return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ:
										// Field is array
										int _Map_Value__Array_inner_index = 0;
										for (RewardDrop _Array : lootEarned) {
											for (RuneData _Array_Array : _Array.rune) {
												for (RuneBonusData _Value : _Array_Array_bonusesList.get(_Map_Value__Array_inner_index)) {
													// Read field
													int ordinal = CommonUtils.unpackInt(reader);
													// bonusType column; unknown ordinals fall back to
													// RuneBonusType.DEFAULT.
													_Value.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
												}
												_Map_Value__Array_inner_index++;
											}
										}
										break;
									case SKIP:
										break;
									case STOP:
										return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ:
										// Field is array
										int _Map_Value__Array_inner_index = 0;
										for (RewardDrop _Array : lootEarned) {
											for (RuneData _Array_Array : _Array.rune) {
												// subLevel column: one int per bonus record.
												for (RuneBonusData _Value : _Array_Array_bonusesList.get(_Map_Value__Array_inner_index)) {
													// Read field						
													_Value.subLevel = CommonUtils.unpackInt(reader);
												}
												_Map_Value__Array_inner_index++;
											}
										}
										break;
									case SKIP:
										break;
									case STOP:
										return false;
									}
								}
								// Ends the bonus record section before keys and records are
								// joined.
								reader.endNested();
								// Create list of fields for keys
								List<String> _Array_Array_bonuses_keyList_One;
								
								// Create list of fields for values
								List<RuneBonusData> _Array_Array_bonusesList_One;
								
								// Set map values
								_Map_Key__Array_Array_index = 0;
								// Joins each rune's keys with its records by position; a repeated
								// key string within one rune keeps the later record.
								for (RewardDrop _Array : lootEarned) {
									for (RuneData _Array_Array : _Array.rune) {
										_Array_Array_bonuses_keyList_One = _Array_Array_bonuses_keyList.get(_Map_Key__Array_Array_index);
										
										_Array_Array_bonusesList_One = _Array_Array_bonusesList.get(_Map_Key__Array_Array_index);
										for (int _mapIndex = 0; _mapIndex < _Array_Array_bonuses_keyListSize.get(_Map_Key__Array_Array_index); _mapIndex++) {
											_Array_Array.bonuses.put(_Array_Array_bonuses_keyList_One.get(_mapIndex), _Array_Array_bonusesList_One.get(_mapIndex));
										}
										_Map_Key__Array_Array_index++;
									}
								}
								
								break;
							case SKIP:
								break;
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ:
								// Field is array
								for (RewardDrop _Array : lootEarned) {
									// fusionPoints column, read after the bonus section has closed
									// but still inside the rune section.
									for (RuneData _Array_Array : _Array.rune) {
										// Read field						
										_Array_Array.fusionPoints = CommonUtils.unpackInt(reader);
									}
								}
								break;
							case SKIP:
								break;
							case STOP:
								return false;
							}
						}
						// Closes the rune section; tier follows inside the loot section.
						reader.endNested();
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// tier column: one int per drop.
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						// Field is array
						for (RewardDrop _Array : lootEarned) {
							// Read field						
							_Array.tier = CommonUtils.unpackInt(reader);
						}
						break;
					case SKIP:
						break;
					case STOP:
						return false;
					}
				}
				// Closes the loot section opened at the start of this READ case.
				reader.endNested();
				break;
			case SKIP:
				break;
			case STOP:
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Reads heroes in the tagged layout: a size, then that many UnitType ordinals. Unlike
	 * lootEarned, it uses no nested section. Returns false only on STOP.
	 */
	protected boolean innerReadFieldHeroes(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				// Field can be repeated - create array
				int heroes_inner2 = CommonUtils.unpackSize(reader);
				// Replaces the list, sizing it from the received count before any element is read.
				heroes = new ArrayList<>(heroes_inner2);

				for (int _index = 0; _index < heroes_inner2; _index++) {
					int ordinal = CommonUtils.unpackInt(reader);
					// Unknown ordinals become UnitType.DEFAULT, so the list can hold DEFAULT more
					// than once.
					UnitType item = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
					heroes.add(item);
				}
				break;
			case SKIP:
				break;
			case STOP:
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads the V1 layout, where each field is preceded by a packed int that must equal 42.
	 * Reading ends quietly at the first missing or different marker, leaving that field and later
	 * ones at their current values. The marker value read is not put back. isInner true means the
	 * caller has already handled the marker for base.
	 */
	public void innerReadV1(PacketReader reader, boolean isInner) throws IOException {
		// With isInner false, a reader that is empty or whose first int is not 42 returns before
		// any field is changed.
		if (isInner || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
			// A fresh AttackBase is created before it reads itself, so a partial base read never
			// mixes with the previous base.
			base = new AttackBase();
			base.innerReadV1(reader, false);
		} else {
			return;
		}
		if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
			int ordinal = CommonUtils.unpackInt(reader);
			// Same ordinal fallback to CAMPAIGN as in the tagged layout.
			gameMode = ordinal >= 0 && ordinal < GameMode.valuesCached().length ? GameMode.valuesCached()[ordinal] : GameMode.CAMPAIGN;
		} else {
			return;
		}
		if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
			modeDifficulty = CommonUtils.unpackInt(reader);
		} else {
			return;
		}
		// lootEarned in V1: marker, count, then each RewardDrop read in full one after another,
		// rather than as columns like innerReadFieldLootEarned.
		if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
			// Field can be repeated - create array
			int lootEarned_inner2 = checkedListSizeV1(CommonUtils.unpackInt(reader), reader);
			// The count has passed checkedListSizeV1, so this capacity is never above the number
			// of bytes left.
			lootEarned = new ArrayList<>(lootEarned_inner2);

			for (int _index = 0; _index < lootEarned_inner2; _index++) {
				RewardDrop RewardDrop = new RewardDrop();
				// Each drop reads its own V1 content in sequence, with isInner false.
				RewardDrop.innerReadV1(reader, false);
						
				lootEarned.add(RewardDrop);
			}
		} else {
			return;
		}
		// heroes in V1: marker, count checked against the remaining bytes, then one ordinal per
		// hero.
		if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
			// Field can be repeated - create array
			int heroes_inner2 = checkedListSizeV1(CommonUtils.unpackInt(reader), reader);
			heroes = new ArrayList<>(heroes_inner2);

			for (int _index = 0; _index < heroes_inner2; _index++) {
				int ordinal = CommonUtils.unpackInt(reader);
				// Same UnitType.DEFAULT fallback as the tagged heroes reader.
				UnitType item = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
				heroes.add(item);
			}
		} else {
			return;
		}
		if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
			stagesCleared = CommonUtils.unpackInt(reader);
		} else {
			return;
		}
		// Last V1 field; nothing follows, so no else branch is needed.
		if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
			attackEndTime = CommonUtils.unpackLong(reader);
		}
	}

	/**
	 * Rejects a V1 list count that is negative or larger than the bytes left, before it is used as
	 * a list capacity. With 10 bytes available, 10 passes and 11 throws IOException.
	 */
	private static int checkedListSizeV1(int size, PacketReader reader) throws IOException {
		// Every V1 list element occupies at least one byte of the packet
		if (size < 0 || size > reader.available()) {
			throw new IOException("Invalid list size '" + size + "'");
		}
		return size;
	}

	/**
	 * Writes the tagged layout that innerRead reads: a byte 16 before each field, base inside a
	 * nested section, lootEarned as nested columns with runes and bonus records nested again, then
	 * heroes, stagesCleared and attackEndTime. Data is joined by position on reading, so this
	 * order must stay in step with innerRead and its helpers.
	 */
	@Override
	public void writeData(PacketWriter writer) throws IOException {
		// Field: base
		writer.write(16);
		// base is bracketed so innerReadFieldBase can read it between beginNested and endNested.
		writer.beginNested();
		base.writeData(writer);
		writer.endNested();

		// Field: gameMode
		writer.write(16);
		// Enums travel as ordinals, so reordering enum constants changes what earlier packets
		// decode to.
		CommonUtils.packInt(writer, gameMode.ordinal());

		// Field: modeDifficulty
		writer.write(16);
		CommonUtils.packInt(writer, modeDifficulty);

		// Field: lootEarned
		// Field is repeated - add as array
		writer.write(16);
		// The loot section opens before the count, matching the reader, which calls beginNested
		// before unpackSize.
		writer.beginNested();
		// Every loot column below holds exactly this many entries, one per drop.
		CommonUtils.packInt(writer, lootEarned.size());

		// Field is array
		writer.write(16);
		
		// Field: itemType
		for (RewardDrop _Array : lootEarned) {
			// Write field
			CommonUtils.packInt(writer, _Array.itemType.ordinal());
		}
		// Field is array
		writer.write(16);
		
		// Field: resourceType
		for (RewardDrop _Array : lootEarned) {
			// Write field
			CommonUtils.packInt(writer, _Array.resourceType.ordinal());
		}
		// Field is array
		writer.write(16);
		
		// Field: quantity
		for (RewardDrop _Array : lootEarned) {
			// Write field
			CommonUtils.packInt(writer, _Array.quantity);
		}
		// Field is array
		writer.write(16);
		
		// Field: wasHeroDrop
		for (RewardDrop _Array : lootEarned) {
			// Write field
			CommonUtils.packBoolean(writer, _Array.wasHeroDrop);
		}
		// Field is array
		writer.write(16);
		// Rune section: rune counts for each drop first, then one column per rune field.
		writer.beginNested();
		
		// Field: rune
		for (RewardDrop _Array : lootEarned) {
			// Field is repeated - add as array
			CommonUtils.packInt(writer, _Array.rune.size());
		}
		// Each rune column runs over drops, then over each drop's runes, the same order the reader
		// uses.
		writer.write(16);
		
		// Field: iD
		for (RewardDrop _Array : lootEarned) {
			for (RuneData _Array_Array : _Array.rune) {
				// Write field
				CommonUtils.packLong(writer, _Array_Array.iD);
			}
		}
		writer.write(16);
		
		// Field: type
		for (RewardDrop _Array : lootEarned) {
			for (RuneData _Array_Array : _Array.rune) {
				// Write field
				CommonUtils.packInt(writer, _Array_Array.type.ordinal());
			}
		}
		writer.write(16);
		
		// Field: slot
		for (RewardDrop _Array : lootEarned) {
			for (RuneData _Array_Array : _Array.rune) {
				// Write field
				CommonUtils.packInt(writer, _Array_Array.slot.ordinal());
			}
		}
		writer.write(16);
		
		// Field: rarity
		for (RewardDrop _Array : lootEarned) {
			for (RuneData _Array_Array : _Array.rune) {
				// Write field
				CommonUtils.packInt(writer, _Array_Array.rarity.ordinal());
			}
		}
		writer.write(16);
		
		// Field: heroRestriction
		for (RewardDrop _Array : lootEarned) {
			for (RuneData _Array_Array : _Array.rune) {
				// Write field
				CommonUtils.packInt(writer, _Array_Array.heroRestriction.ordinal());
			}
		}
		writer.write(16);
		
		// Field: level
		for (RewardDrop _Array : lootEarned) {
			for (RuneData _Array_Array : _Array.rune) {
				// Write field
				CommonUtils.packInt(writer, _Array_Array.level);
			}
		}
		writer.write(16);
		
		// Field: stars
		for (RewardDrop _Array : lootEarned) {
			for (RuneData _Array_Array : _Array.rune) {
				// Write field
				CommonUtils.packInt(writer, _Array_Array.stars);
			}
		}
		// Bonus map sizes, one per rune, in the flat rune order the reader indexes.
		writer.write(16);
		
		// Field: bonuses (sizes)
		for (RewardDrop _Array : lootEarned) {
			for (RuneData _Array_Array : _Array.rune) {
				// Field is repeated - add as array
				CommonUtils.packInt(writer, _Array_Array.bonuses.size());
			}
		}
		
		// Remembers the key order written for each bonuses map
		Map<Map<String, RuneBonusData>, List<String>> _Array_Array_bonuses_tempMap = new IdentityHashMap<Map<String, RuneBonusData>, List<String>>();
		// Keys are written here and their order recorded per map, because HashMap iteration order
		// is not fixed and the value columns must follow it. The IdentityHashMap keys on the map
		// object itself, so two runes holding equal bonus maps still get separate entries.
		for (RewardDrop _Array : lootEarned) {
			for (RuneData _Array_Array : _Array.rune) {
				// Create key array
				_Array_Array_bonuses_tempMap.put(_Array_Array.bonuses, new ArrayList<String>());
				
				// Write keys, adding them to the key array
				for (String _key : _Array_Array.bonuses.keySet()) {
					CommonUtils.packString(writer, _key);
					_Array_Array_bonuses_tempMap.get(_Array_Array.bonuses).add(_key);
				}
			}
		}
		// Bonus records go in a nested section after all keys, as the reader expects.
		writer.beginNested();
		for (RewardDrop _Array : lootEarned) {
		}
		writer.write(16);
		
		// Field: statType
		for (RewardDrop _Array : lootEarned) {
			for (RuneData _Array_Array : _Array.rune) {
				// Looks values up in the recorded key order, so value j of each rune lines up with
				// key j as the reader joins them.
				for (String _Key : _Array_Array_bonuses_tempMap.get(_Array_Array.bonuses)) {
					CommonUtils.packString(writer, _Array_Array.bonuses.get(_Key).statType);
				}
			}
		}
		writer.write(16);
		
		// Field: bonusType
		for (RewardDrop _Array : lootEarned) {
			for (RuneData _Array_Array : _Array.rune) {
				for (String _Key : _Array_Array_bonuses_tempMap.get(_Array_Array.bonuses)) {
					// bonusType is written by ordinal, in the same recorded key order as statType.
					CommonUtils.packInt(writer, _Array_Array.bonuses.get(_Key).bonusType.ordinal());
				}
			}
		}
		writer.write(16);
		
		// Field: subLevel
		for (RewardDrop _Array : lootEarned) {
			for (RuneData _Array_Array : _Array.rune) {
				for (String _Key : _Array_Array_bonuses_tempMap.get(_Array_Array.bonuses)) {
					CommonUtils.packInt(writer, _Array_Array.bonuses.get(_Key).subLevel);
				}
			}
		}
		// Closes the bonus record section; fusionPoints follows within the rune section.
		writer.endNested();
		writer.write(16);
		
		// Field: fusionPoints
		for (RewardDrop _Array : lootEarned) {
			for (RuneData _Array_Array : _Array.rune) {
				// Write field
				CommonUtils.packInt(writer, _Array_Array.fusionPoints);
			}
		}
		// Closes the rune section; tier is the remaining loot column.
		writer.endNested();
		writer.write(16);
		
		// Field: tier
		for (RewardDrop _Array : lootEarned) {
			// Write field
			CommonUtils.packInt(writer, _Array.tier);
		}
		// Closes the loot section; tier was its last column.
		writer.endNested();

		// Field: heroes
		// Field is repeated - add as array
		writer.write(16);
		// heroes has no nested section: count, then one ordinal per hero.
		CommonUtils.packInt(writer, heroes.size());

		// Field is an array
		for (UnitType _Array : heroes) {
			// Write field
			CommonUtils.packInt(writer, _Array.ordinal());
		}

		// Field: stagesCleared
		writer.write(16);
		// stagesCleared tag and value, read by innerRead right after heroes.
		CommonUtils.packInt(writer, stagesCleared);

		// Field: attackEndTime
		writer.write(16);
		// Last field of the tagged layout.
		CommonUtils.packLong(writer, attackEndTime);
	}
	
	/**
	 * Writes the V1 layout that innerReadV1 reads: a packed 42 before every field, base and each
	 * drop written whole by their own writeDataV1, and lists as a count followed by their
	 * elements.
	 */
	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		// Marker for base. innerReadV1 consumes this itself only when isInner is false.
		CommonUtils.packInt(writer, 42);
		base.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, gameMode.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, modeDifficulty);
		CommonUtils.packInt(writer, 42);
		// The loot count is written as a plain int; on reading, checkedListSizeV1 checks it
		// against the bytes remaining.
		CommonUtils.packInt(writer, lootEarned.size());
		for (RewardDrop _item : lootEarned) {
			_item.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		// Hero count, then ordinals, read back with the UnitType.DEFAULT fallback.
		CommonUtils.packInt(writer, heroes.size());
		for (UnitType _item : heroes) {
			CommonUtils.packInt(writer, _item.ordinal());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, stagesCleared);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, attackEndTime);
	}

	/**
	 * Builds a one-line description listing each field; nested records and lists print through
	 * their own toString.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("DifficultyModeAttack [");
		
		// Field: base
		builder.append("base=" + base);
		
		// Field: gameMode
		builder.append(", gameMode=" + gameMode);
		
		// Field: modeDifficulty
		builder.append(", modeDifficulty=" + modeDifficulty);
		
		// Field: lootEarned
		builder.append(", lootEarned=" + lootEarned);
		
		// Field: heroes
		builder.append(", heroes=" + heroes);
		
		// Field: stagesCleared
		builder.append(", stagesCleared=" + stagesCleared);
		
		// Field: attackEndTime
		builder.append(", attackEndTime=" + attackEndTime);
		
		builder.append("]");
		return builder.toString();
	}
	
	/**
	 * Returns the message name, which must equal FULL_NAME because the reading constructor passes
	 * this value to the superclass.
	 */
	public static String getFullName_Static() {
		return "DifficultyModeAttack1";
	}

}
