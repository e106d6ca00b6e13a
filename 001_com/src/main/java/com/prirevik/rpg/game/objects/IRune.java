package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.UnitType;

/**
 * A rune: its set, slot, rarity, level, stars, fusion points, bonuses and the hero it is
 * attached to (null while it is in the inventory).
 */
public interface IRune {

    long getID();

    RuneSetType getRuneSetType();

    RuneEquipSlot getSlot();

    Rarity getRarity();

    UnitType getHeroRestriction();

    int getLevel();

    int getStars();

    void setStars(int stars);

    int getFusionPoints();

    void setFusionPoints(int fusionPoints);

    UnitType getHeroEquippedTo();

    void setHeroEquippedTo(UnitType heroEquippedTo);

    Iterable<IRuneBonus> getAllBonuses();

    Iterable<IRuneBonus> getPrimaryBonuses();

    IRuneBonus getSecondaryBonus();

    Iterable<IRuneBonus> getTertiaryBonuses();

    /**
     * The bonus of the given stat, or null.
     */
    IRuneBonus getBonus(StatType statType);
}
