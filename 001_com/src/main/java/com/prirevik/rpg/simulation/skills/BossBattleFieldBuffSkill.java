package com.prirevik.rpg.simulation.skills;

import java.util.List;

import com.prirevik.rpg.game.specialevent.BossBattleCampaignInfo;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

/**
 * The skill of the boss battle's field buff unit: it holds the field buffs of the battle.
 */
public class BossBattleFieldBuffSkill extends PassiveCombatSkill {

    protected List<BossBattleCampaignInfo.BossBattleFieldBuff> fieldBuffs;

    public void setFieldBuff(List<BossBattleCampaignInfo.BossBattleFieldBuff> fieldBuffs) {
        this.fieldBuffs = fieldBuffs;
    }
}
