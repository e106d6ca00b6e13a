package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.rpg.game.data.BattleStats;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.util.DisplayStringUtil;

import java.util.Collection;

/**
 * The victory window of a boss battle level: the loot window, with the time the battle took and the
 * rank that time earned.
 */
public class BossBattleVictoryWindow extends LootBattleVictoryWindow {

    private final long elapsedTime;
    private final String rank;

    public BossBattleVictoryWindow(GameMode mode, boolean lastLevel, long elapsedTime, String rank, Collection<RewardDrop> loot, int goldEarned,
            int teamXP, Array<Unit> heroLineup, Array<Array<UnitData>> stageDefenderInfos, int curStage,
            ObjectFloatMap<UnitData> attackerUnitDamage, ObjectFloatMap<UnitData> defenderUnitDamage, int starsWon, boolean showStars,
            BattleStats battleStats, boolean showRerun, Class<? extends BaseScreen> rootScreen) {
        super(mode, loot, goldEarned, teamXP, heroLineup, 0, stageDefenderInfos, curStage, attackerUnitDamage, defenderUnitDamage, starsWon,
                showStars, showRerun, battleStats, rootScreen);
        this.elapsedTime = elapsedTime;
        this.rank = rank;
    }

    @Override
    protected void createUI() {
        super.createUI();
        resourceTable.row();
        resourceTable.add(Styles.createLabel(DisplayStringUtil.convertTime(elapsedTime, 2) + "  " + rank, Style.Fonts.Klepto_Shadow, 18, "soft_orange"))
                .colspan(3);
    }
}
