package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.network.messages.RuneBonusType;

/**
 * One bonus stat of a rune.
 */
public interface IRuneBonus {

    void setStatType(StatType statType);

    void setBonusType(RuneBonusType bonusType);

    StatType getStatType();

    RuneBonusType getBonusType();

    int getSubLevel();

    void setSubLevel(int subLevel, String suffix);
}
