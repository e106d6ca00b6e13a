package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroBattleDataExtraType;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.Map;

/**
 * A hero as the game rules see it: type, level, stars, skills, equipped items and runes.
 */
public interface IHero<T extends IEquippedItem> {

    int getLevel();

    UnitType getType();

    void setType(UnitType value);

    Rarity getRarity();

    void setRarity(Rarity value);

    void setLevel(int value);

    int getEXP();

    void setEXP(int value);

    int getStars();

    void setStars(int stars);

    Iterable<Map.Entry<SkillType, Integer>> getSkills();

    void setSkillLevel(SkillType type, int level);

    int getSkillLevel(SkillType type);

    Iterable<T> getItems();

    T getItem(HeroEquipSlot slot);

    void setItem(HeroEquipSlot slot, T item);

    void setItem(HeroEquipSlot slot, ItemType type);

    Iterable<IRune> getRunes();

    IRune getRune(RuneEquipSlot slot);

    void setRune(RuneEquipSlot slot, IRune rune);

    float getStat(StatType statType);

    void clearModePersistentData(GameMode mode);

    int getHP(GameMode mode);

    void setHP(GameMode mode, int value);

    int getEnergy(GameMode mode);

    void setEnergy(GameMode mode, int value);

    String getExtra(GameMode mode, HeroBattleDataExtraType battleStat);

    void setExtra(GameMode mode, HeroBattleDataExtraType battleStat, String value);

    boolean isMercenary();

    void setMercenary(boolean value);

    boolean isLegendary();

    void setLegendary(boolean value);

    ItemType getSkinType();

    void setSkinType(ItemType skinType);

    IRune getRuneByID(long id);
}
