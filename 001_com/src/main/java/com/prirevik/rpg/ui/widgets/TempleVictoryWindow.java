package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.rpg.game.data.BattleStats;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.ui.screens.BaseScreen;

/**
 * The victory window of a titan temple battle: gold and team experience, no item loot.
 */
public class TempleVictoryWindow extends LootBattleVictoryWindow {

    public TempleVictoryWindow(int teamXP, int goldEarned, Array<Unit> heroLineup, int heroXP, Array<Array<UnitData>> stageDefenderInfos,
            int curStage, ObjectFloatMap<UnitData> attackerUnitDamage, ObjectFloatMap<UnitData> defenderUnitDamage, BattleStats battleStats,
            boolean showRerun, Class<? extends BaseScreen> rootScreen) {
        super(GameMode.TITAN_TEMPLE, null, goldEarned, teamXP, heroLineup, heroXP, stageDefenderInfos, curStage, attackerUnitDamage,
                defenderUnitDamage, 3, false, showRerun, battleStats, rootScreen);
    }
}
