/*
 * Passive that raises the Spider Queen's maximum and current HP by the skill's X stat for each
 * TASTY enemy hero, and carries that count across stages. onFinalInit counts this stage's TASTY
 * enemies and applies the bonus. onEndStage adds that count to a running total, which save and
 * restore keep in the hero's battle data; restore applies the bonus for earlier stages.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.HeroBattleData;
import com.prirevik.rpg.network.messages.HeroBattleDataExtraType;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.simulation.HeroTagTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

public class SpiderQueenSkill4 extends PassiveCombatSkill {
    
    private int currentTastyHeroes = 0;
    private int previousTastyHeroes = 0;
    
    @Override
    public void onFinalInit() {
        super.onFinalInit();
        
        Array<Unit> targets = TargetingHelper.getAllEnemyTargets(unit, HeroTagTargetTest.HasTag(HeroTag.TASTY));
        currentTastyHeroes = targets.size;
        updateHP(currentTastyHeroes);
        TargetingHelper.freeTargets(targets);
    }
    
    private void updateHP(int tastyHeroes) {
        // Example: max HP 1000, X of 50 and 3 tasty heroes give a max of 1150 and +150 current HP;
        // the int cast truncates a fractional max.
        unit.setOverrideMaxHP((int) (unit.getMaxHP() + (getX() * tastyHeroes)));
        unit.setHP(unit.getHP() + (getX() * tastyHeroes));
    }
    
    @Override
    public void onEndStage() {
        super.onEndStage();
        previousTastyHeroes += currentTastyHeroes;
    }
    
    @Override
    public void restorePersistentState(HeroBattleData persistentData) {
        String previousStageData = persistentData.extra.get(HeroBattleDataExtraType.SPIDER_QUEEN_TASTY_HEROES);
        if (previousStageData != null) {
            // A stored value that is not an integer makes parseInt throw NumberFormatException.
            previousTastyHeroes += Integer.parseInt(previousStageData);
            updateHP(previousTastyHeroes);
        }
    }
    
    @Override
    public void savePersistentState(HeroBattleData extraData) {
        extraData.extra.put(HeroBattleDataExtraType.SPIDER_QUEEN_TASTY_HEROES, Integer.toString(previousTastyHeroes));
    }
}
