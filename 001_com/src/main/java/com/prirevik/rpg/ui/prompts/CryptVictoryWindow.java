package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.rpg.game.data.BattleStats;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.widgets.LootBattleVictoryWindow;

import java.util.Collection;

/**
 * The victory window of a crypt raid fight: the loot battle victory window with the crypt's
 * arguments.
 */
public class CryptVictoryWindow extends LootBattleVictoryWindow {

    public CryptVictoryWindow(GameMode mode, Collection<RewardDrop> loot, int goldEarned, int teamXP, Array<Unit> heroLineup, int heroXP,
            Array<Array<UnitData>> stageDefenderInfos, int curStage, ObjectFloatMap<UnitData> attackerUnitDamage,
            ObjectFloatMap<UnitData> defenderUnitDamage, int starsWon, boolean showStars, boolean showRerun, BattleStats battleStats,
            Class<? extends BaseScreen> rootScreen) {
        super(mode, loot, goldEarned, teamXP, heroLineup, heroXP, stageDefenderInfos, curStage, attackerUnitDamage, defenderUnitDamage, starsWon, showStars,
                showRerun, battleStats, rootScreen);
    }
}
