/*
 * Builds unit data for combat simulation. A base overload sets level, rarity, stars and type,
 * initializes skills and marks the data initialized. The equip overload builds on it, fits stock
 * items to the chosen slots and then maxes skills. The four-argument form passes a null slot map,
 * so it yields a unit with default abilities, no items and maxed skills.
 */
package com.prirevik.rpg.tools;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.objects.UnitDataExtended;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.screens.BaseScreen;

public class CombatSimHelper {

    public static BaseScreen getCurrScreen(RPGMain game) {
        // Returns null instead of failing when no screen manager exists yet.
        return game.getScreenManager() == null ? null : game.getScreenManager().getScreen();
    }

    public static UnitDataExtended createUnitData(UnitType type, Rarity rarity, int stars, int level) {
        // The cast sends null to the slot-map overload, so no items are equipped.
        return createUnitData(type, rarity, stars, level, (com.badlogic.gdx.utils.ObjectMap<String, Boolean>) null);
    }

    public static UnitDataExtended createUnitData(UnitType type, Rarity rarity, int stars, int level, boolean initDefaultAbilities) {
        UnitDataExtended heroData = new UnitDataExtended();
        heroData.setLevel(level);
        heroData.setRarity(rarity);
        heroData.setStars(stars);
        heroData.setType(type);
        HeroHelper.initSkills(heroData, initDefaultAbilities);
        heroData.setInitialized(true);
        return heroData;
    }

    /**
     * Each slot whose name maps to true gets the stock item for this type and rarity. A slot name
     * missing from the map is left unequipped.
     */
    public static UnitDataExtended createUnitData(UnitType type, Rarity rarity, int stars, int level, ObjectMap<String, Boolean> slotsToEquip) {
        UnitDataExtended heroData = createUnitData(type, rarity, stars, level, true);

        if (slotsToEquip != null) {
            for (HeroEquipSlot slot : HeroEquipSlot.values()) {
                if (slot != null && Boolean.TRUE.equals(slotsToEquip.get(slot.name()))) {
                    heroData.setItem(slot, UnitStats.getItem(type, rarity, slot));
                }
            }
        }

        // Skills are maxed after items are set, whether or not any slot was equipped.
        HeroHelper.giveMaxSkills(heroData);
        return heroData;
    }
}
