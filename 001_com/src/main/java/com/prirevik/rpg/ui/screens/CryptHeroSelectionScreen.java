package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.utils.Array;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.CryptRaidAttack;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.StartCryptRaidAttack;
import com.prirevik.rpg.network.messages.StartCryptRaidAttackResponse;
import com.prirevik.rpg.ui.resources.Strings;

/**
 * Hero chooser for one crypt raid opponent (by rank, at its current skull count). It asks the
 * server to start the fight, runs it once the defenders arrive, reports it as a
 * {@link CryptRaidAttack} and leaves a skull animation for the {@link CryptScreen} after a win.
 */
public class CryptHeroSelectionScreen extends HeroChooserScreen {

    private int rank;
    private int skullCount;
    private boolean isQuickAttack;

    public CryptHeroSelectionScreen(int rank, int skullCount) {
        super(GameMode.CRYPT, HeroLineupType.CRYPT_RAID, null);
        this.rank = rank;
        this.skullCount = skullCount;
    }

    @Override
    protected void startBattle(boolean isQuickAttack) {
        this.isQuickAttack = isQuickAttack;
        saveHeroLineup();

        StartCryptRaidAttack startAttack = new StartCryptRaidAttack();
        startAttack.rankToAttack = rank;
        startAttack.attackingHeroes = ClientNetworkStateConverter.convertLineup(lineupView.getLineup());
        startAttack.stageToAttack = skullCount;
        RPG.app.getNetworkProvider().sendMessage(startAttack);
    }

    @Override
    public boolean updateFromNetwork(GruntMessage message) {
        if (message instanceof StartCryptRaidAttackResponse) {
            final StartCryptRaidAttackResponse response = (StartCryptRaidAttackResponse) message;
            final HeroLineup attackingHeroes = ClientNetworkStateConverter.convertLineup(lineupView.getLineup());

            Array<UnitData> defenders = new Array<UnitData>();
            for (HeroData hero : response.heroes) {
                defenders.add(ClientNetworkStateConverter.getHero(hero));
            }
            Array<Array<UnitData>> stages = new Array<Array<UnitData>>();
            stages.add(defenders);

            final AttackScreen battleScreen = new AttackScreen("CryptAttackScreen", GameMode.CRYPT, convertToInfos(lineupView.getLineup()), stages,
                    RPG.app.getYourUser().getRandom(RandomSeedType.COMBAT), false, HeroLineupType.CRYPT_RAID);
            battleScreen.setCombatDoneListener(new Runnable() {
                @Override
                public void run() {
                    boolean won = !battleScreen.getRaidInstance().isDefendersLeft();

                    CryptRaidAttack attack = new CryptRaidAttack();
                    ClientNetworkStateConverter.applyAttackBase(attack.base, battleScreen, won ? CombatOutcome.WIN : CombatOutcome.LOSS,
                            battleScreen.calculateStars(), battleScreen.getAttackersRemaining());
                    attack.attackerHeroes = attackingHeroes;
                    attack.defenderHeroes.addAll(response.heroes);
                    attack.rank = response.rank;
                    attack.stage = response.stage;
                    RPG.app.getNetworkProvider().sendMessage(attack);

                    if (won) {
                        for (BaseScreen screen : RPG.app.getScreenManager().getScreens()) {
                            if (screen instanceof CryptScreen) {
                                ((CryptScreen) screen).setPendingAnimation(SkullAnimation.WHITE);
                            }
                        }
                    }
                }
            });
            if (isQuickAttack) {
                startQuickAttack(battleScreen);
            } else {
                screenManager.pushScreen(battleScreen);
            }
            return true;
        }
        return super.updateFromNetwork(message);
    }

    @Override
    protected CharSequence getDoneButtonText() {
        return Strings.FIGHT;
    }

    @Override
    protected boolean shouldAddQuickAttackWidget() {
        return true;
    }

    @Override
    protected boolean isQuickAttackUnlocked() {
        return Unlockables.isUnlocked(Unlockable.CRYPT_RAID_QUICK_ATTACK, RPG.app.getYourUser());
    }
}
