package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttackBase extends GruntMessage {

	/**
	 * Declared defaults are what a field keeps when the stream ends before it or a read action
	 * skips it.
	 */
	public CombatOutcome outcome = CombatOutcome.RETREAT;
	public Integer stars = 0;
	public Boolean usedAuto = false;
	public Boolean autoEnabled = false;
	public Boolean twoXEnabled = false;
	public HeroLineupType attackLineupType = HeroLineupType.DEFAULT;
	public Map<UnitType, DamageInfo> damageDoneInfo = new EnumMap<UnitType, DamageInfo>(UnitType.class);
	/**
	 * Initial capacity 0; the map grows on its first put.
	 */
	public Map<Integer, Float> attackerStartingHP = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderStartingHP = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> attackerStartingEnergy = new HashMap<Integer, Float>(0);
	public Map<Integer, Float> defenderStartingEnergy = new HashMap<Integer, Float>(0);
	public Map<Integer, Integer> attackerActiveSkillUses = new HashMap<Integer, Integer>(0);
	public Map<Integer, Integer> defenderActiveSkillUses = new HashMap<Integer, Integer>(0);
	public Integer heroesRemaining = 0;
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
	
	private static final String FULL_NAME = "AttackBase1";


	/**
	 * Creates a message with every field at its declared default.
	 */
	public AttackBase () {
		super(FULL_NAME);
	}

	/**
	 * Parses a message from the reader, with the first byte selecting the layout.
	 */
	public AttackBase (final PacketReader __reader) throws IOException {
		super(FULL_NAME, __reader);
		
		// An empty payload is treated as V1, and every field keeps its declared default.
		if (__reader.available() == 0) {
			setVersion(ProtocolVersion.V1);
		}
		else {
			
			final int magic1 = __reader.read();
			
			if (magic1 == 42) { // 42 followed by three zero bytes marks the V1 format
				
				// Because of &&, reading stops at the first nonzero byte. For example, 42, 0, 5
				// consumes three bytes, and the rest of the header is never read.
				if (__reader.read() == 0 && __reader.read() == 0 && __reader.read() == 0) {
					setVersion(ProtocolVersion.V1);
					
					innerReadV1(__reader, true);
				}
			}
			else if (magic1 == 43) {
				// A leading 43 selects the current layout. The result of innerRead is not checked
				// here, so a stop on ON_REQUIRE leaves the remaining fields at their declared
				// defaults.
				innerRead(__reader);
			}
			else {
				// Any other leading byte is rejected before any field is read.
				throw new RuntimeException("Incompatable grunt version '" + magic1 + "'");
			}
		}
		
	}

	/**
	 * Reads fields in the fixed order they sit in the stream. Each block reads only while bytes
	 * remain, so a shorter payload leaves the later fields at their defaults. Returns false as
	 * soon as a field answers ON_REQUIRE, and no later field is read. Moving a block shifts every
	 * later field onto the wrong bytes.
	 */
	@Override
	protected boolean innerRead(PacketReader __reader) throws IOException {
		
			
		if (__reader.available() != 0) {
			final ReadActionCodes __shouldRead__ = shouldReadNext(16, __reader);
			switch (__shouldRead__) {
				case READ: {
					final int __ordinal__ = CommonUtils.unpackInt(__reader);
					// An ordinal outside the cached values, such as -1 or one past the last
					// constant, falls back to RETREAT instead of throwing.
					outcome = __ordinal__ >= 0 && __ordinal__ < CombatOutcome.valuesCached().length ? CombatOutcome.valuesCached()[__ordinal__] : CombatOutcome.RETREAT;
					break;
				}
				case STOP:
					return false;
				// Any other action leaves outcome unchanged and moves on to the next field.
				default:
					break;
			}
		}
			
			
		if (__reader.available() != 0) {
			final ReadActionCodes __shouldRead__ = shouldReadNext(16, __reader);
			switch (__shouldRead__) {
				case READ:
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
					// As with outcome, an out-of-range ordinal falls back to DEFAULT.
					attackLineupType = __ordinal__ >= 0 && __ordinal__ < HeroLineupType.valuesCached().length ? HeroLineupType.valuesCached()[__ordinal__] : HeroLineupType.DEFAULT;
					break;
				}
				case STOP:
					return false;
				default:
					break;
			}
		}
			
			
		// The map fields use helpers with the same contract: false means stop, and it is passed
		// straight up.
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
			
			
		// heroesRemaining sits between the active skill use maps and the max HP maps in the
		// stream, so it must stay at this point.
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
		
		return true;
	}

	/**
	 * Reads damageDoneInfo as the entry count, then all UnitType ordinals, then a nested block.
	 * That block holds the DamageInfo fields one column at a time: amountHealed, subTypeDamage,
	 * legendaryData, damageTaken. Each column covers every entry before the next column begins.
	 * Returns true when nothing is available or the field is skipped, leaving the map unchanged.
	 */
	protected boolean innerReadFieldDamageDoneInfo(PacketReader __reader) throws IOException {
		if (__reader.available() != 0) {
			final ReadActionCodes __shouldRead__ = shouldReadNext(16, __reader);
			switch (__shouldRead__) {
				case READ:
					// Sizes, keys and values are kept in parallel lists, and only index 0 is used
					// for this single map.
					final List<Integer> __mapSizes = new ArrayList<Integer>();
					final List<List<UnitType>> __mapKeys = new ArrayList<List<UnitType>>();
					final List<List<DamageInfo>> __mapValues = new ArrayList<List<DamageInfo>>();
					
					// The previous map is replaced before any entry is read, so a stop partway
					// through leaves damageDoneInfo empty rather than keeping the old entries.
					damageDoneInfo = new EnumMap<UnitType, DamageInfo>(UnitType.class);
					
					__mapSizes.add(CommonUtils.unpackSize(__reader));
					__mapKeys.add(new ArrayList<UnitType>());
					
					for (int _i_ = 0; _i_ < __mapSizes.get(0); _i_++) {
						final int __ordinal__ = CommonUtils.unpackInt(__reader);
						// Out-of-range ordinals become UnitType.DEFAULT. The position in the list
						// is still kept, so the keys stay aligned with the values read later.
						__mapKeys.get(0).add(__ordinal__ >= 0 && __ordinal__ < UnitType.valuesCached().length ? UnitType.valuesCached()[__ordinal__] : UnitType.DEFAULT);
					}
					
					// the values' fields are read column by column as a nested object
					__reader.beginNested();
					// One DamageInfo per key is created before any column is read, so every column
					// loop below fills the same objects in key order. A skipped column leaves each
					// object with whatever the no-arg constructor set.
					__mapValues.add(new ArrayList<DamageInfo>());
					for (int _i_ = 0; _i_ < __mapSizes.get(0); _i_++) {
						DamageInfo _DamageInfoValue_ = new DamageInfo();
						__mapValues.get(0).add(_DamageInfoValue_);
					}
					if (__reader.available() != 0) {
						final ReadActionCodes __shouldReadField__ = shouldReadNext(16, __reader);
						switch (__shouldReadField__) {
							case READ:
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									// One float per entry, in key order.
									_DamageInfoObject_.amountHealed = CommonUtils.unpackFloat(__reader);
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
								final List<Integer> __subMapSizes = new ArrayList<Integer>();
								final List<List<HeroTag>> __subMapKeys = new ArrayList<List<HeroTag>>();
								final List<List<Float>> __subMapValues = new ArrayList<List<Float>>();
								
								// All entries' sizes come first, then all keys, then all values.
								// With two entries of sizes 2 and 1, the stream holds 2, 1, then
								// three HeroTag ordinals, then three floats.
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									_DamageInfoObject_.subTypeDamage = new EnumMap<HeroTag, Float>(HeroTag.class);
									__subMapSizes.add(CommonUtils.unpackSize(__reader));
								}
								
								int _DamageInfoIndex_ = 0;
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									__subMapKeys.add(new ArrayList<HeroTag>());
									for (int _i_ = 0; _i_ < __subMapSizes.get(_DamageInfoIndex_); _i_++) {
										final int __ordinal__ = CommonUtils.unpackInt(__reader);
										// Every out-of-range ordinal becomes HeroTag.NONE, so two
										// bad keys in one entry collapse into one map entry
										// holding the later value.
										__subMapKeys.get(_DamageInfoIndex_).add(__ordinal__ >= 0 && __ordinal__ < HeroTag.valuesCached().length ? HeroTag.valuesCached()[__ordinal__] : HeroTag.NONE);
									}
									_DamageInfoIndex_++;
								}
								
								_DamageInfoIndex_ = 0;
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									__subMapValues.add(new ArrayList<Float>());
									for (int _i_ = 0; _i_ < __subMapSizes.get(_DamageInfoIndex_); _i_++) {
										__subMapValues.get(_DamageInfoIndex_).add(CommonUtils.unpackFloat(__reader));
									}
									_DamageInfoIndex_++;
								}
								
								_DamageInfoIndex_ = 0;
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									for (int _i_ = 0; _i_ < __subMapSizes.get(_DamageInfoIndex_); _i_++) {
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
								final List<Integer> __subMapSizes = new ArrayList<Integer>();
								final List<List<String>> __subMapKeys = new ArrayList<List<String>>();
								final List<List<Integer>> __subMapValues = new ArrayList<List<Integer>>();
								
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									// legendaryData is replaced only when this column is read. A
									// duplicate string key keeps the last value read.
									_DamageInfoObject_.legendaryData = new HashMap<String, Integer>(0);
									__subMapSizes.add(CommonUtils.unpackSize(__reader));
								}
								
								int _DamageInfoIndex_ = 0;
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									__subMapKeys.add(new ArrayList<String>());
									for (int _i_ = 0; _i_ < __subMapSizes.get(_DamageInfoIndex_); _i_++) {
										__subMapKeys.get(_DamageInfoIndex_).add(CommonUtils.unpackString(__reader));
									}
									_DamageInfoIndex_++;
								}
								
								_DamageInfoIndex_ = 0;
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									__subMapValues.add(new ArrayList<Integer>());
									for (int _i_ = 0; _i_ < __subMapSizes.get(_DamageInfoIndex_); _i_++) {
										__subMapValues.get(_DamageInfoIndex_).add(CommonUtils.unpackInt(__reader));
									}
									_DamageInfoIndex_++;
								}
								
								_DamageInfoIndex_ = 0;
								for (DamageInfo _DamageInfoObject_ : __mapValues.get(0)) {
									for (int _i_ = 0; _i_ < __subMapSizes.get(_DamageInfoIndex_); _i_++) {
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
									// This is the last column, and its place after legendaryData
									// is fixed by the stream.
									_DamageInfoObject_.damageTaken = CommonUtils.unpackFloat(__reader);
								}
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}
					
					// Every return of false between startNested and here skips endNested, and
					// damageDoneInfo stays as the empty map created at the start of this case.
					__reader.endNested();
					
					final List<UnitType> __newMapKeys = __mapKeys.get(0);
					final List<DamageInfo> __newMapValues = __mapValues.get(0);
					final int __newMapSize = __mapSizes.get(0);
					
					for (int i = 0; i < __newMapSize; i++) {
						// Key i is paired with value i by position. A repeated key keeps the last
						// value, so the map can end up smaller than the size read from the stream.
						damageDoneInfo.put(__newMapKeys.get(i), __newMapValues.get(i));
					}
					
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		return true;
	}

}
