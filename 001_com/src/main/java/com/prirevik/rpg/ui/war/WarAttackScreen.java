/*
 * Runs one guild war attack as a staged raid against one defender lineup slot, with each non-empty
 * defending lineup becoming a stage. The constructor builds attackers and stage defenders, sets
 * the war environment and freezes actives, then asks WarHelper whether to spend the attack up
 * front. After each combat, defender HP, energy and skill state are written back into the lineup
 * data and into the cached war opponent entry, which is cloned the first time it is read. Victory,
 * failure, retry and retreat all end in recordOutcome, which either accepts the results or
 * restores the clone, and always sends a GuildWarAttack message.
 */
package com.prirevik.rpg.ui.war;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.arena.ArenaStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.logic.WarHelper;
import com.prirevik.rpg.game.objects.SceneFlag;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.GuildWarAttack;
import com.prirevik.rpg.network.messages.HeroBattleData;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.HeroSummary;
import com.prirevik.rpg.network.messages.Lineup;
import com.prirevik.rpg.network.messages.LineupSummary;
import com.prirevik.rpg.network.messages.MessageFactory;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.StartGuildWarAttackResponse;
import com.prirevik.rpg.network.messages.WarInfo;
import com.prirevik.rpg.network.messages.WarLineupData;
import com.prirevik.rpg.network.messages.WarOpponentInfo;
import com.prirevik.rpg.network.messages.WarRedDotInfo;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.AttackScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WarAttackScreen extends AttackScreen {

    private HeroLineup attackingLineup;
    /**
     * Defenders whose stored health reached zero, gathered across every stage of this attack and
     * handed to WarHelper.recordOutcome when results are accepted.
     */
    private List<UnitData> defeatedDefenders = new ArrayList<UnitData>();
    private Array<UnitData> attackerInfos;
    private long defenderID;
    private int defenderLineupNum;
    private List<Lineup> defendingLineups;
    /**
     * True when WarHelper.startAttack already spent the attackers and the attack in the
     * constructor; recordOutcome checks it so that neither is spent a second time.
     */
    private boolean commitAtStart;
    /**
     * Counts combats that ended with no defenders left, and is sent as
     * GuildWarAttack.stagesCleared.
     */
    private int stagesCleared;

    /**
     * Snapshot of the cached opponent taken before this screen first changes it; restoreClone puts
     * it back when results are rejected.
     */
    private WarOpponentInfo clonedData;

    public WarAttackScreen(StartGuildWarAttackResponse resp, Array<UnitData> attackerInfos, HeroLineup attackingLineup) {
        this(resp, attackerInfos, attackingLineup, false);
    }

    public WarAttackScreen(StartGuildWarAttackResponse resp, Array<UnitData> attackerInfos, HeroLineup attackingLineup, boolean powerThrough) {
        super("WarAttackScreen", GameMode.GUILD_WAR, HeroLineupType.GUILD_WAR_ATTACK, powerThrough);
        this.defendingLineups = resp.defendingLineups;
        this.attackingLineup = attackingLineup;
        this.defenderID = resp.defenderID;
        this.defenderLineupNum = resp.lineupNum;
        this.attackerInfos = attackerInfos;

        requireAsset(Sounds.war_you_won_broken_shield.getAsset(), Sound.class);
        requireAsset(Sounds.war_you_lost.getAsset(), Sound.class);

        // The random source comes from the user's GUILD_WAR seed, which recordOutcome later
        // returns on acceptance or resets on rejection.
        initRaidInstance(createAttackers(attackerInfos), createStageDefenders(defendingLineups),
                RPG.app.getYourUser().getRandom(RandomSeedType.GUILD_WAR));
        getRaidInstance().setEnvType(WarScreen.WAR_ENVIRONMENT);
        getRaidInstance().setFlag(SceneFlag.ATTACKERS_ACTIVES_FREEZE, true);
        getRaidInstance().setFlag(SceneFlag.DEFENDERS_ACTIVES_FREEZE, true);

        User user = RPG.app.getYourUser();
        commitAtStart = WarHelper.startAttack(user);

        // If the attack is committed at start, use up the attackers and the attack right away
        if (commitAtStart) {
            for (UnitData data : attackerInfos) {
                data.setHP(gameMode, 0);
            }
            user.setHeroLineup(attackLineupType, new HeroLineup());

            WarRedDotInfo warRedDotInfo = RPG.app.getWarRedDotInfo();
            if (warRedDotInfo != null) {
                warRedDotInfo.attacksAvailable--;
            }
        }
    }

    @Override
    public void initStage(int stage) {
        super.initStage(stage);
        // Runs after super.initStage so that the saved partial damage is applied to units the base
        // class has just set up for this stage.
        restorePersistentDefenderData();
        initWarModifiers();
    }

    private void initWarModifiers() {
        // Init global modifiers
        WarInfo warInfo = RPG.app.getWarInfo();
        // Without war info the modifier set is looked up with ID 0.
        long warID = (warInfo != null) ? warInfo.warID : 0;
        initWarModifiers(GuildWarStats.getWarModifierSet(warID));
    }

    @Override
    protected void requireBattleMusic() {
        requireAsset(Sounds.war_battle_music.getAsset(), Music.class);
    }

    @Override
    public void playBattleMusic() {
        helper.startAttackMusic(Sounds.war_battle_music.getAsset());
    }

    @Override
    protected void onDefenderUnitDeath(Unit victim) {
        // Increment gold
        final int gold = GuildWarStats.getAttackerFightWinGold(defenderLineupNum, UnitStats.getPower(victim.getData()))
                * SpecialEventsHelper.getLootMultiplier(GameMode.GUILD_WAR, ResourceType.GOLD);
        goldMeter.increment(gold);

        super.onDefenderUnitDeath(victim);
    }

    /**
     * Heroes with saved data for this mode are kept only if their stored health is positive or
     * exactly -1; heroes with no saved data are always kept. A lineup left with no heroes is
     * dropped, so there can be fewer stages than lineups.
     */
    private Array<Array<UnitData>> createStageDefenders(List<Lineup> lineups) {
        Array<Array<UnitData>> stages = new Array<Array<UnitData>>();
        for (Lineup stage : lineups) {
            Array<UnitData> curr = new Array<UnitData>();
            for (HeroData hero : stage.lineup) {
                if (hero.modePersistentData.containsKey(gameMode)) {
                    HeroBattleData data = hero.modePersistentData.get(gameMode);
                    if (data.health > 0 || data.health == -1) {
                        curr.add(ClientNetworkStateConverter.getHero(hero));
                    }
                }
                else {
                    curr.add(ClientNetworkStateConverter.getHero(hero));
                }
            }
            if (!curr.isEmpty()) {
                stages.add(curr);
            }
        }
        return stages;
    }

    @Override
    public boolean shouldShowAutoButton() {
        return true;
    }

    @Override
    protected boolean isVictory() {
        // Tells the base check whether the stage just fought is the final one.
        return super.isVictory(raidInstance.isLastStage());
    }

    @Override
    public void doCombatDone() {
        // Saves defender state for the current stage index before the base class finishes the
        // combat.
        storeDefenderState(raidInstance.getStage());
        super.doCombatDone();

        // A stage counts as cleared only if every defender is gone.
        if (!raidInstance.isDefendersLeft()) {
            stagesCleared++;
        }
    }

    private void storeDefenderState(int stageIndex) {
        // Save the battle state so we can restore partial damage later
        int lineupNum = 0;
        // Maps the raid stage to an index in defendingLineups: with two stages the index is the
        // stage itself, with one stage it is always 1, and otherwise it stays 0. The one-stage
        // case assumes the surviving stage came from the second lineup.
        if (raidInstance.getNumStages() == 2) {
            lineupNum = stageIndex;
        } else if(raidInstance.getNumStages() == 1) {
            lineupNum = 1;
        }
        Lineup lineup = defendingLineups.get(lineupNum);
        for (Unit unit : defenders) {
            for (HeroData hero : lineup.lineup) {
                // Units are matched to lineup heroes by hero number, and the inner loop stops at
                // the first match.
                if (hero.heroNum == unit.getData().getID()) {
                    HeroBattleData data = hero.modePersistentData.get(gameMode);
                    if (data == null) {
                        data = new HeroBattleData();
                        hero.modePersistentData.put(gameMode, data);
                    }

                    // Values are rounded up, so a unit with 0.3 HP is stored as 1 and is not
                    // listed as defeated; negative HP is clamped to 0 first.
                    data.energy = (int)Math.ceil(unit.getEnergy());
                    data.health = (int)Math.ceil(Math.max(0, unit.getHP()));
                    if (data.health == 0) {
                        defeatedDefenders.add(unit.getData());
                    }

                    // Store persistent skill state
                    for (CombatSkill skill : unit.getCombatSkills()) {
                        if (skill != null) {
                            // Each non-null combat skill writes its own persistent state into the
                            // same battle data record.
                            skill.savePersistentState(data);
                        }
                    }
                    break;
                }
            }
        }

        // Update the hp in the cached WarOpponentInfo object
        WarOpponentInfo opponentInfo = getCachedWarOpponent();
        // Nothing is written when the cached opponent is missing or has no entry for this lineup
        // slot.
        if (opponentInfo != null && defenderLineupNum < opponentInfo.lineups.size()) {
            WarLineupData lineupData = opponentInfo.lineups.get(defenderLineupNum);
            // With two stages, stage 0 writes stage1 and stage 1 writes stage2, and only clearing
            // stage 1 marks the lineup defeated by this user. With a single stage, the results go
            // to stage2.
            if (raidInstance.getNumStages() == 2) {
                if (stageIndex == 0) {
                    updateCachedDefenders(lineupData.stage1);
                } else if (stageIndex == 1) {
                    if (!raidInstance.isDefendersLeft()) {
                        lineupData.defeated = true;
                        lineupData.defeatedBy = RPG.app.getYourUser().getName();
                    }

                    updateCachedDefenders(lineupData.stage2);
                }
            } else if (raidInstance.getNumStages() == 1) {
                if (!raidInstance.isDefendersLeft()) {
                    lineupData.defeated = true;
                    lineupData.defeatedBy = RPG.app.getYourUser().getName();
                }

                updateCachedDefenders(lineupData.stage2);
            }
        }
    }

    private void updateCachedDefenders(LineupSummary defending) {
        // If no defenders are left, every summary in the stage is zeroed without matching.
        if (!raidInstance.isDefendersLeft()) {
            for (ExtendedHeroSummary summary : defending.lineup) {
                summary.health = 0;
                summary.energy = 0;
            }
        } else {
            for (ExtendedHeroSummary summary : defending.lineup) {
                // There is no break, so when several units match one summary, the last matching
                // unit's values are the ones kept.
                for (Unit unit : defenders) {
                    if (heroSummaryEqualsUnit(summary.summary, unit)) {
                        summary.health = (int) Math.ceil(Math.max(0, unit.getHP()));
                        summary.energy = (int) Math.ceil(unit.getEnergy());
                    }
                }
            }
        }
    }

    /**
     * Matching uses visible attributes rather than an ID, so two heroes with the same legendary
     * flag, level, rarity, stars and type cannot be told apart.
     */
    private boolean heroSummaryEqualsUnit(HeroSummary summary, Unit unit) {
        return summary.isLegendary == unit.getData().isLegendary() &&
               summary.level == unit.getData().getLevel() &&
               summary.rarity == unit.getData().getRarity() &&
               summary.stars == unit.getData().getStars() &&
               summary.type == unit.getData().getType();
    }

    /**
     * Turns the end of a fight into a WIN, LOSS or RETREAT record, then accepts it or rolls it
     * back. A retreat forces stars and remaining attackers to zero and takes precedence over
     * victory.
     */
    public void recordOutcome(boolean victory, boolean retreated, boolean acceptResults) {
        User user = RPG.app.getYourUser();
        int stars = calculateStars();
        int attackersRemaining = getAttackersRemaining();
        if (retreated) {
            attackersRemaining = 0;
            stars = 0;
        }

        CombatOutcome outcome = CombatOutcome.LOSS;
        if (retreated) {
            outcome = CombatOutcome.RETREAT;
        } else if (victory) {
            outcome = CombatOutcome.WIN;
        }

        // When no attempts remain, the results are accepted whatever the caller passed in.
        boolean finalAttempt = user.getCount(UserFlag.WAR_ATTACK_ATTEMPTS) <= 0;
        if (finalAttempt) {
            acceptResults = true;
        }

        WarRedDotInfo warRedDotInfo = RPG.app.getWarRedDotInfo();
        if (acceptResults) {
            // The value of 3 applies only when there is no red dot info. Otherwise one is
            // subtracted unless it was already taken at start; for example, 2 available with
            // commitAtStart false reports 1.
            int attacksAvailable = 3;
            if (warRedDotInfo != null) {
                attacksAvailable = warRedDotInfo.attacksAvailable - (commitAtStart ? 0 : 1);
            }

            try {
                WarHelper.recordOutcome(user, attackingLineup, outcome, defeatedDefenders,
                        defenderLineupNum, attackersRemaining, attacksAvailable);
            } catch (ClientErrorCodeException e) {
                showErrorNotif(e.getErrorCode());
            }
        }

        // Accepting returns the GUILD_WAR random state and rejecting resets it, so a retry starts
        // again from the reset state.
        if (acceptResults) {
            user.returnRandom(RandomSeedType.GUILD_WAR);
        } else {
            user.resetRandom(RandomSeedType.GUILD_WAR);
        }

        // Use up the attackers and the attack if that was not done at start
        if (!commitAtStart && acceptResults) {
            for (UnitData data : attackerInfos) {
                data.setHP(gameMode, 0);
            }
            user.setHeroLineup(attackLineupType, new HeroLineup());

            if (warRedDotInfo != null) {
                warRedDotInfo.attacksAvailable--;
            }
        }

        // Reset the attempt count
        if (acceptResults) {
            // After an accepted result, the next attack again gets one attempt plus the configured
            // retries.
            user.setCount(UserFlag.WAR_ATTACK_ATTEMPTS, 1 + GuildWarStats.getIntConstant(GuildWarStats.GuildWarConstant.RETRIES_PER_ATTACK));
        }

        if (!acceptResults) {
            // A rejected result puts back the pre-battle opponent snapshot, undoing the changes
            // made by storeDefenderState to the cached entry.
            restoreClone();
        }

        // Send the message
        GuildWarAttack attack = new GuildWarAttack();
        attack.attackerHeroes = attackingLineup;
        for (Lineup lineup : defendingLineups) {
            attack.defenderHeroes.add(lineup);
        }
        attack.defenderID = this.defenderID;
        attack.lineupNum = this.defenderLineupNum;
        attack.stagesCleared = this.stagesCleared;
        attack.acceptBattle = acceptResults;
        ClientNetworkStateConverter.applyAttackBase(attack.base, this, outcome, stars, attackersRemaining);
        RPG.app.getNetworkProvider().sendMessage(attack);
    }

    @Override
    protected BaseModalWindow getVictoryWindow() {
        // Victory always records an accepted WIN before the window is built.
        recordOutcome(true, false, true);
        WarOpponentInfo opponentInfo = getCachedWarOpponent();
        final int xp = ArenaStats.getHeroEXPGiven(game.getYourUser().getTeamLevel());
        return new WarFightVictoryWindow(goldMeter.getCurrentValue(), playerLineup.first(), xp,
                stageDefenderInfos, getCurrStage(), attackerUnitDamage, defenderUnitDamage, opponentInfo, defenderLineupNum, stats);
    }

    @Override
    protected BaseModalWindow getFailureWindow() {
        // If you have retries left, allow a retry
        boolean canRetry = RPG.app.getYourUser().getCount(UserFlag.WAR_ATTACK_ATTEMPTS) > 0;
        if (!canRetry) {
            recordOutcome(false, false, true);
            WarOpponentInfo opponentInfo = getCachedWarOpponent();
            return new WarFightFailureWindow(playerLineup.first(), stageDefenderInfos, getCurrStage(), attackerUnitDamage, defenderUnitDamage, opponentInfo, defenderLineupNum, stats);
        } else {
            WarFightRetryWindow retryWindow = new WarFightRetryWindow(Strings.RETRY_PROMPT.toString(), true);
            retryWindow.setButton1Text(Strings.KEEP_ATTACK);
            retryWindow.setButton2Text(Strings.WAR_RETRY_ATTACK);
            retryWindow.setInfo(Strings.WAR_RETRY_INFO);
            // The window stays open on click so that each button's handler decides what happens
            // next.
            retryWindow.setHideOnClick(false);
            retryWindow.setListener(new DecisionListener() {
                @Override
                public void onDecision(DecisionResult result) {
                    switch(result) {
                    case BUTTON_1:
                        // Keep attack button
                        recordOutcome(false, false, true);
                        WarOpponentInfo opponentInfo = getCachedWarOpponent();
                        new WarFightFailureWindow(playerLineup.first(), stageDefenderInfos, getCurrStage(), attackerUnitDamage, defenderUnitDamage, opponentInfo, defenderLineupNum, stats).show();
                        break;
                    case BUTTON_2:
                        // Retry button
                        recordOutcome(false, false, false);
                        if (game.getScreenManager().canPopScreen()) {
                            game.getScreenManager().popScreen();
                        }
                        break;
                    case CANCEL:
                        // Exit button
                        recordOutcome(false, false, false);
                        game.getScreenManager().popTwoScreens();
                        break;
                    }
                }
            });
            return retryWindow;
        }
    }

    @Override
    protected void onRetreat() {
        // If you have retries left, allow a retry
        boolean canRetry = RPG.app.getYourUser().getCount(UserFlag.WAR_ATTACK_ATTEMPTS) > 0;
        // With no retries left, a retreat is recorded as an accepted RETREAT and the failure
        // window is shown here. Otherwise the retreat is rejected and the base retreat handling
        // runs.
        if (!canRetry) {
            recordOutcome(false, true, true);
            WarOpponentInfo opponentInfo = getCachedWarOpponent();
            WarFightFailureWindow window = new WarFightFailureWindow(playerLineup.first(), stageDefenderInfos, getCurrStage(), attackerUnitDamage, defenderUnitDamage, opponentInfo, defenderLineupNum, stats);
            window.show();
        } else {
            recordOutcome(false, true, false);
            super.onRetreat();
        }
    }

    @Override
    protected boolean shouldOpenOutcomeWindowOverChat() {
        return true;
    }

    private WarOpponentInfo getCachedWarOpponent() {
        WarInfo warInfo = RPG.app.getWarInfo();
        if (warInfo != null) {
            // Opponents are looked up by comparing each ID with defenderID; if none matches, the
            // method returns null and no clone is made.
            for (WarOpponentInfo opponentInfo : warInfo.opponentInfo.opponents) {
                if (opponentInfo.info.iD.equals(defenderID)) {
                    // The clone is taken only once per snapshot; restoreClone clears it, so the
                    // next lookup takes a new one.
                    if (clonedData == null) {
                        clonedData = clone(opponentInfo);
                    }
                    return opponentInfo;
                }
            }
        }
        return null;
    }

    // We clone the opponent data so that if the results are not accepted,
    // the previous defender state can be restored
    private void restoreClone() {
        // If we have a cloned state, restore it
        if (clonedData != null) {
            WarInfo warInfo = RPG.app.getWarInfo();
            if (warInfo != null) {
                int index = 0;
                // The snapshot is placed back at the same list position as the current entry for
                // this defender. The snapshot is cleared even if no war info or no matching entry
                // was found.
                for (WarOpponentInfo opponentInfo : warInfo.opponentInfo.opponents) {
                    if (opponentInfo.info.iD.equals(defenderID)) {
                        warInfo.opponentInfo.opponents.set(index, clonedData);
                        break;
                    }
                    index++;
                }
            }
            clonedData = null;
        }
    }

    /**
     * Deep-copies the opponent by writing it to bytes and reading it back through MessageFactory.
     * It returns null if nothing was written, if no message was read, or if an IOException is
     * logged; in that case restoreClone does nothing.
     */
    private WarOpponentInfo clone(WarOpponentInfo info) {
        WarOpponentInfo copy = null;
        try {
            PacketWriter writer = new PacketWriter();
            info.writeAll(writer);
            byte[] bytes = writer.toByteArray();
            writer.close();
            PacketReader reader = new PacketReader(bytes);
            if (reader.available() > 0) {
                GruntMessage message = MessageFactory.getInstance().readMessage(reader);
                if (message != null) {
                    copy = (WarOpponentInfo)message;
                } else {
                    copy = null;
                }
            } else {
                copy = null;
            }
            reader.close();
        } catch (IOException e) {
            com.badlogic.gdx.Gdx.app.error(getScreenName(), "Failed to clone war opponent");
        }
        return copy;
    }
}
