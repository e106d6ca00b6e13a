package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.arena.ArenaStats;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.ArenaAttack;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.StartArenaAttackResponse;
import com.prirevik.rpg.ui.widgets.ArenaVictoryWindow;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.CampaignFailureWindow;

/**
 * One fight pit battle: the player's lineup against the defender lineup the server sent in
 * {@link StartArenaAttackResponse}; the outcome goes back to the server as an {@link ArenaAttack}.
 */
public class ArenaAttackScreen extends AttackScreen {
    private static final Class<ArenaLeagueScreen> ROOT_SCREEN = ArenaLeagueScreen.class;

    private long defendingUserID;

    public ArenaAttackScreen(StartArenaAttackResponse response, Array<UnitData> playerLineup, boolean isQuickAttack) {
        super("ArenaAttackScreen", GameMode.FIGHT_PIT, HeroLineupType.FIGHT_PIT_ATTACK, isQuickAttack);
        this.defendingUserID = response.defendingUserID;

        // The defender lineup is a single stage.
        Array<UnitData> defenders = new Array<UnitData>();
        for (HeroData hero : response.heroes) {
            defenders.add(ClientNetworkStateConverter.getHero(hero));
        }
        Array<Array<UnitData>> stages = new Array<Array<UnitData>>();
        stages.add(defenders);

        initRaidInstance(createAttackers(playerLineup), stages, RPG.app.getYourUser().getRandom(RandomSeedType.COMBAT));
    }

    @Override
    protected void handleBattleOutcome(boolean success, boolean retreated) {
        CombatOutcome outcome = CombatOutcome.LOSS;
        if (retreated) {
            outcome = CombatOutcome.RETREAT;
        } else if (success) {
            outcome = CombatOutcome.WIN;
        }

        ArenaAttack attack = new ArenaAttack();
        ClientNetworkStateConverter.applyAttackBase(attack.base, this, outcome, calculateStars(), getAttackersRemaining());
        attack.defendingUserID = defendingUserID;
        for (Unit u : playerLineup.first()) {
            attack.heroesUsed.add(u.getData().getType());
        }
        RPG.app.getNetworkProvider().sendMessage(attack);

        super.handleBattleOutcome(outcome == CombatOutcome.WIN, retreated);
    }

    @Override
    protected BaseModalWindow getVictoryWindow() {
        int xp = ArenaStats.getHeroEXPGiven(game.getYourUser().getTeamLevel());
        return new ArenaVictoryWindow(1, playerLineup.first(), xp, stageDefenderInfos, getCurrStage(), stats, ROOT_SCREEN);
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
