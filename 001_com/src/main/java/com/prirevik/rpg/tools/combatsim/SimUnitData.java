/*
 * Describes one editable unit for the combat simulator and turns it into the game's extended unit
 * data. createBaseUnit fills in defaults, full gear and every skill the type and rarity allow, at
 * maximum level. The setters for type and rarity rebuild that skill list. toUnitData starts from
 * the helper's unit and then applies this object's skin, enchant cap, skill levels, runes and stat
 * overrides, in that order.
 */
package com.prirevik.rpg.tools.combatsim;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.item.enchanting.EnchantingStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.ClientEquippedItem;
import com.prirevik.rpg.game.objects.ClientRune;
import com.prirevik.rpg.game.objects.UnitDataExtended;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tools.CombatSimHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class SimUnitData {
    public ArrayList<SimSkillData> skillData = new ArrayList();
    public ArrayList<ClientRune> runeData = new ArrayList();
    /**
     * Keys are meant to be StatType constant names; toUnitData skips any key that does not match
     * one.
     */
    public ObjectMap<String, Float> stats = new ObjectMap();
    /**
     * Keyed by HeroEquipSlot name and passed unchanged to CombatSimHelper.createUnitData.
     */
    public ObjectMap<String, Boolean> gear = new ObjectMap();
    public UnitType type;
    public Rarity rarity;
    public int stars;
    public int level;
    /**
     * Requested star level for every equipped item; toUnitData caps it per item by that item's
     * rarity.
     */
    public int enchantLevel;
    public ItemType skinType;

    public SimUnitData() {
    }

    /**
     * Skills are copied one by one into new objects, but the rune list receives the same
     * ClientRune references, so editing a rune also changes it on the source unit.
     */
    public SimUnitData(SimUnitData otherSimUnitData) {
        this.type = otherSimUnitData.type;
        this.rarity = otherSimUnitData.rarity;
        this.stars = otherSimUnitData.stars;
        this.level = otherSimUnitData.level;
        this.enchantLevel = otherSimUnitData.enchantLevel;
        this.skinType = otherSimUnitData.skinType;
        Iterator iter = otherSimUnitData.skillData.iterator();
        while (iter.hasNext()) {
            SimSkillData otherSimSkillData = (SimSkillData) iter.next();
            this.skillData.add(new SimSkillData(otherSimSkillData));
        }
        iter = otherSimUnitData.runeData.iterator();
        while (iter.hasNext()) {
            ClientRune otherRune = (ClientRune) iter.next();
            this.runeData.add(otherRune);
        }
        this.gear.putAll(otherSimUnitData.gear);
        iter = otherSimUnitData.stats.entries();
        while (iter.hasNext()) {
            ObjectMap.Entry<String, Float> stat = (ObjectMap.Entry) iter.next();
            this.stats.put(stat.key, stat.value);
        }
    }

    /**
     * Clears and rebuilds the skill list for the new type, so any custom skill levels set before
     * the call are lost.
     */
    public void setTypeAndUpdate(UnitType unitType) {
        this.type = unitType;
        this.skillData.clear();
        initBaseUnitSkills(this);
    }

    /**
     * The rarity must be stored before the rebuild, because initBaseUnitSkills compares each
     * skill's rarity against unit.rarity.
     */
    public void setRarityAndUpdate(Rarity inputRarity) {
        this.rarity = inputRarity;
        this.skillData.clear();
        initBaseUnitSkills(this);
    }

    /**
     * Mutates this object too: a null skin, or a skin whose unit type differs from this.type, is
     * reset to DEFAULT here.
     */
    public UnitDataExtended toUnitData() {
        UnitDataExtended data = CombatSimHelper.createUnitData(this.type, this.rarity, this.stars, this.level, this.gear);
        if (this.skinType == null || ItemStats.getUnitTypeForSkin(this.skinType) != this.type) {
            this.skinType = ItemType.DEFAULT;
        }
        data.setSkinType(this.skinType);
        Iterator it = data.getItems().iterator();
        while (it.hasNext()) {
            ClientEquippedItem item = (ClientEquippedItem) it.next();
            // Clamps per item; for example, enchantLevel 10 on an item whose rarity allows 5 stars
            // gives 5.
            item.setStars(Math.min(this.enchantLevel, EnchantingStats.getMaxStars(ItemStats.getRarity(item.getType()))));
        }
        Iterator skillTypeIter = data.getSkillTypes().iterator();
        while (skillTypeIter.hasNext()) {
            // Zeroes every skill first, so a skill absent from skillData ends at level 0 rather
            // than keeping the helper's level.
            data.setSkillLevel((SkillType) skillTypeIter.next(), 0);
        }
        skillTypeIter = this.skillData.iterator();
        while (skillTypeIter.hasNext()) {
            SimSkillData skillData = (SimSkillData) skillTypeIter.next();
            data.setSkillLevel(skillData.type, skillData.level);
        }
        Iterator runeIter = this.runeData.iterator();
        while (runeIter.hasNext()) {
            ClientRune rune = (ClientRune) runeIter.next();
            data.setRune(rune.getSlot(), rune);
        }
        Iterator stat_iter = this.stats.entries();
        while (stat_iter.hasNext()) {
            ObjectMap.Entry<String, Float> stat = (ObjectMap.Entry) stat_iter.next();
            // A key that does not name a StatType gives null here and is ignored, not treated as
            // an error.
            StatType stat_type = EnumUtils.tryValueOf(StatType.class, stat.key, null);
            if (stat_type != null) {
                data.stats.put(stat_type, stat.value);
            }
        }
        return data;
    }

    /**
     * Same as the five-argument form with an enchant level of 0.
     */
    public static SimUnitData createBaseUnit(UnitType type, Rarity rarity, int starLevel, int unitLevel) {
        return createBaseUnit(type, rarity, starLevel, unitLevel, 0);
    }

    public static SimUnitData createBaseUnit(UnitType type, Rarity rarity, int starLevel, int unitLevel, int enchantLevel) {
        SimUnitData newUnit = new SimUnitData();
        newUnit.type = type;
        newUnit.rarity = rarity;
        newUnit.stars = starLevel;
        newUnit.level = unitLevel;
        newUnit.enchantLevel = enchantLevel;
        newUnit.skinType = ItemType.DEFAULT;
        // type, rarity and level must already be set here, since the skill filter reads type and
        // rarity and the maximum skill level depends on level.
        initBaseUnitSkills(newUnit);
        newUnit.gear = new ObjectMap();
        // Marks every equip slot as worn.
        for (HeroEquipSlot slot : HeroEquipSlot.values()) {
            newUnit.gear.put(slot.name(), Boolean.valueOf(true));
        }
        return newUnit;
    }

    /**
     * Adds a skill only if its rarity is not DEFAULT, it belongs to unit.type, and its rarity
     * ordinal is at or below the unit's; a unit with rarity ordinal 2 skips a skill with ordinal
     * 3. unit.rarity must not be null.
     */
    private static void initBaseUnitSkills(SimUnitData unit) {
        for (SkillType skillType : SkillType.valuesCached()) {
            if (SkillStats.getRarity(skillType) != Rarity.DEFAULT && SkillStats.getUnitType(skillType) == unit.type && SkillStats.getRarity(skillType).ordinal() <= unit.rarity.ordinal()) {
                unit.skillData.add(new SimSkillData(skillType, SkillStats.getMaxSkillLevel(skillType, unit.level)));
            }
        }
    }
}
