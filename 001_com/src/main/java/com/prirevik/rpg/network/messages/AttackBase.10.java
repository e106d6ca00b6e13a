package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * A message that carries one attack result as public mutable fields. It holds the outcome, the
 * flags and, for each stat, a pair of Integer-keyed maps: one for the attacker side and one for
 * the defender side.
 */
public class AttackBase extends GruntMessage {

    @Override
    public String toString() {
        // Builds the text with plain string concatenation. A field that has been set to null
        // prints as "null" instead of throwing. Maps print through their own toString, as "{k=v,
        // ...}", and an empty map prints as "{}". Each attacker field is followed by its defender
        // counterpart, so add any new stat as a pair in the same position to keep the output
        // aligned.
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
     * Returns a fixed literal rather than deriving the name from the class, so renaming the class
     * leaves this value unchanged. The literal is not the plain class name; keep it exactly as
     * written unless every place that matches on it changes too.
     */
    public static String getFullName_Static() {
        return "AttackBase1";
    }

    /**
     * Every field starts with a non-null default: RETREAT, zero, false, DEFAULT or an empty map. A
     * freshly constructed message can therefore be read or printed without null checks. Fields are
     * public and boxed, though, so callers can still assign null later.
     */
    public CombatOutcome outcome = CombatOutcome.RETREAT;
    /**
     * Boxed Integer rather than int, so null can be assigned. Unboxing a null stars or
     * heroesRemaining in arithmetic or a comparison throws NullPointerException.
     */
    public Integer stars = 0;
    /**
     * The three flags are boxed Booleans. Use them directly in a condition only when they are
     * known to be non-null, since unboxing null throws.
     */
    public Boolean usedAuto = false;
    public Boolean autoEnabled = false;
    public Boolean twoXEnabled = false;
    public HeroLineupType attackLineupType = HeroLineupType.DEFAULT;
    /**
     * EnumMap iterates in the declaration order of UnitType and rejects a null key. So toString
     * lists damage entries in a stable order, unlike the HashMap fields below.
     */
    public Map<UnitType, DamageInfo> damageDoneInfo = new EnumMap<>(UnitType.class);
    /**
     * Each per-side stat map starts with initial capacity 0, so an empty map costs little and the
     * table is only allocated on the first put. Keys and values are boxed, and HashMap accepts
     * null for both. Iteration order is unspecified, so two equal maps may print their entries in
     * different orders.
     */
    public Map<Integer, Float> attackerStartingHP = new HashMap<>(0);
    public Map<Integer, Float> defenderStartingHP = new HashMap<>(0);
    public Map<Integer, Float> attackerStartingEnergy = new HashMap<>(0);
    public Map<Integer, Float> defenderStartingEnergy = new HashMap<>(0);
    public Map<Integer, Integer> attackerActiveSkillUses = new HashMap<>(0);
    public Map<Integer, Integer> defenderActiveSkillUses = new HashMap<>(0);
    public Integer heroesRemaining = 0;
    public Map<Integer, Float> attackerMaxHP = new HashMap<>(0);
    public Map<Integer, Float> defenderMaxHP = new HashMap<>(0);
    public Map<Integer, Float> attackerAttackDamage = new HashMap<>(0);
    public Map<Integer, Float> defenderAttackDamage = new HashMap<>(0);
    public Map<Integer, Float> attackerMagicPower = new HashMap<>(0);
    public Map<Integer, Float> defenderMagicPower = new HashMap<>(0);
    public Map<Integer, Float> attackerArmor = new HashMap<>(0);
    public Map<Integer, Float> defenderArmor = new HashMap<>(0);
    public Map<Integer, Float> attackerMagicResistance = new HashMap<>(0);
    public Map<Integer, Float> defenderMagicResistance = new HashMap<>(0);
    public Map<Integer, Float> attackerPhysicalCrit = new HashMap<>(0);
    public Map<Integer, Float> defenderPhysicalCrit = new HashMap<>(0);
    public Map<Integer, Float> attackerMagicCrit = new HashMap<>(0);
    public Map<Integer, Float> defenderMagicCrit = new HashMap<>(0);
    public Map<Integer, Float> attackerHPRegen = new HashMap<>(0);
    public Map<Integer, Float> defenderHPRegen = new HashMap<>(0);
    public Map<Integer, Float> attackerEnergyRegen = new HashMap<>(0);
    public Map<Integer, Float> defenderEnergyRegen = new HashMap<>(0);
    public Map<Integer, Float> attackerLifeStealRating = new HashMap<>(0);
    public Map<Integer, Float> defenderLifeStealRating = new HashMap<>(0);
    public Map<Integer, Float> attackerDodge = new HashMap<>(0);
    public Map<Integer, Float> defenderDodge = new HashMap<>(0);
    public Map<Integer, Float> attackerIgnoreMagicResistance = new HashMap<>(0);
    public Map<Integer, Float> defenderIgnoreMagicResistance = new HashMap<>(0);
    public Map<Integer, Float> attackerImproveHealing = new HashMap<>(0);
    public Map<Integer, Float> defenderImproveHealing = new HashMap<>(0);
    public Map<Integer, Float> attackerArmorPenetration = new HashMap<>(0);
    public Map<Integer, Float> defenderArmorPenetration = new HashMap<>(0);
    public Map<Integer, Float> attackerEnergyConsumptionReduction = new HashMap<>(0);
    public Map<Integer, Float> defenderEnergyConsumptionReduction = new HashMap<>(0);
    public Map<Integer, Float> attackerStrength = new HashMap<>(0);
    public Map<Integer, Float> defenderStrength = new HashMap<>(0);
    public Map<Integer, Float> attackerAgility = new HashMap<>(0);
    public Map<Integer, Float> defenderAgility = new HashMap<>(0);
    public Map<Integer, Float> attackerIntellect = new HashMap<>(0);
    public Map<Integer, Float> defenderIntellect = new HashMap<>(0);
    public Map<Integer, Float> attackerReducedCritDamage = new HashMap<>(0);
    public Map<Integer, Float> defenderReducedCritDamage = new HashMap<>(0);
    public Map<Integer, Float> attackerAccuracy = new HashMap<>(0);
    public Map<Integer, Float> defenderAccuracy = new HashMap<>(0);
    public Map<Integer, Float> attackerFury = new HashMap<>(0);
    public Map<Integer, Float> defenderFury = new HashMap<>(0);
    public Map<Integer, Float> attackerTenacity = new HashMap<>(0);
    public Map<Integer, Float> defenderTenacity = new HashMap<>(0);
    public Map<Integer, Float> attackerLongerDisables = new HashMap<>(0);
    public Map<Integer, Float> defenderLongerDisables = new HashMap<>(0);
    public Map<Integer, Float> attackerExpertise = new HashMap<>(0);
    public Map<Integer, Float> defenderExpertise = new HashMap<>(0);
    public Map<Integer, Float> attackerMovementSpeedModifier = new HashMap<>(0);
}
