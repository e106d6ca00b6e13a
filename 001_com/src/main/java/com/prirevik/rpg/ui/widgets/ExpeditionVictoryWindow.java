package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.rpg.game.data.BattleStats;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;

import java.util.Collection;

/**
 * The victory window of an expedition battle, which also shows the expedition tokens won.
 */
public class ExpeditionVictoryWindow extends LootBattleVictoryWindow {

    private final int expeditionTokens;

    public ExpeditionVictoryWindow(GameMode mode, Collection<RewardDrop> loot, int goldEarned, int teamXP, Array<Unit> heroLineup, int heroXP,
            Array<Array<UnitData>> stageDefenderInfos, int curStage, ObjectFloatMap<UnitData> attackerUnitDamage,
            ObjectFloatMap<UnitData> defenderUnitDamage, int starsWon, boolean showStars, boolean showRerun, int expeditionTokens,
            BattleStats battleStats) {
        super(mode, loot, goldEarned, teamXP, heroLineup, heroXP, stageDefenderInfos, curStage, attackerUnitDamage, defenderUnitDamage, starsWon,
                showStars, showRerun, battleStats, null);
        this.expeditionTokens = expeditionTokens;
    }

    @Override
    protected Stack createResourceStack() {
        if (expeditionTokens > 0) {
            AddResource(expeditionTokens, ResourceType.EXPEDITION_TOKENS);
        }
        return super.createResourceStack();
    }
}
