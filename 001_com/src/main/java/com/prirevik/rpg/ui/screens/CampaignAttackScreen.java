/*
 * Runs one campaign level fight and reports its result. Construction looks up the stars already
 * earned and builds the attackers and the enemy waves. While building the waves, it also fixes the
 * loot, event multipliers, snapshot time and starting EXP pool that later calls read. Each
 * defender death adds gold and counts a kill. At the end, handleBattleOutcome records the result
 * on the user, settles the random seeds, sends a CampaignAttack message and hands the win flag to
 * the parent, which later asks for the victory or failure window.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.utils.Array;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.campaign.CampaignUnitInfo;
import com.prirevik.rpg.game.logic.CampaignHelper;
import com.prirevik.rpg.game.logic.CampaignLootHelper;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.ClientCampaignLevelStatus;
import com.prirevik.rpg.game.objects.SceneFlag;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.AppReviewStatus;
import com.prirevik.rpg.network.messages.CampaignAttack;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.PPEEvent;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.CampaignFailureWindow;
import com.prirevik.rpg.ui.widgets.LootBattleVictoryWindow;
import com.prirevik.rpg.ui.widgets.RateAppPrompt;

public class CampaignAttackScreen extends LootAttackScreen {
    /**
     * Screen class that both the victory and the failure window receive.
     */
    private static final Class<CampaignChooserScreen> ROOT_SCREEN = CampaignChooserScreen.class;

    /**
     * Stars held on this level before the fight; it stays 0 when the user has no status for the
     * level.
     */
    private int starsBefore = 0;
    private int chapter, level;

    private CampaignType campaignType;

    private CampaignLootHelper.CampaignLoot loot;
    private SpecialEventsHelper.GameModeMultipliers multipliers;

    private long snapshotTime;
    
    private int startingEXPLootPool;
    
    /** How many units did we kill in this battle? */
    private int kills;

    /**
     * Chapter, level and type are set first because createStageDefenders reads them.
     * createStageDefenders must run during construction because it fills loot, multipliers,
     * snapshotTime and startingEXPLootPool, which every later callback uses.
     */
    public CampaignAttackScreen(Array<UnitData> playerLineup, CampaignType type, int chapter, int level, PickingRandom rand) {
        super("CampaignAttackScreen", CampaignHelper.getCampaignGameMode(type),
                DifficultyModeHelper.getLineupType(CampaignHelper.getCampaignGameMode(type)));
        this.chapter = chapter;
        this.level = level;
        this.campaignType = type;
        
        ClientCampaignLevelStatus status = RPG.app.getYourUser().getCampaignLevel(type, chapter, level);
        if (status == null) {
            starsBefore = 0;
        } else {
            starsBefore = status.getStars();
        }

        initRaidInstance(createAttackers(playerLineup), createStageDefenders(campaignType, chapter, level, rand), rand);
        getRaidInstance().setEnvType(CampaignStats.getEnvironmentType(chapter, level));
        getRaidInstance().setFlag(SceneFlag.ATTACKERS_ACTIVES_FREEZE, true);
        getRaidInstance().setFlag(SceneFlag.DEFENDERS_GREEN_EYES, true);
    }

    public CampaignAttackScreen(Array<UnitData> playerLineup, CampaignType type, int chapter, int level) {
        // Without an explicit random, the fight draws from the user's COMBAT seed stream, the same
        // stream that handleBattleOutcome later returns or resets.
        this(playerLineup, type, chapter, level, RPG.app.getYourUser().getRandom(RandomSeedType.COMBAT));
    }

    @Override
    protected void handleBattleOutcome(boolean success, boolean retreated) {
        User user = RPG.app.getYourUser();
        int starsEarned = calculateStars();
        int attackersRemaining = getAttackersRemaining();

        // A retreat zeroes stars and survivors and is reported as RETREAT even if success is true,
        // so the outcome is WIN only for a success without a retreat.
        if (retreated) {
            attackersRemaining = 0;
            starsEarned = 0;
        }

        CombatOutcome outcome = CombatOutcome.LOSS;
        if (retreated) {
            outcome = CombatOutcome.RETREAT;
        } else if (success) {
            outcome = CombatOutcome.WIN;
        }
        
        if (outcome == CombatOutcome.WIN) {
            // A win counts as first when the level had no recorded wins before this result is
            // stored. A first win of chapter 0 level 0 also sends the DEFEAT_1_1 analytics event.
            boolean first = user.getCampaignLevel(campaignType, chapter, level).getTotalWins() <= 0;
            
            CampaignLootHelper.updateMemory(user, loot, first);
            if (first && chapter == 0 && level == 0) {
                RPG.app.analyticsTrackEvent(PPEEvent.DEFEAT_1_1.name());
            }
        }
        
        java.util.List<UnitType> heroesUsed = new java.util.ArrayList<UnitType>();
        for (Unit u : this.playerLineup.first()) {
            heroesUsed.add(u.getData().getType());
        }
        
        // Reset our EXP loot pool on failure
        if (outcome != CombatOutcome.WIN) {
            // Sets the pool back to its value from before getLoot ran, so only a win keeps any
            // change made to it since then.
            user.setExpLootPool(startingEXPLootPool);
        }
        
        try {
            // A failure to record is only shown to the player; the message below is still sent and
            // the parent still finishes.
            CampaignHelper.recordOutcome(user, campaignType, chapter, level, outcome, 
                    starsEarned, attackersRemaining, this.loot.combinedLoot, heroesUsed, this.getDefenderPower(),
                    this.multipliers);
        } catch (ClientErrorCodeException e) {
            showErrorNotif(e.getErrorCode());
        }
        
        // On a win the reported wave is one past the current stage, e.g. clearing stage 2 reports
        // 3. Otherwise it is the stage where the fight stopped.
        int waveNumber = raidInstance.getStage();
        if (outcome == CombatOutcome.WIN) {
            waveNumber++;
        }
        
        // Return the used random numbers on a win, otherwise reset them
        if (outcome == CombatOutcome.WIN) {
            user.returnRandom(RandomSeedType.LOOT);
            user.returnRandom(RandomSeedType.COMBAT);
        } else {
            user.resetRandom(RandomSeedType.LOOT);
            user.resetRandom(RandomSeedType.COMBAT);
        }
        
        // Kills, the user's loot memory changes and the snapshot time taken when the waves were
        // built are added to the message after it is created. All of them come from state gathered
        // during this fight.
        CampaignAttack attackMessage = ClientNetworkStateConverter.getCampaignAttack(campaignType, chapter, level, outcome, starsEarned,
                attackersRemaining, loot.combinedLoot, heroesUsed, waveNumber, this);
        attackMessage.kills = kills;
        attackMessage.memoryChanges.addAll(user.getAndClearLootMemoryChanges());
        attackMessage.snapshotTime = this.snapshotTime;
        RPG.app.getNetworkProvider().sendMessage(attackMessage);

        // The parent receives the combined win flag rather than the raw success flag, so a retreat
        // is never passed on as a win.
        super.handleBattleOutcome(outcome == CombatOutcome.WIN, retreated);
    }

    @Override
    protected BaseModalWindow getVictoryWindow() {
        // The review prompt is tried only outside auto campaign, on the first clear (no stars
        // before) of the last level of normal chapter 0, and only while the user has not
        // responded. If the native prompt is not shown, the in-app RateAppPrompt is tried instead.
        if (!game.automaticCampaign) {
            if (starsBefore == 0 && campaignType == CampaignType.NORMAL && chapter == 0
                    && level == CampaignStats.getNumLevels(CampaignType.NORMAL, 0) - 1) {
                if (RPG.app.getYourUser().getAppReviewStatus() == AppReviewStatus.NO_RESPONSE) {
                    if (!RPG.app.getNativeAccess().showReviewPrompt()) {
                        new RateAppPrompt().tryToShow();
                    }
                }
            }
        }
        
        // Stamina shown is the level cost times the team multiplier. EXP is split per hero by
        // integer division, e.g. 100 EXP over 3 heroes shows 33. Math.max keeps an empty lineup
        // from dividing by zero.
        int im = CampaignHelper.getXPBonusTeamMultiplier(RPG.app.getYourUser());
        int staminaSpent = CampaignStats.getStaminaCost(campaignType, chapter, level) * im;
        int xpReward = CampaignStats.getExpReward(campaignType, chapter, level)
                / Math.max(1, this.playerLineup.first().size);
        int starsEarned = calculateStars();
        boolean majorLevel = CampaignStats.isMajorLevel(campaignType, chapter, level);
        return new LootBattleVictoryWindow(GameMode.CAMPAIGN, loot.combinedLoot, goldMeter.getCurrentValue(), staminaSpent, playerLineup.first(),
                xpReward, stageDefenderInfos, getCurrStage(), attackerUnitDamage, defenderUnitDamage, starsEarned, majorLevel, majorLevel,
                stats, ROOT_SCREEN);
    }
    
    @Override
    protected BaseModalWindow getFailureWindow() {
        if (game.automaticCampaign) {
            game.automaticCampaign = false;
        }

        return new CampaignFailureWindow(playerLineup.first(), stageDefenderInfos, getCurrStage(), attackerUnitDamage, defenderUnitDamage,
                0, stats, ROOT_SCREEN);
    }

    @Override
    public boolean shouldShowAutoButton() {
        return CampaignHelper.autoAttackAvailable(RPG.app.getYourUser(), this.campaignType, this.chapter, this.level);
    }

    /**
     * Creates the defending units in each stage and distributes the loot among them
     */
    private Array<Array<UnitData>> createStageDefenders(CampaignType campaignType, int chapter, int level, PickingRandom rand) {
        // Enemies are built wave by wave for NUM_STAGES stages. defenders holds every enemy and
        // bosses only the boss units, and both share the same UnitData objects as waves, so drops
        // added below reach the units in the waves.
        Array<UnitData> defenders = new Array<UnitData>();
        Array<UnitData> bosses = new Array<UnitData>();
        Array<Array<UnitData>> waves = new Array<Array<UnitData>>();
        for (int i = 0; i < CampaignHelper.NUM_STAGES; ++i) {
            Array<UnitData> wave = new Array<UnitData>();
            for (CampaignUnitInfo u : CampaignStats.getStageEnemies(campaignType, chapter, level, i)) {
                UnitData enemy = CombatHelper.createEnemyUnitData(u.getType(), CampaignStats.getEnemyRarity(campaignType, chapter, level),
                        CampaignStats.getEnemyStars(campaignType, chapter, level),
                        CampaignStats.getEnemyLevel(campaignType, chapter, level), u.isBoss());
                wave.add(enemy);
                if (enemy.isBoss()) {
                    bosses.add(enemy);
                }
            }
            defenders.addAll(wave);
            waves.add(wave);
        }
        
        User u = RPG.app.getYourUser();

        // These are read before getLoot because the loot depends on the multipliers, and the EXP
        // pool must be captured before getLoot is called so a failed fight can restore it.
        multipliers = SpecialEventsHelper.getGameModeMultipliers(CampaignHelper.getCampaignGameMode(campaignType));
        snapshotTime = SpecialEventsHelper.getLastSnapshotTime();
        
        startingEXPLootPool = u.getExpLootPool();
        
        loot = CampaignLootHelper.getLoot(u, campaignType, chapter, level, multipliers);
        for (RewardDrop drop : loot.combinedLoot) {
            for (int i = 0; i < drop.quantity; ++i) {
                // Each unit of each drop is placed separately, e.g. a drop of quantity 4 makes
                // four picks. When there is at least one boss, a draw below 0.5 gives the unit to
                // a random boss; otherwise it goes to a random defender, and that pool also
                // includes bosses. With no bosses, every unit goes to a defender.
                if (bosses.size > 0 && rand.nextFloat() < 0.5f) {
                    // save half the loot for boss drops
                    UnitData boss = bosses.get(rand.nextInt(bosses.size));
                    boss.addRewardDrop(drop);
                } else {
                    UnitData defender = defenders.get(rand.nextInt(defenders.size));
                    defender.addRewardDrop(drop);
                }
            }
        }
        return waves;
    }
    
    @Override
    protected void onDefenderUnitDeath(Unit defender) {
        UnitData data = defender.getData();
        // Gold per kill depends on the unit's type, level, stars, rarity and boss flag, scaled by
        // the event multipliers. The kill count below is later copied into the attack message.
        int goldIncrement = CampaignLootHelper.getGoldPerUnit(campaignType, data.getType(), data.getLevel(), data.getStars(), data.getRarity(),
                data.isBoss(), multipliers);
        goldMeter.increment(goldIncrement);
        
        kills += 1;
        
        super.onDefenderUnitDeath(defender);
    }
    
    public int getChapter() {
        return chapter;
    }
    
    public int getLevel() {
        return level;
    }
}
