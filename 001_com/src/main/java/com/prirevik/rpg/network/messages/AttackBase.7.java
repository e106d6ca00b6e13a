package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class AttackBase extends GruntMessage {

	public CombatOutcome outcome = CombatOutcome.RETREAT;
	public Integer stars = 0;
	public Boolean usedAuto = false;
	public Boolean autoEnabled = false;
	public Boolean twoXEnabled = false;
	public HeroLineupType attackLineupType = HeroLineupType.DEFAULT;
	public Map<UnitType, DamageInfo> damageDoneInfo = new EnumMap<UnitType, DamageInfo>(UnitType.class);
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

	// Fields are read in order, each behind a marker value of 42 (the first one skips
	// its marker when expectFlags is set); reading stops at the end of the data or at a
	// missing marker.
	public void innerReadV1(PacketReader packet, boolean expectFlags) throws IOException {
		if (expectFlags || packet.available() != 0 && CommonUtils.unpackInt(packet) == 42) {
			int e = CommonUtils.unpackInt(packet);
			this.outcome = e >= 0 && e < CombatOutcome.valuesCached().length ? CombatOutcome.valuesCached()[e] : CombatOutcome.RETREAT;
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			this.stars = CommonUtils.unpackInt(packet);
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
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
			this.attackLineupType = e >= 0 && e < HeroLineupType.valuesCached().length ? HeroLineupType.valuesCached()[e] : HeroLineupType.DEFAULT;
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.damageDoneInfo = new HashMap<UnitType, DamageInfo>(size);
			for (int i = 0; i < size; ++i) {
				int e = CommonUtils.unpackInt(packet);
				UnitType k1 = e >= 0 && e < UnitType.valuesCached().length ? UnitType.valuesCached()[e] : UnitType.DEFAULT;
				DamageInfo v1 = new DamageInfo();
				v1.innerReadV1(packet, false);
				this.damageDoneInfo.put(k1, v1);
			}
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
			this.attackerStartingHP = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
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
			this.attackerActiveSkillUses = new HashMap<Integer, Integer>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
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
			this.heroesRemaining = CommonUtils.unpackInt(packet);
		} else {
			return;
		}
		if (packet.available() == 0) return;
		if (CommonUtils.unpackInt(packet) == 42) {
			int size = CommonUtils.unpackInt(packet);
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
			this.defenderMagicVamp = new HashMap<Integer, Float>(size);
			for (int i = 0; i < size; ++i) {
				Integer k1 = CommonUtils.unpackInt(packet);
				Float v1 = CommonUtils.unpackFloat(packet);
				this.defenderMagicVamp.put(k1, v1);
			}
		} else {
			return;
		}
	}

}
