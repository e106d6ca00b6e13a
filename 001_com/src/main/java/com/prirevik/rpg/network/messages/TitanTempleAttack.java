/*
 * Carries one titan temple attack as a network message: an attack record with many per-side stat
 * maps, a temple id, the attacking hero lineup, a stage count and a titan type. The reader
 * constructor reads one leading byte: 43 sends decoding through innerRead, which walks five tagged
 * slots and hands the two nested objects to innerReadFieldBase and innerReadFieldAttackerHeroes,
 * while 42 followed by three zero bytes sends it through innerReadV1, which reads the older
 * marker-separated layout. writeData and writeDataV1 emit the same five fields in the same order
 * as their matching readers, so adding or moving a field means changing a reader and a writer
 * together. All fields start at fixed defaults, which stay in place wherever the input ends early.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

/**
 * Instances are made either empty, to be filled in and then written with writeData or writeDataV1,
 * or straight from a PacketReader. All five data fields are public and mutable, and no method here
 * copies or validates them before writing.
 */
public class TitanTempleAttack extends GruntMessage {

	/**
	 * Both constructors pass this name to the GruntMessage constructor, and getFullName_Static
	 * returns it, so instance code and static callers always see the same name.
	 */
	private static final String FULL_NAME = "TitanTempleAttack1";

	/**
	 * Nested attack record. Both decode paths assign a new AttackBase before filling it:
	 * innerReadFieldBase does so when its slot answers READ, and innerReadV1 does so once its
	 * leading marker check passes. Values from an earlier object therefore never mix with newly
	 * decoded ones.
	 */
	public AttackBase base;
	/**
	 * Written with packLong and read with unpackLong in both layouts. It stays 0 when the input
	 * ends before it, or when its tagged slot is skipped.
	 */
	public Long templeID;
	/**
	 * Attacking lineup, made of a list of UnitType values and one mercenary type. In the tagged
	 * layout it travels as one nested block between templeID and stagesCleared.
	 */
	public HeroLineup attackerHeroes;
	/**
	 * Plain packed int in both layouts with no range check. It stays 0 when absent.
	 */
	public Integer stagesCleared;
	/**
	 * Sent as the enum ordinal, so reordering the UnitType constants changes what already-encoded
	 * messages decode to. On read, an ordinal outside the current range becomes UnitType.DEFAULT
	 * instead of throwing.
	 */
	public UnitType titanType;

	/**
	 * Builds a message with every field at a non-null default, ready to be filled in and written.
	 * The reader constructor repeats the same defaults, so the two must be changed together.
	 */
	public TitanTempleAttack() {
		super(FULL_NAME);

		// These defaults matter to the writers. writeData and writeDataV1 dereference base,
		// attackerHeroes and titanType without checks, so a freshly built message can be written
		// as-is, but a null in any of them would throw.
		base =  new AttackBase();
		templeID =  0L;
		attackerHeroes =  new HeroLineup();
		stagesCleared =  0;
		titanType =  UnitType.DEFAULT;

	}

	/**
	 * Decodes a message, choosing the layout from one leading raw byte. An empty reader yields a
	 * V1 message with all defaults. A 43 selects the tagged layout. A 42 followed by three zero
	 * bytes selects V1. Any other first byte throws.
	 */
	public TitanTempleAttack(PacketReader reader) throws java.io.IOException {
		super(FULL_NAME, reader);

		// Defaults are set before anything is read, so fields that the input never reaches, or
		// that a stopped read leaves untouched, still hold usable values rather than null.
		base =  new AttackBase();
		templeID =  0L;
		attackerHeroes =  new HeroLineup();
		stagesCleared =  0;
		titanType =  UnitType.DEFAULT;

		// With no bytes there is no version byte to inspect, so the message is marked V1 and
		// returned with every field at its default.
		if (reader.available() == 0) {
			setVersion(ProtocolVersion.V1);
			return;
		}

		// This is a raw single byte from read(), not a packed int. For example, a payload starting
		// 43 goes to innerRead, and one starting 42, 0, 0, 0 goes to innerReadV1.
		int base_version = reader.read();

		// 42 introduces the V1 layout (followed by three zero bytes), 43 the tagged layout
		if (base_version == 42) {
			// The && chain stops at the first byte that is not zero, so bytes after it are not
			// consumed. In that case no field is decoded, setVersion is not called here, and the
			// defaults above remain.
			if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
				setVersion(ProtocolVersion.V1);
				// Passing isObject as true tells innerReadV1 that the header has just been
				// consumed, so it skips its own leading marker check.
				this.innerReadV1(reader, true);
			}
		}
		else if (base_version == 43) {
			// The boolean result is not examined here. Fields read before a STOP keep their
			// decoded values and the rest keep the defaults set above. No version is set on this
			// branch.
			this.innerRead(reader);
		}
		else {
			// Any leading byte other than 42 or 43 ends construction with an unchecked exception
			// that quotes the byte. For example, a first byte of 7 gives a message containing '7'.
			throw new RuntimeException("Incompatable grunt version '" + base_version + "'");
		}
	}

	/**
	 * Reads the tagged layout in the fixed order base, templeID, attackerHeroes, stagesCleared,
	 * titanType, the same order writeData uses. Each slot is read only while bytes remain and only
	 * when shouldReadNext answers READ; it is given the tag 16 that writeData writes before each
	 * field. A STOP returns false at once and leaves later fields untouched. Returns true once all
	 * five slots were handled or the input ran out.
	 */
	protected boolean innerRead(PacketReader reader) throws java.io.IOException {
		// The nested record uses the same READ/STOP protocol inside its helper. A false from the
		// helper means a STOP was met somewhere inside base, and it is passed straight up so
		// templeID and later fields are not read.
		if (!innerReadFieldBase(reader)) return false;
		// An answer other than READ or STOP matches neither case. The slot is then passed over:
		// templeID keeps its current value and reading moves on to attackerHeroes.
		if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
			case READ:
				// Packed long, mirroring packLong in writeData. It is read directly into the field
				// with no bounds check.
				templeID = CommonUtils.unpackLong(reader);
				break;
			case STOP:
				return false;
		}
		// The order is part of the format: attackerHeroes sits between templeID and stagesCleared
		// on the wire, so moving this call would misalign every field after it.
		if (!innerReadFieldAttackerHeroes(reader)) return false;
		if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
			case READ:
				// Packed int, mirroring packInt in writeData. Any value the sender packed is
				// accepted, including negatives.
				stagesCleared = CommonUtils.unpackInt(reader);
				break;
			case STOP:
				return false;
		}
		if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
			case READ:
				// The ordinal goes into a plain int first so it can be range-checked before it is
				// used to index valuesCached().
				int titanType_ordinal = CommonUtils.unpackInt(reader);
				// This bounds check guards the array index. A negative ordinal, or one equal to
				// valuesCached().length, yields UnitType.DEFAULT rather than an
				// ArrayIndexOutOfBoundsException, so an ordinal this build does not know still
				// decodes.
				titanType = titanType_ordinal >= 0 && titanType_ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[titanType_ordinal] : UnitType.DEFAULT;
				break;
			case STOP:
				return false;
		}
		// Reached when each of the five slots was read, passed over, or cut off by an empty
		// reader, with no STOP along the way.
		return true;
	}

	/**
	 * Reads the nested attack record for the tagged layout. When the outer slot answers READ, it
	 * opens a nested region, replaces base with a new AttackBase, reads the record's fields in a
	 * fixed order, each with its own available check and shouldReadNext check, and then closes the
	 * region. Any STOP returns false at once, leaving base partly filled. Returns true when the
	 * slot was absent, passed over or fully read.
	 */
	protected boolean innerReadFieldBase(PacketReader reader) throws java.io.IOException {
		if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
			case READ:
				// Mirrors the beginNested/endNested pair that writeData places around
				// base.writeData. The matching endNested comes after the last stat map.
				reader.beginNested();
				// The record is replaced before its fields are read. If the stream carries base
				// but omits some inner slots, those fields keep whatever a new AttackBase holds,
				// not values from an earlier decode.
				base = new AttackBase();
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						int base_outcome_ordinal = CommonUtils.unpackInt(reader);
						// An out-of-range outcome ordinal, for example -1, becomes
						// CombatOutcome.RETREAT. This field falls back to a different constant
						// than the UnitType and HeroLineupType fields do.
						base.outcome = base_outcome_ordinal >= 0 && base_outcome_ordinal < CombatOutcome.valuesCached().length ? CombatOutcome.valuesCached()[base_outcome_ordinal] : CombatOutcome.RETREAT;
						break;
					case STOP:
						return false;
				}
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						// stars is a packed int with no range check, so any value the sender
						// packed, including negative ones, is stored as is.
						base.stars = CommonUtils.unpackInt(reader);
						break;
					case STOP:
						return false;
				}
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						// The three flags usedAuto, autoEnabled and twoXEnabled follow in this
						// order, each a packed boolean in its own tagged slot. A STOP at any one
						// of them leaves the later flags at their new-record values.
						base.usedAuto = CommonUtils.unpackBoolean(reader);
						break;
					case STOP:
						return false;
				}
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						// Decoded independently of usedAuto; nothing here ties the two flags
						// together, so any combination of true and false is accepted.
						base.autoEnabled = CommonUtils.unpackBoolean(reader);
						break;
					case STOP:
						return false;
				}
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						// Last of the three flags. A STOP here returns false with outcome, stars,
						// usedAuto and autoEnabled already set on the new record.
						base.twoXEnabled = CommonUtils.unpackBoolean(reader);
						break;
					case STOP:
						return false;
				}
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						int base_attackLineupType_ordinal = CommonUtils.unpackInt(reader);
						// Lineup type ordinal, checked with the same pattern as UnitType. Values
						// outside valuesCached() fall back to HeroLineupType.DEFAULT.
						base.attackLineupType = base_attackLineupType_ordinal >= 0 && base_attackLineupType_ordinal < HeroLineupType.valuesCached().length ? HeroLineupType.valuesCached()[base_attackLineupType_ordinal] : HeroLineupType.DEFAULT;
						break;
					case STOP:
						return false;
				}
				// damageDoneInfo is the only map here keyed by an enum and holding objects as
				// values. Its values form a nested block laid out column by column: one field is
				// read for every DamageInfo before the next field starts.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						// map keys and values are stored as separate runs, the values being a nested object
						List<Integer> temp_base_damageDoneInfo_root = new ArrayList();
						// An EnumMap keyed by UnitType, created before anything is read. Entries
						// are put only after the value block is closed, so a STOP inside the block
						// leaves this map empty rather than partly filled.
						base.damageDoneInfo = new EnumMap(UnitType.class);
						// One entry count is read here and reused for both the key run and the
						// DamageInfo run, so both runs hold exactly this many items. For example,
						// a count of 2 followed by key ordinals 4 and 9 gives two keys and two
						// DamageInfo objects.
						temp_base_damageDoneInfo_root.add(CommonUtils.unpackSize(reader));
						// Each outer list here only ever receives one inner list, so get(0) is
						// always the whole run.
						List<List<UnitType>> temp_base_damageDoneInfo_0 = new ArrayList();
						temp_base_damageDoneInfo_0.add(new ArrayList());
						for (int i = 0; i < temp_base_damageDoneInfo_root.get(0); i++) {
							int base_damageDoneInfo_keyInt = CommonUtils.unpackInt(reader);
							// Unknown key ordinals become UnitType.DEFAULT. Two unknown keys
							// therefore collapse into one map entry when pairs are put, and the
							// DamageInfo that comes later wins.
							UnitType base_damageDoneInfo_key = base_damageDoneInfo_keyInt >= 0 && base_damageDoneInfo_keyInt < UnitType.valuesCached().length ? UnitType.valuesCached()[base_damageDoneInfo_keyInt] : UnitType.DEFAULT;
							temp_base_damageDoneInfo_0.get(0).add(base_damageDoneInfo_key);
						}
						List<List<DamageInfo>> temp_base_damageDoneInfo_1 = new ArrayList();
						// Opens the region that holds the DamageInfo values. It is closed after
						// the damageTaken column and before keys are paired with values.
						reader.beginNested();
						temp_base_damageDoneInfo_1.add(new ArrayList());
						// All DamageInfo objects are created up front because each of the
						// following slots fills one field across every object. An object whose
						// field slot is passed over keeps its constructor value for that field.
						for (int i = 0; i < temp_base_damageDoneInfo_root.get(0); i++) {
							DamageInfo base_damageDoneInfo_val = new DamageInfo();
							temp_base_damageDoneInfo_1.get(0).add(base_damageDoneInfo_val);
						}
						// amountHealed column: one packed float per DamageInfo, in key order. With
						// two entries the wire holds h0 then h1, and h0 goes to the object paired
						// with the first key.
						if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
							case READ:
								for (int i = 0; i < temp_base_damageDoneInfo_1.get(0).size(); i++) {
									DamageInfo temp_base_damageDoneInfo_1_i = temp_base_damageDoneInfo_1.get(0).get(i);
									Float base_damageDoneInfo_val_amountHealed = CommonUtils.unpackFloat(reader);
									temp_base_damageDoneInfo_1_i.amountHealed = base_damageDoneInfo_val_amountHealed;
								}
								break;
							case STOP:
								return false;
						}
						// subTypeDamage column. First comes one size per object, then every
						// object's keys, then every object's values. For sizes 1 and 2 the order
						// is s0, s1, k00, k10, k11, v00, v10, v11.
						if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
							case READ:
								// The per-object sizes are kept because the key pass, the value
								// pass and the pairing pass each loop over them again, indexed by
								// object position i.
								List<Integer> temp_base_damageDoneInfo_root_4_0 = new ArrayList();
								for (int i = 0; i < temp_base_damageDoneInfo_1.get(0).size(); i++) {
									DamageInfo temp_base_damageDoneInfo_1_i = temp_base_damageDoneInfo_1.get(0).get(i);
									// Each object gets a new EnumMap keyed by HeroTag in place of
									// whatever DamageInfo's constructor set, so an object whose
									// size is 0 ends with an empty map, not null.
									temp_base_damageDoneInfo_1_i.subTypeDamage = new EnumMap(HeroTag.class);
									temp_base_damageDoneInfo_root_4_0.add(CommonUtils.unpackSize(reader));
								}
								List<List<HeroTag>> temp_base_damageDoneInfo_2 = new ArrayList();
								for (int i = 0; i < temp_base_damageDoneInfo_1.get(0).size(); i++) {
									DamageInfo temp_base_damageDoneInfo_1_i = temp_base_damageDoneInfo_1.get(0).get(i);
									temp_base_damageDoneInfo_2.add(new ArrayList());
									// The inner bound is this object's own size, looked up by the
									// same index i, so objects with different sizes read different
									// numbers of keys.
									for (int j = 0; j < temp_base_damageDoneInfo_root_4_0.get(i); j++) {
										int base_damageDoneInfo_subTypeDamage_keyInt = CommonUtils.unpackInt(reader);
										// HeroTag ordinals out of range fall back to HeroTag.NONE,
										// a different fallback name from the UnitType keys.
										HeroTag base_damageDoneInfo_subTypeDamage_key = base_damageDoneInfo_subTypeDamage_keyInt >= 0 && base_damageDoneInfo_subTypeDamage_keyInt < HeroTag.valuesCached().length ? HeroTag.valuesCached()[base_damageDoneInfo_subTypeDamage_keyInt] : HeroTag.NONE;
										temp_base_damageDoneInfo_2.get(i).add(base_damageDoneInfo_subTypeDamage_key);
									}
								}
								// Second pass: every object's float values in the same object
								// order as the keys. With sizes 1 and 2, three floats are read in
								// total.
								List<List<Float>> temp_base_damageDoneInfo_3 = new ArrayList();
								for (int i = 0; i < temp_base_damageDoneInfo_1.get(0).size(); i++) {
									DamageInfo temp_base_damageDoneInfo_1_i = temp_base_damageDoneInfo_1.get(0).get(i);
									temp_base_damageDoneInfo_3.add(new ArrayList());
									for (int j = 0; j < temp_base_damageDoneInfo_root_4_0.get(i); j++) {
										// Packed float per value, stored in a list parallel to the
										// key list of the same object.
										Float base_damageDoneInfo_subTypeDamage_val = CommonUtils.unpackFloat(reader);
										temp_base_damageDoneInfo_3.get(i).add(base_damageDoneInfo_subTypeDamage_val);
									}
								}
								// Pairs keys and values by position inside each object. A repeated
								// HeroTag key keeps only its last value, so a map can end up
								// smaller than its size.
								for (int i = 0; i < temp_base_damageDoneInfo_1.get(0).size(); i++) {
									DamageInfo temp_base_damageDoneInfo_1_i = temp_base_damageDoneInfo_1.get(0).get(i);
									List<HeroTag> temp_base_damageDoneInfo_2_i = temp_base_damageDoneInfo_2.get(i);
									List<Float> temp_base_damageDoneInfo_3_i = temp_base_damageDoneInfo_3.get(i);
									for (int j = 0; j < temp_base_damageDoneInfo_root_4_0.get(i); j++) {
										temp_base_damageDoneInfo_1_i.subTypeDamage.put(temp_base_damageDoneInfo_2_i.get(j), temp_base_damageDoneInfo_3_i.get(j));
									}
								}
								break;
							case STOP:
								return false;
						}
						// legendaryData column. It has the same three-pass shape as subTypeDamage,
						// but keys are strings read with unpackString, values are packed ints, and
						// the map is a HashMap.
						if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
							case READ:
								List<Integer> temp_base_damageDoneInfo_root_5_0 = new ArrayList();
								for (int i = 0; i < temp_base_damageDoneInfo_1.get(0).size(); i++) {
									DamageInfo temp_base_damageDoneInfo_1_i = temp_base_damageDoneInfo_1.get(0).get(i);
									// A capacity of 0 only sets the starting table size; the map
									// grows as entries are put. A size of 0 leaves it empty but
									// non-null.
									temp_base_damageDoneInfo_1_i.legendaryData = new HashMap(0);
									// Sizes for every object are read before any key. With two
									// objects of sizes 0 and 3, the next three strings all belong
									// to the second object.
									temp_base_damageDoneInfo_root_5_0.add(CommonUtils.unpackSize(reader));
								}
								List<List<String>> temp_base_damageDoneInfo_4 = new ArrayList();
								for (int i = 0; i < temp_base_damageDoneInfo_1.get(0).size(); i++) {
									DamageInfo temp_base_damageDoneInfo_1_i = temp_base_damageDoneInfo_1.get(0).get(i);
									temp_base_damageDoneInfo_4.add(new ArrayList());
									for (int j = 0; j < temp_base_damageDoneInfo_root_5_0.get(i); j++) {
										// Keys are taken as decoded, with no check on their
										// content or length.
										String base_damageDoneInfo_legendaryData_key = CommonUtils.unpackString(reader);
										temp_base_damageDoneInfo_4.get(i).add(base_damageDoneInfo_legendaryData_key);
									}
								}
								List<List<Integer>> temp_base_damageDoneInfo_5 = new ArrayList();
								for (int i = 0; i < temp_base_damageDoneInfo_1.get(0).size(); i++) {
									DamageInfo temp_base_damageDoneInfo_1_i = temp_base_damageDoneInfo_1.get(0).get(i);
									temp_base_damageDoneInfo_5.add(new ArrayList());
									for (int j = 0; j < temp_base_damageDoneInfo_root_5_0.get(i); j++) {
										// Values are packed ints, unlike the float values of
										// subTypeDamage and of the stat maps further down.
										Integer base_damageDoneInfo_legendaryData_val = CommonUtils.unpackInt(reader);
										temp_base_damageDoneInfo_5.get(i).add(base_damageDoneInfo_legendaryData_val);
									}
								}
								for (int i = 0; i < temp_base_damageDoneInfo_1.get(0).size(); i++) {
									DamageInfo temp_base_damageDoneInfo_1_i = temp_base_damageDoneInfo_1.get(0).get(i);
									List<String> temp_base_damageDoneInfo_4_i = temp_base_damageDoneInfo_4.get(i);
									List<Integer> temp_base_damageDoneInfo_5_i = temp_base_damageDoneInfo_5.get(i);
									for (int j = 0; j < temp_base_damageDoneInfo_root_5_0.get(i); j++) {
										// A repeated string key keeps its last value, so the
										// resulting map may hold fewer entries than the size read.
										temp_base_damageDoneInfo_1_i.legendaryData.put(temp_base_damageDoneInfo_4_i.get(j), temp_base_damageDoneInfo_5_i.get(j));
									}
								}
								break;
							case STOP:
								return false;
						}
						// damageTaken column, the last field in the block: one packed float per
						// object, in key order.
						if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
							case READ:
								for (int i = 0; i < temp_base_damageDoneInfo_1.get(0).size(); i++) {
									DamageInfo temp_base_damageDoneInfo_1_i = temp_base_damageDoneInfo_1.get(0).get(i);
									Float base_damageDoneInfo_val_damageTaken = CommonUtils.unpackFloat(reader);
									temp_base_damageDoneInfo_1_i.damageTaken = base_damageDoneInfo_val_damageTaken;
								}
								break;
							case STOP:
								return false;
						}
						// Closes the DamageInfo region. The pairing below reads nothing more from
						// the reader, so it can safely run after the region is closed.
						reader.endNested();
						List<UnitType> temp_base_damageDoneInfo_root_item = temp_base_damageDoneInfo_0.get(0);
						List<DamageInfo> temp_base_damageDoneInfo_1_item = temp_base_damageDoneInfo_1.get(0);
						// Each key goes with the DamageInfo at the same position. For example,
						// keys [A, B] and objects [d0, d1] give A mapped to d0 and B mapped to d1.
						for (int j = 0; j < temp_base_damageDoneInfo_root.get(0); j++) {
							base.damageDoneInfo.put(temp_base_damageDoneInfo_root_item.get(j), temp_base_damageDoneInfo_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// From here the record is a long run of Integer-to-Float maps, attacker first and
				// then defender for each stat. Each uses the same layout: packed size, that many
				// packed int keys, then that many packed float values. The integer keys are not
				// range-checked.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerStartingHP_root = new ArrayList();
						// The map is created before the size is read, so a size of 0, or any
						// negative size since the loops then never run, leaves it empty and never
						// null.
						base.attackerStartingHP = new HashMap(0);
						// Worked case: size 2, keys 0 and 3, values 120.5 and 98.0 produce a map
						// of 0 to 120.5 and 3 to 98.0.
						temp_base_attackerStartingHP_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerStartingHP_0 = new ArrayList();
						temp_base_attackerStartingHP_0.add(new ArrayList());
						// Keys are buffered because the whole key run comes before the value run
						// on the wire, so no pair can be put until both runs are read.
						for (int i = 0; i < temp_base_attackerStartingHP_root.get(0); i++) {
							Integer base_attackerStartingHP_key = CommonUtils.unpackInt(reader);
							temp_base_attackerStartingHP_0.get(0).add(base_attackerStartingHP_key);
						}
						List<List<Float>> temp_base_attackerStartingHP_1 = new ArrayList();
						temp_base_attackerStartingHP_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerStartingHP_root.get(0); i++) {
							Float base_attackerStartingHP_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerStartingHP_1.get(0).add(base_attackerStartingHP_val);
						}
						// Both buffered runs hold exactly size items, so each get(j) below stays
						// inside both lists.
						List<Integer> temp_base_attackerStartingHP_root_item = temp_base_attackerStartingHP_0.get(0);
						List<Float> temp_base_attackerStartingHP_1_item = temp_base_attackerStartingHP_1.get(0);
						for (int j = 0; j < temp_base_attackerStartingHP_root.get(0); j++) {
							// A repeated key overwrites its earlier value, leaving fewer entries
							// than the size read.
							base.attackerStartingHP.put(temp_base_attackerStartingHP_root_item.get(j), temp_base_attackerStartingHP_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Same layout as attackerStartingHP. The defender map follows the attacker map, so
				// swapping these two blocks would give each side the other's values.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderStartingHP_root = new ArrayList();
						base.defenderStartingHP = new HashMap(0);
						// Size for the defender map only; it is read independently and need not
						// equal the attacker map's size.
						temp_base_defenderStartingHP_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderStartingHP_0 = new ArrayList();
						temp_base_defenderStartingHP_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderStartingHP_root.get(0); i++) {
							Integer base_defenderStartingHP_key = CommonUtils.unpackInt(reader);
							temp_base_defenderStartingHP_0.get(0).add(base_defenderStartingHP_key);
						}
						List<List<Float>> temp_base_defenderStartingHP_1 = new ArrayList();
						temp_base_defenderStartingHP_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderStartingHP_root.get(0); i++) {
							Float base_defenderStartingHP_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderStartingHP_1.get(0).add(base_defenderStartingHP_val);
						}
						List<Integer> temp_base_defenderStartingHP_root_item = temp_base_defenderStartingHP_0.get(0);
						List<Float> temp_base_defenderStartingHP_1_item = temp_base_defenderStartingHP_1.get(0);
						for (int j = 0; j < temp_base_defenderStartingHP_root.get(0); j++) {
							base.defenderStartingHP.put(temp_base_defenderStartingHP_root_item.get(j), temp_base_defenderStartingHP_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Starting energy, attacker side, read after both HP maps. A STOP here returns
				// false with the HP maps already set on base.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerStartingEnergy_root = new ArrayList();
						base.attackerStartingEnergy = new HashMap(0);
						temp_base_attackerStartingEnergy_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerStartingEnergy_0 = new ArrayList();
						temp_base_attackerStartingEnergy_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerStartingEnergy_root.get(0); i++) {
							Integer base_attackerStartingEnergy_key = CommonUtils.unpackInt(reader);
							temp_base_attackerStartingEnergy_0.get(0).add(base_attackerStartingEnergy_key);
						}
						List<List<Float>> temp_base_attackerStartingEnergy_1 = new ArrayList();
						temp_base_attackerStartingEnergy_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerStartingEnergy_root.get(0); i++) {
							Float base_attackerStartingEnergy_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerStartingEnergy_1.get(0).add(base_attackerStartingEnergy_val);
						}
						List<Integer> temp_base_attackerStartingEnergy_root_item = temp_base_attackerStartingEnergy_0.get(0);
						List<Float> temp_base_attackerStartingEnergy_1_item = temp_base_attackerStartingEnergy_1.get(0);
						for (int j = 0; j < temp_base_attackerStartingEnergy_root.get(0); j++) {
							base.attackerStartingEnergy.put(temp_base_attackerStartingEnergy_root_item.get(j), temp_base_attackerStartingEnergy_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender starting energy. It has the same key, float value and duplicate-key
				// rules as the attacker map just before it.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderStartingEnergy_root = new ArrayList();
						base.defenderStartingEnergy = new HashMap(0);
						temp_base_defenderStartingEnergy_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderStartingEnergy_0 = new ArrayList();
						temp_base_defenderStartingEnergy_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderStartingEnergy_root.get(0); i++) {
							Integer base_defenderStartingEnergy_key = CommonUtils.unpackInt(reader);
							temp_base_defenderStartingEnergy_0.get(0).add(base_defenderStartingEnergy_key);
						}
						List<List<Float>> temp_base_defenderStartingEnergy_1 = new ArrayList();
						temp_base_defenderStartingEnergy_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderStartingEnergy_root.get(0); i++) {
							Float base_defenderStartingEnergy_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderStartingEnergy_1.get(0).add(base_defenderStartingEnergy_val);
						}
						List<Integer> temp_base_defenderStartingEnergy_root_item = temp_base_defenderStartingEnergy_0.get(0);
						List<Float> temp_base_defenderStartingEnergy_1_item = temp_base_defenderStartingEnergy_1.get(0);
						for (int j = 0; j < temp_base_defenderStartingEnergy_root.get(0); j++) {
							base.defenderStartingEnergy.put(temp_base_defenderStartingEnergy_root_item.get(j), temp_base_defenderStartingEnergy_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Active skill uses are the first stat map with int values rather than float
				// values. Keys are still packed ints, so the same size-keys-values order applies.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerActiveSkillUses_root = new ArrayList();
						base.attackerActiveSkillUses = new HashMap(0);
						temp_base_attackerActiveSkillUses_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerActiveSkillUses_0 = new ArrayList();
						temp_base_attackerActiveSkillUses_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerActiveSkillUses_root.get(0); i++) {
							Integer base_attackerActiveSkillUses_key = CommonUtils.unpackInt(reader);
							temp_base_attackerActiveSkillUses_0.get(0).add(base_attackerActiveSkillUses_key);
						}
						List<List<Integer>> temp_base_attackerActiveSkillUses_1 = new ArrayList();
						temp_base_attackerActiveSkillUses_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerActiveSkillUses_root.get(0); i++) {
							// unpackInt, not unpackFloat. Reading a float here would desynchronise
							// every later field of the record.
							Integer base_attackerActiveSkillUses_val = CommonUtils.unpackInt(reader);
							temp_base_attackerActiveSkillUses_1.get(0).add(base_attackerActiveSkillUses_val);
						}
						List<Integer> temp_base_attackerActiveSkillUses_root_item = temp_base_attackerActiveSkillUses_0.get(0);
						List<Integer> temp_base_attackerActiveSkillUses_1_item = temp_base_attackerActiveSkillUses_1.get(0);
						for (int j = 0; j < temp_base_attackerActiveSkillUses_root.get(0); j++) {
							base.attackerActiveSkillUses.put(temp_base_attackerActiveSkillUses_root_item.get(j), temp_base_attackerActiveSkillUses_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender active skill uses, ints on both sides. For example, size 1, key 2,
				// value 4 gives a map of 2 to 4.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderActiveSkillUses_root = new ArrayList();
						base.defenderActiveSkillUses = new HashMap(0);
						temp_base_defenderActiveSkillUses_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderActiveSkillUses_0 = new ArrayList();
						temp_base_defenderActiveSkillUses_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderActiveSkillUses_root.get(0); i++) {
							Integer base_defenderActiveSkillUses_key = CommonUtils.unpackInt(reader);
							temp_base_defenderActiveSkillUses_0.get(0).add(base_defenderActiveSkillUses_key);
						}
						List<List<Integer>> temp_base_defenderActiveSkillUses_1 = new ArrayList();
						temp_base_defenderActiveSkillUses_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderActiveSkillUses_root.get(0); i++) {
							Integer base_defenderActiveSkillUses_val = CommonUtils.unpackInt(reader);
							temp_base_defenderActiveSkillUses_1.get(0).add(base_defenderActiveSkillUses_val);
						}
						List<Integer> temp_base_defenderActiveSkillUses_root_item = temp_base_defenderActiveSkillUses_0.get(0);
						List<Integer> temp_base_defenderActiveSkillUses_1_item = temp_base_defenderActiveSkillUses_1.get(0);
						for (int j = 0; j < temp_base_defenderActiveSkillUses_root.get(0); j++) {
							base.defenderActiveSkillUses.put(temp_base_defenderActiveSkillUses_root_item.get(j), temp_base_defenderActiveSkillUses_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// heroesRemaining breaks the run of maps: it is a single packed int with no size
				// prefix. It sits between the skill-use maps and the max HP maps.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						base.heroesRemaining = CommonUtils.unpackInt(reader);
						break;
					case STOP:
						return false;
				}
				// Max HP, attacker side, the first map after heroesRemaining. A STOP here leaves
				// this map and every later stat at its new-record value.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerMaxHP_root = new ArrayList();
						base.attackerMaxHP = new HashMap(0);
						temp_base_attackerMaxHP_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerMaxHP_0 = new ArrayList();
						temp_base_attackerMaxHP_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerMaxHP_root.get(0); i++) {
							Integer base_attackerMaxHP_key = CommonUtils.unpackInt(reader);
							temp_base_attackerMaxHP_0.get(0).add(base_attackerMaxHP_key);
						}
						List<List<Float>> temp_base_attackerMaxHP_1 = new ArrayList();
						temp_base_attackerMaxHP_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerMaxHP_root.get(0); i++) {
							// Values are floats even though the keys are ints. Keys and values use
							// different unpack calls, so their counts must match the single size
							// read above.
							Float base_attackerMaxHP_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerMaxHP_1.get(0).add(base_attackerMaxHP_val);
						}
						List<Integer> temp_base_attackerMaxHP_root_item = temp_base_attackerMaxHP_0.get(0);
						List<Float> temp_base_attackerMaxHP_1_item = temp_base_attackerMaxHP_1.get(0);
						for (int j = 0; j < temp_base_attackerMaxHP_root.get(0); j++) {
							base.attackerMaxHP.put(temp_base_attackerMaxHP_root_item.get(j), temp_base_attackerMaxHP_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender max HP. Keys are taken as raw ints, so a key of -1 is stored as -1.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderMaxHP_root = new ArrayList();
						base.defenderMaxHP = new HashMap(0);
						temp_base_defenderMaxHP_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderMaxHP_0 = new ArrayList();
						temp_base_defenderMaxHP_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderMaxHP_root.get(0); i++) {
							Integer base_defenderMaxHP_key = CommonUtils.unpackInt(reader);
							temp_base_defenderMaxHP_0.get(0).add(base_defenderMaxHP_key);
						}
						List<List<Float>> temp_base_defenderMaxHP_1 = new ArrayList();
						temp_base_defenderMaxHP_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderMaxHP_root.get(0); i++) {
							Float base_defenderMaxHP_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderMaxHP_1.get(0).add(base_defenderMaxHP_val);
						}
						List<Integer> temp_base_defenderMaxHP_root_item = temp_base_defenderMaxHP_0.get(0);
						List<Float> temp_base_defenderMaxHP_1_item = temp_base_defenderMaxHP_1.get(0);
						for (int j = 0; j < temp_base_defenderMaxHP_root.get(0); j++) {
							base.defenderMaxHP.put(temp_base_defenderMaxHP_root_item.get(j), temp_base_defenderMaxHP_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Attack damage, attacker side. With a size of 0 nothing further is consumed for
				// this map, and the next tagged slot starts immediately after the size.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerAttackDamage_root = new ArrayList();
						base.attackerAttackDamage = new HashMap(0);
						temp_base_attackerAttackDamage_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerAttackDamage_0 = new ArrayList();
						temp_base_attackerAttackDamage_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerAttackDamage_root.get(0); i++) {
							Integer base_attackerAttackDamage_key = CommonUtils.unpackInt(reader);
							temp_base_attackerAttackDamage_0.get(0).add(base_attackerAttackDamage_key);
						}
						List<List<Float>> temp_base_attackerAttackDamage_1 = new ArrayList();
						temp_base_attackerAttackDamage_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerAttackDamage_root.get(0); i++) {
							Float base_attackerAttackDamage_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerAttackDamage_1.get(0).add(base_attackerAttackDamage_val);
						}
						List<Integer> temp_base_attackerAttackDamage_root_item = temp_base_attackerAttackDamage_0.get(0);
						List<Float> temp_base_attackerAttackDamage_1_item = temp_base_attackerAttackDamage_1.get(0);
						for (int j = 0; j < temp_base_attackerAttackDamage_root.get(0); j++) {
							base.attackerAttackDamage.put(temp_base_attackerAttackDamage_root_item.get(j), temp_base_attackerAttackDamage_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender attack damage, mirrored after the attacker map; its order relative to
				// the attacker map is part of the format.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderAttackDamage_root = new ArrayList();
						base.defenderAttackDamage = new HashMap(0);
						temp_base_defenderAttackDamage_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderAttackDamage_0 = new ArrayList();
						temp_base_defenderAttackDamage_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderAttackDamage_root.get(0); i++) {
							Integer base_defenderAttackDamage_key = CommonUtils.unpackInt(reader);
							temp_base_defenderAttackDamage_0.get(0).add(base_defenderAttackDamage_key);
						}
						List<List<Float>> temp_base_defenderAttackDamage_1 = new ArrayList();
						temp_base_defenderAttackDamage_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderAttackDamage_root.get(0); i++) {
							Float base_defenderAttackDamage_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderAttackDamage_1.get(0).add(base_defenderAttackDamage_val);
						}
						List<Integer> temp_base_defenderAttackDamage_root_item = temp_base_defenderAttackDamage_0.get(0);
						List<Float> temp_base_defenderAttackDamage_1_item = temp_base_defenderAttackDamage_1.get(0);
						for (int j = 0; j < temp_base_defenderAttackDamage_root.get(0); j++) {
							base.defenderAttackDamage.put(temp_base_defenderAttackDamage_root_item.get(j), temp_base_defenderAttackDamage_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Magic power, attacker side. The same size-prefixed layout means a size of 3
				// consumes three int keys followed by three floats.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerMagicPower_root = new ArrayList();
						base.attackerMagicPower = new HashMap(0);
						temp_base_attackerMagicPower_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerMagicPower_0 = new ArrayList();
						temp_base_attackerMagicPower_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerMagicPower_root.get(0); i++) {
							Integer base_attackerMagicPower_key = CommonUtils.unpackInt(reader);
							temp_base_attackerMagicPower_0.get(0).add(base_attackerMagicPower_key);
						}
						List<List<Float>> temp_base_attackerMagicPower_1 = new ArrayList();
						temp_base_attackerMagicPower_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerMagicPower_root.get(0); i++) {
							Float base_attackerMagicPower_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerMagicPower_1.get(0).add(base_attackerMagicPower_val);
						}
						List<Integer> temp_base_attackerMagicPower_root_item = temp_base_attackerMagicPower_0.get(0);
						List<Float> temp_base_attackerMagicPower_1_item = temp_base_attackerMagicPower_1.get(0);
						for (int j = 0; j < temp_base_attackerMagicPower_root.get(0); j++) {
							base.attackerMagicPower.put(temp_base_attackerMagicPower_root_item.get(j), temp_base_attackerMagicPower_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender magic power. A STOP here returns false with the attacker magic power
				// map already in place.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderMagicPower_root = new ArrayList();
						base.defenderMagicPower = new HashMap(0);
						temp_base_defenderMagicPower_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderMagicPower_0 = new ArrayList();
						temp_base_defenderMagicPower_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderMagicPower_root.get(0); i++) {
							Integer base_defenderMagicPower_key = CommonUtils.unpackInt(reader);
							temp_base_defenderMagicPower_0.get(0).add(base_defenderMagicPower_key);
						}
						List<List<Float>> temp_base_defenderMagicPower_1 = new ArrayList();
						temp_base_defenderMagicPower_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderMagicPower_root.get(0); i++) {
							Float base_defenderMagicPower_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderMagicPower_1.get(0).add(base_defenderMagicPower_val);
						}
						List<Integer> temp_base_defenderMagicPower_root_item = temp_base_defenderMagicPower_0.get(0);
						List<Float> temp_base_defenderMagicPower_1_item = temp_base_defenderMagicPower_1.get(0);
						for (int j = 0; j < temp_base_defenderMagicPower_root.get(0); j++) {
							base.defenderMagicPower.put(temp_base_defenderMagicPower_root_item.get(j), temp_base_defenderMagicPower_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Armor, attacker side. It starts the defensive stat pairs, which keep the
				// attacker-then-defender order.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerArmor_root = new ArrayList();
						base.attackerArmor = new HashMap(0);
						temp_base_attackerArmor_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerArmor_0 = new ArrayList();
						temp_base_attackerArmor_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerArmor_root.get(0); i++) {
							Integer base_attackerArmor_key = CommonUtils.unpackInt(reader);
							temp_base_attackerArmor_0.get(0).add(base_attackerArmor_key);
						}
						List<List<Float>> temp_base_attackerArmor_1 = new ArrayList();
						temp_base_attackerArmor_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerArmor_root.get(0); i++) {
							Float base_attackerArmor_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerArmor_1.get(0).add(base_attackerArmor_val);
						}
						List<Integer> temp_base_attackerArmor_root_item = temp_base_attackerArmor_0.get(0);
						List<Float> temp_base_attackerArmor_1_item = temp_base_attackerArmor_1.get(0);
						for (int j = 0; j < temp_base_attackerArmor_root.get(0); j++) {
							base.attackerArmor.put(temp_base_attackerArmor_root_item.get(j), temp_base_attackerArmor_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender armor. Duplicate keys collapse, so three keys 1, 1, 2 with values 5.0,
				// 6.0, 7.0 give a map of 1 to 6.0 and 2 to 7.0.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderArmor_root = new ArrayList();
						base.defenderArmor = new HashMap(0);
						temp_base_defenderArmor_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderArmor_0 = new ArrayList();
						temp_base_defenderArmor_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderArmor_root.get(0); i++) {
							Integer base_defenderArmor_key = CommonUtils.unpackInt(reader);
							temp_base_defenderArmor_0.get(0).add(base_defenderArmor_key);
						}
						List<List<Float>> temp_base_defenderArmor_1 = new ArrayList();
						temp_base_defenderArmor_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderArmor_root.get(0); i++) {
							Float base_defenderArmor_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderArmor_1.get(0).add(base_defenderArmor_val);
						}
						List<Integer> temp_base_defenderArmor_root_item = temp_base_defenderArmor_0.get(0);
						List<Float> temp_base_defenderArmor_1_item = temp_base_defenderArmor_1.get(0);
						for (int j = 0; j < temp_base_defenderArmor_root.get(0); j++) {
							base.defenderArmor.put(temp_base_defenderArmor_root_item.get(j), temp_base_defenderArmor_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Magic resistance, attacker side. It is decoded the same way as armor but sits in
				// its own tagged slot, so one of the two can be present without the other.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerMagicResistance_root = new ArrayList();
						base.attackerMagicResistance = new HashMap(0);
						temp_base_attackerMagicResistance_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerMagicResistance_0 = new ArrayList();
						temp_base_attackerMagicResistance_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerMagicResistance_root.get(0); i++) {
							Integer base_attackerMagicResistance_key = CommonUtils.unpackInt(reader);
							temp_base_attackerMagicResistance_0.get(0).add(base_attackerMagicResistance_key);
						}
						List<List<Float>> temp_base_attackerMagicResistance_1 = new ArrayList();
						temp_base_attackerMagicResistance_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerMagicResistance_root.get(0); i++) {
							Float base_attackerMagicResistance_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerMagicResistance_1.get(0).add(base_attackerMagicResistance_val);
						}
						List<Integer> temp_base_attackerMagicResistance_root_item = temp_base_attackerMagicResistance_0.get(0);
						List<Float> temp_base_attackerMagicResistance_1_item = temp_base_attackerMagicResistance_1.get(0);
						for (int j = 0; j < temp_base_attackerMagicResistance_root.get(0); j++) {
							base.attackerMagicResistance.put(temp_base_attackerMagicResistance_root_item.get(j), temp_base_attackerMagicResistance_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender magic resistance; it follows the attacker map directly.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderMagicResistance_root = new ArrayList();
						base.defenderMagicResistance = new HashMap(0);
						temp_base_defenderMagicResistance_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderMagicResistance_0 = new ArrayList();
						temp_base_defenderMagicResistance_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderMagicResistance_root.get(0); i++) {
							Integer base_defenderMagicResistance_key = CommonUtils.unpackInt(reader);
							temp_base_defenderMagicResistance_0.get(0).add(base_defenderMagicResistance_key);
						}
						List<List<Float>> temp_base_defenderMagicResistance_1 = new ArrayList();
						temp_base_defenderMagicResistance_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderMagicResistance_root.get(0); i++) {
							Float base_defenderMagicResistance_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderMagicResistance_1.get(0).add(base_defenderMagicResistance_val);
						}
						List<Integer> temp_base_defenderMagicResistance_root_item = temp_base_defenderMagicResistance_0.get(0);
						List<Float> temp_base_defenderMagicResistance_1_item = temp_base_defenderMagicResistance_1.get(0);
						for (int j = 0; j < temp_base_defenderMagicResistance_root.get(0); j++) {
							base.defenderMagicResistance.put(temp_base_defenderMagicResistance_root_item.get(j), temp_base_defenderMagicResistance_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Physical crit, attacker side. Values are floats with no range check, so values
				// such as 1.5 or -0.2 are stored unchanged.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerPhysicalCrit_root = new ArrayList();
						base.attackerPhysicalCrit = new HashMap(0);
						temp_base_attackerPhysicalCrit_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerPhysicalCrit_0 = new ArrayList();
						temp_base_attackerPhysicalCrit_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerPhysicalCrit_root.get(0); i++) {
							Integer base_attackerPhysicalCrit_key = CommonUtils.unpackInt(reader);
							temp_base_attackerPhysicalCrit_0.get(0).add(base_attackerPhysicalCrit_key);
						}
						List<List<Float>> temp_base_attackerPhysicalCrit_1 = new ArrayList();
						temp_base_attackerPhysicalCrit_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerPhysicalCrit_root.get(0); i++) {
							Float base_attackerPhysicalCrit_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerPhysicalCrit_1.get(0).add(base_attackerPhysicalCrit_val);
						}
						List<Integer> temp_base_attackerPhysicalCrit_root_item = temp_base_attackerPhysicalCrit_0.get(0);
						List<Float> temp_base_attackerPhysicalCrit_1_item = temp_base_attackerPhysicalCrit_1.get(0);
						for (int j = 0; j < temp_base_attackerPhysicalCrit_root.get(0); j++) {
							base.attackerPhysicalCrit.put(temp_base_attackerPhysicalCrit_root_item.get(j), temp_base_attackerPhysicalCrit_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender physical crit. A STOP here leaves the magic crit maps and everything
				// after them at their new-record values.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderPhysicalCrit_root = new ArrayList();
						base.defenderPhysicalCrit = new HashMap(0);
						temp_base_defenderPhysicalCrit_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderPhysicalCrit_0 = new ArrayList();
						temp_base_defenderPhysicalCrit_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderPhysicalCrit_root.get(0); i++) {
							Integer base_defenderPhysicalCrit_key = CommonUtils.unpackInt(reader);
							temp_base_defenderPhysicalCrit_0.get(0).add(base_defenderPhysicalCrit_key);
						}
						List<List<Float>> temp_base_defenderPhysicalCrit_1 = new ArrayList();
						temp_base_defenderPhysicalCrit_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderPhysicalCrit_root.get(0); i++) {
							Float base_defenderPhysicalCrit_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderPhysicalCrit_1.get(0).add(base_defenderPhysicalCrit_val);
						}
						List<Integer> temp_base_defenderPhysicalCrit_root_item = temp_base_defenderPhysicalCrit_0.get(0);
						List<Float> temp_base_defenderPhysicalCrit_1_item = temp_base_defenderPhysicalCrit_1.get(0);
						for (int j = 0; j < temp_base_defenderPhysicalCrit_root.get(0); j++) {
							base.defenderPhysicalCrit.put(temp_base_defenderPhysicalCrit_root_item.get(j), temp_base_defenderPhysicalCrit_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Magic crit, attacker side, read immediately after both physical crit maps.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerMagicCrit_root = new ArrayList();
						base.attackerMagicCrit = new HashMap(0);
						temp_base_attackerMagicCrit_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerMagicCrit_0 = new ArrayList();
						temp_base_attackerMagicCrit_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerMagicCrit_root.get(0); i++) {
							Integer base_attackerMagicCrit_key = CommonUtils.unpackInt(reader);
							temp_base_attackerMagicCrit_0.get(0).add(base_attackerMagicCrit_key);
						}
						List<List<Float>> temp_base_attackerMagicCrit_1 = new ArrayList();
						temp_base_attackerMagicCrit_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerMagicCrit_root.get(0); i++) {
							Float base_attackerMagicCrit_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerMagicCrit_1.get(0).add(base_attackerMagicCrit_val);
						}
						List<Integer> temp_base_attackerMagicCrit_root_item = temp_base_attackerMagicCrit_0.get(0);
						List<Float> temp_base_attackerMagicCrit_1_item = temp_base_attackerMagicCrit_1.get(0);
						for (int j = 0; j < temp_base_attackerMagicCrit_root.get(0); j++) {
							base.attackerMagicCrit.put(temp_base_attackerMagicCrit_root_item.get(j), temp_base_attackerMagicCrit_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender magic crit. It uses the same size-keys-values order; a size of 1 reads
				// exactly one int and then one float.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderMagicCrit_root = new ArrayList();
						base.defenderMagicCrit = new HashMap(0);
						temp_base_defenderMagicCrit_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderMagicCrit_0 = new ArrayList();
						temp_base_defenderMagicCrit_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderMagicCrit_root.get(0); i++) {
							Integer base_defenderMagicCrit_key = CommonUtils.unpackInt(reader);
							temp_base_defenderMagicCrit_0.get(0).add(base_defenderMagicCrit_key);
						}
						List<List<Float>> temp_base_defenderMagicCrit_1 = new ArrayList();
						temp_base_defenderMagicCrit_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderMagicCrit_root.get(0); i++) {
							Float base_defenderMagicCrit_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderMagicCrit_1.get(0).add(base_defenderMagicCrit_val);
						}
						List<Integer> temp_base_defenderMagicCrit_root_item = temp_base_defenderMagicCrit_0.get(0);
						List<Float> temp_base_defenderMagicCrit_1_item = temp_base_defenderMagicCrit_1.get(0);
						for (int j = 0; j < temp_base_defenderMagicCrit_root.get(0); j++) {
							base.defenderMagicCrit.put(temp_base_defenderMagicCrit_root_item.get(j), temp_base_defenderMagicCrit_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// HP regen, attacker side. This pair and the energy regen pair follow the crit
				// maps.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerHPRegen_root = new ArrayList();
						base.attackerHPRegen = new HashMap(0);
						temp_base_attackerHPRegen_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerHPRegen_0 = new ArrayList();
						temp_base_attackerHPRegen_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerHPRegen_root.get(0); i++) {
							Integer base_attackerHPRegen_key = CommonUtils.unpackInt(reader);
							temp_base_attackerHPRegen_0.get(0).add(base_attackerHPRegen_key);
						}
						List<List<Float>> temp_base_attackerHPRegen_1 = new ArrayList();
						temp_base_attackerHPRegen_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerHPRegen_root.get(0); i++) {
							Float base_attackerHPRegen_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerHPRegen_1.get(0).add(base_attackerHPRegen_val);
						}
						List<Integer> temp_base_attackerHPRegen_root_item = temp_base_attackerHPRegen_0.get(0);
						List<Float> temp_base_attackerHPRegen_1_item = temp_base_attackerHPRegen_1.get(0);
						for (int j = 0; j < temp_base_attackerHPRegen_root.get(0); j++) {
							base.attackerHPRegen.put(temp_base_attackerHPRegen_root_item.get(j), temp_base_attackerHPRegen_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender HP regen. An empty map here means the sender wrote size 0, not that the
				// slot was missing; a missing slot leaves the new-record value instead.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderHPRegen_root = new ArrayList();
						base.defenderHPRegen = new HashMap(0);
						temp_base_defenderHPRegen_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderHPRegen_0 = new ArrayList();
						temp_base_defenderHPRegen_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderHPRegen_root.get(0); i++) {
							Integer base_defenderHPRegen_key = CommonUtils.unpackInt(reader);
							temp_base_defenderHPRegen_0.get(0).add(base_defenderHPRegen_key);
						}
						List<List<Float>> temp_base_defenderHPRegen_1 = new ArrayList();
						temp_base_defenderHPRegen_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderHPRegen_root.get(0); i++) {
							Float base_defenderHPRegen_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderHPRegen_1.get(0).add(base_defenderHPRegen_val);
						}
						List<Integer> temp_base_defenderHPRegen_root_item = temp_base_defenderHPRegen_0.get(0);
						List<Float> temp_base_defenderHPRegen_1_item = temp_base_defenderHPRegen_1.get(0);
						for (int j = 0; j < temp_base_defenderHPRegen_root.get(0); j++) {
							base.defenderHPRegen.put(temp_base_defenderHPRegen_root_item.get(j), temp_base_defenderHPRegen_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Energy regen, attacker side.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerEnergyRegen_root = new ArrayList();
						base.attackerEnergyRegen = new HashMap(0);
						temp_base_attackerEnergyRegen_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerEnergyRegen_0 = new ArrayList();
						temp_base_attackerEnergyRegen_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerEnergyRegen_root.get(0); i++) {
							Integer base_attackerEnergyRegen_key = CommonUtils.unpackInt(reader);
							temp_base_attackerEnergyRegen_0.get(0).add(base_attackerEnergyRegen_key);
						}
						List<List<Float>> temp_base_attackerEnergyRegen_1 = new ArrayList();
						temp_base_attackerEnergyRegen_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerEnergyRegen_root.get(0); i++) {
							Float base_attackerEnergyRegen_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerEnergyRegen_1.get(0).add(base_attackerEnergyRegen_val);
						}
						List<Integer> temp_base_attackerEnergyRegen_root_item = temp_base_attackerEnergyRegen_0.get(0);
						List<Float> temp_base_attackerEnergyRegen_1_item = temp_base_attackerEnergyRegen_1.get(0);
						for (int j = 0; j < temp_base_attackerEnergyRegen_root.get(0); j++) {
							base.attackerEnergyRegen.put(temp_base_attackerEnergyRegen_root_item.get(j), temp_base_attackerEnergyRegen_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender energy regen. A STOP here returns false with both regen pairs for HP
				// already decoded.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderEnergyRegen_root = new ArrayList();
						base.defenderEnergyRegen = new HashMap(0);
						temp_base_defenderEnergyRegen_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderEnergyRegen_0 = new ArrayList();
						temp_base_defenderEnergyRegen_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderEnergyRegen_root.get(0); i++) {
							Integer base_defenderEnergyRegen_key = CommonUtils.unpackInt(reader);
							temp_base_defenderEnergyRegen_0.get(0).add(base_defenderEnergyRegen_key);
						}
						List<List<Float>> temp_base_defenderEnergyRegen_1 = new ArrayList();
						temp_base_defenderEnergyRegen_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderEnergyRegen_root.get(0); i++) {
							Float base_defenderEnergyRegen_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderEnergyRegen_1.get(0).add(base_defenderEnergyRegen_val);
						}
						List<Integer> temp_base_defenderEnergyRegen_root_item = temp_base_defenderEnergyRegen_0.get(0);
						List<Float> temp_base_defenderEnergyRegen_1_item = temp_base_defenderEnergyRegen_1.get(0);
						for (int j = 0; j < temp_base_defenderEnergyRegen_root.get(0); j++) {
							base.defenderEnergyRegen.put(temp_base_defenderEnergyRegen_root_item.get(j), temp_base_defenderEnergyRegen_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Life steal rating, attacker side. Keys are ints taken as sent, so they do not
				// have to match the keys of any earlier map.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerLifeStealRating_root = new ArrayList();
						base.attackerLifeStealRating = new HashMap(0);
						temp_base_attackerLifeStealRating_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerLifeStealRating_0 = new ArrayList();
						temp_base_attackerLifeStealRating_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerLifeStealRating_root.get(0); i++) {
							Integer base_attackerLifeStealRating_key = CommonUtils.unpackInt(reader);
							temp_base_attackerLifeStealRating_0.get(0).add(base_attackerLifeStealRating_key);
						}
						List<List<Float>> temp_base_attackerLifeStealRating_1 = new ArrayList();
						temp_base_attackerLifeStealRating_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerLifeStealRating_root.get(0); i++) {
							Float base_attackerLifeStealRating_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerLifeStealRating_1.get(0).add(base_attackerLifeStealRating_val);
						}
						List<Integer> temp_base_attackerLifeStealRating_root_item = temp_base_attackerLifeStealRating_0.get(0);
						List<Float> temp_base_attackerLifeStealRating_1_item = temp_base_attackerLifeStealRating_1.get(0);
						for (int j = 0; j < temp_base_attackerLifeStealRating_root.get(0); j++) {
							base.attackerLifeStealRating.put(temp_base_attackerLifeStealRating_root_item.get(j), temp_base_attackerLifeStealRating_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender life steal rating, read with the same float values.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderLifeStealRating_root = new ArrayList();
						base.defenderLifeStealRating = new HashMap(0);
						temp_base_defenderLifeStealRating_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderLifeStealRating_0 = new ArrayList();
						temp_base_defenderLifeStealRating_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderLifeStealRating_root.get(0); i++) {
							Integer base_defenderLifeStealRating_key = CommonUtils.unpackInt(reader);
							temp_base_defenderLifeStealRating_0.get(0).add(base_defenderLifeStealRating_key);
						}
						List<List<Float>> temp_base_defenderLifeStealRating_1 = new ArrayList();
						temp_base_defenderLifeStealRating_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderLifeStealRating_root.get(0); i++) {
							Float base_defenderLifeStealRating_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderLifeStealRating_1.get(0).add(base_defenderLifeStealRating_val);
						}
						List<Integer> temp_base_defenderLifeStealRating_root_item = temp_base_defenderLifeStealRating_0.get(0);
						List<Float> temp_base_defenderLifeStealRating_1_item = temp_base_defenderLifeStealRating_1.get(0);
						for (int j = 0; j < temp_base_defenderLifeStealRating_root.get(0); j++) {
							base.defenderLifeStealRating.put(temp_base_defenderLifeStealRating_root_item.get(j), temp_base_defenderLifeStealRating_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Dodge, attacker side. Its position after life steal is fixed, so moving it would
				// misread every later map.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerDodge_root = new ArrayList();
						base.attackerDodge = new HashMap(0);
						temp_base_attackerDodge_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerDodge_0 = new ArrayList();
						temp_base_attackerDodge_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerDodge_root.get(0); i++) {
							Integer base_attackerDodge_key = CommonUtils.unpackInt(reader);
							temp_base_attackerDodge_0.get(0).add(base_attackerDodge_key);
						}
						List<List<Float>> temp_base_attackerDodge_1 = new ArrayList();
						temp_base_attackerDodge_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerDodge_root.get(0); i++) {
							Float base_attackerDodge_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerDodge_1.get(0).add(base_attackerDodge_val);
						}
						List<Integer> temp_base_attackerDodge_root_item = temp_base_attackerDodge_0.get(0);
						List<Float> temp_base_attackerDodge_1_item = temp_base_attackerDodge_1.get(0);
						for (int j = 0; j < temp_base_attackerDodge_root.get(0); j++) {
							base.attackerDodge.put(temp_base_attackerDodge_root_item.get(j), temp_base_attackerDodge_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender dodge. For example, size 2, keys 7 and 8, values 0.1 and 0.0 give two
				// entries, including the one whose value is zero.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderDodge_root = new ArrayList();
						base.defenderDodge = new HashMap(0);
						temp_base_defenderDodge_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderDodge_0 = new ArrayList();
						temp_base_defenderDodge_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderDodge_root.get(0); i++) {
							Integer base_defenderDodge_key = CommonUtils.unpackInt(reader);
							temp_base_defenderDodge_0.get(0).add(base_defenderDodge_key);
						}
						List<List<Float>> temp_base_defenderDodge_1 = new ArrayList();
						temp_base_defenderDodge_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderDodge_root.get(0); i++) {
							Float base_defenderDodge_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderDodge_1.get(0).add(base_defenderDodge_val);
						}
						List<Integer> temp_base_defenderDodge_root_item = temp_base_defenderDodge_0.get(0);
						List<Float> temp_base_defenderDodge_1_item = temp_base_defenderDodge_1.get(0);
						for (int j = 0; j < temp_base_defenderDodge_root.get(0); j++) {
							base.defenderDodge.put(temp_base_defenderDodge_root_item.get(j), temp_base_defenderDodge_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Ignore magic resistance, attacker side.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerIgnoreMagicResistance_root = new ArrayList();
						base.attackerIgnoreMagicResistance = new HashMap(0);
						temp_base_attackerIgnoreMagicResistance_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerIgnoreMagicResistance_0 = new ArrayList();
						temp_base_attackerIgnoreMagicResistance_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerIgnoreMagicResistance_root.get(0); i++) {
							Integer base_attackerIgnoreMagicResistance_key = CommonUtils.unpackInt(reader);
							temp_base_attackerIgnoreMagicResistance_0.get(0).add(base_attackerIgnoreMagicResistance_key);
						}
						List<List<Float>> temp_base_attackerIgnoreMagicResistance_1 = new ArrayList();
						temp_base_attackerIgnoreMagicResistance_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerIgnoreMagicResistance_root.get(0); i++) {
							Float base_attackerIgnoreMagicResistance_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerIgnoreMagicResistance_1.get(0).add(base_attackerIgnoreMagicResistance_val);
						}
						List<Integer> temp_base_attackerIgnoreMagicResistance_root_item = temp_base_attackerIgnoreMagicResistance_0.get(0);
						List<Float> temp_base_attackerIgnoreMagicResistance_1_item = temp_base_attackerIgnoreMagicResistance_1.get(0);
						for (int j = 0; j < temp_base_attackerIgnoreMagicResistance_root.get(0); j++) {
							base.attackerIgnoreMagicResistance.put(temp_base_attackerIgnoreMagicResistance_root_item.get(j), temp_base_attackerIgnoreMagicResistance_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender ignore magic resistance, which follows its attacker counterpart
				// directly.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderIgnoreMagicResistance_root = new ArrayList();
						base.defenderIgnoreMagicResistance = new HashMap(0);
						temp_base_defenderIgnoreMagicResistance_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderIgnoreMagicResistance_0 = new ArrayList();
						temp_base_defenderIgnoreMagicResistance_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderIgnoreMagicResistance_root.get(0); i++) {
							Integer base_defenderIgnoreMagicResistance_key = CommonUtils.unpackInt(reader);
							temp_base_defenderIgnoreMagicResistance_0.get(0).add(base_defenderIgnoreMagicResistance_key);
						}
						List<List<Float>> temp_base_defenderIgnoreMagicResistance_1 = new ArrayList();
						temp_base_defenderIgnoreMagicResistance_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderIgnoreMagicResistance_root.get(0); i++) {
							Float base_defenderIgnoreMagicResistance_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderIgnoreMagicResistance_1.get(0).add(base_defenderIgnoreMagicResistance_val);
						}
						List<Integer> temp_base_defenderIgnoreMagicResistance_root_item = temp_base_defenderIgnoreMagicResistance_0.get(0);
						List<Float> temp_base_defenderIgnoreMagicResistance_1_item = temp_base_defenderIgnoreMagicResistance_1.get(0);
						for (int j = 0; j < temp_base_defenderIgnoreMagicResistance_root.get(0); j++) {
							base.defenderIgnoreMagicResistance.put(temp_base_defenderIgnoreMagicResistance_root_item.get(j), temp_base_defenderIgnoreMagicResistance_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Improve healing, attacker side. A STOP here leaves improve healing and every
				// later pair untouched on the new record.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerImproveHealing_root = new ArrayList();
						base.attackerImproveHealing = new HashMap(0);
						temp_base_attackerImproveHealing_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerImproveHealing_0 = new ArrayList();
						temp_base_attackerImproveHealing_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerImproveHealing_root.get(0); i++) {
							Integer base_attackerImproveHealing_key = CommonUtils.unpackInt(reader);
							temp_base_attackerImproveHealing_0.get(0).add(base_attackerImproveHealing_key);
						}
						List<List<Float>> temp_base_attackerImproveHealing_1 = new ArrayList();
						temp_base_attackerImproveHealing_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerImproveHealing_root.get(0); i++) {
							Float base_attackerImproveHealing_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerImproveHealing_1.get(0).add(base_attackerImproveHealing_val);
						}
						List<Integer> temp_base_attackerImproveHealing_root_item = temp_base_attackerImproveHealing_0.get(0);
						List<Float> temp_base_attackerImproveHealing_1_item = temp_base_attackerImproveHealing_1.get(0);
						for (int j = 0; j < temp_base_attackerImproveHealing_root.get(0); j++) {
							base.attackerImproveHealing.put(temp_base_attackerImproveHealing_root_item.get(j), temp_base_attackerImproveHealing_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender improve healing.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderImproveHealing_root = new ArrayList();
						base.defenderImproveHealing = new HashMap(0);
						temp_base_defenderImproveHealing_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderImproveHealing_0 = new ArrayList();
						temp_base_defenderImproveHealing_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderImproveHealing_root.get(0); i++) {
							Integer base_defenderImproveHealing_key = CommonUtils.unpackInt(reader);
							temp_base_defenderImproveHealing_0.get(0).add(base_defenderImproveHealing_key);
						}
						List<List<Float>> temp_base_defenderImproveHealing_1 = new ArrayList();
						temp_base_defenderImproveHealing_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderImproveHealing_root.get(0); i++) {
							Float base_defenderImproveHealing_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderImproveHealing_1.get(0).add(base_defenderImproveHealing_val);
						}
						List<Integer> temp_base_defenderImproveHealing_root_item = temp_base_defenderImproveHealing_0.get(0);
						List<Float> temp_base_defenderImproveHealing_1_item = temp_base_defenderImproveHealing_1.get(0);
						for (int j = 0; j < temp_base_defenderImproveHealing_root.get(0); j++) {
							base.defenderImproveHealing.put(temp_base_defenderImproveHealing_root_item.get(j), temp_base_defenderImproveHealing_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Armor penetration, attacker side. It is read after the healing pair and before
				// energy consumption reduction.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerArmorPenetration_root = new ArrayList();
						base.attackerArmorPenetration = new HashMap(0);
						temp_base_attackerArmorPenetration_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerArmorPenetration_0 = new ArrayList();
						temp_base_attackerArmorPenetration_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerArmorPenetration_root.get(0); i++) {
							Integer base_attackerArmorPenetration_key = CommonUtils.unpackInt(reader);
							temp_base_attackerArmorPenetration_0.get(0).add(base_attackerArmorPenetration_key);
						}
						List<List<Float>> temp_base_attackerArmorPenetration_1 = new ArrayList();
						temp_base_attackerArmorPenetration_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerArmorPenetration_root.get(0); i++) {
							Float base_attackerArmorPenetration_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerArmorPenetration_1.get(0).add(base_attackerArmorPenetration_val);
						}
						List<Integer> temp_base_attackerArmorPenetration_root_item = temp_base_attackerArmorPenetration_0.get(0);
						List<Float> temp_base_attackerArmorPenetration_1_item = temp_base_attackerArmorPenetration_1.get(0);
						for (int j = 0; j < temp_base_attackerArmorPenetration_root.get(0); j++) {
							base.attackerArmorPenetration.put(temp_base_attackerArmorPenetration_root_item.get(j), temp_base_attackerArmorPenetration_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender armor penetration. Repeated keys keep the last float read for them.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderArmorPenetration_root = new ArrayList();
						base.defenderArmorPenetration = new HashMap(0);
						temp_base_defenderArmorPenetration_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderArmorPenetration_0 = new ArrayList();
						temp_base_defenderArmorPenetration_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderArmorPenetration_root.get(0); i++) {
							Integer base_defenderArmorPenetration_key = CommonUtils.unpackInt(reader);
							temp_base_defenderArmorPenetration_0.get(0).add(base_defenderArmorPenetration_key);
						}
						List<List<Float>> temp_base_defenderArmorPenetration_1 = new ArrayList();
						temp_base_defenderArmorPenetration_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderArmorPenetration_root.get(0); i++) {
							Float base_defenderArmorPenetration_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderArmorPenetration_1.get(0).add(base_defenderArmorPenetration_val);
						}
						List<Integer> temp_base_defenderArmorPenetration_root_item = temp_base_defenderArmorPenetration_0.get(0);
						List<Float> temp_base_defenderArmorPenetration_1_item = temp_base_defenderArmorPenetration_1.get(0);
						for (int j = 0; j < temp_base_defenderArmorPenetration_root.get(0); j++) {
							base.defenderArmorPenetration.put(temp_base_defenderArmorPenetration_root_item.get(j), temp_base_defenderArmorPenetration_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Energy consumption reduction, attacker side. It uses the same Integer-to-Float
				// layout, so a size of 0 consumes only the size itself.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerEnergyConsumptionReduction_root = new ArrayList();
						base.attackerEnergyConsumptionReduction = new HashMap(0);
						temp_base_attackerEnergyConsumptionReduction_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerEnergyConsumptionReduction_0 = new ArrayList();
						temp_base_attackerEnergyConsumptionReduction_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerEnergyConsumptionReduction_root.get(0); i++) {
							Integer base_attackerEnergyConsumptionReduction_key = CommonUtils.unpackInt(reader);
							temp_base_attackerEnergyConsumptionReduction_0.get(0).add(base_attackerEnergyConsumptionReduction_key);
						}
						List<List<Float>> temp_base_attackerEnergyConsumptionReduction_1 = new ArrayList();
						temp_base_attackerEnergyConsumptionReduction_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerEnergyConsumptionReduction_root.get(0); i++) {
							Float base_attackerEnergyConsumptionReduction_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerEnergyConsumptionReduction_1.get(0).add(base_attackerEnergyConsumptionReduction_val);
						}
						List<Integer> temp_base_attackerEnergyConsumptionReduction_root_item = temp_base_attackerEnergyConsumptionReduction_0.get(0);
						List<Float> temp_base_attackerEnergyConsumptionReduction_1_item = temp_base_attackerEnergyConsumptionReduction_1.get(0);
						for (int j = 0; j < temp_base_attackerEnergyConsumptionReduction_root.get(0); j++) {
							base.attackerEnergyConsumptionReduction.put(temp_base_attackerEnergyConsumptionReduction_root_item.get(j), temp_base_attackerEnergyConsumptionReduction_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender energy consumption reduction.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderEnergyConsumptionReduction_root = new ArrayList();
						base.defenderEnergyConsumptionReduction = new HashMap(0);
						temp_base_defenderEnergyConsumptionReduction_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderEnergyConsumptionReduction_0 = new ArrayList();
						temp_base_defenderEnergyConsumptionReduction_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderEnergyConsumptionReduction_root.get(0); i++) {
							Integer base_defenderEnergyConsumptionReduction_key = CommonUtils.unpackInt(reader);
							temp_base_defenderEnergyConsumptionReduction_0.get(0).add(base_defenderEnergyConsumptionReduction_key);
						}
						List<List<Float>> temp_base_defenderEnergyConsumptionReduction_1 = new ArrayList();
						temp_base_defenderEnergyConsumptionReduction_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderEnergyConsumptionReduction_root.get(0); i++) {
							Float base_defenderEnergyConsumptionReduction_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderEnergyConsumptionReduction_1.get(0).add(base_defenderEnergyConsumptionReduction_val);
						}
						List<Integer> temp_base_defenderEnergyConsumptionReduction_root_item = temp_base_defenderEnergyConsumptionReduction_0.get(0);
						List<Float> temp_base_defenderEnergyConsumptionReduction_1_item = temp_base_defenderEnergyConsumptionReduction_1.get(0);
						for (int j = 0; j < temp_base_defenderEnergyConsumptionReduction_root.get(0); j++) {
							base.defenderEnergyConsumptionReduction.put(temp_base_defenderEnergyConsumptionReduction_root_item.get(j), temp_base_defenderEnergyConsumptionReduction_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Strength, attacker side. This starts three attribute pairs, strength, agility
				// and intellect, in that order.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerStrength_root = new ArrayList();
						base.attackerStrength = new HashMap(0);
						temp_base_attackerStrength_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerStrength_0 = new ArrayList();
						temp_base_attackerStrength_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerStrength_root.get(0); i++) {
							Integer base_attackerStrength_key = CommonUtils.unpackInt(reader);
							temp_base_attackerStrength_0.get(0).add(base_attackerStrength_key);
						}
						List<List<Float>> temp_base_attackerStrength_1 = new ArrayList();
						temp_base_attackerStrength_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerStrength_root.get(0); i++) {
							Float base_attackerStrength_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerStrength_1.get(0).add(base_attackerStrength_val);
						}
						List<Integer> temp_base_attackerStrength_root_item = temp_base_attackerStrength_0.get(0);
						List<Float> temp_base_attackerStrength_1_item = temp_base_attackerStrength_1.get(0);
						for (int j = 0; j < temp_base_attackerStrength_root.get(0); j++) {
							base.attackerStrength.put(temp_base_attackerStrength_root_item.get(j), temp_base_attackerStrength_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender strength. A STOP here returns false with the attacker strength map
				// already set on base.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderStrength_root = new ArrayList();
						base.defenderStrength = new HashMap(0);
						temp_base_defenderStrength_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderStrength_0 = new ArrayList();
						temp_base_defenderStrength_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderStrength_root.get(0); i++) {
							Integer base_defenderStrength_key = CommonUtils.unpackInt(reader);
							temp_base_defenderStrength_0.get(0).add(base_defenderStrength_key);
						}
						List<List<Float>> temp_base_defenderStrength_1 = new ArrayList();
						temp_base_defenderStrength_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderStrength_root.get(0); i++) {
							Float base_defenderStrength_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderStrength_1.get(0).add(base_defenderStrength_val);
						}
						List<Integer> temp_base_defenderStrength_root_item = temp_base_defenderStrength_0.get(0);
						List<Float> temp_base_defenderStrength_1_item = temp_base_defenderStrength_1.get(0);
						for (int j = 0; j < temp_base_defenderStrength_root.get(0); j++) {
							base.defenderStrength.put(temp_base_defenderStrength_root_item.get(j), temp_base_defenderStrength_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Agility, attacker side, second of the attribute pairs.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerAgility_root = new ArrayList();
						base.attackerAgility = new HashMap(0);
						temp_base_attackerAgility_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerAgility_0 = new ArrayList();
						temp_base_attackerAgility_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerAgility_root.get(0); i++) {
							Integer base_attackerAgility_key = CommonUtils.unpackInt(reader);
							temp_base_attackerAgility_0.get(0).add(base_attackerAgility_key);
						}
						List<List<Float>> temp_base_attackerAgility_1 = new ArrayList();
						temp_base_attackerAgility_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerAgility_root.get(0); i++) {
							Float base_attackerAgility_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerAgility_1.get(0).add(base_attackerAgility_val);
						}
						List<Integer> temp_base_attackerAgility_root_item = temp_base_attackerAgility_0.get(0);
						List<Float> temp_base_attackerAgility_1_item = temp_base_attackerAgility_1.get(0);
						for (int j = 0; j < temp_base_attackerAgility_root.get(0); j++) {
							base.attackerAgility.put(temp_base_attackerAgility_root_item.get(j), temp_base_attackerAgility_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender agility.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderAgility_root = new ArrayList();
						base.defenderAgility = new HashMap(0);
						temp_base_defenderAgility_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderAgility_0 = new ArrayList();
						temp_base_defenderAgility_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderAgility_root.get(0); i++) {
							Integer base_defenderAgility_key = CommonUtils.unpackInt(reader);
							temp_base_defenderAgility_0.get(0).add(base_defenderAgility_key);
						}
						List<List<Float>> temp_base_defenderAgility_1 = new ArrayList();
						temp_base_defenderAgility_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderAgility_root.get(0); i++) {
							Float base_defenderAgility_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderAgility_1.get(0).add(base_defenderAgility_val);
						}
						List<Integer> temp_base_defenderAgility_root_item = temp_base_defenderAgility_0.get(0);
						List<Float> temp_base_defenderAgility_1_item = temp_base_defenderAgility_1.get(0);
						for (int j = 0; j < temp_base_defenderAgility_root.get(0); j++) {
							base.defenderAgility.put(temp_base_defenderAgility_root_item.get(j), temp_base_defenderAgility_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Intellect, attacker side, the last attribute pair.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerIntellect_root = new ArrayList();
						base.attackerIntellect = new HashMap(0);
						temp_base_attackerIntellect_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerIntellect_0 = new ArrayList();
						temp_base_attackerIntellect_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerIntellect_root.get(0); i++) {
							Integer base_attackerIntellect_key = CommonUtils.unpackInt(reader);
							temp_base_attackerIntellect_0.get(0).add(base_attackerIntellect_key);
						}
						List<List<Float>> temp_base_attackerIntellect_1 = new ArrayList();
						temp_base_attackerIntellect_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerIntellect_root.get(0); i++) {
							Float base_attackerIntellect_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerIntellect_1.get(0).add(base_attackerIntellect_val);
						}
						List<Integer> temp_base_attackerIntellect_root_item = temp_base_attackerIntellect_0.get(0);
						List<Float> temp_base_attackerIntellect_1_item = temp_base_attackerIntellect_1.get(0);
						for (int j = 0; j < temp_base_attackerIntellect_root.get(0); j++) {
							base.attackerIntellect.put(temp_base_attackerIntellect_root_item.get(j), temp_base_attackerIntellect_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender intellect. The key and value runs must each hold exactly size items, or
				// the maps that follow are read from the wrong bytes.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderIntellect_root = new ArrayList();
						base.defenderIntellect = new HashMap(0);
						temp_base_defenderIntellect_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderIntellect_0 = new ArrayList();
						temp_base_defenderIntellect_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderIntellect_root.get(0); i++) {
							Integer base_defenderIntellect_key = CommonUtils.unpackInt(reader);
							temp_base_defenderIntellect_0.get(0).add(base_defenderIntellect_key);
						}
						List<List<Float>> temp_base_defenderIntellect_1 = new ArrayList();
						temp_base_defenderIntellect_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderIntellect_root.get(0); i++) {
							Float base_defenderIntellect_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderIntellect_1.get(0).add(base_defenderIntellect_val);
						}
						List<Integer> temp_base_defenderIntellect_root_item = temp_base_defenderIntellect_0.get(0);
						List<Float> temp_base_defenderIntellect_1_item = temp_base_defenderIntellect_1.get(0);
						for (int j = 0; j < temp_base_defenderIntellect_root.get(0); j++) {
							base.defenderIntellect.put(temp_base_defenderIntellect_root_item.get(j), temp_base_defenderIntellect_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Reduced crit damage, attacker side.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerReducedCritDamage_root = new ArrayList();
						base.attackerReducedCritDamage = new HashMap(0);
						temp_base_attackerReducedCritDamage_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerReducedCritDamage_0 = new ArrayList();
						temp_base_attackerReducedCritDamage_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerReducedCritDamage_root.get(0); i++) {
							Integer base_attackerReducedCritDamage_key = CommonUtils.unpackInt(reader);
							temp_base_attackerReducedCritDamage_0.get(0).add(base_attackerReducedCritDamage_key);
						}
						List<List<Float>> temp_base_attackerReducedCritDamage_1 = new ArrayList();
						temp_base_attackerReducedCritDamage_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerReducedCritDamage_root.get(0); i++) {
							Float base_attackerReducedCritDamage_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerReducedCritDamage_1.get(0).add(base_attackerReducedCritDamage_val);
						}
						List<Integer> temp_base_attackerReducedCritDamage_root_item = temp_base_attackerReducedCritDamage_0.get(0);
						List<Float> temp_base_attackerReducedCritDamage_1_item = temp_base_attackerReducedCritDamage_1.get(0);
						for (int j = 0; j < temp_base_attackerReducedCritDamage_root.get(0); j++) {
							base.attackerReducedCritDamage.put(temp_base_attackerReducedCritDamage_root_item.get(j), temp_base_attackerReducedCritDamage_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender reduced crit damage.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderReducedCritDamage_root = new ArrayList();
						base.defenderReducedCritDamage = new HashMap(0);
						temp_base_defenderReducedCritDamage_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderReducedCritDamage_0 = new ArrayList();
						temp_base_defenderReducedCritDamage_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderReducedCritDamage_root.get(0); i++) {
							Integer base_defenderReducedCritDamage_key = CommonUtils.unpackInt(reader);
							temp_base_defenderReducedCritDamage_0.get(0).add(base_defenderReducedCritDamage_key);
						}
						List<List<Float>> temp_base_defenderReducedCritDamage_1 = new ArrayList();
						temp_base_defenderReducedCritDamage_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderReducedCritDamage_root.get(0); i++) {
							Float base_defenderReducedCritDamage_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderReducedCritDamage_1.get(0).add(base_defenderReducedCritDamage_val);
						}
						List<Integer> temp_base_defenderReducedCritDamage_root_item = temp_base_defenderReducedCritDamage_0.get(0);
						List<Float> temp_base_defenderReducedCritDamage_1_item = temp_base_defenderReducedCritDamage_1.get(0);
						for (int j = 0; j < temp_base_defenderReducedCritDamage_root.get(0); j++) {
							base.defenderReducedCritDamage.put(temp_base_defenderReducedCritDamage_root_item.get(j), temp_base_defenderReducedCritDamage_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Accuracy, attacker side. A size of 4 consumes four int keys and then four floats
				// before the next tagged slot.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerAccuracy_root = new ArrayList();
						base.attackerAccuracy = new HashMap(0);
						temp_base_attackerAccuracy_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerAccuracy_0 = new ArrayList();
						temp_base_attackerAccuracy_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerAccuracy_root.get(0); i++) {
							Integer base_attackerAccuracy_key = CommonUtils.unpackInt(reader);
							temp_base_attackerAccuracy_0.get(0).add(base_attackerAccuracy_key);
						}
						List<List<Float>> temp_base_attackerAccuracy_1 = new ArrayList();
						temp_base_attackerAccuracy_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerAccuracy_root.get(0); i++) {
							Float base_attackerAccuracy_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerAccuracy_1.get(0).add(base_attackerAccuracy_val);
						}
						List<Integer> temp_base_attackerAccuracy_root_item = temp_base_attackerAccuracy_0.get(0);
						List<Float> temp_base_attackerAccuracy_1_item = temp_base_attackerAccuracy_1.get(0);
						for (int j = 0; j < temp_base_attackerAccuracy_root.get(0); j++) {
							base.attackerAccuracy.put(temp_base_attackerAccuracy_root_item.get(j), temp_base_attackerAccuracy_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender accuracy.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderAccuracy_root = new ArrayList();
						base.defenderAccuracy = new HashMap(0);
						temp_base_defenderAccuracy_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderAccuracy_0 = new ArrayList();
						temp_base_defenderAccuracy_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderAccuracy_root.get(0); i++) {
							Integer base_defenderAccuracy_key = CommonUtils.unpackInt(reader);
							temp_base_defenderAccuracy_0.get(0).add(base_defenderAccuracy_key);
						}
						List<List<Float>> temp_base_defenderAccuracy_1 = new ArrayList();
						temp_base_defenderAccuracy_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderAccuracy_root.get(0); i++) {
							Float base_defenderAccuracy_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderAccuracy_1.get(0).add(base_defenderAccuracy_val);
						}
						List<Integer> temp_base_defenderAccuracy_root_item = temp_base_defenderAccuracy_0.get(0);
						List<Float> temp_base_defenderAccuracy_1_item = temp_base_defenderAccuracy_1.get(0);
						for (int j = 0; j < temp_base_defenderAccuracy_root.get(0); j++) {
							base.defenderAccuracy.put(temp_base_defenderAccuracy_root_item.get(j), temp_base_defenderAccuracy_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Fury, attacker side.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerFury_root = new ArrayList();
						base.attackerFury = new HashMap(0);
						temp_base_attackerFury_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerFury_0 = new ArrayList();
						temp_base_attackerFury_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerFury_root.get(0); i++) {
							Integer base_attackerFury_key = CommonUtils.unpackInt(reader);
							temp_base_attackerFury_0.get(0).add(base_attackerFury_key);
						}
						List<List<Float>> temp_base_attackerFury_1 = new ArrayList();
						temp_base_attackerFury_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerFury_root.get(0); i++) {
							Float base_attackerFury_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerFury_1.get(0).add(base_attackerFury_val);
						}
						List<Integer> temp_base_attackerFury_root_item = temp_base_attackerFury_0.get(0);
						List<Float> temp_base_attackerFury_1_item = temp_base_attackerFury_1.get(0);
						for (int j = 0; j < temp_base_attackerFury_root.get(0); j++) {
							base.attackerFury.put(temp_base_attackerFury_root_item.get(j), temp_base_attackerFury_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender fury. A STOP here leaves the tenacity maps and everything after them at
				// their new-record values.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderFury_root = new ArrayList();
						base.defenderFury = new HashMap(0);
						temp_base_defenderFury_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderFury_0 = new ArrayList();
						temp_base_defenderFury_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderFury_root.get(0); i++) {
							Integer base_defenderFury_key = CommonUtils.unpackInt(reader);
							temp_base_defenderFury_0.get(0).add(base_defenderFury_key);
						}
						List<List<Float>> temp_base_defenderFury_1 = new ArrayList();
						temp_base_defenderFury_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderFury_root.get(0); i++) {
							Float base_defenderFury_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderFury_1.get(0).add(base_defenderFury_val);
						}
						List<Integer> temp_base_defenderFury_root_item = temp_base_defenderFury_0.get(0);
						List<Float> temp_base_defenderFury_1_item = temp_base_defenderFury_1.get(0);
						for (int j = 0; j < temp_base_defenderFury_root.get(0); j++) {
							base.defenderFury.put(temp_base_defenderFury_root_item.get(j), temp_base_defenderFury_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Tenacity, attacker side.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerTenacity_root = new ArrayList();
						base.attackerTenacity = new HashMap(0);
						temp_base_attackerTenacity_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerTenacity_0 = new ArrayList();
						temp_base_attackerTenacity_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerTenacity_root.get(0); i++) {
							Integer base_attackerTenacity_key = CommonUtils.unpackInt(reader);
							temp_base_attackerTenacity_0.get(0).add(base_attackerTenacity_key);
						}
						List<List<Float>> temp_base_attackerTenacity_1 = new ArrayList();
						temp_base_attackerTenacity_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerTenacity_root.get(0); i++) {
							Float base_attackerTenacity_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerTenacity_1.get(0).add(base_attackerTenacity_val);
						}
						List<Integer> temp_base_attackerTenacity_root_item = temp_base_attackerTenacity_0.get(0);
						List<Float> temp_base_attackerTenacity_1_item = temp_base_attackerTenacity_1.get(0);
						for (int j = 0; j < temp_base_attackerTenacity_root.get(0); j++) {
							base.attackerTenacity.put(temp_base_attackerTenacity_root_item.get(j), temp_base_attackerTenacity_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender tenacity; it follows the attacker map directly.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderTenacity_root = new ArrayList();
						base.defenderTenacity = new HashMap(0);
						temp_base_defenderTenacity_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderTenacity_0 = new ArrayList();
						temp_base_defenderTenacity_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderTenacity_root.get(0); i++) {
							Integer base_defenderTenacity_key = CommonUtils.unpackInt(reader);
							temp_base_defenderTenacity_0.get(0).add(base_defenderTenacity_key);
						}
						List<List<Float>> temp_base_defenderTenacity_1 = new ArrayList();
						temp_base_defenderTenacity_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderTenacity_root.get(0); i++) {
							Float base_defenderTenacity_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderTenacity_1.get(0).add(base_defenderTenacity_val);
						}
						List<Integer> temp_base_defenderTenacity_root_item = temp_base_defenderTenacity_0.get(0);
						List<Float> temp_base_defenderTenacity_1_item = temp_base_defenderTenacity_1.get(0);
						for (int j = 0; j < temp_base_defenderTenacity_root.get(0); j++) {
							base.defenderTenacity.put(temp_base_defenderTenacity_root_item.get(j), temp_base_defenderTenacity_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Longer disables, attacker side. Values are floats with no bounds check.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerLongerDisables_root = new ArrayList();
						base.attackerLongerDisables = new HashMap(0);
						temp_base_attackerLongerDisables_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerLongerDisables_0 = new ArrayList();
						temp_base_attackerLongerDisables_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerLongerDisables_root.get(0); i++) {
							Integer base_attackerLongerDisables_key = CommonUtils.unpackInt(reader);
							temp_base_attackerLongerDisables_0.get(0).add(base_attackerLongerDisables_key);
						}
						List<List<Float>> temp_base_attackerLongerDisables_1 = new ArrayList();
						temp_base_attackerLongerDisables_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerLongerDisables_root.get(0); i++) {
							Float base_attackerLongerDisables_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerLongerDisables_1.get(0).add(base_attackerLongerDisables_val);
						}
						List<Integer> temp_base_attackerLongerDisables_root_item = temp_base_attackerLongerDisables_0.get(0);
						List<Float> temp_base_attackerLongerDisables_1_item = temp_base_attackerLongerDisables_1.get(0);
						for (int j = 0; j < temp_base_attackerLongerDisables_root.get(0); j++) {
							base.attackerLongerDisables.put(temp_base_attackerLongerDisables_root_item.get(j), temp_base_attackerLongerDisables_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender longer disables.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderLongerDisables_root = new ArrayList();
						base.defenderLongerDisables = new HashMap(0);
						temp_base_defenderLongerDisables_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderLongerDisables_0 = new ArrayList();
						temp_base_defenderLongerDisables_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderLongerDisables_root.get(0); i++) {
							Integer base_defenderLongerDisables_key = CommonUtils.unpackInt(reader);
							temp_base_defenderLongerDisables_0.get(0).add(base_defenderLongerDisables_key);
						}
						List<List<Float>> temp_base_defenderLongerDisables_1 = new ArrayList();
						temp_base_defenderLongerDisables_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderLongerDisables_root.get(0); i++) {
							Float base_defenderLongerDisables_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderLongerDisables_1.get(0).add(base_defenderLongerDisables_val);
						}
						List<Integer> temp_base_defenderLongerDisables_root_item = temp_base_defenderLongerDisables_0.get(0);
						List<Float> temp_base_defenderLongerDisables_1_item = temp_base_defenderLongerDisables_1.get(0);
						for (int j = 0; j < temp_base_defenderLongerDisables_root.get(0); j++) {
							base.defenderLongerDisables.put(temp_base_defenderLongerDisables_root_item.get(j), temp_base_defenderLongerDisables_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Expertise, attacker side.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerExpertise_root = new ArrayList();
						base.attackerExpertise = new HashMap(0);
						temp_base_attackerExpertise_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerExpertise_0 = new ArrayList();
						temp_base_attackerExpertise_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerExpertise_root.get(0); i++) {
							Integer base_attackerExpertise_key = CommonUtils.unpackInt(reader);
							temp_base_attackerExpertise_0.get(0).add(base_attackerExpertise_key);
						}
						List<List<Float>> temp_base_attackerExpertise_1 = new ArrayList();
						temp_base_attackerExpertise_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerExpertise_root.get(0); i++) {
							Float base_attackerExpertise_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerExpertise_1.get(0).add(base_attackerExpertise_val);
						}
						List<Integer> temp_base_attackerExpertise_root_item = temp_base_attackerExpertise_0.get(0);
						List<Float> temp_base_attackerExpertise_1_item = temp_base_attackerExpertise_1.get(0);
						for (int j = 0; j < temp_base_attackerExpertise_root.get(0); j++) {
							base.attackerExpertise.put(temp_base_attackerExpertise_root_item.get(j), temp_base_attackerExpertise_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender expertise. Duplicate int keys keep the last value.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderExpertise_root = new ArrayList();
						base.defenderExpertise = new HashMap(0);
						temp_base_defenderExpertise_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderExpertise_0 = new ArrayList();
						temp_base_defenderExpertise_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderExpertise_root.get(0); i++) {
							Integer base_defenderExpertise_key = CommonUtils.unpackInt(reader);
							temp_base_defenderExpertise_0.get(0).add(base_defenderExpertise_key);
						}
						List<List<Float>> temp_base_defenderExpertise_1 = new ArrayList();
						temp_base_defenderExpertise_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderExpertise_root.get(0); i++) {
							Float base_defenderExpertise_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderExpertise_1.get(0).add(base_defenderExpertise_val);
						}
						List<Integer> temp_base_defenderExpertise_root_item = temp_base_defenderExpertise_0.get(0);
						List<Float> temp_base_defenderExpertise_1_item = temp_base_defenderExpertise_1.get(0);
						for (int j = 0; j < temp_base_defenderExpertise_root.get(0); j++) {
							base.defenderExpertise.put(temp_base_defenderExpertise_root_item.get(j), temp_base_defenderExpertise_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Movement speed modifier, attacker side. It starts the two speed pairs, movement
				// first and attack second.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerMovementSpeedModifier_root = new ArrayList();
						base.attackerMovementSpeedModifier = new HashMap(0);
						temp_base_attackerMovementSpeedModifier_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerMovementSpeedModifier_0 = new ArrayList();
						temp_base_attackerMovementSpeedModifier_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerMovementSpeedModifier_root.get(0); i++) {
							Integer base_attackerMovementSpeedModifier_key = CommonUtils.unpackInt(reader);
							temp_base_attackerMovementSpeedModifier_0.get(0).add(base_attackerMovementSpeedModifier_key);
						}
						List<List<Float>> temp_base_attackerMovementSpeedModifier_1 = new ArrayList();
						temp_base_attackerMovementSpeedModifier_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerMovementSpeedModifier_root.get(0); i++) {
							Float base_attackerMovementSpeedModifier_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerMovementSpeedModifier_1.get(0).add(base_attackerMovementSpeedModifier_val);
						}
						List<Integer> temp_base_attackerMovementSpeedModifier_root_item = temp_base_attackerMovementSpeedModifier_0.get(0);
						List<Float> temp_base_attackerMovementSpeedModifier_1_item = temp_base_attackerMovementSpeedModifier_1.get(0);
						for (int j = 0; j < temp_base_attackerMovementSpeedModifier_root.get(0); j++) {
							base.attackerMovementSpeedModifier.put(temp_base_attackerMovementSpeedModifier_root_item.get(j), temp_base_attackerMovementSpeedModifier_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender movement speed modifier.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderMovementSpeedModifier_root = new ArrayList();
						base.defenderMovementSpeedModifier = new HashMap(0);
						temp_base_defenderMovementSpeedModifier_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderMovementSpeedModifier_0 = new ArrayList();
						temp_base_defenderMovementSpeedModifier_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderMovementSpeedModifier_root.get(0); i++) {
							Integer base_defenderMovementSpeedModifier_key = CommonUtils.unpackInt(reader);
							temp_base_defenderMovementSpeedModifier_0.get(0).add(base_defenderMovementSpeedModifier_key);
						}
						List<List<Float>> temp_base_defenderMovementSpeedModifier_1 = new ArrayList();
						temp_base_defenderMovementSpeedModifier_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderMovementSpeedModifier_root.get(0); i++) {
							Float base_defenderMovementSpeedModifier_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderMovementSpeedModifier_1.get(0).add(base_defenderMovementSpeedModifier_val);
						}
						List<Integer> temp_base_defenderMovementSpeedModifier_root_item = temp_base_defenderMovementSpeedModifier_0.get(0);
						List<Float> temp_base_defenderMovementSpeedModifier_1_item = temp_base_defenderMovementSpeedModifier_1.get(0);
						for (int j = 0; j < temp_base_defenderMovementSpeedModifier_root.get(0); j++) {
							base.defenderMovementSpeedModifier.put(temp_base_defenderMovementSpeedModifier_root_item.get(j), temp_base_defenderMovementSpeedModifier_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Attack speed modifier, attacker side, read after both movement speed maps.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerAttackSpeedModifier_root = new ArrayList();
						base.attackerAttackSpeedModifier = new HashMap(0);
						temp_base_attackerAttackSpeedModifier_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerAttackSpeedModifier_0 = new ArrayList();
						temp_base_attackerAttackSpeedModifier_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerAttackSpeedModifier_root.get(0); i++) {
							Integer base_attackerAttackSpeedModifier_key = CommonUtils.unpackInt(reader);
							temp_base_attackerAttackSpeedModifier_0.get(0).add(base_attackerAttackSpeedModifier_key);
						}
						List<List<Float>> temp_base_attackerAttackSpeedModifier_1 = new ArrayList();
						temp_base_attackerAttackSpeedModifier_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerAttackSpeedModifier_root.get(0); i++) {
							Float base_attackerAttackSpeedModifier_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerAttackSpeedModifier_1.get(0).add(base_attackerAttackSpeedModifier_val);
						}
						List<Integer> temp_base_attackerAttackSpeedModifier_root_item = temp_base_attackerAttackSpeedModifier_0.get(0);
						List<Float> temp_base_attackerAttackSpeedModifier_1_item = temp_base_attackerAttackSpeedModifier_1.get(0);
						for (int j = 0; j < temp_base_attackerAttackSpeedModifier_root.get(0); j++) {
							base.attackerAttackSpeedModifier.put(temp_base_attackerAttackSpeedModifier_root_item.get(j), temp_base_attackerAttackSpeedModifier_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender attack speed modifier.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderAttackSpeedModifier_root = new ArrayList();
						base.defenderAttackSpeedModifier = new HashMap(0);
						temp_base_defenderAttackSpeedModifier_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderAttackSpeedModifier_0 = new ArrayList();
						temp_base_defenderAttackSpeedModifier_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderAttackSpeedModifier_root.get(0); i++) {
							Integer base_defenderAttackSpeedModifier_key = CommonUtils.unpackInt(reader);
							temp_base_defenderAttackSpeedModifier_0.get(0).add(base_defenderAttackSpeedModifier_key);
						}
						List<List<Float>> temp_base_defenderAttackSpeedModifier_1 = new ArrayList();
						temp_base_defenderAttackSpeedModifier_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderAttackSpeedModifier_root.get(0); i++) {
							Float base_defenderAttackSpeedModifier_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderAttackSpeedModifier_1.get(0).add(base_defenderAttackSpeedModifier_val);
						}
						List<Integer> temp_base_defenderAttackSpeedModifier_root_item = temp_base_defenderAttackSpeedModifier_0.get(0);
						List<Float> temp_base_defenderAttackSpeedModifier_1_item = temp_base_defenderAttackSpeedModifier_1.get(0);
						for (int j = 0; j < temp_base_defenderAttackSpeedModifier_root.get(0); j++) {
							base.defenderAttackSpeedModifier.put(temp_base_defenderAttackSpeedModifier_root_item.get(j), temp_base_defenderAttackSpeedModifier_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Cooldown reduction, attacker side. A STOP here returns false with both speed
				// pairs already decoded.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerCooldownReduction_root = new ArrayList();
						base.attackerCooldownReduction = new HashMap(0);
						temp_base_attackerCooldownReduction_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerCooldownReduction_0 = new ArrayList();
						temp_base_attackerCooldownReduction_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerCooldownReduction_root.get(0); i++) {
							Integer base_attackerCooldownReduction_key = CommonUtils.unpackInt(reader);
							temp_base_attackerCooldownReduction_0.get(0).add(base_attackerCooldownReduction_key);
						}
						List<List<Float>> temp_base_attackerCooldownReduction_1 = new ArrayList();
						temp_base_attackerCooldownReduction_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerCooldownReduction_root.get(0); i++) {
							Float base_attackerCooldownReduction_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerCooldownReduction_1.get(0).add(base_attackerCooldownReduction_val);
						}
						List<Integer> temp_base_attackerCooldownReduction_root_item = temp_base_attackerCooldownReduction_0.get(0);
						List<Float> temp_base_attackerCooldownReduction_1_item = temp_base_attackerCooldownReduction_1.get(0);
						for (int j = 0; j < temp_base_attackerCooldownReduction_root.get(0); j++) {
							base.attackerCooldownReduction.put(temp_base_attackerCooldownReduction_root_item.get(j), temp_base_attackerCooldownReduction_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender cooldown reduction.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderCooldownReduction_root = new ArrayList();
						base.defenderCooldownReduction = new HashMap(0);
						temp_base_defenderCooldownReduction_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderCooldownReduction_0 = new ArrayList();
						temp_base_defenderCooldownReduction_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderCooldownReduction_root.get(0); i++) {
							Integer base_defenderCooldownReduction_key = CommonUtils.unpackInt(reader);
							temp_base_defenderCooldownReduction_0.get(0).add(base_defenderCooldownReduction_key);
						}
						List<List<Float>> temp_base_defenderCooldownReduction_1 = new ArrayList();
						temp_base_defenderCooldownReduction_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderCooldownReduction_root.get(0); i++) {
							Float base_defenderCooldownReduction_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderCooldownReduction_1.get(0).add(base_defenderCooldownReduction_val);
						}
						List<Integer> temp_base_defenderCooldownReduction_root_item = temp_base_defenderCooldownReduction_0.get(0);
						List<Float> temp_base_defenderCooldownReduction_1_item = temp_base_defenderCooldownReduction_1.get(0);
						for (int j = 0; j < temp_base_defenderCooldownReduction_root.get(0); j++) {
							base.defenderCooldownReduction.put(temp_base_defenderCooldownReduction_root_item.get(j), temp_base_defenderCooldownReduction_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Larger shields, attacker side. This starts the two shield pairs, larger and then
				// longer.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerLargerShields_root = new ArrayList();
						base.attackerLargerShields = new HashMap(0);
						temp_base_attackerLargerShields_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerLargerShields_0 = new ArrayList();
						temp_base_attackerLargerShields_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerLargerShields_root.get(0); i++) {
							Integer base_attackerLargerShields_key = CommonUtils.unpackInt(reader);
							temp_base_attackerLargerShields_0.get(0).add(base_attackerLargerShields_key);
						}
						List<List<Float>> temp_base_attackerLargerShields_1 = new ArrayList();
						temp_base_attackerLargerShields_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerLargerShields_root.get(0); i++) {
							Float base_attackerLargerShields_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerLargerShields_1.get(0).add(base_attackerLargerShields_val);
						}
						List<Integer> temp_base_attackerLargerShields_root_item = temp_base_attackerLargerShields_0.get(0);
						List<Float> temp_base_attackerLargerShields_1_item = temp_base_attackerLargerShields_1.get(0);
						for (int j = 0; j < temp_base_attackerLargerShields_root.get(0); j++) {
							base.attackerLargerShields.put(temp_base_attackerLargerShields_root_item.get(j), temp_base_attackerLargerShields_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender larger shields.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderLargerShields_root = new ArrayList();
						base.defenderLargerShields = new HashMap(0);
						temp_base_defenderLargerShields_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderLargerShields_0 = new ArrayList();
						temp_base_defenderLargerShields_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderLargerShields_root.get(0); i++) {
							Integer base_defenderLargerShields_key = CommonUtils.unpackInt(reader);
							temp_base_defenderLargerShields_0.get(0).add(base_defenderLargerShields_key);
						}
						List<List<Float>> temp_base_defenderLargerShields_1 = new ArrayList();
						temp_base_defenderLargerShields_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderLargerShields_root.get(0); i++) {
							Float base_defenderLargerShields_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderLargerShields_1.get(0).add(base_defenderLargerShields_val);
						}
						List<Integer> temp_base_defenderLargerShields_root_item = temp_base_defenderLargerShields_0.get(0);
						List<Float> temp_base_defenderLargerShields_1_item = temp_base_defenderLargerShields_1.get(0);
						for (int j = 0; j < temp_base_defenderLargerShields_root.get(0); j++) {
							base.defenderLargerShields.put(temp_base_defenderLargerShields_root_item.get(j), temp_base_defenderLargerShields_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Longer shields, attacker side.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerLongerShields_root = new ArrayList();
						base.attackerLongerShields = new HashMap(0);
						temp_base_attackerLongerShields_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerLongerShields_0 = new ArrayList();
						temp_base_attackerLongerShields_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerLongerShields_root.get(0); i++) {
							Integer base_attackerLongerShields_key = CommonUtils.unpackInt(reader);
							temp_base_attackerLongerShields_0.get(0).add(base_attackerLongerShields_key);
						}
						List<List<Float>> temp_base_attackerLongerShields_1 = new ArrayList();
						temp_base_attackerLongerShields_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerLongerShields_root.get(0); i++) {
							Float base_attackerLongerShields_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerLongerShields_1.get(0).add(base_attackerLongerShields_val);
						}
						List<Integer> temp_base_attackerLongerShields_root_item = temp_base_attackerLongerShields_0.get(0);
						List<Float> temp_base_attackerLongerShields_1_item = temp_base_attackerLongerShields_1.get(0);
						for (int j = 0; j < temp_base_attackerLongerShields_root.get(0); j++) {
							base.attackerLongerShields.put(temp_base_attackerLongerShields_root_item.get(j), temp_base_attackerLongerShields_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender longer shields. For example, size 1, key 5, value 2.5 gives a one-entry
				// map of 5 to 2.5.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderLongerShields_root = new ArrayList();
						base.defenderLongerShields = new HashMap(0);
						temp_base_defenderLongerShields_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderLongerShields_0 = new ArrayList();
						temp_base_defenderLongerShields_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderLongerShields_root.get(0); i++) {
							Integer base_defenderLongerShields_key = CommonUtils.unpackInt(reader);
							temp_base_defenderLongerShields_0.get(0).add(base_defenderLongerShields_key);
						}
						List<List<Float>> temp_base_defenderLongerShields_1 = new ArrayList();
						temp_base_defenderLongerShields_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderLongerShields_root.get(0); i++) {
							Float base_defenderLongerShields_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderLongerShields_1.get(0).add(base_defenderLongerShields_val);
						}
						List<Integer> temp_base_defenderLongerShields_root_item = temp_base_defenderLongerShields_0.get(0);
						List<Float> temp_base_defenderLongerShields_1_item = temp_base_defenderLongerShields_1.get(0);
						for (int j = 0; j < temp_base_defenderLongerShields_root.get(0); j++) {
							base.defenderLongerShields.put(temp_base_defenderLongerShields_root_item.get(j), temp_base_defenderLongerShields_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Crit damage bonus, attacker side, read after both shield pairs.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerCritDamageBonus_root = new ArrayList();
						base.attackerCritDamageBonus = new HashMap(0);
						temp_base_attackerCritDamageBonus_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerCritDamageBonus_0 = new ArrayList();
						temp_base_attackerCritDamageBonus_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerCritDamageBonus_root.get(0); i++) {
							Integer base_attackerCritDamageBonus_key = CommonUtils.unpackInt(reader);
							temp_base_attackerCritDamageBonus_0.get(0).add(base_attackerCritDamageBonus_key);
						}
						List<List<Float>> temp_base_attackerCritDamageBonus_1 = new ArrayList();
						temp_base_attackerCritDamageBonus_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerCritDamageBonus_root.get(0); i++) {
							Float base_attackerCritDamageBonus_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerCritDamageBonus_1.get(0).add(base_attackerCritDamageBonus_val);
						}
						List<Integer> temp_base_attackerCritDamageBonus_root_item = temp_base_attackerCritDamageBonus_0.get(0);
						List<Float> temp_base_attackerCritDamageBonus_1_item = temp_base_attackerCritDamageBonus_1.get(0);
						for (int j = 0; j < temp_base_attackerCritDamageBonus_root.get(0); j++) {
							base.attackerCritDamageBonus.put(temp_base_attackerCritDamageBonus_root_item.get(j), temp_base_attackerCritDamageBonus_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender crit damage bonus.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderCritDamageBonus_root = new ArrayList();
						base.defenderCritDamageBonus = new HashMap(0);
						temp_base_defenderCritDamageBonus_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderCritDamageBonus_0 = new ArrayList();
						temp_base_defenderCritDamageBonus_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderCritDamageBonus_root.get(0); i++) {
							Integer base_defenderCritDamageBonus_key = CommonUtils.unpackInt(reader);
							temp_base_defenderCritDamageBonus_0.get(0).add(base_defenderCritDamageBonus_key);
						}
						List<List<Float>> temp_base_defenderCritDamageBonus_1 = new ArrayList();
						temp_base_defenderCritDamageBonus_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderCritDamageBonus_root.get(0); i++) {
							Float base_defenderCritDamageBonus_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderCritDamageBonus_1.get(0).add(base_defenderCritDamageBonus_val);
						}
						List<Integer> temp_base_defenderCritDamageBonus_root_item = temp_base_defenderCritDamageBonus_0.get(0);
						List<Float> temp_base_defenderCritDamageBonus_1_item = temp_base_defenderCritDamageBonus_1.get(0);
						for (int j = 0; j < temp_base_defenderCritDamageBonus_root.get(0); j++) {
							base.defenderCritDamageBonus.put(temp_base_defenderCritDamageBonus_root_item.get(j), temp_base_defenderCritDamageBonus_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Energy gain, attacker side.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerEnergyGain_root = new ArrayList();
						base.attackerEnergyGain = new HashMap(0);
						temp_base_attackerEnergyGain_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerEnergyGain_0 = new ArrayList();
						temp_base_attackerEnergyGain_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerEnergyGain_root.get(0); i++) {
							Integer base_attackerEnergyGain_key = CommonUtils.unpackInt(reader);
							temp_base_attackerEnergyGain_0.get(0).add(base_attackerEnergyGain_key);
						}
						List<List<Float>> temp_base_attackerEnergyGain_1 = new ArrayList();
						temp_base_attackerEnergyGain_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerEnergyGain_root.get(0); i++) {
							Float base_attackerEnergyGain_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerEnergyGain_1.get(0).add(base_attackerEnergyGain_val);
						}
						List<Integer> temp_base_attackerEnergyGain_root_item = temp_base_attackerEnergyGain_0.get(0);
						List<Float> temp_base_attackerEnergyGain_1_item = temp_base_attackerEnergyGain_1.get(0);
						for (int j = 0; j < temp_base_attackerEnergyGain_root.get(0); j++) {
							base.attackerEnergyGain.put(temp_base_attackerEnergyGain_root_item.get(j), temp_base_attackerEnergyGain_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender energy gain. A STOP here leaves only the magic vamp pair at its
				// new-record values.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderEnergyGain_root = new ArrayList();
						base.defenderEnergyGain = new HashMap(0);
						temp_base_defenderEnergyGain_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderEnergyGain_0 = new ArrayList();
						temp_base_defenderEnergyGain_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderEnergyGain_root.get(0); i++) {
							Integer base_defenderEnergyGain_key = CommonUtils.unpackInt(reader);
							temp_base_defenderEnergyGain_0.get(0).add(base_defenderEnergyGain_key);
						}
						List<List<Float>> temp_base_defenderEnergyGain_1 = new ArrayList();
						temp_base_defenderEnergyGain_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderEnergyGain_root.get(0); i++) {
							Float base_defenderEnergyGain_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderEnergyGain_1.get(0).add(base_defenderEnergyGain_val);
						}
						List<Integer> temp_base_defenderEnergyGain_root_item = temp_base_defenderEnergyGain_0.get(0);
						List<Float> temp_base_defenderEnergyGain_1_item = temp_base_defenderEnergyGain_1.get(0);
						for (int j = 0; j < temp_base_defenderEnergyGain_root.get(0); j++) {
							base.defenderEnergyGain.put(temp_base_defenderEnergyGain_root_item.get(j), temp_base_defenderEnergyGain_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Magic vamp, attacker side, the second-to-last map of the record.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_attackerMagicVamp_root = new ArrayList();
						base.attackerMagicVamp = new HashMap(0);
						temp_base_attackerMagicVamp_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_attackerMagicVamp_0 = new ArrayList();
						temp_base_attackerMagicVamp_0.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerMagicVamp_root.get(0); i++) {
							Integer base_attackerMagicVamp_key = CommonUtils.unpackInt(reader);
							temp_base_attackerMagicVamp_0.get(0).add(base_attackerMagicVamp_key);
						}
						List<List<Float>> temp_base_attackerMagicVamp_1 = new ArrayList();
						temp_base_attackerMagicVamp_1.add(new ArrayList());
						for (int i = 0; i < temp_base_attackerMagicVamp_root.get(0); i++) {
							Float base_attackerMagicVamp_val = CommonUtils.unpackFloat(reader);
							temp_base_attackerMagicVamp_1.get(0).add(base_attackerMagicVamp_val);
						}
						List<Integer> temp_base_attackerMagicVamp_root_item = temp_base_attackerMagicVamp_0.get(0);
						List<Float> temp_base_attackerMagicVamp_1_item = temp_base_attackerMagicVamp_1.get(0);
						for (int j = 0; j < temp_base_attackerMagicVamp_root.get(0); j++) {
							base.attackerMagicVamp.put(temp_base_attackerMagicVamp_root_item.get(j), temp_base_attackerMagicVamp_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Defender magic vamp, the last map read before the nested region closes. Anything
				// written after it inside the region is not consumed by this method.
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						List<Integer> temp_base_defenderMagicVamp_root = new ArrayList();
						base.defenderMagicVamp = new HashMap(0);
						temp_base_defenderMagicVamp_root.add(CommonUtils.unpackSize(reader));
						List<List<Integer>> temp_base_defenderMagicVamp_0 = new ArrayList();
						temp_base_defenderMagicVamp_0.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderMagicVamp_root.get(0); i++) {
							Integer base_defenderMagicVamp_key = CommonUtils.unpackInt(reader);
							temp_base_defenderMagicVamp_0.get(0).add(base_defenderMagicVamp_key);
						}
						List<List<Float>> temp_base_defenderMagicVamp_1 = new ArrayList();
						temp_base_defenderMagicVamp_1.add(new ArrayList());
						for (int i = 0; i < temp_base_defenderMagicVamp_root.get(0); i++) {
							Float base_defenderMagicVamp_val = CommonUtils.unpackFloat(reader);
							temp_base_defenderMagicVamp_1.get(0).add(base_defenderMagicVamp_val);
						}
						List<Integer> temp_base_defenderMagicVamp_root_item = temp_base_defenderMagicVamp_0.get(0);
						List<Float> temp_base_defenderMagicVamp_1_item = temp_base_defenderMagicVamp_1.get(0);
						for (int j = 0; j < temp_base_defenderMagicVamp_root.get(0); j++) {
							base.defenderMagicVamp.put(temp_base_defenderMagicVamp_root_item.get(j), temp_base_defenderMagicVamp_1_item.get(j));
						}
						break;
					case STOP:
						return false;
				}
				// Closes the region opened for the record. It is reached only when no inner slot
				// answered STOP.
				reader.endNested();
				break;
			case STOP:
				return false;
		}
		return true;
	}

	/**
	 * Reads the nested hero lineup for the tagged layout. It creates a new HeroLineup, then reads
	 * a heroes list and a mercenaryType, each in its own tagged slot, inside a nested region that
	 * mirrors the one writeData opens around attackerHeroes.writeData. A STOP at either inner slot
	 * returns false with the lineup partly filled.
	 */
	protected boolean innerReadFieldAttackerHeroes(PacketReader reader) throws java.io.IOException {
		if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
			case READ:
				reader.beginNested();
				// Replacing the lineup means a block that carries only mercenaryType leaves heroes
				// as a new HeroLineup sets it.
				attackerHeroes = new HeroLineup();
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						// The size comes first, then that many UnitType ordinals. For example,
						// size 3 with ordinals 1, 5, 1 gives a three-item list that keeps the
						// duplicate, since this is a list and not a map.
						int attackerHeroes_heroes_size = CommonUtils.unpackSize(reader);
						// The list is rebuilt rather than appended to, so the decoded order is
						// exactly the wire order.
						attackerHeroes.heroes =  new ArrayList();
						for (int i = 0; i < attackerHeroes_heroes_size; i++) {
							int attackerHeroes_heroes_item_ordinal = CommonUtils.unpackInt(reader);
							// Unknown ordinals become UnitType.DEFAULT entries rather than being
							// dropped, so the list length always equals the size read.
							UnitType attackerHeroes_heroes_item = attackerHeroes_heroes_item_ordinal >= 0 && attackerHeroes_heroes_item_ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[attackerHeroes_heroes_item_ordinal] : UnitType.DEFAULT;
							attackerHeroes.heroes.add(attackerHeroes_heroes_item);
						}
						break;
					case STOP:
						return false;
				}
				if (reader.available() != 0) switch(shouldReadNext(16, reader)) {
					case READ:
						int attackerHeroes_mercenaryType_ordinal = CommonUtils.unpackInt(reader);
						// Same bounds check as the heroes items; an out-of-range ordinal becomes
						// UnitType.DEFAULT.
						attackerHeroes.mercenaryType = attackerHeroes_mercenaryType_ordinal >= 0 && attackerHeroes_mercenaryType_ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[attackerHeroes_mercenaryType_ordinal] : UnitType.DEFAULT;
						break;
					case STOP:
						return false;
				}
				// Closes the lineup region. It is reached only when neither inner slot answered
				// STOP.
				reader.endNested();
				break;
			case STOP:
				return false;
		}
		return true;
	}

	/**
	 * Reads the older layout, where each field is preceded by a packed int 42 instead of a tag. A
	 * field is read only if the next packed int is 42. The checks are nested, so the first missing
	 * or different marker ends reading and every later field keeps its current value. The checked
	 * int is consumed even when it is not 42.
	 */
	public void innerReadV1(PacketReader reader, boolean isObject) throws java.io.IOException {
		// With isObject false, the leading marker must be present and equal 42, otherwise the
		// method returns with nothing changed. With isObject true the check is skipped entirely,
		// because the caller has already consumed the header.
		if (!isObject && !(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
			return;
		}
		base = new AttackBase();
		// Decoding of the record is handed to AttackBase with isObject false. The marker in front
		// of templeID is checked only after that call returns.
		base.innerReadV1(reader, false);
		if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
			// Packed long, mirroring the packLong after the second marker in writeDataV1.
			templeID = CommonUtils.unpackLong(reader);
			if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
				attackerHeroes = new HeroLineup();
				// The lineup reads itself, again with isObject false. The marker before
				// stagesCleared is checked only after this returns.
				attackerHeroes.innerReadV1(reader, false);
				if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
					// Packed int with no range check.
					stagesCleared = CommonUtils.unpackInt(reader);
					if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
						int titanType_ordinal = CommonUtils.unpackInt(reader);
						// Same ordinal bounds check as the tagged path, so an unknown titan type
						// becomes UnitType.DEFAULT in both layouts.
						titanType = titanType_ordinal >= 0 && titanType_ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[titanType_ordinal] : UnitType.DEFAULT;
					}
				}
			}
		}
	}

	/**
	 * Writes the tagged layout that innerRead consumes: the tag 16 before each of the five fields,
	 * with base and attackerHeroes each wrapped in a nested region. A null base, attackerHeroes or
	 * titanType ends in a NullPointerException, since each is dereferenced here.
	 */
	@Override
	public void writeData(PacketWriter writer) throws java.io.IOException {
		// The tag is written as a raw byte. It is the same value innerRead and its helpers pass to
		// shouldReadNext for every slot.
		writer.write(16);
		writer.beginNested();
		// Nesting lets the reader treat the whole record as one slot. The record's inner tags come
		// from AttackBase's own writeData.
		this.base.writeData(writer);
		writer.endNested();

		writer.write(16);
		CommonUtils.packLong(writer, this.templeID);

		writer.write(16);
		writer.beginNested();
		// Wrapped the same way as base, matching the beginNested and endNested calls in
		// innerReadFieldAttackerHeroes.
		this.attackerHeroes.writeData(writer);
		writer.endNested();

		writer.write(16);
		CommonUtils.packInt(writer, this.stagesCleared);

		writer.write(16);
		// Written as an ordinal, so the receiver's UnitType order must match this build's. On
		// read, innerRead turns unknown ordinals into DEFAULT.
		CommonUtils.packInt(writer, this.titanType.ordinal());

	}

	/**
	 * Writes the marker layout that innerReadV1 consumes: a packed 42 followed by the field, five
	 * times, with no nested regions. The first marker is the one innerReadV1 checks when isObject
	 * is false.
	 */
	@Override
	public void writeDataV1(PacketWriter writer) throws java.io.IOException {
		
		CommonUtils.packInt(writer, 42);
		// The record writes its own body here, and it must produce exactly what
		// AttackBase.innerReadV1 consumes, or the next marker check fails.
		this.base.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.templeID);
		CommonUtils.packInt(writer, 42);
		// The lineup writes itself, followed by the marker that innerReadV1 checks before
		// stagesCleared.
		this.attackerHeroes.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.stagesCleared);
		CommonUtils.packInt(writer, 42);
		// The ordinal is written without a range check; innerReadV1 maps out-of-range values back
		// to DEFAULT.
		CommonUtils.packInt(writer, this.titanType.ordinal());
	}

	/**
	 * Builds text such as TitanTempleAttack [base=..., templeID=5, attackerHeroes=...,
	 * stagesCleared=3, titanType=...]. Nested objects appear through their own toString, and a
	 * null field prints as null through string concatenation instead of throwing.
	 */
	@Override
	public String toString() {
		String ss = "";
		ss += "base=";
		ss += base;
		ss += ", templeID=";
		ss += templeID;
		ss += ", attackerHeroes=";
		ss += attackerHeroes;
		ss += ", stagesCleared=";
		ss += stagesCleared;
		ss += ", titanType=";
		ss += titanType;

		return "TitanTempleAttack [" + ss + "]";
	}

	/**
	 * Gives callers the message name without an instance. It returns the same constant that both
	 * constructors pass to the superclass.
	 */
	public static String getFullName_Static() { return FULL_NAME; }
}
