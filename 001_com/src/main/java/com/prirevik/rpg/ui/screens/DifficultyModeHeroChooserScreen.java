package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.campaign.CampaignUnitInfo;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.DifficultyModeAttack;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Hero chooser for a difficulty mode (the mountain summit and caves, the challenges) at the
 * difficulty chosen in its ModeBox. The fight runs through the mode's stages of enemies; its
 * outcome is recorded on the user and reported as a {@link DifficultyModeAttack}.
 */
public class DifficultyModeHeroChooserScreen extends HeroChooserScreen {

    private GameMode mode;
    private ModeDifficulty difficulty;

    public DifficultyModeHeroChooserScreen(GameMode mode, ModeDifficulty difficulty) {
        super(mode, DifficultyModeHelper.getLineupType(mode), DifficultyModeHelper.getFilter(mode));
        this.mode = mode;
        this.difficulty = difficulty;
    }

    @Override
    protected void startBattle(boolean isQuickAttack) {
        saveHeroLineup();
        final User user = RPG.app.getYourUser();
        final List<UnitType> heroes = new ArrayList<UnitType>();
        for (UnitData hero : lineupView.getLineup()) {
            heroes.add(hero.getType());
        }
        final Collection<RewardDrop> loot = DifficultyModeHelper.rollLoot(user, mode, difficulty);

        Array<Array<UnitData>> stages = new Array<Array<UnitData>>();
        for (int i = 0; i < DifficultyModeHelper.getNumStages(); i++) {
            Array<UnitData> wave = new Array<UnitData>();
            for (CampaignUnitInfo u : DifficultyModeHelper.getStageEnemies(mode, difficulty, i)) {
                wave.add(CombatHelper.createEnemyUnitData(u.getType(), DifficultyModeHelper.getEnemyRarity(mode, difficulty),
                        DifficultyModeHelper.getEnemyStars(mode, difficulty), DifficultyModeHelper.getEnemyLevel(mode, difficulty), u.isBoss()));
            }
            stages.add(wave);
        }

        final AttackScreen battleScreen = new AttackScreen("DifficultyModeAttackScreen", mode, convertToInfos(lineupView.getLineup()), stages,
                user.getRandom(RandomSeedType.COMBAT), false, DifficultyModeHelper.getLineupType(mode));
        battleScreen.getRaidInstance().setEnvType(DifficultyModeHelper.getEnvironment(mode, difficulty));
        battleScreen.setCombatDoneListener(new Runnable() {
            @Override
            public void run() {
                boolean won = !battleScreen.getRaidInstance().isDefendersLeft();
                CombatOutcome outcome = won ? CombatOutcome.WIN : CombatOutcome.LOSS;
                int stars = battleScreen.calculateStars();
                int heroesRemaining = battleScreen.getAttackersRemaining();
                long now = TimeUtil.serverTimeNow();
                try {
                    DifficultyModeHelper.recordOutcome(user, mode, difficulty, outcome, stars, heroesRemaining, loot, heroes,
                            battleScreen.getDefenderPower(), now);
                } catch (ClientErrorCodeException e) {
                    battleScreen.showErrorNotif(e.getErrorCode());
                }
                Collection<RewardDrop> earned = won ? loot : Collections.<RewardDrop>emptyList();
                int stagesCleared = won ? DifficultyModeHelper.getNumStages() : battleScreen.getRaidInstance().getStage();
                DifficultyModeAttack attack = ClientNetworkStateConverter.getDifficultyAttack(mode, difficulty, outcome, stars, heroesRemaining,
                        earned, heroes, stagesCleared, battleScreen, now);
                RPG.app.getNetworkProvider().sendMessage(attack);
            }
        });
        screenManager.pushScreen(battleScreen);
    }

    @Override
    protected CharSequence getDoneButtonText() {
        return Strings.FIGHT;
    }
}
