package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This message carries a battle result: outcome flags, per-unit-type damage details, and per-key
 * stat maps for attacker and defender. writeData sends them in one fixed order. Nothing on the
 * wire names a field, so a field is known only by its position; adding, removing or reordering a
 * write changes the format any reader has to match.
 */
public class AttackBase extends GruntMessage {

    /**
     * This is sent as its ordinal, so inserting or reordering CombatOutcome constants changes the
     * number written for the same outcome.
     */
    public CombatOutcome outcome = CombatOutcome.RETREAT;
    public Integer stars = 0; // number of stars for this attack
    public Boolean usedAuto = false;
    public Boolean autoEnabled = false;
    public Boolean twoXEnabled = false;
    /**
     * This is sent as an ordinal as well, so the HeroLineupType constant order is part of the wire
     * format.
     */
    public HeroLineupType attackLineupType = HeroLineupType.DEFAULT;
    /**
     * As created here this is an EnumMap, so its keys iterate in UnitType ordinal order and the
     * key column comes out in that order. Each DamageInfo is spread across several columns in
     * writeData rather than written as one record.
     */
    public Map<UnitType, DamageInfo> damageDoneInfo = new EnumMap<UnitType, DamageInfo>(UnitType.class);
    /**
     * An initial capacity of 0 only delays allocating the table until the first put; it does not
     * limit the size. Keys are packed with packInt and values with packFloat.
     */
    public Map<Integer, Float> attackerStartingHP = new HashMap<Integer, Float>(0);
    public Map<Integer, Float> defenderStartingHP = new HashMap<Integer, Float>(0);
    public Map<Integer, Float> attackerStartingEnergy = new HashMap<Integer, Float>(0);
    public Map<Integer, Float> defenderStartingEnergy = new HashMap<Integer, Float>(0);
    /**
     * Unlike the stat maps, the values in the two skill-use maps are Integer and are written with
     * packInt rather than packFloat.
     */
    public Map<Integer, Integer> attackerActiveSkillUses = new HashMap<Integer, Integer>(0);
    public Map<Integer, Integer> defenderActiveSkillUses = new HashMap<Integer, Integer>(0);
    /**
     * This is a single int written between the skill-use maps and the max-HP maps; moving it
     * shifts every field after it.
     */
    public Integer heroesRemaining = 0;
    /**
     * From here on the maps come in attacker/defender pairs, and writeData sends each pair
     * attacker first.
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

    // Each map is written as its size, then all of its keys, then the values in the same key order.
    @Override
    public void writeData(PacketWriter packetWriter) throws IOException {
        // Every field in the stream is preceded by this same write(16); only the value after it
        // differs from field to field.
        packetWriter.write(16);
        // ordinal() throws NullPointerException when outcome is null. Bytes already written stay
        // written, so a failure here or at any later field leaves a partial message in the writer.
        CommonUtils.packInt( packetWriter, outcome.ordinal());
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, stars);
        packetWriter.write(16);
        CommonUtils.packBoolean( packetWriter, usedAuto);
        packetWriter.write(16);
        CommonUtils.packBoolean( packetWriter, autoEnabled);
        packetWriter.write(16);
        CommonUtils.packBoolean( packetWriter, twoXEnabled);
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackLineupType.ordinal());
        packetWriter.write(16);
        // The count goes first so a reader knows how many keys follow and how many entries each
        // DamageInfo column below holds. An empty map writes 0, then no keys, and every column
        // inside the nested block is empty.
        CommonUtils.packInt( packetWriter, damageDoneInfo.size());
        // The key order is captured once here and reused for every DamageInfo column below. Entry
        // i of each column therefore belongs to the i-th UnitType written in this loop, and a
        // reader can rebuild each value only by lining the columns up on that index.
        Map<Object, List> damageDoneKeys = new HashMap<Object, List>();
        damageDoneKeys.put(damageDoneInfo, new ArrayList<Object>());
        // damageDoneInfo must not change while writeData runs. The size written above, this key
        // list and the lookups in every column all assume the same entries, and changing the map
        // while iterating its keySet throws ConcurrentModificationException.
        for (UnitType type : damageDoneInfo.keySet()) {
            // UnitType is sent as its ordinal, so its constant order is part of the wire format.
            CommonUtils.packInt( packetWriter, type.ordinal());
            damageDoneKeys.get(damageDoneInfo).add(type);
        }
        // the DamageInfo values are written field by field inside a nested block
        packetWriter.beginNested();
        // This column holds amountHealed, one float per unit type in key order.
        packetWriter.write(16);
        for (UnitType type : (List<UnitType>)damageDoneKeys.get(damageDoneInfo)) {
            // A null DamageInfo value would throw NullPointerException here, after the keys have
            // already gone out, so every key in damageDoneInfo needs a non-null value.
            CommonUtils.packFloat( packetWriter, damageDoneInfo.get(type).amountHealed);
        }
        packetWriter.write(16);
        // All subTypeDamage sizes are written before any tag, so a reader can split the flat tag
        // run and value run that follow. For example, unit types A and B holding 2 and 1 tags
        // write sizes 2,1, then three tag ordinals (A's two, then B's one), then three floats in
        // that same order.
        for (UnitType type : (List<UnitType>)damageDoneKeys.get(damageDoneInfo)) {
            CommonUtils.packInt( packetWriter, damageDoneInfo.get(type).subTypeDamage.size());
        }
        // Each subTypeDamage map gets its own key list, looked up by that map, so the values
        // written below follow the order in which that map's tags were written.
        Map<Object, List> subTypeDamageKeys = new HashMap<Object, List>();
        for (UnitType type : (List<UnitType>)damageDoneKeys.get(damageDoneInfo)) {
            DamageInfo info = damageDoneInfo.get(type);
            subTypeDamageKeys.put(info.subTypeDamage, new ArrayList<Object>());
            // HeroTag is sent as its ordinal, so reordering its constants changes what existing
            // data decodes to.
            for (HeroTag tag : info.subTypeDamage.keySet()) {
                CommonUtils.packInt( packetWriter, tag.ordinal());
                subTypeDamageKeys.get(info.subTypeDamage).add(tag);
            }
        }
        // This is the value pass: all floats for the first unit type, then all for the next. It
        // matches the tag run above entry for entry, so the two loops must walk the unit types in
        // the same order.
        for (UnitType type : (List<UnitType>)damageDoneKeys.get(damageDoneInfo)) {
            DamageInfo info = damageDoneInfo.get(type);
            for (HeroTag tag : (List<HeroTag>)subTypeDamageKeys.get(info.subTypeDamage)) {
                CommonUtils.packFloat( packetWriter, info.subTypeDamage.get(tag));
            }
        }
        // legendaryData is laid out like subTypeDamage: one size per unit type, then every String
        // key, then every int value, grouped by unit type in key order.
        packetWriter.write(16);
        for (UnitType type : (List<UnitType>)damageDoneKeys.get(damageDoneInfo)) {
            CommonUtils.packInt( packetWriter, damageDoneInfo.get(type).legendaryData.size());
        }
        Map<Object, List> legendaryDataKeys = new HashMap<Object, List>();
        for (UnitType type : (List<UnitType>)damageDoneKeys.get(damageDoneInfo)) {
            DamageInfo info = damageDoneInfo.get(type);
            legendaryDataKeys.put(info.legendaryData, new ArrayList<Object>());
            for (String key : info.legendaryData.keySet()) {
                // Keys here are Strings written with packString; their values below are ints
                // written with packInt.
                CommonUtils.packString( packetWriter, key);
                legendaryDataKeys.get(info.legendaryData).add(key);
            }
        }
        for (UnitType type : (List<UnitType>)damageDoneKeys.get(damageDoneInfo)) {
            DamageInfo info = damageDoneInfo.get(type);
            // The values come from this map's own key list, so they line up with the String keys
            // just written for the same unit type.
            for (String key : (List<String>)legendaryDataKeys.get(info.legendaryData)) {
                CommonUtils.packInt( packetWriter, info.legendaryData.get(key));
            }
        }
        packetWriter.write(16);
        for (UnitType type : (List<UnitType>)damageDoneKeys.get(damageDoneInfo)) {
            // This is the damageTaken column, the last per-unit-type column inside the nested
            // block.
            CommonUtils.packFloat( packetWriter, damageDoneInfo.get(type).damageTaken);
        }
        // beginNested and endNested have to stay paired around the DamageInfo columns; the
        // top-level fields resume after this call.
        packetWriter.endNested();
        // Every map from here on follows the size, keys, values layout described above writeData,
        // and an empty map writes only its size of 0. For example, {3: 100.0, 7: 80.5} writes 2,
        // the keys 3 and 7 in whatever order keySet yields, then 100.0 and 80.5 in that same
        // order.
        packetWriter.write(16);
        CommonUtils.packInt( packetWriter, attackerStartingHP.size());
        // The temporary key list fixes the order of the values to the order of the keys just
        // written, so a second keySet iteration is not relied on to repeat that order.
        Map<Object, List> attackerStartingHPKeys = new HashMap<Object, List>();
        attackerStartingHPKeys.put(attackerStartingHP, new ArrayList<Object>());
        // As with damageDoneInfo, this map must stay unchanged during the write; the size above
        // and the keys here have to describe the same entries.
        for (Integer key : attackerStartingHP.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerStartingHPKeys.get(attackerStartingHP).add(key);
        }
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
        CommonUtils.packInt( packetWriter, attackerActiveSkillUses.size());
        Map<Object, List> attackerActiveSkillUsesKeys = new HashMap<Object, List>();
        attackerActiveSkillUsesKeys.put(attackerActiveSkillUses, new ArrayList<Object>());
        for (Integer key : attackerActiveSkillUses.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            attackerActiveSkillUsesKeys.get(attackerActiveSkillUses).add(key);
        }
        for (Integer key : (List<Integer>)attackerActiveSkillUsesKeys.get(attackerActiveSkillUses)) {
            // Skill-use counts are ints, so this uses packInt where the other maps use packFloat.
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
        // heroesRemaining sits between the two skill-use maps and the max-HP maps, so its position
        // is fixed by the writes on either side.
        CommonUtils.packInt( packetWriter, heroesRemaining);
        packetWriter.write(16);
        // The stat-map pairs start here and run attacker then defender for each stat. Every pair
        // repeats the same size, keys, values pattern, so a new stat has to be added at the same
        // place in both the writer and the reader.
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
        CommonUtils.packInt( packetWriter, defenderMagicVamp.size());
        Map<Object, List> defenderMagicVampKeys = new HashMap<Object, List>();
        defenderMagicVampKeys.put(defenderMagicVamp, new ArrayList<Object>());
        for (Integer key : defenderMagicVamp.keySet()) {
            CommonUtils.packInt( packetWriter, key);
            defenderMagicVampKeys.get(defenderMagicVamp).add(key);
        }
        for (Integer key : (List<Integer>)defenderMagicVampKeys.get(defenderMagicVamp)) {
            CommonUtils.packFloat( packetWriter, defenderMagicVamp.get(key));
        }
    }
}
