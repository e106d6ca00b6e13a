package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

// Combat state of an attack, written out in the V1 wire format.
public class AttackBase extends GruntMessage {
    /**
     * Although declared first, this value goes on the wire after the two active-skill-use maps and
     * before the max-HP maps. The order of the declarations here says nothing about the order of
     * the bytes.
     */
    public Integer heroesRemaining = 0;
    /**
     * Sent as its ordinal, not its name. Reordering or inserting constants in CombatOutcome
     * changes which outcome a reader decodes for the same bytes. A null here fails with a
     * NullPointerException as soon as the method calls ordinal().
     */
    public CombatOutcome outcome = CombatOutcome.RETREAT;
    /**
     * Written as the second field, right after the outcome.
     */
    public Integer stars = 0;
    /**
     * This and the next two flags are written in declaration order, each after its own 42 marker,
     * as the third, fourth and fifth fields.
     */
    public Boolean usedAuto = false;
    public Boolean autoEnabled = false;
    public Boolean twoXEnabled = false;
    /**
     * Sent as its ordinal, so the order of the HeroLineupType constants is part of the format. A
     * null fails on ordinal() before anything after it is written.
     */
    public HeroLineupType attackLineupType = HeroLineupType.DEFAULT;
    
    /**
     * Sent as a count and then, for each entry, the UnitType ordinal followed by the DamageInfo's
     * own V1 data. An EnumMap iterates in ordinal order and rejects null keys, so the same
     * contents always produce the same entry order. Values must not be null, because writeDataV1
     * is called on each one.
     */
    public Map<UnitType, DamageInfo> damageDoneInfo = new EnumMap<UnitType, DamageInfo>(UnitType.class);
    
    /**
     * Every Integer-keyed map below is sent as an entry count followed by key/value pairs in the
     * map's iteration order. For a HashMap that order is unspecified, so a reader must match pairs
     * by key and not by position. The initial capacity of 0 only affects allocation; an empty map
     * sends just a count of 0. A null key or value throws a NullPointerException partway through
     * the write.
     */
    public Map<Integer, Float> attackerStartingHP = new HashMap<Integer, Float>(0);
    public Map<Integer, Float> defenderStartingHP = new HashMap<Integer, Float>(0);
    public Map<Integer, Float> attackerStartingEnergy = new HashMap<Integer, Float>(0);
    public Map<Integer, Float> defenderStartingEnergy = new HashMap<Integer, Float>(0);
    /**
     * The two skill-use maps are the only per-hero maps with Integer values. Their values go out
     * through packInt, not packFloat, so changing the value type also changes the wire encoding.
     */
    public Map<Integer, Integer> attackerActiveSkillUses = new HashMap<Integer, Integer>(0);
    public Map<Integer, Integer> defenderActiveSkillUses = new HashMap<Integer, Integer>(0);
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

    /**
     * Every field is written as the int 42 followed by its payload, in the fixed order of this
     * method. Adding, removing or reordering a field changes the format any V1 reader must parse.
     * If the writer throws IOException midway, the fields already packed stay written; this method
     * does not roll them back.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // Every field, scalar or map, is preceded by this same constant.
        CommonUtils.packInt(writer, 42);
        // This is the first field on the wire, not heroesRemaining, which is declared first.
        CommonUtils.packInt(writer, this.outcome.ordinal());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.stars);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.usedAuto);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.autoEnabled);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.twoXEnabled);
        CommonUtils.packInt(writer, 42);
        // The lineup type is the last scalar before the maps begin; heroesRemaining is the only
        // scalar written later.
        CommonUtils.packInt(writer, this.attackLineupType.ordinal());
        CommonUtils.packInt(writer, 42);
        // No byte length is written for the nested DamageInfo data. A reader has to parse each
        // DamageInfo completely before it can find the next key or the next field marker.
        CommonUtils.packInt(writer, this.damageDoneInfo.size());
        // Entries come out in UnitType ordinal order, as EnumMap iteration guarantees.
        for (Map.Entry<UnitType, DamageInfo> entry : this.damageDoneInfo.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().ordinal());
            // Each value writes itself inline using its own V1 layout, so a change to that layout
            // shifts every byte after it in this message.
            entry.getValue().writeDataV1(writer);
        }
        CommonUtils.packInt(writer, 42);
        // The count is taken before iterating, so the map must not change during the write, or the
        // count and the pairs disagree. For example, {3=120.5, 7=80.0} sends 42, 2, then 3, 120.5
        // and 7, 80.0, with the two pairs in either order.
        CommonUtils.packInt(writer, this.attackerStartingHP.size());
        for (Map.Entry<Integer, Float> entry : this.attackerStartingHP.entrySet()) {
            // Keys are unboxed with intValue(), so a null key fails here after the count has
            // already been written.
            CommonUtils.packInt(writer, entry.getKey().intValue());
            // Values go out as floats. A null value fails here after its key has already been
            // written.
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
        // Same count-then-pairs layout as the float maps, but each value is an int.
        CommonUtils.packInt(writer, this.attackerActiveSkillUses.size());
        for (Map.Entry<Integer, Integer> entry : this.attackerActiveSkillUses.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            // Skill-use counts are packed as ints, matching the Integer value type of this map.
            CommonUtils.packInt(writer, entry.getValue().intValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderActiveSkillUses.size());
        for (Map.Entry<Integer, Integer> entry : this.defenderActiveSkillUses.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packInt(writer, entry.getValue().intValue());
        }
        // heroesRemaining sits here, between the skill-use maps and the max-HP maps. Moving it to
        // match its declaration changes the format.
        CommonUtils.packInt(writer, 42);
        // This is the only scalar written after the maps begin.
        CommonUtils.packInt(writer, this.heroesRemaining);
        CommonUtils.packInt(writer, 42);
        // From here on, every block is a float-valued map, written in attacker/defender pairs,
        // attacker first.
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
        // The movement-speed, attack-speed, cooldown, shield, crit-bonus, energy-gain and
        // magic-vamp pairs use the same count-then-pairs layout as the earlier stat maps.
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
        // The magic-vamp pair is the last field written. The next bytes after the defender's map
        // belong to whatever the caller writes next, since no end marker is sent.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attackerMagicVamp.size());
        for (Map.Entry<Integer, Float> entry : this.attackerMagicVamp.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defenderMagicVamp.size());
        for (Map.Entry<Integer, Float> entry : this.defenderMagicVamp.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().intValue());
            CommonUtils.packFloat(writer, entry.getValue().floatValue());
        }
    }

}
