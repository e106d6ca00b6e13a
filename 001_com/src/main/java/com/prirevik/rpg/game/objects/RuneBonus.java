/*
 * Holds one rune bonus as a mutable pairing of a stat type, a bonus type and a sub-level. The
 * no-argument constructor starts at STRENGTH with DEFAULT, and the sub-level starts at 0.
 */
package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.network.messages.RuneBonusType;

public class RuneBonus implements IRuneBonus {
    private int subLevel;
    private StatType statType;
    private RuneBonusType bonusType;

    public RuneBonus() {
        this(StatType.STRENGTH, RuneBonusType.DEFAULT);
    }

    public RuneBonus(StatType statType, RuneBonusType bonusType) {
        this.statType = statType;
        this.bonusType = bonusType;
    }

    @Override
    public void setStatType(StatType statType) {
        this.statType = statType;
    }

    @Override
    public void setBonusType(RuneBonusType bonusType) {
        this.bonusType = bonusType;
    }

    @Override
    public StatType getStatType() {
        return this.statType;
    }

    @Override
    public RuneBonusType getBonusType() {
        return this.bonusType;
    }

    @Override
    public int getSubLevel() {
        return this.subLevel;
    }

    @Override
    public void setSubLevel(int subLevel, String suffix) {
        // The suffix argument is ignored; only the level is kept.
        this.subLevel = subLevel;
    }

    @Override
    public String toString() {
        // The sub-level is shown only when positive, e.g. level 2 ends the text with ", lv: 2" and
        // level 0 adds nothing.
        StringBuilder resultBuilder = new StringBuilder()
                .append(this.bonusType).append(": ").append(this.statType)
                .append(this.subLevel > 0 ? ", lv: " + this.subLevel : "");
        return resultBuilder.toString();
    }
}
