package com.prirevik.rpg.game.objects;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RuneBonusType;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.UnitType;

/**
 * The client's rune, filled from a RuneData by ClientNetworkStateConverter.
 */
public class ClientRune implements IRune {
    private long id;
    private RuneSetType runeSetType;
    private RuneEquipSlot slot;
    private Rarity rarity;
    private UnitType heroRestriction;
    private int level;
    private int stars;
    private int fusionPoints;
    private UnitType heroEquippedTo;
    private final Array<IRuneBonus> bonuses = new Array<IRuneBonus>();

    @Override
    public long getID() {
        return id;
    }

    public void setID(long id) {
        this.id = id;
    }

    @Override
    public RuneSetType getRuneSetType() {
        return runeSetType;
    }

    public void setRuneSetType(RuneSetType runeSetType) {
        this.runeSetType = runeSetType;
    }

    @Override
    public RuneEquipSlot getSlot() {
        return slot;
    }

    public void setSlot(RuneEquipSlot slot) {
        this.slot = slot;
    }

    @Override
    public Rarity getRarity() {
        return rarity;
    }

    public void setRarity(Rarity rarity) {
        this.rarity = rarity;
    }

    @Override
    public UnitType getHeroRestriction() {
        return heroRestriction;
    }

    public void setHeroRestriction(UnitType heroRestriction) {
        this.heroRestriction = heroRestriction;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getStars() {
        return stars;
    }

    @Override
    public void setStars(int stars) {
        this.stars = stars;
    }

    @Override
    public int getFusionPoints() {
        return fusionPoints;
    }

    @Override
    public void setFusionPoints(int fusionPoints) {
        this.fusionPoints = fusionPoints;
    }

    @Override
    public UnitType getHeroEquippedTo() {
        return heroEquippedTo;
    }

    @Override
    public void setHeroEquippedTo(UnitType heroEquippedTo) {
        this.heroEquippedTo = heroEquippedTo;
    }

    public void addBonus(IRuneBonus bonus) {
        bonuses.add(bonus);
    }

    public void clearBonusData() {
        bonuses.clear();
    }

    @Override
    public Iterable<IRuneBonus> getAllBonuses() {
        return bonuses;
    }

    @Override
    public Iterable<IRuneBonus> getPrimaryBonuses() {
        return getBonuses(RuneBonusType.PRIMARY);
    }

    /**
     * The first secondary bonus, or null.
     */
    @Override
    public IRuneBonus getSecondaryBonus() {
        for (IRuneBonus bonus : bonuses) {
            if (bonus.getBonusType() == RuneBonusType.SECONDARY) {
                return bonus;
            }
        }
        return null;
    }

    @Override
    public Iterable<IRuneBonus> getTertiaryBonuses() {
        return getBonuses(RuneBonusType.TERTIARY);
    }

    @Override
    public IRuneBonus getBonus(StatType statType) {
        for (IRuneBonus bonus : bonuses) {
            if (bonus.getStatType() == statType) {
                return bonus;
            }
        }
        return null;
    }

    private Array<IRuneBonus> getBonuses(RuneBonusType type) {
        Array<IRuneBonus> result = new Array<IRuneBonus>();
        for (IRuneBonus bonus : bonuses) {
            if (bonus.getBonusType() == type) {
                result.add(bonus);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "Rune[ID: " + id + ", " + runeSetType + ", " + slot + ", " + rarity + ", lvl: " + level + ", stars: " + stars + ", bonuses: " + bonuses + "]";
    }
}
