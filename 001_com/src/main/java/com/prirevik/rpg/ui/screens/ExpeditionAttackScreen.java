package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.ExpeditionAttack;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroBattleData;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.CampaignFailureWindow;
import com.prirevik.rpg.ui.widgets.LootBattleVictoryWindow;

import java.util.ArrayList;

/**
 * The fight against one expedition node: the defender lineup of that node in the cached
 * expedition run. Both sides start with the HP and energy they kept from earlier expedition
 * fights, and the end state of every hero goes back to the server in the {@link ExpeditionAttack}.
 */
public class ExpeditionAttackScreen extends AttackScreen {
    private static final Class<ExpeditionMainScreen> ROOT_SCREEN = ExpeditionMainScreen.class;

    private int nodeIndex;

    public ExpeditionAttackScreen(Array<UnitData> playerLineup, int nodeIndex, boolean isQuickAttack) {
        super("ExpeditionAttackScreen", GameMode.EXPEDITION, DifficultyModeHelper.getLineupType(GameMode.EXPEDITION), isQuickAttack);
        this.nodeIndex = nodeIndex;

        Array<UnitData> enemies = new Array<UnitData>();
        for (HeroData hero : RPG.app.getExpeditionData().defenders.get(nodeIndex).lineup) {
            enemies.add(ClientNetworkStateConverter.getHero(hero));
        }
        Array<Array<UnitData>> stages = new Array<Array<UnitData>>();
        stages.add(enemies);

        initRaidInstance(createAttackers(playerLineup), stages, RPG.app.getYourUser().getRandom(RandomSeedType.COMBAT));
    }

    @Override
    public void initStage(int stage) {
        super.initStage(stage);
        restorePersistentAttackerData();
        restorePersistentDefenderData();
    }

    @Override
    protected void handleBattleOutcome(boolean success, boolean retreated) {
        CombatOutcome outcome = CombatOutcome.LOSS;
        if (retreated) {
            outcome = CombatOutcome.RETREAT;
        } else if (success) {
            outcome = CombatOutcome.WIN;
        }

        ExpeditionAttack attack = ClientNetworkStateConverter.getExpeditionAttack(outcome, calculateStars(), getAttackersRemaining(), this, true, nodeIndex);
        for (Unit u : playerLineup.first()) {
            attack.attackerHeroes.add(getEndState(u));
        }
        for (Unit u : defenders) {
            attack.defenderHeroes.add(getEndState(u));
        }
        RPG.app.getNetworkProvider().sendMessage(attack);

        super.handleBattleOutcome(outcome == CombatOutcome.WIN, retreated);
    }

    /**
     * The hero with the HP and energy it ends this fight with, kept for the next expedition fight
     * (partial HP is rounded up, so only a dead hero stores 0).
     */
    private HeroData getEndState(Unit unit) {
        HeroBattleData data = unit.getData().getModePersistentData().get(gameMode);
        if (data == null) {
            data = new HeroBattleData();
            unit.getData().getModePersistentData().put(gameMode, data);
        }
        data.health = (int) Math.ceil(Math.max(0, unit.getHP()));
        data.energy = (int) Math.ceil(unit.getEnergy());
        return ClientNetworkStateConverter.getHeroData(unit);
    }

    @Override
    protected BaseModalWindow getVictoryWindow() {
        return new LootBattleVictoryWindow(GameMode.EXPEDITION, new ArrayList<RewardDrop>(), goldMeter.getCurrentValue(), 0, playerLineup.first(),
                0, stageDefenderInfos, getCurrStage(), attackerUnitDamage, defenderUnitDamage, calculateStars(), false, false, stats, ROOT_SCREEN);
    }

    @Override
    protected BaseModalWindow getFailureWindow() {
        return new CampaignFailureWindow(playerLineup.first(), stageDefenderInfos, getCurrStage(), attackerUnitDamage, defenderUnitDamage,
                0, stats, ROOT_SCREEN);
    }

    @Override
    public boolean shouldShowAutoButton() {
        return true;
    }
}
