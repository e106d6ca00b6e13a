package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.arena.ArenaStats;
import com.prirevik.rpg.game.logic.ArenaHelper;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.ColiseumAttack;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.Lineup;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.StartColiseumAttackResponse;
import com.prirevik.rpg.ui.widgets.ArenaVictoryWindow;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.CampaignFailureWindow;

/**
 * The coliseum: the player's three attack lineups fight the defender's three lineups, one battle
 * each, in order. The attack is won with two battles won, or with all three when the coliseum
 * requires three wins; the outcome goes back to the server as a {@link ColiseumAttack}.
 */
public class ColiseumAttackScreen extends AttackScreen {
    private static final Class<ArenaLeagueScreen> ROOT_SCREEN = ArenaLeagueScreen.class;

    private long defendingUserID;
    private int battlesWon;

    public ColiseumAttackScreen(StartColiseumAttackResponse response, Array<Array<UnitData>> attackLineups, boolean isQuickAttack) {
        super("ColiseumAttackScreen", GameMode.COLISEUM, HeroLineupType.COLISEUM_ATTACK_1, isQuickAttack);
        this.defendingUserID = response.defendingUserID;

        // One stage per defender lineup, fought by the attack lineup of the same index.
        Array<Array<UnitData>> stages = new Array<Array<UnitData>>();
        for (Lineup lineup : response.defendingLineups) {
            Array<UnitData> stage = new Array<UnitData>();
            for (HeroData hero : lineup.lineup) {
                stage.add(ClientNetworkStateConverter.getHero(hero));
            }
            stages.add(stage);
        }

        initRaidInstance(attackLineups, stages, RPG.app.getYourUser().getRandom(RandomSeedType.COMBAT));
    }

    @Override
    public void doCombatDone() {
        // Counted before the base class moves on to the next battle.
        if (!raidInstance.isDefendersLeft()) {
            battlesWon++;
        }
        super.doCombatDone();
    }

    /**
     * Every battle is fought, won or lost.
     */
    @Override
    protected boolean shouldTransitionToNextStage() {
        return hasNextStage();
    }

    @Override
    protected boolean isVictory() {
        return battlesWon >= (ArenaHelper.coliseumRequiresThreeWins() ? 3 : 2);
    }

    @Override
    protected void handleBattleOutcome(boolean success, boolean retreated) {
        CombatOutcome outcome = CombatOutcome.LOSS;
        if (retreated) {
            outcome = CombatOutcome.RETREAT;
        } else if (success) {
            outcome = CombatOutcome.WIN;
        }

        ColiseumAttack attack = new ColiseumAttack();
        ClientNetworkStateConverter.applyAttackBase(attack.base, this, outcome, calculateStars(), getAttackersRemaining());
        attack.defendingUserID = defendingUserID;
        for (Array<Unit> lineup : playerLineup) {
            for (Unit u : lineup) {
                attack.heroesUsed.add(u.getData().getType());
            }
        }
        RPG.app.getNetworkProvider().sendMessage(attack);

        super.handleBattleOutcome(outcome == CombatOutcome.WIN, retreated);
    }

    @Override
    protected BaseModalWindow getVictoryWindow() {
        int xp = ArenaStats.getHeroEXPGiven(game.getYourUser().getTeamLevel());
        return new ArenaVictoryWindow(battlesWon, playerLineup.first(), xp, stageDefenderInfos, getCurrStage(), stats, ROOT_SCREEN);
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
