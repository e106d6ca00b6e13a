/*
 * Holds one message's state and converts it to and from two binary layouts. The state is an
 * outcome value, a star count, three flags, a lineup type, a map from UnitType to DamageInfo, a
 * heroesRemaining count and seventy integer-keyed maps, half prefixed attacker and half defender.
 * The reading constructor chooses the layout from the first byte. One layout goes through
 * innerReadV1, where every field follows a 42 marker. The other goes through innerRead, which
 * calls one reader per field in declaration order and stops at the first STOP. writeData and
 * writeDataV1 emit the same fields in that same order, so a new field has to go in at the same
 * position in the field list, both readers and both writers.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state lives in public mutable fields. Both reading paths assign fresh map objects to these
 * fields instead of clearing the old ones. A reference to a map taken before a read therefore
 * still shows the earlier contents afterwards, while the field points at the newly read map.
 */
public class AttackBase extends GruntMessage {

	/**
	 * RETREAT is both the starting value and the fallback when a read ordinal lies outside
	 * CombatOutcome.valuesCached(). This holds in innerRead and in innerReadV1, so an out-of-range
	 * outcome reads back as RETREAT instead of throwing.
	 */
	public CombatOutcome outcome = CombatOutcome.RETREAT;
	/**
	 * stars and heroesRemaining are stored exactly as unpackInt returns them. Neither reader
	 * applies a range check, so a negative count in the data is kept unchanged. Both writers emit
	 * these two fields with packInt.
	 */
	public Integer stars = 0;
	/**
	 * The three flags use unpackBoolean and packBoolean in both layouts and always appear in the
	 * order usedAuto, autoEnabled, twoXEnabled. Swapping two of them in only one reader or writer
	 * would exchange their values on a round trip without any error.
	 */
	public Boolean usedAuto = false;
	public Boolean autoEnabled = false;
	public Boolean twoXEnabled = false;
	/**
	 * DEFAULT is the starting value and also the fallback for an out-of-range lineup ordinal in
	 * both readers. Like outcome, the field travels as its ordinal, so reordering HeroLineupType
	 * constants changes what stored data decodes to.
	 */
	public HeroLineupType attackLineupType = HeroLineupType.DEFAULT;
	/**
	 * Starts as an EnumMap, so writeData visits its keys in ordinal order. innerRead keeps it an
	 * EnumMap, but innerReadV1 replaces it with a HashMap, after which iteration follows hash
	 * order. Each DamageInfo value has four fields, which writeData sends column by column.
	 */
	public Map<UnitType, DamageInfo> damageDoneInfo = new EnumMap<UnitType, DamageInfo>(UnitType.class);
	/**
	 * Every stat map starts empty with initial capacity 0. An untouched message therefore writes
	 * each of these maps as a size of 0 with no keys or values. Keys are plain integers that no
	 * reader or writer here checks or interprets.
	 */
	public Map<Integer, Float> attackerStartingHP = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderStartingHP = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerStartingEnergy = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderStartingEnergy = new HashMap<Integer, Float>(0);
	/**
	 * The two active-skill maps are the only integer-keyed maps whose values are Integer rather
	 * than Float. Their readers use unpackInt for values and their writers use packInt. Reusing a
	 * float-map reader for them would misalign every field that follows.
	 */
	public Map<Integer, Integer> attackerActiveSkillUses = new HashMap<Integer, Integer>(0);
	public Map<Integer, Integer> defenderActiveSkillUses = new HashMap<Integer, Integer>(0);
	/**
	 * heroesRemaining is the only scalar placed among the maps. It follows defenderActiveSkillUses
	 * and precedes attackerMaxHP in innerRead, innerReadV1, writeData and writeDataV1, and that
	 * shared position keeps the streams aligned.
	 */
	public Integer heroesRemaining = 0;
	/**
	 * From attackerMaxHP onward the maps come in attacker/defender pairs, in a fixed order that
	 * every reader and writer repeats exactly. A new pair has to be added at the same spot in the
	 * declarations, both readers and both writers.
	 */
	public Map<Integer, Float> attackerMaxHP = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderMaxHP = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerAttackDamage = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderAttackDamage = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerMagicPower = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderMagicPower = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerArmor = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderArmor = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerMagicResistance = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderMagicResistance = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerPhysicalCrit = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderPhysicalCrit = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerMagicCrit = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderMagicCrit = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerHPRegen = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderHPRegen = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerEnergyRegen = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderEnergyRegen = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerLifeStealRating = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderLifeStealRating = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerDodge = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderDodge = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerIgnoreMagicResistance = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderIgnoreMagicResistance = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerImproveHealing = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderImproveHealing = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerArmorPenetration = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderArmorPenetration = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerEnergyConsumptionReduction = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderEnergyConsumptionReduction = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerStrength = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderStrength = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerAgility = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderAgility = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerIntellect = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderIntellect = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerReducedCritDamage = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderReducedCritDamage = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerAccuracy = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderAccuracy = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerFury = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderFury = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerTenacity = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderTenacity = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerLongerDisables = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderLongerDisables = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerExpertise = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderExpertise = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerMovementSpeedModifier = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderMovementSpeedModifier = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerAttackSpeedModifier = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderAttackSpeedModifier = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerCooldownReduction = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderCooldownReduction = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerLargerShields = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderLargerShields = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerLongerShields = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderLongerShields = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerCritDamageBonus = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderCritDamageBonus = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerEnergyGain = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderEnergyGain = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerMagicVamp = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderMagicVamp = new HashMap<Integer, Float>(0);
	
	/**
	 * getFullName_Static returns the same literal, so the two must be kept identical. Both
	 * constructors of this class hand this name to the GruntMessage constructor.
	 */
	private static final String FULL_NAME = "AttackBase1";


	/**
	 * Builds a message with every field at its initial value, ready to be filled in and written.
	 * It sets no protocol version, unlike the empty-input and 42-header paths of the reading
	 * constructor.
	 */
	public AttackBase () {
		super(FULL_NAME);
	}

	/**
	 * Reads a message after the superclass constructor has run, choosing the layout from the next
	 * byte. No remaining data gives a V1 message with defaults, byte 42 leads to innerReadV1, byte
	 * 43 leads to innerRead, and any other byte throws. An IOException from the reader propagates
	 * to the caller unchanged.
	 */
	public AttackBase (final PacketReader __reader) throws IOException {
		// The superclass receives the reader before this constructor inspects any byte. Whatever
		// it consumes, if anything, therefore lies before the layout byte tested below.
		super(FULL_NAME, __reader);
		
		// With nothing left to read, the message is marked V1 and every field keeps its initial
		// value. No layout byte is required in this case.
		if (__reader.available() == 0) {
			setVersion(ProtocolVersion.V1);
		}
		else {
			
			// read() returns a single raw byte here, not a packed integer. The layout tag is
			// therefore exactly one byte, whatever encoding CommonUtils uses for the fields that
			// follow.
			final int magic1 = __reader.read();
			
			if (magic1 == 42) { // 42 followed by three zero bytes marks the V1 format
				
				// The && chain stops at the first non-zero byte. For example, 42 followed by 0, 7
				// consumes three bytes in total and then neither sets the version nor reads any
				// field. The constructor still returns normally, with every field at its initial
				// value.
				if (__reader.read() == 0 && __reader.read() == 0 && __reader.read() == 0) {
					setVersion(ProtocolVersion.V1);
					
					// Passing true tells innerReadV1 that the header bytes just consumed stand
					// before the first field. It then reads outcome at once instead of first
					// looking for a 42 marker.
					innerReadV1(__reader, true);
				}
			}
			else if (magic1 == 43) {
				// The boolean result of innerRead is dropped, so a STOP part-way through is not
				// visible to the caller. Fields read before the stop keep their new values and the
				// rest keep their initial ones. No version is set on this branch.
				innerRead(__reader);
			}
			else {
				// Any other tag, such as 0 or 44, throws an unchecked RuntimeException whose
				// message includes the byte value. Callers that catch only IOException will not
				// handle this case.
				throw new RuntimeException("Incompatable grunt version '" + magic1 + "'");
			}
		}
		
	}

	/**
	 * Reads the tagged layout field by field in declaration order. A field is attempted only while
	 * data remains, and shouldReadNext decides for each field. READ consumes the field, STOP makes
	 * the whole method return false at once, and any other action leaves the field untouched and
	 * moves on. Running out of data is not an error: the method returns true and the remaining
	 * fields keep the values they had.
	 */
	@Override
	protected boolean innerRead(PacketReader __reader) throws IOException {
		
			
		if (__reader.available() != 0) {
			// 16 is the same byte writeData writes before every field. It is passed unchanged for
			// every scalar, every map and every DamageInfo column in this class.
			final ReadActionCodes __shouldRead__ = shouldReadNext(16, __reader);
			switch (__shouldRead__) {
				case READ: {
					// Enums travel as ordinals. The bounds check maps a negative ordinal, or one
					// at or beyond valuesCached().length, to RETREAT instead of letting the array
					// index throw ArrayIndexOutOfBoundsException.
					final int __ordinal__ = CommonUtils.unpackInt(__reader);
					outcome = __ordinal__ >= 0 && __ordinal__ < CombatOutcome.valuesCached().length ? CombatOutcome.valuesCached()[__ordinal__] : CombatOutcome.RETREAT;
					break;
				}
				case STOP:
					// Returning here abandons every later field, including all the maps, which
					// keep the values they held before the read.
					return false;
				default:
					break;
			}
		}
			
			
		if (__reader.available() != 0) {
			final ReadActionCodes __shouldRead__ = shouldReadNext(16, __reader);
			switch (__shouldRead__) {
				case READ:
					// stars is stored without any check, so a value of -3 in the data is kept as
					// -3.
					stars = CommonUtils.unpackInt(__reader);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
			
			
		if (__reader.available() != 0) {
			final ReadActionCodes __shouldRead__ = shouldReadNext(16, __reader);
			switch (__shouldRead__) {
				case READ:
					// The three boolean fields follow stars in this fixed order, matching the
					// three packBoolean calls in writeData.
					usedAuto = CommonUtils.unpackBoolean(__reader);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
			
			
		if (__reader.available() != 0) {
			final ReadActionCodes __shouldRead__ = shouldReadNext(16, __reader);
			switch (__shouldRead__) {
				case READ:
					autoEnabled = CommonUtils.unpackBoolean(__reader);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
			
			
		if (__reader.available() != 0) {
			final ReadActionCodes __shouldRead__ = shouldReadNext(16, __reader);
			switch (__shouldRead__) {
				case READ:
					// twoXEnabled is the last boolean before the lineup type. All three booleans
					// share one pattern that differs only in the field assigned.
					twoXEnabled = CommonUtils.unpackBoolean(__reader);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
			
			
		if (__reader.available() != 0) {
			final ReadActionCodes __shouldRead__ = shouldReadNext(16, __reader);
			switch (__shouldRead__) {
				case READ: {
					final int __ordinal__ = CommonUtils.unpackInt(__reader);
					// An out-of-range lineup ordinal falls back to DEFAULT, the value the field
					// starts with. After a read, a bad ordinal and an absent field therefore look
					// the same.
					attackLineupType = __ordinal__ >= 0 && __ordinal__ < HeroLineupType.valuesCached().length ? HeroLineupType.valuesCached()[__ordinal__] : HeroLineupType.DEFAULT;
					break;
				}
				case STOP:
					return false;
				default:
					break;
			}
		}
			
			
		// From here on each map has its own reader method. Each one returns false only when
		// shouldReadNext says STOP. It returns true when data is exhausted, when the field is
		// skipped, and after a successful read.
		if (!innerReadFieldDamageDoneInfo(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerStartingHP(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderStartingHP(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerStartingEnergy(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderStartingEnergy(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerActiveSkillUses(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderActiveSkillUses(__reader)) {
			return false;
		}
			
			
		// heroesRemaining is read inline between the skill-use maps and the max-HP maps. Moving
		// this block would shift every later field relative to writeData.
		if (__reader.available() != 0) {
			final ReadActionCodes __shouldRead__ = shouldReadNext(16, __reader);
			switch (__shouldRead__) {
				case READ:
					heroesRemaining = CommonUtils.unpackInt(__reader);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		
		// The remaining calls go through the attacker/defender pairs in the same order as the
		// field declarations and writeData. A false from any of them ends the read immediately.
		if (!innerReadFieldAttackerMaxHP(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderMaxHP(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerAttackDamage(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderAttackDamage(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerMagicPower(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderMagicPower(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerArmor(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderArmor(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerMagicResistance(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderMagicResistance(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerPhysicalCrit(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderPhysicalCrit(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerMagicCrit(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderMagicCrit(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerHPRegen(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderHPRegen(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerEnergyRegen(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderEnergyRegen(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerLifeStealRating(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderLifeStealRating(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerDodge(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderDodge(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerIgnoreMagicResistance(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderIgnoreMagicResistance(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerImproveHealing(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderImproveHealing(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerArmorPenetration(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderArmorPenetration(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerEnergyConsumptionReduction(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderEnergyConsumptionReduction(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerStrength(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderStrength(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerAgility(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderAgility(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerIntellect(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderIntellect(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerReducedCritDamage(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderReducedCritDamage(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerAccuracy(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderAccuracy(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerFury(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderFury(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerTenacity(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderTenacity(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerLongerDisables(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderLongerDisables(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerExpertise(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderExpertise(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerMovementSpeedModifier(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderMovementSpeedModifier(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerAttackSpeedModifier(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderAttackSpeedModifier(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerCooldownReduction(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderCooldownReduction(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerLargerShields(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderLargerShields(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerLongerShields(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderLongerShields(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerCritDamageBonus(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderCritDamageBonus(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerEnergyGain(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderEnergyGain(__reader)) {
			return false;
		}
		
		if (!innerReadFieldAttackerMagicVamp(__reader)) {
			return false;
		}
		
		if (!innerReadFieldDefenderMagicVamp(__reader)) {
			return false;
		}
		
		// Reaching this line means no reader saw STOP. That covers both a complete read and data
		// ending early.
		return true;
	}

	/**
	 * Reads the UnitType to DamageInfo map in a column layout: the entry count, every key ordinal,
	 * then inside a nested block one column per DamageInfo field. Each column holds that field for
	 * every entry in key order. For two entries the stream is 2, k0, k1, then amountHealed h0 h1,
	 * then the subTypeDamage sizes, keys and values, then the legendaryData sizes, keys and
	 * values, then damageTaken d0 d1. Returns false on STOP at the map or at any column, and true
	 * otherwise.
	 */
	protected boolean innerReadFieldDamageDoneInfo(PacketReader __reader) throws IOException {
		if (__reader.available() != 0) {
			final ReadActionCodes __shouldRead__ = shouldReadNext(16, __reader);
			switch (__shouldRead__) {
				case READ:
					// These are lists of lists, but only index 0 is ever used for the single outer
					// map. The per-entry lists built for the nested columns below are indexed by
					// entry position instead.
					final List<Integer> __mapSizes = new ArrayList<Integer>();
					final List<List<UnitType>> __mapKeys = new ArrayList<List<UnitType>>();
					final List<List<DamageInfo>> __mapValues = new ArrayList<List<DamageInfo>>();
					
					// The field is replaced before anything is read, but entries are only put
					// after every column has been read. An early STOP therefore leaves the field
					// as this fresh empty map rather than the previous one.
					damageDoneInfo = new EnumMap<UnitType, DamageInfo>(UnitType.class);
					
					// The entry count comes from unpackSize, while writeData emits it with
					// packInt. The key loop, the object loop and every column loop below run
					// exactly this many times.
					__mapSizes.add(CommonUtils.unpackSize(__reader));
					__mapKeys.add(new ArrayList<UnitType>());
					
					for (int _i_ = 0; _i_ < __mapSizes.get(0); _i_++) {
						final int __ordinal__ = CommonUtils.unpackInt(__reader);
						// Out-of-range key ordinals become UnitType.DEFAULT. Two different bad
						// ordinals both become DEFAULT, and when the map is filled the later entry
						// replaces the earlier one.
						__mapKeys.get(0).add(__ordinal__ >= 0 && __ordinal__ < UnitType.valuesCached().length ? UnitType.valuesCached()[__ordinal__] : UnitType.DEFAULT);
					}
					
					// the values' fields are read column by column as a nested object
					__reader.beginNested();
					// One DamageInfo is created per key before any column is read, so every column
					// loop fills the same objects in the same key order. A skipped column leaves
					// whatever value a new DamageInfo starts with.
					__mapValues.add(new ArrayList<DamageInfo>());
					for (int _i_ = 0; _i_ < __mapSizes.get(0); _i_++) {
						DamageInfo _DamageInfoValue_ = new DamageInfo();
						__mapValues.get(0).add(_DamageInfoValue_);
					}
					// Each column has its own availability check and its own shouldReadNext call.
					// If data ends right after amountHealed, the other three fields keep their
					// initial values in every entry.
					if (__reader.available() != 0) {
						final ReadActionCodes __shouldReadField__ = shouldReadNext(16, __reader);
						switch (__shouldReadField__) {
							case READ:
								// One float per entry, in key order: with three entries this
								// column is exactly three floats.
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									_DamageInfoObject_.amountHealed = CommonUtils.unpackFloat(__reader);
								}
								break;
							case STOP:
								// Returns before the loop that fills damageDoneInfo, so none of
								// the keys or objects read so far reach the field.
								return false;
							default:
								break;
						}
					}
					
					if (__reader.available() != 0) {
						final ReadActionCodes __shouldReadField__ = shouldReadNext(16, __reader);
						switch (__shouldReadField__) {
							case READ:
								// Three passes follow over the same entries: all sub-map sizes,
								// then all keys, then all values. This mirrors the subTypeDamage
								// column in writeData.
								final List<Integer> __subMapSizes = new ArrayList<Integer>();
								final List<List<HeroTag>> __subMapKeys = new ArrayList<List<HeroTag>>();
								final List<List<Float>> __subMapValues = new ArrayList<List<Float>>();
								
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									// Each entry's subTypeDamage is replaced with a fresh EnumMap
									// as its size is read. Nothing from the object's initial
									// sub-map survives a READ of this column.
									_DamageInfoObject_.subTypeDamage = new EnumMap<HeroTag, Float>(HeroTag.class);
									__subMapSizes.add(CommonUtils.unpackSize(__reader));
								}
								
								int _DamageInfoIndex_ = 0;
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									__subMapKeys.add(new ArrayList<HeroTag>());
									// All keys for the first entry come before any key of the
									// second. With sizes 1 and 2, the stream holds one key for
									// entry 0 and then two keys for entry 1.
									for (int _i_ = 0; _i_ < __subMapSizes.get(_DamageInfoIndex_); _i_++) {
										final int __ordinal__ = CommonUtils.unpackInt(__reader);
										// A bad HeroTag ordinal becomes HeroTag.NONE. If the same
										// sub-map also receives a real NONE key, the value at the
										// later position wins.
										__subMapKeys.get(_DamageInfoIndex_).add(__ordinal__ >= 0 && __ordinal__ < HeroTag.valuesCached().length ? HeroTag.valuesCached()[__ordinal__] : HeroTag.NONE);
									}
									_DamageInfoIndex_++;
								}
								
								_DamageInfoIndex_ = 0;
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									__subMapValues.add(new ArrayList<Float>());
									for (int _i_ = 0; _i_ < __subMapSizes.get(_DamageInfoIndex_); _i_++) {
										// Values are read only after every key of every entry,
										// again entry by entry and then position by position.
										__subMapValues.get(_DamageInfoIndex_).add(CommonUtils.unpackFloat(__reader));
									}
									_DamageInfoIndex_++;
								}
								
								_DamageInfoIndex_ = 0;
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									for (int _i_ = 0; _i_ < __subMapSizes.get(_DamageInfoIndex_); _i_++) {
										// Keys and values are paired by position within each
										// entry. With sizes 1 and 2, keys t0 | t1, t2 and values
										// v0 | v1, v2 give the first entry {t0=v0} and the second
										// {t1=v1, t2=v2}.
										_DamageInfoObject_.subTypeDamage.put(__subMapKeys.get(_DamageInfoIndex_).get(_i_), __subMapValues.get(_DamageInfoIndex_).get(_i_));
									}
									_DamageInfoIndex_++;
								}
								
							
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}
					
					if (__reader.available() != 0) {
						final ReadActionCodes __shouldReadField__ = shouldReadNext(16, __reader);
						switch (__shouldReadField__) {
							case READ:
								// The legendaryData column has the same three-pass shape as
								// subTypeDamage, but with string keys and integer values.
								final List<Integer> __subMapSizes = new ArrayList<Integer>();
								final List<List<String>> __subMapKeys = new ArrayList<List<String>>();
								final List<List<Integer>> __subMapValues = new ArrayList<List<Integer>>();
								
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									// A fresh HashMap per entry replaces whatever legendaryData
									// the new DamageInfo held, as soon as that entry's size is
									// read.
									_DamageInfoObject_.legendaryData = new HashMap<String, Integer>(0);
									__subMapSizes.add(CommonUtils.unpackSize(__reader));
								}
								
								int _DamageInfoIndex_ = 0;
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									__subMapKeys.add(new ArrayList<String>());
									for (int _i_ = 0; _i_ < __subMapSizes.get(_DamageInfoIndex_); _i_++) {
										// String keys are read with unpackString, entry by entry
										// and then position by position, before any integer value.
										__subMapKeys.get(_DamageInfoIndex_).add(CommonUtils.unpackString(__reader));
									}
									_DamageInfoIndex_++;
								}
								
								_DamageInfoIndex_ = 0;
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									__subMapValues.add(new ArrayList<Integer>());
									for (int _i_ = 0; _i_ < __subMapSizes.get(_DamageInfoIndex_); _i_++) {
										// Values here are integers read with unpackInt, unlike the
										// float values of subTypeDamage.
										__subMapValues.get(_DamageInfoIndex_).add(CommonUtils.unpackInt(__reader));
									}
									_DamageInfoIndex_++;
								}
								
								_DamageInfoIndex_ = 0;
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									for (int _i_ = 0; _i_ < __subMapSizes.get(_DamageInfoIndex_); _i_++) {
										// A repeated string key within one entry keeps only its
										// last value, so that entry's map can end up smaller than
										// the size that was read.
										_DamageInfoObject_.legendaryData.put(__subMapKeys.get(_DamageInfoIndex_).get(_i_), __subMapValues.get(_DamageInfoIndex_).get(_i_));
									}
									_DamageInfoIndex_++;
								}
								
							
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}
					
					if (__reader.available() != 0) {
						final ReadActionCodes __shouldReadField__ = shouldReadNext(16, __reader);
						switch (__shouldReadField__) {
							case READ:
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									// damageTaken is the last column, holding one float per entry
									// in key order.
									_DamageInfoObject_.damageTaken = CommonUtils.unpackFloat(__reader);
								}
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}
					
					// Closes the nested block opened before the columns. It is reached only when
					// no column returned STOP.
					__reader.endNested();
					
					final List<UnitType> __newMapKeys = __mapKeys.get(0);
					final List<DamageInfo> __newMapValues = __mapValues.get(0);
					final int __newMapSize = __mapSizes.get(0);
					
					// Keys and objects are paired by index, so key i receives the i-th DamageInfo.
					// Keys [a, b] with objects [x, y] give {a=x, b=y}, which the EnumMap then
					// iterates in ordinal order.
					for (int i = 0; i < __newMapSize; i++) {
						damageDoneInfo.put(__newMapKeys.get(i), __newMapValues.get(i));
					}
					
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		// Also returns true when the field was absent, was skipped, or data had already run out.
		// In those cases damageDoneInfo keeps its previous map.
		return true;
	}


    /**
     * Reads attackerStartingHP in four steps: the entry count from unpackSize, that many keys with
     * unpackInt, that many values with unpackFloat, and then the map is built. It returns true
     * with the field untouched when no data remains or when shouldReadNext yields an action other
     * than READ or STOP. It returns false on STOP. For count 2, keys 4 and 9 and values 120.0 and
     * 85.5, the field becomes {4=120.0, 9=85.5}.
     */
    protected boolean innerReadFieldAttackerStartingHP(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    // The sizes, keys and values lists are nested one level deeper than needed,
                    // and only index 0 is used. This is the same shape the DamageInfo reader uses
                    // for its columns.
                    List sizes = new ArrayList();

                    // The old map object is dropped rather than cleared, so the field is a new
                    // empty map even when the count turns out to be 0.
                    this.attackerStartingHP = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    // Every key is consumed before the first value. A count one too high would
                    // take the first value as a key and misalign every field after this one.
                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.attackerStartingHP;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    // put keeps the last value for a repeated key. Keys 3, 3 with values 10.0,
                    // 20.0 leave {3=20.0}, one entry for a declared count of 2.
                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    // Any action other than READ or STOP skips the field entirely. No count is
                    // consumed and the existing map stays in place.
                    return true;
            }
        }
    }

    /**
     * Defender counterpart of the starting-HP reader, differing only in the target field. It runs
     * right after the attacker version, and both follow writeData's count, keys, values order. A
     * count of 0 consumes nothing further and leaves the field as a new empty map, discarding any
     * entries it held before.
     */
    protected boolean innerReadFieldDefenderStartingHP(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.defenderStartingHP = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    // Values are read only after the full run of keys, so with count 3 the stream
                    // holds k0 k1 k2 v0 v1 v2, never alternating pairs.
                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.defenderStartingHP;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    // Keys and values are joined by position, so mapValues.get(i) belongs to
                    // mapKeys.get(i). Both lists always have the count's length because both loops
                    // use the same count.
                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Reads attackerStartingEnergy with the same count, keys, values sequence. If the reader is
     * already empty when innerRead calls this method, it returns true and the field keeps its map,
     * which for a fresh message is the initial empty one. Count 1, key 12 and value 50.0 give
     * {12=50.0}.
     */
    protected boolean innerReadFieldAttackerStartingEnergy(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    // The field is replaced only inside READ. A skipped field keeps the map that
                    // was there, including any entries a caller put in before reading.
                    this.attackerStartingEnergy = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.attackerStartingEnergy;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Reads defenderStartingEnergy. A STOP here returns false, so innerRead skips the two
     * skill-use maps, heroesRemaining and every stat map after them. Each of those keeps its prior
     * value.
     */
    protected boolean innerReadFieldDefenderStartingEnergy(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    // Replaced only after READ has been chosen, so a STOP or skip leaves the
                    // defender energy map untouched.
                    this.defenderStartingEnergy = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.defenderStartingEnergy;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Reads attackerActiveSkillUses, the first map with integer values. After the count and the
     * keys it calls unpackInt, not unpackFloat, for each value. Count 2 with keys 1, 2 and values
     * 3, 0 gives {1=3, 2=0}. The matching writer also uses packInt for these values.
     */
    protected boolean innerReadFieldAttackerActiveSkillUses(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.attackerActiveSkillUses = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        // Integer values are read here. Substituting unpackFloat would consume a
                        // different encoding and shift every later field.
                        Integer value = CommonUtils.unpackInt(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.attackerActiveSkillUses;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Reads defenderActiveSkillUses, also with integer values. It is the last map before innerRead
     * reads heroesRemaining inline, so a misread count here throws heroesRemaining and all later
     * maps out of step.
     */
    protected boolean innerReadFieldDefenderActiveSkillUses(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.defenderActiveSkillUses = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        // Integer values again, read with the same count as the keys; count 1, key
                        // 5 and value 2 give {5=2}.
                        Integer value = CommonUtils.unpackInt(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.defenderActiveSkillUses;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Reads attackerMaxHP, the first map after heroesRemaining. A single count governs keys and
     * values alike: count 3 consumes three keys and then exactly three floats. Returns false only
     * on STOP.
     */
    protected boolean innerReadFieldAttackerMaxHP(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    // A new map replaces the old one before the count is known, so any earlier
                    // max-HP entries are gone once READ is chosen.
                    this.attackerMaxHP = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.attackerMaxHP;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Reads defenderMaxHP, the second of the max-HP pair. A skip or an exhausted reader returns
     * true and the field keeps its earlier map. After a partial read, one map of a pair can hold
     * freshly read data while the other keeps its earlier contents.
     */
    protected boolean innerReadFieldDefenderMaxHP(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.defenderMaxHP = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.defenderMaxHP;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Reads attackerAttackDamage with the same count, keys, values structure. A negative float
     * such as -5.0 is stored as read, because none of these readers range-checks values.
     */
    protected boolean innerReadFieldAttackerAttackDamage(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.attackerAttackDamage = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.attackerAttackDamage;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Reads defenderAttackDamage. With count 2, keys 7, 8 and values 30.0, 31.5, the map becomes
     * {7=30.0, 8=31.5}. The key order from the stream does not survive, because HashMap iteration
     * depends on hashing.
     */
    protected boolean innerReadFieldDefenderAttackDamage(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.defenderAttackDamage = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.defenderAttackDamage;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Reads attackerMagicPower. Apart from the target field it matches the readers before it: the
     * map is replaced only after a READ action, and false is returned only on STOP.
     */
    protected boolean innerReadFieldAttackerMagicPower(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.attackerMagicPower = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.attackerMagicPower;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Reads defenderMagicPower. The count is read once and reused by the key loop, the value loop
     * and the put loop, so the three loops always agree on length.
     */
    protected boolean innerReadFieldDefenderMagicPower(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.defenderMagicPower = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.defenderMagicPower;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Reads attackerArmor. Once READ is chosen there are no further availability checks, so the
     * count alone decides how many keys and floats are consumed.
     */
    protected boolean innerReadFieldAttackerArmor(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.attackerArmor = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.attackerArmor;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Reads defenderArmor, the last reader here written with raw List and Map types. The Integer
     * and Float element types come only from the unpack calls.
     */
    protected boolean innerReadFieldDefenderArmor(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.defenderArmor = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.defenderArmor;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

	/**
	 * Reads attackerMagicResistance. The switch lists only STOP and READ, so any other action
	 * matches no case and reaches the final return true without touching the field. A completed
	 * READ also falls out of the switch to that return. Count 1 with key 5 and value 0.25 gives
	 * {5=0.25}.
	 */
	protected boolean innerReadFieldAttackerMagicResistance(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				// The field is replaced before the count is read, so the old map is gone as soon
				// as READ is chosen.
				this.attackerMagicResistance = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				// The put loop runs to sizes.get(0) again, so duplicate keys shrink the map. Keys
				// 2, 2 with values 0.1, 0.3 give {2=0.3}.
				for (int i = 0; i < sizes.get(0); ++i) {
					this.attackerMagicResistance.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Reads defenderMagicResistance with the same two-case switch. Without a default label, an
	 * unlisted action falls through to return true.
	 */
	protected boolean innerReadFieldDefenderMagicResistance(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.defenderMagicResistance = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.defenderMagicResistance.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Reads attackerPhysicalCrit. Keys and values are kept in two separate lists and joined by
	 * position only after both runs are consumed, so a count of 4 means four keys and then four
	 * floats.
	 */
	protected boolean innerReadFieldAttackerPhysicalCrit(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.attackerPhysicalCrit = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.attackerPhysicalCrit.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Reads defenderPhysicalCrit. STOP returns false at once without consuming a count, leaving
	 * the field unchanged.
	 */
	protected boolean innerReadFieldDefenderPhysicalCrit(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.defenderPhysicalCrit = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.defenderPhysicalCrit.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Reads attackerMagicCrit. An empty reader returns true before shouldReadNext is called, so no
	 * action is consumed for a field absent because data ended.
	 */
	protected boolean innerReadFieldAttackerMagicCrit(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.attackerMagicCrit = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.attackerMagicCrit.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Reads defenderMagicCrit. innerRead calls the attacker reader and then the defender reader
	 * for every stat, and this pair must stay in that order.
	 */
	protected boolean innerReadFieldDefenderMagicCrit(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.defenderMagicCrit = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.defenderMagicCrit.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Reads attackerHPRegen. Count 2, keys 10, 11 and values 1.5, 2.0 give {10=1.5, 11=2.0}. A
	 * count of 0 leaves an empty map that still replaces the old one.
	 */
	protected boolean innerReadFieldAttackerHPRegen(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.attackerHPRegen = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.attackerHPRegen.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Reads defenderHPRegen. The READ branch has no break or return, so it ends by falling out of
	 * the switch to the shared return true.
	 */
	protected boolean innerReadFieldDefenderHPRegen(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.defenderHPRegen = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.defenderHPRegen.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Reads attackerEnergyRegen. Each value is stored exactly as unpackFloat returns it, boxed as
	 * a Float, with no check on its magnitude or sign.
	 */
	protected boolean innerReadFieldAttackerEnergyRegen(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.attackerEnergyRegen = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.attackerEnergyRegen.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Reads defenderEnergyRegen. It returns false on STOP and true otherwise, like every other map
	 * reader, so innerRead can treat all of them uniformly.
	 */
	protected boolean innerReadFieldDefenderEnergyRegen(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.defenderEnergyRegen = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.defenderEnergyRegen.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Reads attackerLifeStealRating. A duplicate key in the stream is not an error: the put loop
	 * keeps the value at the later position.
	 */
	protected boolean innerReadFieldAttackerLifeStealRating(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.attackerLifeStealRating = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.attackerLifeStealRating.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Reads defenderLifeStealRating with the same layout. The keys list is not type-checked by the
	 * compiler, but only Integers from unpackInt are ever added to it.
	 */
	protected boolean innerReadFieldDefenderLifeStealRating(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.defenderLifeStealRating = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.defenderLifeStealRating.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Reads attackerDodge. With count 3, keys 1, 2, 3 and values 0.05, 0.1, 0.0, the map becomes
	 * {1=0.05, 2=0.1, 3=0.0}. A zero value is stored like any other.
	 */
	protected boolean innerReadFieldAttackerDodge(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.attackerDodge = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.attackerDodge.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

	/**
	 * Reads defenderDodge, the last of the two-case switch readers. The reader after it has a
	 * different code shape but the same stream layout.
	 */
	protected boolean innerReadFieldDefenderDodge(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		}
		// shouldReadNext gives the action's ordinal plus one
		switch (shouldReadNext(16, in)) {
			case STOP:
				return false;
			case READ:
				List<Integer> sizes = new ArrayList<Integer>();
				this.defenderDodge = new HashMap<Integer,Float>(0);
				sizes.add(CommonUtils.unpackSize(in));
				List<List<Integer>> keys = new ArrayList();
				keys.add(new ArrayList<Integer>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Integer i_newVal = CommonUtils.unpackInt(in);
					keys.get(0).add(i_newVal);
				}
				List<List<Float>> vals = new ArrayList();
				vals.add(new ArrayList<Float>());
				for (int i = 0; i < sizes.get(0); ++i) {
					Float i_newVal = CommonUtils.unpackFloat(in);
					vals.get(0).add(i_newVal);
				}
				List<Integer> listOfKeys = keys.get(0);
				List<Float> listOfVals = vals.get(0);
				for (int i = 0; i < sizes.get(0); ++i) {
					this.defenderDodge.put(listOfKeys.get(i), listOfVals.get(i));
				}
		}
		return true;
	}

    /**
     * Reads attackerIgnoreMagicResistance. The put loop's index is declared before the switch and
     * starts at 0 on every call, so each READ fills the new map from the first key. On a skip the
     * index is simply unused.
     */
    protected boolean innerReadFieldAttackerIgnoreMagicResistance(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        // The new map is created before the count is read, so even a READ with
                        // count 0 clears any prior entries.
                        attackerIgnoreMagicResistance = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        // keyCount, valueCount and count are three copies of the one count, so
                        // keys, values and puts always cover the same number of entries.
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        // Pairs key i with value i: keys 6, 7 with values 0.2, 0.4 give {6=0.2,
                        // 7=0.4}.
                        for (; index < count; index++) {
                            ((Map) attackerIgnoreMagicResistance).put(keyList.get(index), valueList.get(index));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads defenderIgnoreMagicResistance. A break after READ falls through to the final return
     * true, so STOP is the only path that returns false.
     */
    protected boolean innerReadFieldDefenderIgnoreMagicResistance(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        defenderIgnoreMagicResistance = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) defenderIgnoreMagicResistance).put(keyList.get(index), valueList.get(index));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads attackerImproveHealing. The whole read sits inside the available() check, so an
     * exhausted reader goes straight to return true without calling shouldReadNext.
     */
    protected boolean innerReadFieldAttackerImproveHealing(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        attackerImproveHealing = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) attackerImproveHealing).put(keyList.get(index), valueList.get(index));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads defenderImproveHealing as a count, keys and values. Count 1, key 0 and value 0.15 give
     * {0=0.15}; key 0 is as valid as any other integer.
     */
    protected boolean innerReadFieldDefenderImproveHealing(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        defenderImproveHealing = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) defenderImproveHealing).put(keyList.get(index), valueList.get(index));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads attackerArmorPenetration. The map is filled through a raw Map cast, but the stored
     * keys are still Integers and the values Floats, because those are what the unpack calls
     * return.
     */
    protected boolean innerReadFieldAttackerArmorPenetration(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        attackerArmorPenetration = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) attackerArmorPenetration).put(keyList.get(index), valueList.get(index));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads defenderArmorPenetration. After a STOP here innerRead returns immediately, so the
     * energy-consumption maps, the attribute maps and all later maps keep their previous contents.
     */
    protected boolean innerReadFieldDefenderArmorPenetration(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        defenderArmorPenetration = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) defenderArmorPenetration).put(keyList.get(index), valueList.get(index));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads attackerEnergyConsumptionReduction. Repeated keys collapse: keys 4, 5, 4 with values
     * 0.1, 0.2, 0.3 give {4=0.3, 5=0.2}.
     */
    protected boolean innerReadFieldAttackerEnergyConsumptionReduction(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        attackerEnergyConsumptionReduction = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) attackerEnergyConsumptionReduction).put(keyList.get(index), valueList.get(index));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads defenderEnergyConsumptionReduction with the same shape as the attacker version. The
     * two must stay in this order to match writeData.
     */
    protected boolean innerReadFieldDefenderEnergyConsumptionReduction(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        defenderEnergyConsumptionReduction = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) defenderEnergyConsumptionReduction).put(keyList.get(index), valueList.get(index));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads attackerStrength. Each READ builds temporary key and value lists of the count's
     * length. For count 0 they stay empty and only the count is consumed.
     */
    protected boolean innerReadFieldAttackerStrength(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        attackerStrength = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) attackerStrength).put(keyList.get(index), valueList.get(index));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads defenderStrength. If the action is neither READ nor STOP, the default case breaks and
     * the method returns true, keeping the current map.
     */
    protected boolean innerReadFieldDefenderStrength(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        defenderStrength = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) defenderStrength).put(keyList.get(index), valueList.get(index));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads attackerAgility. Count 2, keys 100, 200 and values 12.0, 14.5 give {100=12.0,
     * 200=14.5}; keys need not be small or contiguous.
     */
    protected boolean innerReadFieldAttackerAgility(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        attackerAgility = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) attackerAgility).put(keyList.get(index), valueList.get(index));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads defenderAgility. It returns false only for STOP, which innerRead turns into an
     * immediate false of its own.
     */
    protected boolean innerReadFieldDefenderAgility(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        defenderAgility = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) defenderAgility).put(keyList.get(index), valueList.get(index));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads attackerIntellect. The count comes from unpackSize here, while innerReadV1 reads the
     * same map's size with unpackInt, so the two layouts use different calls for sizes.
     */
    protected boolean innerReadFieldAttackerIntellect(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        attackerIntellect = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) attackerIntellect).put(keyList.get(index), valueList.get(index));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads defenderIntellect, the last reader in this shape. The next group uses typed lists and
     * explicit casts, with the same stream order.
     */
    protected boolean innerReadFieldDefenderIntellect(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        defenderIntellect = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) defenderIntellect).put(keyList.get(index), valueList.get(index));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads attackerReducedCritDamage. The single count is stored in lengths.get(0) and copied
     * into n5 before each of the three loops, so the key loop, value loop and put loop all run
     * exactly that many times. Returns true on success, on a skip or on empty data, and false on
     * STOP.
     */
    protected boolean innerReadFieldAttackerReducedCritDamage(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    // Replaced before the count is read, so a READ always discards the old map,
                    // even with count 0.
                    this.attackerReducedCritDamage = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    // n2 is a boxed Integer used as the loop counter. The comparison and increment
                    // unbox and rebox it on every pass, which does not change the result.
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        // The casts restore the element types from the raw key and value lists,
                        // and key.get(n2) unboxes n2 to an int index. Count 2, keys 1, 2 and
                        // values 0.3, 0.4 give {1=0.3, 2=0.4}.
                        this.attackerReducedCritDamage.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads defenderReducedCritDamage, identical to the attacker version except for the target
     * field. An exhausted reader skips both the action and the count.
     */
    protected boolean innerReadFieldDefenderReducedCritDamage(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.defenderReducedCritDamage = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.defenderReducedCritDamage.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads attackerAccuracy. A duplicate key keeps its last value, so the map may hold fewer
     * entries than the count that was read.
     */
    protected boolean innerReadFieldAttackerAccuracy(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.attackerAccuracy = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.attackerAccuracy.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads defenderAccuracy. The READ branch returns true itself rather than breaking, and the
     * final return true covers an empty reader.
     */
    protected boolean innerReadFieldDefenderAccuracy(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.defenderAccuracy = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.defenderAccuracy.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads attackerFury. Count 1, key 42 and value 10.0 give {42=10.0}. Here 42 is just a key,
     * because only innerReadV1 treats 42 as a marker.
     */
    protected boolean innerReadFieldAttackerFury(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.attackerFury = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.attackerFury.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads defenderFury. The list named values holds the keys and values2 holds the floats; the
     * names do not match the contents.
     */
    protected boolean innerReadFieldDefenderFury(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.defenderFury = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.defenderFury.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads attackerTenacity. Every loop reassigns n5 from lengths.get(0), so all three loops see
     * the same count.
     */
    protected boolean innerReadFieldAttackerTenacity(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.attackerTenacity = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.attackerTenacity.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads defenderTenacity. A STOP returns false, and the caller then abandons the disable,
     * expertise, speed, cooldown, shield, crit, energy-gain and vamp maps.
     */
    protected boolean innerReadFieldDefenderTenacity(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.defenderTenacity = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.defenderTenacity.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads attackerLongerDisables. With count 0 the three loops do nothing and the field ends up
     * as a new empty map.
     */
    protected boolean innerReadFieldAttackerLongerDisables(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.attackerLongerDisables = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.attackerLongerDisables.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads defenderLongerDisables, with the same layout and return rules as its neighbours. The
     * map is replaced only after READ.
     */
    protected boolean innerReadFieldDefenderLongerDisables(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.defenderLongerDisables = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.defenderLongerDisables.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads attackerExpertise. The cast to Float at the put always succeeds, because only
     * unpackFloat results enter the value list.
     */
    protected boolean innerReadFieldAttackerExpertise(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.attackerExpertise = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.attackerExpertise.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads defenderExpertise. Count 2 with keys 0, 1 and values 5.0, 6.0 gives {0=5.0, 1=6.0}.
     */
    protected boolean innerReadFieldDefenderExpertise(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.defenderExpertise = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.defenderExpertise.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads attackerMovementSpeedModifier. The default case returns true without consuming
     * anything after the action, so the existing map stays in place.
     */
    protected boolean innerReadFieldAttackerMovementSpeedModifier(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.attackerMovementSpeedModifier = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.attackerMovementSpeedModifier.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads defenderMovementSpeedModifier, the last reader with typed lists and casts. The next
     * group returns early from the switch instead.
     */
    protected boolean innerReadFieldDefenderMovementSpeedModifier(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.defenderMovementSpeedModifier = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.defenderMovementSpeedModifier.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }
  
  /**
   * Reads attackerAttackSpeedModifier. It returns before touching the field for an empty reader,
   * for STOP (false) and for any action other than READ (true), so the map is replaced only once
   * READ has been decided. Count 2, keys 3, 4 and values 1.1, 0.9 give {3=1.1, 4=0.9}.
   */
  protected boolean innerReadFieldAttackerAttackSpeedModifier(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    // Replaced after the action check but before the count is read, so a READ with count 0 still
    // clears the old entries.
    this.attackerAttackSpeedModifier = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    // The count is kept in a one-element list and read back from index 0 by each of the three
    // loops.
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    // Duplicate keys keep the later value through the raw Map put, so keys 2, 2 with values 1.0,
    // 1.2 leave {2=1.2}.
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) attackerAttackSpeedModifier).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads defenderAttackSpeedModifier. STOP is handled before anything beyond the action is
   * consumed, and returns false to innerRead.
   */
  protected boolean innerReadFieldDefenderAttackSpeedModifier(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.defenderAttackSpeedModifier = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) defenderAttackSpeedModifier).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads attackerCooldownReduction. The switch returns for everything except READ, so the code
   * after it runs only for READ and needs no flag to track the action.
   */
  protected boolean innerReadFieldAttackerCooldownReduction(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.attackerCooldownReduction = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) attackerCooldownReduction).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads defenderCooldownReduction. Keys are read in one run and values in a second, then paired
   * by index: keys 8, 9 with values 0.05, 0.1 give {8=0.05, 9=0.1}.
   */
  protected boolean innerReadFieldDefenderCooldownReduction(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.defenderCooldownReduction = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) defenderCooldownReduction).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads attackerLargerShields. A repeated key keeps the later value, so keys 1, 1 with values
   * 2.0, 3.0 leave {1=3.0}.
   */
  protected boolean innerReadFieldAttackerLargerShields(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.attackerLargerShields = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) attackerLargerShields).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads defenderLargerShields. It returns true on empty data, on a skip and after a READ, and
   * false only on STOP.
   */
  protected boolean innerReadFieldDefenderLargerShields(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.defenderLargerShields = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) defenderLargerShields).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads attackerLongerShields. The count is read with unpackSize and used for all three loops
   * through fieldNumberADSIZE.get(0).
   */
  protected boolean innerReadFieldAttackerLongerShields(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.attackerLongerShields = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) attackerLongerShields).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads defenderLongerShields. Nothing checks the data length once reading starts, so the count
   * alone decides how many keys and floats are consumed.
   */
  protected boolean innerReadFieldDefenderLongerShields(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.defenderLongerShields = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) defenderLongerShields).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads attackerCritDamageBonus. Count 1 with key 2 and value 0.5 gives {2=0.5}; count 0 gives
   * an empty map that replaces the old one.
   */
  protected boolean innerReadFieldAttackerCritDamageBonus(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.attackerCritDamageBonus = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) attackerCritDamageBonus).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads defenderCritDamageBonus, the mirror of the attacker reader. innerRead calls it right
   * after the attacker version.
   */
  protected boolean innerReadFieldDefenderCritDamageBonus(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.defenderCritDamageBonus = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) defenderCritDamageBonus).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads attackerEnergyGain. A skipped field keeps whatever map it held before innerRead ran,
   * entries included.
   */
  protected boolean innerReadFieldAttackerEnergyGain(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.attackerEnergyGain = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) attackerEnergyGain).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads defenderEnergyGain. When the field is skipped, the map object from field initialization
   * survives unchanged.
   */
  protected boolean innerReadFieldDefenderEnergyGain(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.defenderEnergyGain = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) defenderEnergyGain).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads attackerMagicVamp, the second-to-last map. Count 2, keys 1, 3 and values 0.2, 0.25 give
   * {1=0.2, 3=0.25}.
   */
  protected boolean innerReadFieldAttackerMagicVamp(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.attackerMagicVamp = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) attackerMagicVamp).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads defenderMagicVamp, the last field of the tagged layout. innerRead still checks its
   * result, so a STOP here makes innerRead return false even though no field follows.
   */
  protected boolean innerReadFieldDefenderMagicVamp(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.defenderMagicVamp = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) defenderMagicVamp).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }

	// Fields are read in order, each behind a marker value of 42 (the first one skips
	// its marker when expectFlags is set); reading stops at the end of the data or at a
	// missing marker.
	public void innerReadV1(PacketReader packet, boolean expectFlags) throws IOException {
		// && binds tighter than ||. With expectFlags true, neither the data length nor a marker is
		// checked before outcome is read. With it false, an empty reader returns at once, and a
		// first integer other than 42 is consumed and ends the read.
		if (expectFlags || packet.available() != 0 && CommonUtils.unpackInt(packet) == 42) {
			int e = CommonUtils.unpackInt(packet);
			// Same ordinal bounds check as innerRead: an ordinal out of range gives RETREAT.
			this.outcome = e >= 0 && e < CombatOutcome.valuesCached().length ? CombatOutcome.valuesCached()[e] : CombatOutcome.RETREAT;
		} else {
			return;
		}
		// Each later field checks for data first. A stream that ends cleanly after any field
		// leaves the remaining fields at their current values without error.
		if (packet.available() == 0) return;
		// The marker integer is consumed even when it is not 42, so on a mismatch the method
		// returns with the reader one integer past the last complete field.
		if (CommonUtils.unpackInt(packet) == 42) {
			// stars is read right after its marker with no check, as in innerRead.
			this.stars = CommonUtils.unpackInt(packet);
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			// The three booleans follow in the order usedAuto, autoEnabled, twoXEnabled, each
			// behind its own marker.
			this.usedAuto = CommonUtils.unpackBoolean(packet);
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			this.autoEnabled = CommonUtils.unpackBoolean(packet);
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			this.twoXEnabled = CommonUtils.unpackBoolean(packet);
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int e = CommonUtils.unpackInt(packet);
			// An out-of-range lineup ordinal falls back to DEFAULT, as in the tagged reader.
			this.attackLineupType = e >= 0 && e < HeroLineupType.valuesCached().length ? HeroLineupType.valuesCached()[e] : HeroLineupType.DEFAULT;
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			// V1 map sizes are read with unpackInt, not unpackSize, and used directly as the
			// HashMap's initial capacity. A negative size makes the HashMap constructor throw
			// IllegalArgumentException.
			int size = CommonUtils.unpackInt(packet);
			// damageDoneInfo becomes a HashMap here rather than the EnumMap the field starts with.
			// Later iteration, including in both writers, then follows hash order instead of
			// ordinal order.
			this.damageDoneInfo = new HashMap<UnitType, DamageInfo>(size);
			for (int i = 0; i < size; ++i) {
				int e = CommonUtils.unpackInt(packet);
				// An out-of-range key ordinal falls back to UnitType.DEFAULT, as in innerRead.
				UnitType k1 = e >= 0 && e < UnitType.valuesCached().length ? UnitType.valuesCached()[e] : UnitType.DEFAULT;
				// Each value is a new DamageInfo, so nothing from the previous map's values
				// carries over.
				DamageInfo v1 = new DamageInfo();
				// Each value is read by DamageInfo's own V1 reader right after its key. Passing
				// false makes it expect a marker before its first field. Here key and value
				// alternate, unlike the column layout innerRead uses.
				v1.innerReadV1(packet, false);
				// A repeated key replaces the earlier DamageInfo, so the map can hold fewer
				// entries than the size that was read.
				this.damageDoneInfo.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			// Each pair is one key followed by one value, unlike innerRead's
			// all-keys-then-all-values order. For size 2 the stream after the marker is 2, k0, v0,
			// k1, v1.
			this.attackerStartingHP = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				// Float values are read immediately after their key, so a pair is consumed whole
				// before the next key.
				Float v1 = CommonUtils.unpackFloat(packet);
				// A repeated key keeps its later value: pairs (5, 1.0) and (5, 2.0) leave {5=2.0}.
				this.attackerStartingHP.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderStartingHP = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderStartingHP.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerStartingEnergy = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerStartingEnergy.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderStartingEnergy = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderStartingEnergy.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			// The skill-use maps take integer values, read with unpackInt just as writeDataV1
			// writes them with packInt.
			this.attackerActiveSkillUses = new HashMap<Integer, Integer>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				// Integer value per key; size 1, key 4 and value 7 give {4=7}.
				Integer v1 = CommonUtils.unpackInt(packet);
				this.attackerActiveSkillUses.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderActiveSkillUses = new HashMap<Integer, Integer>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Integer v1 = CommonUtils.unpackInt(packet);
				this.defenderActiveSkillUses.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			// heroesRemaining sits between the skill-use maps and the max-HP maps here too,
			// guarded by its own marker.
			this.heroesRemaining = CommonUtils.unpackInt(packet);
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			// From attackerMaxHP onward every block is the same: marker, size, then size key/float
			// pairs. A missing marker at any block ends the read there.
			this.attackerMaxHP = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerMaxHP.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			// The capacity equals the read size. A very large size allocates a correspondingly
			// large table before any pair has been read.
			this.defenderMaxHP = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderMaxHP.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerAttackDamage = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerAttackDamage.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderAttackDamage = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderAttackDamage.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerMagicPower = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerMagicPower.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderMagicPower = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderMagicPower.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerArmor = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerArmor.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderArmor = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderArmor.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			// A marker mismatch at this block leaves attackerMagicResistance and every later map,
			// through defenderMagicVamp, unchanged.
			this.attackerMagicResistance = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerMagicResistance.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderMagicResistance = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderMagicResistance.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerPhysicalCrit = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerPhysicalCrit.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderPhysicalCrit = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderPhysicalCrit.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerMagicCrit = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerMagicCrit.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderMagicCrit = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderMagicCrit.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerHPRegen = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerHPRegen.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderHPRegen = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderHPRegen.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerEnergyRegen = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerEnergyRegen.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderEnergyRegen = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderEnergyRegen.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerLifeStealRating = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerLifeStealRating.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderLifeStealRating = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderLifeStealRating.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerDodge = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerDodge.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderDodge = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderDodge.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			// Size 0 gives an empty HashMap that still replaces the previous map.
			this.attackerIgnoreMagicResistance = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerIgnoreMagicResistance.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderIgnoreMagicResistance = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderIgnoreMagicResistance.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerImproveHealing = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerImproveHealing.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderImproveHealing = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderImproveHealing.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerArmorPenetration = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerArmorPenetration.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderArmorPenetration = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderArmorPenetration.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerEnergyConsumptionReduction = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerEnergyConsumptionReduction.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderEnergyConsumptionReduction = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderEnergyConsumptionReduction.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerStrength = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerStrength.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderStrength = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderStrength.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerAgility = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerAgility.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderAgility = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderAgility.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerIntellect = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerIntellect.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderIntellect = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderIntellect.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			// Same pair layout; keys 1, 2 with values 0.1, 0.2 arrive as 2, 1, 0.1, 2, 0.2.
			this.attackerReducedCritDamage = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerReducedCritDamage.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderReducedCritDamage = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderReducedCritDamage.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerAccuracy = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerAccuracy.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderAccuracy = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderAccuracy.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			// A key of 42 here is read as a plain key, because the marker check applies only at
			// block boundaries.
			this.attackerFury = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerFury.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderFury = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderFury.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerTenacity = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerTenacity.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderTenacity = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderTenacity.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerLongerDisables = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerLongerDisables.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderLongerDisables = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderLongerDisables.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerExpertise = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerExpertise.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderExpertise = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderExpertise.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerMovementSpeedModifier = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerMovementSpeedModifier.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderMovementSpeedModifier = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderMovementSpeedModifier.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			// The attack-speed, cooldown, shield, crit, energy-gain and vamp blocks follow in the
			// same order as writeDataV1 writes them.
			this.attackerAttackSpeedModifier = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerAttackSpeedModifier.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderAttackSpeedModifier = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderAttackSpeedModifier.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerCooldownReduction = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerCooldownReduction.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderCooldownReduction = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderCooldownReduction.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerLargerShields = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerLargerShields.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderLargerShields = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderLargerShields.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerLongerShields = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerLongerShields.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderLongerShields = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderLongerShields.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerCritDamageBonus = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerCritDamageBonus.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderCritDamageBonus = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderCritDamageBonus.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerEnergyGain = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerEnergyGain.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.defenderEnergyGain = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderEnergyGain.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			// The last two blocks are read like all the others. The method then ends with no
			// trailing marker or terminator.
			this.attackerMagicVamp = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.attackerMagicVamp.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			// The final block has no field after it, so a mismatched marker here consumes one
			// integer and leaves this map unchanged.
			this.defenderMagicVamp = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				// Puts for the last map; duplicate keys keep their later value, as everywhere in
				// this reader.
				this.defenderMagicVamp.put(k1, v1);
			}
		} else {
			return;
		}
	}

    // Each map is written as its size, then all of its keys, then the values in the same key order.
    @Override
    public void writeData(PacketWriter packetWriter) throws IOException {
        // Every field starts with the byte 16 written through write(), the same value innerRead
        // hands to shouldReadNext. Scalars follow as one packed value each, in declaration order.
        packetWriter.write(16);
        // outcome is sent as its ordinal, so a null outcome throws NullPointerException from
        // ordinal() before anything else is written.
        CommonUtils.packInt( packetWriter, outcome.ordinal());
        packetWriter.write(16);
        // stars is written with packInt; innerRead reads it back with unpackInt.
        CommonUtils.packInt( packetWriter, stars);
        packetWriter.write(16);
        // The three flags are written in the order usedAuto, autoEnabled, twoXEnabled, the same
        // order innerRead reads them.
        CommonUtils.packBoolean( packetWriter, usedAuto);
        packetWriter.write(16);
        CommonUtils.packBoolean( packetWriter, autoEnabled);
        packetWriter.write(16);
        CommonUtils.packBoolean( packetWriter, twoXEnabled);
        packetWriter.write(16);
        // attackLineupType goes out as its ordinal; the reader maps an out-of-range ordinal to
        // DEFAULT.
        CommonUtils.packInt( packetWriter, attackLineupType.ordinal());
        packetWriter.write(16);
        // Only the size and the key ordinals of damageDoneInfo are written before the nested
        // block; the values follow as columns inside it. The size is written with packInt, while
        // innerRead reads it with unpackSize.
        CommonUtils.packInt( packetWriter, damageDoneInfo.size());
        // Keyed by the map object, this side map holds the keys in the order they were written, so
        // every column below walks the entries in exactly that order.
        Map<Object, List> damageDoneKeys = new HashMap<Object, List>();
        damageDoneKeys.put(damageDoneInfo, new ArrayList<Object>());
        for (UnitType type : damageDoneInfo.keySet()) {
            // Keys are written as ordinals, so reordering UnitType constants changes which key the
            // reader reconstructs.
            CommonUtils.packInt( packetWriter, type.ordinal());
            damageDoneKeys.get(damageDoneInfo).add(type);
        }
        // the DamageInfo values are written field by field inside a nested block
        packetWriter.beginNested();
        // Each column inside the nested block is preceded by its own 16, matching the per-column
        // shouldReadNext calls in the reader.
        packetWriter.write(16);
        for (UnitType type : (List<UnitType>)damageDoneKeys.get(damageDoneInfo)) {
            // One float per entry, in recorded key order: three entries give three floats.
            CommonUtils.packFloat( packetWriter, damageDoneInfo.get(type).amountHealed);
        }
        packetWriter.write(16);
        for (UnitType type : (List<UnitType>)damageDoneKeys.get(damageDoneInfo)) {
            // All sub-map sizes are written before any key, then all keys, then all values. This
            // is the three-pass order innerReadFieldDamageDoneInfo reads.
            CommonUtils.packInt( packetWriter, damageDoneInfo.get(type).subTypeDamage.size());
        }
        // Records each entry's sub-map keys as they are written, so the value pass below repeats
        // the same order.
        Map<Object, List> subTypeDamageKeys = new HashMap<Object, List>();
        for (UnitType type : (List<UnitType>)damageDoneKeys.get(damageDoneInfo)) {
            DamageInfo info = damageDoneInfo.get(type);
            // The sub-map is used as the key of the side map, and its recorded tag list is what
            // the value loop replays.
            subTypeDamageKeys.put(info.subTypeDamage, new ArrayList<Object>());
            for (HeroTag tag : info.subTypeDamage.keySet()) {
                CommonUtils.packInt( packetWriter, tag.ordinal());
                subTypeDamageKeys.get(info.subTypeDamage).add(tag);
            }
        }
        // The value pass walks the entries in the same recorded order as the key pass. With sizes
        // 1 and 2 it writes v0, then v1 and v2.
        for (UnitType type : (List<UnitType>)damageDoneKeys.get(damageDoneInfo)) {
            DamageInfo info = damageDoneInfo.get(type);
            for (HeroTag tag : (List<HeroTag>)subTypeDamageKeys.get(info.subTypeDamage)) {
                // Values are written in the recorded tag order of each entry, so value i lines up
                // with tag i on the reading side.
                CommonUtils.packFloat( packetWriter, info.subTypeDamage.get(tag));
            }
        }
        packetWriter.write(16);
        for (UnitType type : (List<UnitType>)damageDoneKeys.get(damageDoneInfo)) {
            // The legendaryData sizes go out as one column before any string key, mirroring the
            // reader's first pass.
            CommonUtils.packInt( packetWriter, damageDoneInfo.get(type).legendaryData.size());
        }
        // Records each entry's string keys in the order they are written, for the integer value
        // pass that follows.
        Map<Object, List> legendaryDataKeys = new HashMap<Object, List>();
        for (UnitType type : (List<UnitType>)damageDoneKeys.get(damageDoneInfo)) {
            DamageInfo info = damageDoneInfo.get(type);
            legendaryDataKeys.put(info.legendaryData, new ArrayList<Object>());
            for (String key : info.legendaryData.keySet()) {
                // Keys are written with packString and read back with unpackString.
                CommonUtils.packString( packetWriter, key);
                legendaryDataKeys.get(info.legendaryData).add(key);
            }
        }
        for (UnitType type : (List<UnitType>)damageDoneKeys.get(damageDoneInfo)) {
            DamageInfo info = damageDoneInfo.get(type);
            for (String key : (List<String>)legendaryDataKeys.get(info.legendaryData)) {
                // Values are integers written with packInt, one per recorded key of each entry.
                CommonUtils.packInt( packetWriter, info.legendaryData.get(key));
            }
        }
        packetWriter.write(16);
        for (UnitType type : (List<UnitType>)damageDoneKeys.get(damageDoneInfo)) {
            // damageTaken is the last column, one float per entry.
            CommonUtils.packFloat( packetWriter, damageDoneInfo.get(type).damageTaken);
        }
        // Closes the nested block opened before the columns; every later field is written outside
        // it.
        packetWriter.endNested();
        packetWriter.write(16);
        // Each stat map goes out as 16, the size from packInt, all keys, then all values. The
        // tagged reader reads the size back with unpackSize.
        CommonUtils.packInt( packetWriter, attackerStartingHP.size());
        // Keyed by the map itself, this side map holds one list that records the keys in the order
        // they are written.
        Map<Object, List> attackerStartingHPKeys = new HashMap<Object, List>();
        attackerStartingHPKeys.put(attackerStartingHP, new ArrayList<Object>());
        for (Integer key : attackerStartingHP.keySet()) {
            // Keys are written with packInt, one per entry, in the map's iteration order.
            CommonUtils.packInt( packetWriter, key);
            attackerStartingHPKeys.get(attackerStartingHP).add(key);
        }
        // The recorded list replays the key order, so the value at position i belongs to the key
        // at position i for the reader.
        for (Integer key : (List<Integer>)attackerStartingHPKeys.get(attackerStartingHP)) {
            CommonUtils.packFloat( packetWriter, attackerStartingHP.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderStartingHP.size());
        Map<Object, List> defenderStartingHPKeys = new HashMap<Object, List>();
        defenderStartingHPKeys.put(defenderStartingHP, new ArrayList<Object>());
        for (Integer key : defenderStartingHP.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderStartingHPKeys.get(defenderStartingHP).add(key);
        }
        for (Integer key : (List<Integer>)defenderStartingHPKeys.get(defenderStartingHP)) {
            CommonUtils.packFloat( packetWriter, defenderStartingHP.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerStartingEnergy.size());
        Map<Object, List> attackerStartingEnergyKeys = new HashMap<Object, List>();
        attackerStartingEnergyKeys.put(attackerStartingEnergy, new ArrayList<Object>());
        for (Integer key : attackerStartingEnergy.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerStartingEnergyKeys.get(attackerStartingEnergy).add(key);
        }
        for (Integer key : (List<Integer>)attackerStartingEnergyKeys.get(attackerStartingEnergy)) {
            CommonUtils.packFloat( packetWriter, attackerStartingEnergy.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderStartingEnergy.size());
        Map<Object, List> defenderStartingEnergyKeys = new HashMap<Object, List>();
        defenderStartingEnergyKeys.put(defenderStartingEnergy, new ArrayList<Object>());
        for (Integer key : defenderStartingEnergy.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderStartingEnergyKeys.get(defenderStartingEnergy).add(key);
        }
        for (Integer key : (List<Integer>)defenderStartingEnergyKeys.get(defenderStartingEnergy)) {
            CommonUtils.packFloat( packetWriter, defenderStartingEnergy.get(key));
        }
        packetWriter.write(16);
        // Same pattern for the skill-use map, whose values are integers.
        CommonUtils.packInt( packetWriter, attackerActiveSkillUses.size());
        Map<Object, List> attackerActiveSkillUsesKeys = new HashMap<Object, List>();
        attackerActiveSkillUsesKeys.put(attackerActiveSkillUses, new ArrayList<Object>());
        for (Integer key : attackerActiveSkillUses.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerActiveSkillUsesKeys.get(attackerActiveSkillUses).add(key);
        }
        for (Integer key : (List<Integer>)attackerActiveSkillUsesKeys.get(attackerActiveSkillUses)) {
            // Skill-use values are written with packInt, matching the unpackInt calls in their
            // reader.
            CommonUtils.packInt( packetWriter, attackerActiveSkillUses.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderActiveSkillUses.size());
        Map<Object, List> defenderActiveSkillUsesKeys = new HashMap<Object, List>();
        defenderActiveSkillUsesKeys.put(defenderActiveSkillUses, new ArrayList<Object>());
        for (Integer key : defenderActiveSkillUses.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderActiveSkillUsesKeys.get(defenderActiveSkillUses).add(key);
        }
        for (Integer key : (List<Integer>)defenderActiveSkillUsesKeys.get(defenderActiveSkillUses)) {
            CommonUtils.packInt( packetWriter, defenderActiveSkillUses.get(key));
        }
        packetWriter.write(16);
        // heroesRemaining goes out between the skill-use maps and the max-HP maps, the same
        // position innerRead reads it.
        CommonUtils.packInt( packetWriter, heroesRemaining);
        packetWriter.write(16);
        // From here each attacker/defender map follows the same five steps: 16, size, keys,
        // recorded order, values.
        CommonUtils.packInt( packetWriter, attackerMaxHP.size());
        Map<Object, List> attackerMaxHPKeys = new HashMap<Object, List>();
        attackerMaxHPKeys.put(attackerMaxHP, new ArrayList<Object>());
        for (Integer key : attackerMaxHP.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerMaxHPKeys.get(attackerMaxHP).add(key);
        }
        for (Integer key : (List<Integer>)attackerMaxHPKeys.get(attackerMaxHP)) {
            CommonUtils.packFloat( packetWriter, attackerMaxHP.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderMaxHP.size());
        Map<Object, List> defenderMaxHPKeys = new HashMap<Object, List>();
        defenderMaxHPKeys.put(defenderMaxHP, new ArrayList<Object>());
        for (Integer key : defenderMaxHP.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderMaxHPKeys.get(defenderMaxHP).add(key);
        }
        for (Integer key : (List<Integer>)defenderMaxHPKeys.get(defenderMaxHP)) {
            CommonUtils.packFloat( packetWriter, defenderMaxHP.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerAttackDamage.size());
        Map<Object, List> attackerAttackDamageKeys = new HashMap<Object, List>();
        attackerAttackDamageKeys.put(attackerAttackDamage, new ArrayList<Object>());
        for (Integer key : attackerAttackDamage.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerAttackDamageKeys.get(attackerAttackDamage).add(key);
        }
        for (Integer key : (List<Integer>)attackerAttackDamageKeys.get(attackerAttackDamage)) {
            CommonUtils.packFloat( packetWriter, attackerAttackDamage.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderAttackDamage.size());
        Map<Object, List> defenderAttackDamageKeys = new HashMap<Object, List>();
        defenderAttackDamageKeys.put(defenderAttackDamage, new ArrayList<Object>());
        for (Integer key : defenderAttackDamage.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderAttackDamageKeys.get(defenderAttackDamage).add(key);
        }
        for (Integer key : (List<Integer>)defenderAttackDamageKeys.get(defenderAttackDamage)) {
            CommonUtils.packFloat( packetWriter, defenderAttackDamage.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerMagicPower.size());
        Map<Object, List> attackerMagicPowerKeys = new HashMap<Object, List>();
        attackerMagicPowerKeys.put(attackerMagicPower, new ArrayList<Object>());
        for (Integer key : attackerMagicPower.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerMagicPowerKeys.get(attackerMagicPower).add(key);
        }
        for (Integer key : (List<Integer>)attackerMagicPowerKeys.get(attackerMagicPower)) {
            CommonUtils.packFloat( packetWriter, attackerMagicPower.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderMagicPower.size());
        Map<Object, List> defenderMagicPowerKeys = new HashMap<Object, List>();
        defenderMagicPowerKeys.put(defenderMagicPower, new ArrayList<Object>());
        for (Integer key : defenderMagicPower.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderMagicPowerKeys.get(defenderMagicPower).add(key);
        }
        for (Integer key : (List<Integer>)defenderMagicPowerKeys.get(defenderMagicPower)) {
            CommonUtils.packFloat( packetWriter, defenderMagicPower.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerArmor.size());
        Map<Object, List> attackerArmorKeys = new HashMap<Object, List>();
        attackerArmorKeys.put(attackerArmor, new ArrayList<Object>());
        for (Integer key : attackerArmor.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerArmorKeys.get(attackerArmor).add(key);
        }
        for (Integer key : (List<Integer>)attackerArmorKeys.get(attackerArmor)) {
            CommonUtils.packFloat( packetWriter, attackerArmor.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderArmor.size());
        Map<Object, List> defenderArmorKeys = new HashMap<Object, List>();
        defenderArmorKeys.put(defenderArmor, new ArrayList<Object>());
        for (Integer key : defenderArmor.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderArmorKeys.get(defenderArmor).add(key);
        }
        for (Integer key : (List<Integer>)defenderArmorKeys.get(defenderArmor)) {
            CommonUtils.packFloat( packetWriter, defenderArmor.get(key));
        }
        packetWriter.write(16);
        // An empty map writes just 16 and a size of 0, and the reader then builds an empty map.
        CommonUtils.packInt( packetWriter, attackerMagicResistance.size());
        Map<Object, List> attackerMagicResistanceKeys = new HashMap<Object, List>();
        attackerMagicResistanceKeys.put(attackerMagicResistance, new ArrayList<Object>());
        for (Integer key : attackerMagicResistance.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerMagicResistanceKeys.get(attackerMagicResistance).add(key);
        }
        for (Integer key : (List<Integer>)attackerMagicResistanceKeys.get(attackerMagicResistance)) {
            CommonUtils.packFloat( packetWriter, attackerMagicResistance.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderMagicResistance.size());
        Map<Object, List> defenderMagicResistanceKeys = new HashMap<Object, List>();
        defenderMagicResistanceKeys.put(defenderMagicResistance, new ArrayList<Object>());
        for (Integer key : defenderMagicResistance.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderMagicResistanceKeys.get(defenderMagicResistance).add(key);
        }
        for (Integer key : (List<Integer>)defenderMagicResistanceKeys.get(defenderMagicResistance)) {
            CommonUtils.packFloat( packetWriter, defenderMagicResistance.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerPhysicalCrit.size());
        Map<Object, List> attackerPhysicalCritKeys = new HashMap<Object, List>();
        attackerPhysicalCritKeys.put(attackerPhysicalCrit, new ArrayList<Object>());
        for (Integer key : attackerPhysicalCrit.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerPhysicalCritKeys.get(attackerPhysicalCrit).add(key);
        }
        for (Integer key : (List<Integer>)attackerPhysicalCritKeys.get(attackerPhysicalCrit)) {
            CommonUtils.packFloat( packetWriter, attackerPhysicalCrit.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderPhysicalCrit.size());
        Map<Object, List> defenderPhysicalCritKeys = new HashMap<Object, List>();
        defenderPhysicalCritKeys.put(defenderPhysicalCrit, new ArrayList<Object>());
        for (Integer key : defenderPhysicalCrit.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderPhysicalCritKeys.get(defenderPhysicalCrit).add(key);
        }
        for (Integer key : (List<Integer>)defenderPhysicalCritKeys.get(defenderPhysicalCrit)) {
            CommonUtils.packFloat( packetWriter, defenderPhysicalCrit.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerMagicCrit.size());
        Map<Object, List> attackerMagicCritKeys = new HashMap<Object, List>();
        attackerMagicCritKeys.put(attackerMagicCrit, new ArrayList<Object>());
        for (Integer key : attackerMagicCrit.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerMagicCritKeys.get(attackerMagicCrit).add(key);
        }
        for (Integer key : (List<Integer>)attackerMagicCritKeys.get(attackerMagicCrit)) {
            CommonUtils.packFloat( packetWriter, attackerMagicCrit.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderMagicCrit.size());
        Map<Object, List> defenderMagicCritKeys = new HashMap<Object, List>();
        defenderMagicCritKeys.put(defenderMagicCrit, new ArrayList<Object>());
        for (Integer key : defenderMagicCrit.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderMagicCritKeys.get(defenderMagicCrit).add(key);
        }
        for (Integer key : (List<Integer>)defenderMagicCritKeys.get(defenderMagicCrit)) {
            CommonUtils.packFloat( packetWriter, defenderMagicCrit.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerHPRegen.size());
        Map<Object, List> attackerHPRegenKeys = new HashMap<Object, List>();
        attackerHPRegenKeys.put(attackerHPRegen, new ArrayList<Object>());
        for (Integer key : attackerHPRegen.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerHPRegenKeys.get(attackerHPRegen).add(key);
        }
        for (Integer key : (List<Integer>)attackerHPRegenKeys.get(attackerHPRegen)) {
            CommonUtils.packFloat( packetWriter, attackerHPRegen.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderHPRegen.size());
        Map<Object, List> defenderHPRegenKeys = new HashMap<Object, List>();
        defenderHPRegenKeys.put(defenderHPRegen, new ArrayList<Object>());
        for (Integer key : defenderHPRegen.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderHPRegenKeys.get(defenderHPRegen).add(key);
        }
        for (Integer key : (List<Integer>)defenderHPRegenKeys.get(defenderHPRegen)) {
            CommonUtils.packFloat( packetWriter, defenderHPRegen.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerEnergyRegen.size());
        Map<Object, List> attackerEnergyRegenKeys = new HashMap<Object, List>();
        attackerEnergyRegenKeys.put(attackerEnergyRegen, new ArrayList<Object>());
        for (Integer key : attackerEnergyRegen.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerEnergyRegenKeys.get(attackerEnergyRegen).add(key);
        }
        for (Integer key : (List<Integer>)attackerEnergyRegenKeys.get(attackerEnergyRegen)) {
            CommonUtils.packFloat( packetWriter, attackerEnergyRegen.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderEnergyRegen.size());
        Map<Object, List> defenderEnergyRegenKeys = new HashMap<Object, List>();
        defenderEnergyRegenKeys.put(defenderEnergyRegen, new ArrayList<Object>());
        for (Integer key : defenderEnergyRegen.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderEnergyRegenKeys.get(defenderEnergyRegen).add(key);
        }
        for (Integer key : (List<Integer>)defenderEnergyRegenKeys.get(defenderEnergyRegen)) {
            CommonUtils.packFloat( packetWriter, defenderEnergyRegen.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerLifeStealRating.size());
        Map<Object, List> attackerLifeStealRatingKeys = new HashMap<Object, List>();
        attackerLifeStealRatingKeys.put(attackerLifeStealRating, new ArrayList<Object>());
        for (Integer key : attackerLifeStealRating.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerLifeStealRatingKeys.get(attackerLifeStealRating).add(key);
        }
        for (Integer key : (List<Integer>)attackerLifeStealRatingKeys.get(attackerLifeStealRating)) {
            CommonUtils.packFloat( packetWriter, attackerLifeStealRating.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderLifeStealRating.size());
        Map<Object, List> defenderLifeStealRatingKeys = new HashMap<Object, List>();
        defenderLifeStealRatingKeys.put(defenderLifeStealRating, new ArrayList<Object>());
        for (Integer key : defenderLifeStealRating.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderLifeStealRatingKeys.get(defenderLifeStealRating).add(key);
        }
        for (Integer key : (List<Integer>)defenderLifeStealRatingKeys.get(defenderLifeStealRating)) {
            CommonUtils.packFloat( packetWriter, defenderLifeStealRating.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerDodge.size());
        Map<Object, List> attackerDodgeKeys = new HashMap<Object, List>();
        attackerDodgeKeys.put(attackerDodge, new ArrayList<Object>());
        for (Integer key : attackerDodge.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerDodgeKeys.get(attackerDodge).add(key);
        }
        for (Integer key : (List<Integer>)attackerDodgeKeys.get(attackerDodge)) {
            CommonUtils.packFloat( packetWriter, attackerDodge.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderDodge.size());
        Map<Object, List> defenderDodgeKeys = new HashMap<Object, List>();
        defenderDodgeKeys.put(defenderDodge, new ArrayList<Object>());
        for (Integer key : defenderDodge.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderDodgeKeys.get(defenderDodge).add(key);
        }
        for (Integer key : (List<Integer>)defenderDodgeKeys.get(defenderDodge)) {
            CommonUtils.packFloat( packetWriter, defenderDodge.get(key));
        }
        packetWriter.write(16);
        // Same pattern; keys 6, 7 with values 0.2, 0.4 produce 16, 2, 6, 7, 0.2, 0.4.
        CommonUtils.packInt( packetWriter, attackerIgnoreMagicResistance.size());
        Map<Object, List> attackerIgnoreMagicResistanceKeys = new HashMap<Object, List>();
        attackerIgnoreMagicResistanceKeys.put(attackerIgnoreMagicResistance, new ArrayList<Object>());
        for (Integer key : attackerIgnoreMagicResistance.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerIgnoreMagicResistanceKeys.get(attackerIgnoreMagicResistance).add(key);
        }
        for (Integer key : (List<Integer>)attackerIgnoreMagicResistanceKeys.get(attackerIgnoreMagicResistance)) {
            CommonUtils.packFloat( packetWriter, attackerIgnoreMagicResistance.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderIgnoreMagicResistance.size());
        Map<Object, List> defenderIgnoreMagicResistanceKeys = new HashMap<Object, List>();
        defenderIgnoreMagicResistanceKeys.put(defenderIgnoreMagicResistance, new ArrayList<Object>());
        for (Integer key : defenderIgnoreMagicResistance.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderIgnoreMagicResistanceKeys.get(defenderIgnoreMagicResistance).add(key);
        }
        for (Integer key : (List<Integer>)defenderIgnoreMagicResistanceKeys.get(defenderIgnoreMagicResistance)) {
            CommonUtils.packFloat( packetWriter, defenderIgnoreMagicResistance.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerImproveHealing.size());
        Map<Object, List> attackerImproveHealingKeys = new HashMap<Object, List>();
        attackerImproveHealingKeys.put(attackerImproveHealing, new ArrayList<Object>());
        for (Integer key : attackerImproveHealing.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerImproveHealingKeys.get(attackerImproveHealing).add(key);
        }
        for (Integer key : (List<Integer>)attackerImproveHealingKeys.get(attackerImproveHealing)) {
            CommonUtils.packFloat( packetWriter, attackerImproveHealing.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderImproveHealing.size());
        Map<Object, List> defenderImproveHealingKeys = new HashMap<Object, List>();
        defenderImproveHealingKeys.put(defenderImproveHealing, new ArrayList<Object>());
        for (Integer key : defenderImproveHealing.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderImproveHealingKeys.get(defenderImproveHealing).add(key);
        }
        for (Integer key : (List<Integer>)defenderImproveHealingKeys.get(defenderImproveHealing)) {
            CommonUtils.packFloat( packetWriter, defenderImproveHealing.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerArmorPenetration.size());
        Map<Object, List> attackerArmorPenetrationKeys = new HashMap<Object, List>();
        attackerArmorPenetrationKeys.put(attackerArmorPenetration, new ArrayList<Object>());
        for (Integer key : attackerArmorPenetration.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerArmorPenetrationKeys.get(attackerArmorPenetration).add(key);
        }
        for (Integer key : (List<Integer>)attackerArmorPenetrationKeys.get(attackerArmorPenetration)) {
            CommonUtils.packFloat( packetWriter, attackerArmorPenetration.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderArmorPenetration.size());
        Map<Object, List> defenderArmorPenetrationKeys = new HashMap<Object, List>();
        defenderArmorPenetrationKeys.put(defenderArmorPenetration, new ArrayList<Object>());
        for (Integer key : defenderArmorPenetration.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderArmorPenetrationKeys.get(defenderArmorPenetration).add(key);
        }
        for (Integer key : (List<Integer>)defenderArmorPenetrationKeys.get(defenderArmorPenetration)) {
            CommonUtils.packFloat( packetWriter, defenderArmorPenetration.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerEnergyConsumptionReduction.size());
        Map<Object, List> attackerEnergyConsumptionReductionKeys = new HashMap<Object, List>();
        attackerEnergyConsumptionReductionKeys.put(attackerEnergyConsumptionReduction, new ArrayList<Object>());
        for (Integer key : attackerEnergyConsumptionReduction.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerEnergyConsumptionReductionKeys.get(attackerEnergyConsumptionReduction).add(key);
        }
        for (Integer key : (List<Integer>)attackerEnergyConsumptionReductionKeys.get(attackerEnergyConsumptionReduction)) {
            CommonUtils.packFloat( packetWriter, attackerEnergyConsumptionReduction.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderEnergyConsumptionReduction.size());
        Map<Object, List> defenderEnergyConsumptionReductionKeys = new HashMap<Object, List>();
        defenderEnergyConsumptionReductionKeys.put(defenderEnergyConsumptionReduction, new ArrayList<Object>());
        for (Integer key : defenderEnergyConsumptionReduction.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderEnergyConsumptionReductionKeys.get(defenderEnergyConsumptionReduction).add(key);
        }
        for (Integer key : (List<Integer>)defenderEnergyConsumptionReductionKeys.get(defenderEnergyConsumptionReduction)) {
            CommonUtils.packFloat( packetWriter, defenderEnergyConsumptionReduction.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerStrength.size());
        Map<Object, List> attackerStrengthKeys = new HashMap<Object, List>();
        attackerStrengthKeys.put(attackerStrength, new ArrayList<Object>());
        for (Integer key : attackerStrength.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerStrengthKeys.get(attackerStrength).add(key);
        }
        for (Integer key : (List<Integer>)attackerStrengthKeys.get(attackerStrength)) {
            CommonUtils.packFloat( packetWriter, attackerStrength.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderStrength.size());
        Map<Object, List> defenderStrengthKeys = new HashMap<Object, List>();
        defenderStrengthKeys.put(defenderStrength, new ArrayList<Object>());
        for (Integer key : defenderStrength.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderStrengthKeys.get(defenderStrength).add(key);
        }
        for (Integer key : (List<Integer>)defenderStrengthKeys.get(defenderStrength)) {
            CommonUtils.packFloat( packetWriter, defenderStrength.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerAgility.size());
        Map<Object, List> attackerAgilityKeys = new HashMap<Object, List>();
        attackerAgilityKeys.put(attackerAgility, new ArrayList<Object>());
        for (Integer key : attackerAgility.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerAgilityKeys.get(attackerAgility).add(key);
        }
        for (Integer key : (List<Integer>)attackerAgilityKeys.get(attackerAgility)) {
            CommonUtils.packFloat( packetWriter, attackerAgility.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderAgility.size());
        Map<Object, List> defenderAgilityKeys = new HashMap<Object, List>();
        defenderAgilityKeys.put(defenderAgility, new ArrayList<Object>());
        for (Integer key : defenderAgility.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderAgilityKeys.get(defenderAgility).add(key);
        }
        for (Integer key : (List<Integer>)defenderAgilityKeys.get(defenderAgility)) {
            CommonUtils.packFloat( packetWriter, defenderAgility.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerIntellect.size());
        Map<Object, List> attackerIntellectKeys = new HashMap<Object, List>();
        attackerIntellectKeys.put(attackerIntellect, new ArrayList<Object>());
        for (Integer key : attackerIntellect.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerIntellectKeys.get(attackerIntellect).add(key);
        }
        for (Integer key : (List<Integer>)attackerIntellectKeys.get(attackerIntellect)) {
            CommonUtils.packFloat( packetWriter, attackerIntellect.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderIntellect.size());
        Map<Object, List> defenderIntellectKeys = new HashMap<Object, List>();
        defenderIntellectKeys.put(defenderIntellect, new ArrayList<Object>());
        for (Integer key : defenderIntellect.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderIntellectKeys.get(defenderIntellect).add(key);
        }
        for (Integer key : (List<Integer>)defenderIntellectKeys.get(defenderIntellect)) {
            CommonUtils.packFloat( packetWriter, defenderIntellect.get(key));
        }
        packetWriter.write(16);
        // The typed-list readers on the other side still expect this size, keys, values order.
        CommonUtils.packInt( packetWriter, attackerReducedCritDamage.size());
        Map<Object, List> attackerReducedCritDamageKeys = new HashMap<Object, List>();
        attackerReducedCritDamageKeys.put(attackerReducedCritDamage, new ArrayList<Object>());
        for (Integer key : attackerReducedCritDamage.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerReducedCritDamageKeys.get(attackerReducedCritDamage).add(key);
        }
        for (Integer key : (List<Integer>)attackerReducedCritDamageKeys.get(attackerReducedCritDamage)) {
            CommonUtils.packFloat( packetWriter, attackerReducedCritDamage.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderReducedCritDamage.size());
        Map<Object, List> defenderReducedCritDamageKeys = new HashMap<Object, List>();
        defenderReducedCritDamageKeys.put(defenderReducedCritDamage, new ArrayList<Object>());
        for (Integer key : defenderReducedCritDamage.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderReducedCritDamageKeys.get(defenderReducedCritDamage).add(key);
        }
        for (Integer key : (List<Integer>)defenderReducedCritDamageKeys.get(defenderReducedCritDamage)) {
            CommonUtils.packFloat( packetWriter, defenderReducedCritDamage.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerAccuracy.size());
        Map<Object, List> attackerAccuracyKeys = new HashMap<Object, List>();
        attackerAccuracyKeys.put(attackerAccuracy, new ArrayList<Object>());
        for (Integer key : attackerAccuracy.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerAccuracyKeys.get(attackerAccuracy).add(key);
        }
        for (Integer key : (List<Integer>)attackerAccuracyKeys.get(attackerAccuracy)) {
            CommonUtils.packFloat( packetWriter, attackerAccuracy.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderAccuracy.size());
        Map<Object, List> defenderAccuracyKeys = new HashMap<Object, List>();
        defenderAccuracyKeys.put(defenderAccuracy, new ArrayList<Object>());
        for (Integer key : defenderAccuracy.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderAccuracyKeys.get(defenderAccuracy).add(key);
        }
        for (Integer key : (List<Integer>)defenderAccuracyKeys.get(defenderAccuracy)) {
            CommonUtils.packFloat( packetWriter, defenderAccuracy.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerFury.size());
        Map<Object, List> attackerFuryKeys = new HashMap<Object, List>();
        attackerFuryKeys.put(attackerFury, new ArrayList<Object>());
        for (Integer key : attackerFury.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerFuryKeys.get(attackerFury).add(key);
        }
        for (Integer key : (List<Integer>)attackerFuryKeys.get(attackerFury)) {
            CommonUtils.packFloat( packetWriter, attackerFury.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderFury.size());
        Map<Object, List> defenderFuryKeys = new HashMap<Object, List>();
        defenderFuryKeys.put(defenderFury, new ArrayList<Object>());
        for (Integer key : defenderFury.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderFuryKeys.get(defenderFury).add(key);
        }
        for (Integer key : (List<Integer>)defenderFuryKeys.get(defenderFury)) {
            CommonUtils.packFloat( packetWriter, defenderFury.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerTenacity.size());
        Map<Object, List> attackerTenacityKeys = new HashMap<Object, List>();
        attackerTenacityKeys.put(attackerTenacity, new ArrayList<Object>());
        for (Integer key : attackerTenacity.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerTenacityKeys.get(attackerTenacity).add(key);
        }
        for (Integer key : (List<Integer>)attackerTenacityKeys.get(attackerTenacity)) {
            CommonUtils.packFloat( packetWriter, attackerTenacity.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderTenacity.size());
        Map<Object, List> defenderTenacityKeys = new HashMap<Object, List>();
        defenderTenacityKeys.put(defenderTenacity, new ArrayList<Object>());
        for (Integer key : defenderTenacity.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderTenacityKeys.get(defenderTenacity).add(key);
        }
        for (Integer key : (List<Integer>)defenderTenacityKeys.get(defenderTenacity)) {
            CommonUtils.packFloat( packetWriter, defenderTenacity.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerLongerDisables.size());
        Map<Object, List> attackerLongerDisablesKeys = new HashMap<Object, List>();
        attackerLongerDisablesKeys.put(attackerLongerDisables, new ArrayList<Object>());
        for (Integer key : attackerLongerDisables.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerLongerDisablesKeys.get(attackerLongerDisables).add(key);
        }
        for (Integer key : (List<Integer>)attackerLongerDisablesKeys.get(attackerLongerDisables)) {
            CommonUtils.packFloat( packetWriter, attackerLongerDisables.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderLongerDisables.size());
        Map<Object, List> defenderLongerDisablesKeys = new HashMap<Object, List>();
        defenderLongerDisablesKeys.put(defenderLongerDisables, new ArrayList<Object>());
        for (Integer key : defenderLongerDisables.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderLongerDisablesKeys.get(defenderLongerDisables).add(key);
        }
        for (Integer key : (List<Integer>)defenderLongerDisablesKeys.get(defenderLongerDisables)) {
            CommonUtils.packFloat( packetWriter, defenderLongerDisables.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerExpertise.size());
        Map<Object, List> attackerExpertiseKeys = new HashMap<Object, List>();
        attackerExpertiseKeys.put(attackerExpertise, new ArrayList<Object>());
        for (Integer key : attackerExpertise.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerExpertiseKeys.get(attackerExpertise).add(key);
        }
        for (Integer key : (List<Integer>)attackerExpertiseKeys.get(attackerExpertise)) {
            CommonUtils.packFloat( packetWriter, attackerExpertise.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderExpertise.size());
        Map<Object, List> defenderExpertiseKeys = new HashMap<Object, List>();
        defenderExpertiseKeys.put(defenderExpertise, new ArrayList<Object>());
        for (Integer key : defenderExpertise.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderExpertiseKeys.get(defenderExpertise).add(key);
        }
        for (Integer key : (List<Integer>)defenderExpertiseKeys.get(defenderExpertise)) {
            CommonUtils.packFloat( packetWriter, defenderExpertise.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerMovementSpeedModifier.size());
        Map<Object, List> attackerMovementSpeedModifierKeys = new HashMap<Object, List>();
        attackerMovementSpeedModifierKeys.put(attackerMovementSpeedModifier, new ArrayList<Object>());
        for (Integer key : attackerMovementSpeedModifier.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerMovementSpeedModifierKeys.get(attackerMovementSpeedModifier).add(key);
        }
        for (Integer key : (List<Integer>)attackerMovementSpeedModifierKeys.get(attackerMovementSpeedModifier)) {
            CommonUtils.packFloat( packetWriter, attackerMovementSpeedModifier.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderMovementSpeedModifier.size());
        Map<Object, List> defenderMovementSpeedModifierKeys = new HashMap<Object, List>();
        defenderMovementSpeedModifierKeys.put(defenderMovementSpeedModifier, new ArrayList<Object>());
        for (Integer key : defenderMovementSpeedModifier.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderMovementSpeedModifierKeys.get(defenderMovementSpeedModifier).add(key);
        }
        for (Integer key : (List<Integer>)defenderMovementSpeedModifierKeys.get(defenderMovementSpeedModifier)) {
            CommonUtils.packFloat( packetWriter, defenderMovementSpeedModifier.get(key));
        }
        packetWriter.write(16);
        // The attack-speed block starts the group whose readers return early from the switch; the
        // stream shape is unchanged.
        CommonUtils.packInt( packetWriter, attackerAttackSpeedModifier.size());
        Map<Object, List> attackerAttackSpeedModifierKeys = new HashMap<Object, List>();
        attackerAttackSpeedModifierKeys.put(attackerAttackSpeedModifier, new ArrayList<Object>());
        for (Integer key : attackerAttackSpeedModifier.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerAttackSpeedModifierKeys.get(attackerAttackSpeedModifier).add(key);
        }
        for (Integer key : (List<Integer>)attackerAttackSpeedModifierKeys.get(attackerAttackSpeedModifier)) {
            CommonUtils.packFloat( packetWriter, attackerAttackSpeedModifier.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderAttackSpeedModifier.size());
        Map<Object, List> defenderAttackSpeedModifierKeys = new HashMap<Object, List>();
        defenderAttackSpeedModifierKeys.put(defenderAttackSpeedModifier, new ArrayList<Object>());
        for (Integer key : defenderAttackSpeedModifier.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderAttackSpeedModifierKeys.get(defenderAttackSpeedModifier).add(key);
        }
        for (Integer key : (List<Integer>)defenderAttackSpeedModifierKeys.get(defenderAttackSpeedModifier)) {
            CommonUtils.packFloat( packetWriter, defenderAttackSpeedModifier.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerCooldownReduction.size());
        Map<Object, List> attackerCooldownReductionKeys = new HashMap<Object, List>();
        attackerCooldownReductionKeys.put(attackerCooldownReduction, new ArrayList<Object>());
        for (Integer key : attackerCooldownReduction.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerCooldownReductionKeys.get(attackerCooldownReduction).add(key);
        }
        for (Integer key : (List<Integer>)attackerCooldownReductionKeys.get(attackerCooldownReduction)) {
            CommonUtils.packFloat( packetWriter, attackerCooldownReduction.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderCooldownReduction.size());
        Map<Object, List> defenderCooldownReductionKeys = new HashMap<Object, List>();
        defenderCooldownReductionKeys.put(defenderCooldownReduction, new ArrayList<Object>());
        for (Integer key : defenderCooldownReduction.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderCooldownReductionKeys.get(defenderCooldownReduction).add(key);
        }
        for (Integer key : (List<Integer>)defenderCooldownReductionKeys.get(defenderCooldownReduction)) {
            CommonUtils.packFloat( packetWriter, defenderCooldownReduction.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerLargerShields.size());
        Map<Object, List> attackerLargerShieldsKeys = new HashMap<Object, List>();
        attackerLargerShieldsKeys.put(attackerLargerShields, new ArrayList<Object>());
        for (Integer key : attackerLargerShields.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerLargerShieldsKeys.get(attackerLargerShields).add(key);
        }
        for (Integer key : (List<Integer>)attackerLargerShieldsKeys.get(attackerLargerShields)) {
            CommonUtils.packFloat( packetWriter, attackerLargerShields.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderLargerShields.size());
        Map<Object, List> defenderLargerShieldsKeys = new HashMap<Object, List>();
        defenderLargerShieldsKeys.put(defenderLargerShields, new ArrayList<Object>());
        for (Integer key : defenderLargerShields.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderLargerShieldsKeys.get(defenderLargerShields).add(key);
        }
        for (Integer key : (List<Integer>)defenderLargerShieldsKeys.get(defenderLargerShields)) {
            CommonUtils.packFloat( packetWriter, defenderLargerShields.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerLongerShields.size());
        Map<Object, List> attackerLongerShieldsKeys = new HashMap<Object, List>();
        attackerLongerShieldsKeys.put(attackerLongerShields, new ArrayList<Object>());
        for (Integer key : attackerLongerShields.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerLongerShieldsKeys.get(attackerLongerShields).add(key);
        }
        for (Integer key : (List<Integer>)attackerLongerShieldsKeys.get(attackerLongerShields)) {
            CommonUtils.packFloat( packetWriter, attackerLongerShields.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderLongerShields.size());
        Map<Object, List> defenderLongerShieldsKeys = new HashMap<Object, List>();
        defenderLongerShieldsKeys.put(defenderLongerShields, new ArrayList<Object>());
        for (Integer key : defenderLongerShields.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderLongerShieldsKeys.get(defenderLongerShields).add(key);
        }
        for (Integer key : (List<Integer>)defenderLongerShieldsKeys.get(defenderLongerShields)) {
            CommonUtils.packFloat( packetWriter, defenderLongerShields.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerCritDamageBonus.size());
        Map<Object, List> attackerCritDamageBonusKeys = new HashMap<Object, List>();
        attackerCritDamageBonusKeys.put(attackerCritDamageBonus, new ArrayList<Object>());
        for (Integer key : attackerCritDamageBonus.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerCritDamageBonusKeys.get(attackerCritDamageBonus).add(key);
        }
        for (Integer key : (List<Integer>)attackerCritDamageBonusKeys.get(attackerCritDamageBonus)) {
            CommonUtils.packFloat( packetWriter, attackerCritDamageBonus.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderCritDamageBonus.size());
        Map<Object, List> defenderCritDamageBonusKeys = new HashMap<Object, List>();
        defenderCritDamageBonusKeys.put(defenderCritDamageBonus, new ArrayList<Object>());
        for (Integer key : defenderCritDamageBonus.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderCritDamageBonusKeys.get(defenderCritDamageBonus).add(key);
        }
        for (Integer key : (List<Integer>)defenderCritDamageBonusKeys.get(defenderCritDamageBonus)) {
            CommonUtils.packFloat( packetWriter, defenderCritDamageBonus.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerEnergyGain.size());
        Map<Object, List> attackerEnergyGainKeys = new HashMap<Object, List>();
        attackerEnergyGainKeys.put(attackerEnergyGain, new ArrayList<Object>());
        for (Integer key : attackerEnergyGain.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerEnergyGainKeys.get(attackerEnergyGain).add(key);
        }
        for (Integer key : (List<Integer>)attackerEnergyGainKeys.get(attackerEnergyGain)) {
            CommonUtils.packFloat( packetWriter, attackerEnergyGain.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, defenderEnergyGain.size());
        Map<Object, List> defenderEnergyGainKeys = new HashMap<Object, List>();
        defenderEnergyGainKeys.put(defenderEnergyGain, new ArrayList<Object>());
        for (Integer key : defenderEnergyGain.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderEnergyGainKeys.get(defenderEnergyGain).add(key);
        }
        for (Integer key : (List<Integer>)defenderEnergyGainKeys.get(defenderEnergyGain)) {
            CommonUtils.packFloat( packetWriter, defenderEnergyGain.get(key));
        }
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerMagicVamp.size());
        Map<Object, List> attackerMagicVampKeys = new HashMap<Object, List>();
        attackerMagicVampKeys.put(attackerMagicVamp, new ArrayList<Object>());
        for (Integer key : attackerMagicVamp.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerMagicVampKeys.get(attackerMagicVamp).add(key);
        }
        for (Integer key : (List<Integer>)attackerMagicVampKeys.get(attackerMagicVamp)) {
            CommonUtils.packFloat( packetWriter, attackerMagicVamp.get(key));
        }
        packetWriter.write(16);
        // The last map written; nothing follows it, so the message ends after its values.
        CommonUtils.packInt( packetWriter, defenderMagicVamp.size());
        Map<Object, List> defenderMagicVampKeys = new HashMap<Object, List>();
        defenderMagicVampKeys.put(defenderMagicVamp, new ArrayList<Object>());
        for (Integer key : defenderMagicVamp.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderMagicVampKeys.get(defenderMagicVamp).add(key);
        }
        for (Integer key : (List<Integer>)defenderMagicVampKeys.get(defenderMagicVamp)) {
            // Values are written in the recorded key order, closing the stream after
            // defenderMagicVamp.
            CommonUtils.packFloat( packetWriter, defenderMagicVamp.get(key));
        }
    }

    /**
     * Writes the V1 layout: every field, the first one included, is preceded by the integer 42
     * written with packInt. Maps are written as a size followed by alternating key and value, the
     * shape innerReadV1 reads.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // The marker comes before outcome as well. innerReadV1 checks it there only when called
        // with expectFlags false.
        CommonUtils.packInt(writer, 42);
        // A null outcome throws NullPointerException from ordinal().
        CommonUtils.packInt(writer, this.outcome.ordinal());
        CommonUtils.packInt(writer, 42);
        // stars is written right after its marker with packInt.
        CommonUtils.packInt(writer, this.stars);
        CommonUtils.packInt(writer, 42);
        // The three booleans follow, each behind its own marker, in the same order innerReadV1
        // reads them.
        CommonUtils.packBoolean(writer, this.usedAuto);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.autoEnabled);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.twoXEnabled);
        CommonUtils.packInt(writer, 42);
        // The lineup type travels as its ordinal, after its marker.
        CommonUtils.packInt(writer, this.attackLineupType.ordinal());
        CommonUtils.packInt(writer, 42);
        // The size uses packInt, the same call innerReadV1 mirrors with unpackInt.
        CommonUtils.packInt(writer, this.damageDoneInfo.size());
        // Entries go out in the map's own iteration order: ordinal order for the initial EnumMap,
        // hash order if innerReadV1 has replaced it with a HashMap.
        for (Map.Entry<UnitType, DamageInfo> entry : this.damageDoneInfo.entrySet()) {
            // The key ordinal precedes its value, so key and value alternate rather than forming
            // columns.
            CommonUtils.packInt(writer, entry.getKey().ordinal());
            // Each DamageInfo writes itself in its own V1 layout right after its key.
            entry.getValue().writeDataV1(writer);
        }
        CommonUtils.packInt(writer, 42);
        // Each stat map is a marker, a size, and then pairs of packInt key and packFloat value.
        CommonUtils.packInt(writer, this.attackerStartingHP.size());
        for (Map.Entry<Integer, Float> entry : this.attackerStartingHP.entrySet()) {
            // intValue() unboxes explicitly, so a null key throws NullPointerException here.
            CommonUtils.packInt(writer, entry.getKey().intValue());
            // floatValue() likewise throws NullPointerException for a null value; map size 2
            // produces 2, k0, v0, k1, v1.
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderStartingHP.size());
        for (Map.Entry<Integer, Float> entry : this.defenderStartingHP.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerStartingEnergy.size());
        for (Map.Entry<Integer, Float> entry : this.attackerStartingEnergy.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderStartingEnergy.size());
        for (Map.Entry<Integer, Float> entry : this.defenderStartingEnergy.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerActiveSkillUses.size());
        for (Map.Entry<Integer, Integer> entry : this.attackerActiveSkillUses.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            // Skill-use values are integers, so packInt replaces packFloat here.
            CommonUtils.packInt(writer, entry.getValue().intValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderActiveSkillUses.size());
        for (Map.Entry<Integer, Integer> entry : this.defenderActiveSkillUses.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packInt(writer, entry.getValue().intValue());
        }
        CommonUtils.packInt(writer, 42);
        // heroesRemaining sits between the skill-use maps and the max-HP maps, as in every reader
        // and writer.
        CommonUtils.packInt(writer, this.heroesRemaining);
        CommonUtils.packInt(writer, 42);
        // From here on each block is identical apart from the map, in the fixed attacker/defender
        // order.
        CommonUtils.packInt(writer, this.attackerMaxHP.size());
        for (Map.Entry<Integer, Float> entry : this.attackerMaxHP.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderMaxHP.size());
        for (Map.Entry<Integer, Float> entry : this.defenderMaxHP.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerAttackDamage.size());
        for (Map.Entry<Integer, Float> entry : this.attackerAttackDamage.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderAttackDamage.size());
        for (Map.Entry<Integer, Float> entry : this.defenderAttackDamage.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerMagicPower.size());
        for (Map.Entry<Integer, Float> entry : this.attackerMagicPower.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderMagicPower.size());
        for (Map.Entry<Integer, Float> entry : this.defenderMagicPower.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerArmor.size());
        for (Map.Entry<Integer, Float> entry : this.attackerArmor.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderArmor.size());
        for (Map.Entry<Integer, Float> entry : this.defenderArmor.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        // An empty map writes only the marker and a size of 0, and innerReadV1 then builds an
        // empty HashMap.
        CommonUtils.packInt(writer, this.attackerMagicResistance.size());
        for (Map.Entry<Integer, Float> entry : this.attackerMagicResistance.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderMagicResistance.size());
        for (Map.Entry<Integer, Float> entry : this.defenderMagicResistance.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerPhysicalCrit.size());
        for (Map.Entry<Integer, Float> entry : this.attackerPhysicalCrit.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderPhysicalCrit.size());
        for (Map.Entry<Integer, Float> entry : this.defenderPhysicalCrit.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerMagicCrit.size());
        for (Map.Entry<Integer, Float> entry : this.attackerMagicCrit.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderMagicCrit.size());
        for (Map.Entry<Integer, Float> entry : this.defenderMagicCrit.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerHPRegen.size());
        for (Map.Entry<Integer, Float> entry : this.attackerHPRegen.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderHPRegen.size());
        for (Map.Entry<Integer, Float> entry : this.defenderHPRegen.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerEnergyRegen.size());
        for (Map.Entry<Integer, Float> entry : this.attackerEnergyRegen.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderEnergyRegen.size());
        for (Map.Entry<Integer, Float> entry : this.defenderEnergyRegen.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerLifeStealRating.size());
        for (Map.Entry<Integer, Float> entry : this.attackerLifeStealRating.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderLifeStealRating.size());
        for (Map.Entry<Integer, Float> entry : this.defenderLifeStealRating.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerDodge.size());
        for (Map.Entry<Integer, Float> entry : this.attackerDodge.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderDodge.size());
        for (Map.Entry<Integer, Float> entry : this.defenderDodge.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerIgnoreMagicResistance.size());
        for (Map.Entry<Integer, Float> entry : this.attackerIgnoreMagicResistance.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderIgnoreMagicResistance.size());
        for (Map.Entry<Integer, Float> entry : this.defenderIgnoreMagicResistance.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerImproveHealing.size());
        for (Map.Entry<Integer, Float> entry : this.attackerImproveHealing.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderImproveHealing.size());
        for (Map.Entry<Integer, Float> entry : this.defenderImproveHealing.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerArmorPenetration.size());
        for (Map.Entry<Integer, Float> entry : this.attackerArmorPenetration.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderArmorPenetration.size());
        for (Map.Entry<Integer, Float> entry : this.defenderArmorPenetration.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerEnergyConsumptionReduction.size());
        for (Map.Entry<Integer, Float> entry : this.attackerEnergyConsumptionReduction.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderEnergyConsumptionReduction.size());
        for (Map.Entry<Integer, Float> entry : this.defenderEnergyConsumptionReduction.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerStrength.size());
        for (Map.Entry<Integer, Float> entry : this.attackerStrength.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderStrength.size());
        for (Map.Entry<Integer, Float> entry : this.defenderStrength.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerAgility.size());
        for (Map.Entry<Integer, Float> entry : this.attackerAgility.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderAgility.size());
        for (Map.Entry<Integer, Float> entry : this.defenderAgility.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerIntellect.size());
        for (Map.Entry<Integer, Float> entry : this.attackerIntellect.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderIntellect.size());
        for (Map.Entry<Integer, Float> entry : this.defenderIntellect.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        // Same block shape: keys 1, 2 with values 0.1, 0.2 produce 42, 2, 1, 0.1, 2, 0.2.
        CommonUtils.packInt(writer, this.attackerReducedCritDamage.size());
        for (Map.Entry<Integer, Float> entry : this.attackerReducedCritDamage.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderReducedCritDamage.size());
        for (Map.Entry<Integer, Float> entry : this.defenderReducedCritDamage.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerAccuracy.size());
        for (Map.Entry<Integer, Float> entry : this.attackerAccuracy.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderAccuracy.size());
        for (Map.Entry<Integer, Float> entry : this.defenderAccuracy.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerFury.size());
        for (Map.Entry<Integer, Float> entry : this.attackerFury.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderFury.size());
        for (Map.Entry<Integer, Float> entry : this.defenderFury.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerTenacity.size());
        for (Map.Entry<Integer, Float> entry : this.attackerTenacity.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderTenacity.size());
        for (Map.Entry<Integer, Float> entry : this.defenderTenacity.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerLongerDisables.size());
        for (Map.Entry<Integer, Float> entry : this.attackerLongerDisables.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderLongerDisables.size());
        for (Map.Entry<Integer, Float> entry : this.defenderLongerDisables.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerExpertise.size());
        for (Map.Entry<Integer, Float> entry : this.attackerExpertise.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderExpertise.size());
        for (Map.Entry<Integer, Float> entry : this.defenderExpertise.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerMovementSpeedModifier.size());
        for (Map.Entry<Integer, Float> entry : this.attackerMovementSpeedModifier.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderMovementSpeedModifier.size());
        for (Map.Entry<Integer, Float> entry : this.defenderMovementSpeedModifier.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerAttackSpeedModifier.size());
        for (Map.Entry<Integer, Float> entry : this.attackerAttackSpeedModifier.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderAttackSpeedModifier.size());
        for (Map.Entry<Integer, Float> entry : this.defenderAttackSpeedModifier.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerCooldownReduction.size());
        for (Map.Entry<Integer, Float> entry : this.attackerCooldownReduction.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderCooldownReduction.size());
        for (Map.Entry<Integer, Float> entry : this.defenderCooldownReduction.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerLargerShields.size());
        for (Map.Entry<Integer, Float> entry : this.attackerLargerShields.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderLargerShields.size());
        for (Map.Entry<Integer, Float> entry : this.defenderLargerShields.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerLongerShields.size());
        for (Map.Entry<Integer, Float> entry : this.attackerLongerShields.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderLongerShields.size());
        for (Map.Entry<Integer, Float> entry : this.defenderLongerShields.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerCritDamageBonus.size());
        for (Map.Entry<Integer, Float> entry : this.attackerCritDamageBonus.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderCritDamageBonus.size());
        for (Map.Entry<Integer, Float> entry : this.defenderCritDamageBonus.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerEnergyGain.size());
        for (Map.Entry<Integer, Float> entry : this.attackerEnergyGain.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderEnergyGain.size());
        for (Map.Entry<Integer, Float> entry : this.defenderEnergyGain.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerMagicVamp.size());
        for (Map.Entry<Integer, Float> entry : this.attackerMagicVamp.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        // The last block; no terminator follows, so innerReadV1 stops when data runs out.
        CommonUtils.packInt(writer, this.defenderMagicVamp.size());
        for (Map.Entry<Integer, Float> entry : this.defenderMagicVamp.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            // The final float ends the V1 stream.
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
    }

    /**
     * Builds a one-line description listing every field in declaration order. Maps and DamageInfo
     * values appear through their own toString, so a full message produces a very long string.
     */
    @Override
    public String toString() {
        // Plain string concatenation over all fields; a null field prints as "null" rather than
        // throwing.
        return "AttackBase ["
                + "outcome=" + this.outcome
                + ", stars=" + this.stars
                + ", usedAuto=" + this.usedAuto
                + ", autoEnabled=" + this.autoEnabled
                + ", twoXEnabled=" + this.twoXEnabled
                + ", attackLineupType=" + this.attackLineupType
                + ", damageDoneInfo=" + this.damageDoneInfo
                + ", attackerStartingHP=" + this.attackerStartingHP
                + ", defenderStartingHP=" + this.defenderStartingHP
                + ", attackerStartingEnergy=" + this.attackerStartingEnergy
                + ", defenderStartingEnergy=" + this.defenderStartingEnergy
                + ", attackerActiveSkillUses=" + this.attackerActiveSkillUses
                + ", defenderActiveSkillUses=" + this.defenderActiveSkillUses
                + ", heroesRemaining=" + this.heroesRemaining
                + ", attackerMaxHP=" + this.attackerMaxHP
                + ", defenderMaxHP=" + this.defenderMaxHP
                + ", attackerAttackDamage=" + this.attackerAttackDamage
                + ", defenderAttackDamage=" + this.defenderAttackDamage
                + ", attackerMagicPower=" + this.attackerMagicPower
                + ", defenderMagicPower=" + this.defenderMagicPower
                + ", attackerArmor=" + this.attackerArmor
                + ", defenderArmor=" + this.defenderArmor
                + ", attackerMagicResistance=" + this.attackerMagicResistance
                + ", defenderMagicResistance=" + this.defenderMagicResistance
                + ", attackerPhysicalCrit=" + this.attackerPhysicalCrit
                + ", defenderPhysicalCrit=" + this.defenderPhysicalCrit
                + ", attackerMagicCrit=" + this.attackerMagicCrit
                + ", defenderMagicCrit=" + this.defenderMagicCrit
                + ", attackerHPRegen=" + this.attackerHPRegen
                + ", defenderHPRegen=" + this.defenderHPRegen
                + ", attackerEnergyRegen=" + this.attackerEnergyRegen
                + ", defenderEnergyRegen=" + this.defenderEnergyRegen
                + ", attackerLifeStealRating=" + this.attackerLifeStealRating
                + ", defenderLifeStealRating=" + this.defenderLifeStealRating
                + ", attackerDodge=" + this.attackerDodge
                + ", defenderDodge=" + this.defenderDodge
                + ", attackerIgnoreMagicResistance=" + this.attackerIgnoreMagicResistance
                + ", defenderIgnoreMagicResistance=" + this.defenderIgnoreMagicResistance
                + ", attackerImproveHealing=" + this.attackerImproveHealing
                + ", defenderImproveHealing=" + this.defenderImproveHealing
                + ", attackerArmorPenetration=" + this.attackerArmorPenetration
                + ", defenderArmorPenetration=" + this.defenderArmorPenetration
                + ", attackerEnergyConsumptionReduction=" + this.attackerEnergyConsumptionReduction
                + ", defenderEnergyConsumptionReduction=" + this.defenderEnergyConsumptionReduction
                + ", attackerStrength=" + this.attackerStrength
                + ", defenderStrength=" + this.defenderStrength
                + ", attackerAgility=" + this.attackerAgility
                + ", defenderAgility=" + this.defenderAgility
                + ", attackerIntellect=" + this.attackerIntellect
                + ", defenderIntellect=" + this.defenderIntellect
                + ", attackerReducedCritDamage=" + this.attackerReducedCritDamage
                + ", defenderReducedCritDamage=" + this.defenderReducedCritDamage
                + ", attackerAccuracy=" + this.attackerAccuracy
                + ", defenderAccuracy=" + this.defenderAccuracy
                + ", attackerFury=" + this.attackerFury
                + ", defenderFury=" + this.defenderFury
                + ", attackerTenacity=" + this.attackerTenacity
                + ", defenderTenacity=" + this.defenderTenacity
                + ", attackerLongerDisables=" + this.attackerLongerDisables
                + ", defenderLongerDisables=" + this.defenderLongerDisables
                + ", attackerExpertise=" + this.attackerExpertise
                + ", defenderExpertise=" + this.defenderExpertise
                + ", attackerMovementSpeedModifier=" + this.attackerMovementSpeedModifier
                + ", defenderMovementSpeedModifier=" + this.defenderMovementSpeedModifier
                + ", attackerAttackSpeedModifier=" + this.attackerAttackSpeedModifier
                + ", defenderAttackSpeedModifier=" + this.defenderAttackSpeedModifier
                + ", attackerCooldownReduction=" + this.attackerCooldownReduction
                + ", defenderCooldownReduction=" + this.defenderCooldownReduction
                + ", attackerLargerShields=" + this.attackerLargerShields
                + ", defenderLargerShields=" + this.defenderLargerShields
                + ", attackerLongerShields=" + this.attackerLongerShields
                + ", defenderLongerShields=" + this.defenderLongerShields
                + ", attackerCritDamageBonus=" + this.attackerCritDamageBonus
                + ", defenderCritDamageBonus=" + this.defenderCritDamageBonus
                + ", attackerEnergyGain=" + this.attackerEnergyGain
                + ", defenderEnergyGain=" + this.defenderEnergyGain
                + ", attackerMagicVamp=" + this.attackerMagicVamp
                + ", defenderMagicVamp=" + this.defenderMagicVamp
                + "]";
    }

    /**
     * Gives static access to the same name FULL_NAME holds, usable without an instance. The
     * literal is written out again rather than returning FULL_NAME, so the two must be changed
     * together.
     */
    public static String getFullName_Static() {
        return "AttackBase1";
    }
}
