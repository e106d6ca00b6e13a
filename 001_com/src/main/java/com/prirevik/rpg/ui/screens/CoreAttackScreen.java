/*
 * Runs a staged battle from lists of attacker and defender UnitData. initRaidInstance builds the
 * first attacker team and the RaidInstance. create() preloads assets and registers scene
 * listeners, and createStep() calls initStage(0) once loading finishes. Each initStage spawns that
 * stage's defenders, places units, initializes skills and AI in a fixed order, and starts a new
 * StageReplay whose player updateSimulation advances each frame. doCombatUpdate counts down the
 * stage timer. doCombatDone either tweens into the next stage or plays the outcome sound and later
 * shows the victory or failure window. Each unit's starting stats are recorded in IntFloatMaps
 * keyed by UnitData ID.
 */
package com.prirevik.rpg.ui.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntFloatMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.AssetLoadType;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.IScreenRecording;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.FrameRateManager;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.g2d.RaidCamera2D;
import com.prirevik.rpg.game.buff.IOnCombatDoneBuff;
import com.prirevik.rpg.game.buff.IOnCombatStartBuff;
import com.prirevik.rpg.game.buff.IRoundBoostBuff;
import com.prirevik.rpg.game.buff.StatAdditionBuff;
import com.prirevik.rpg.game.data.display.EnvironmentData;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.sound.SoundUtil;
import com.prirevik.rpg.game.data.unit.ProjectileStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.data.war.WarModifierData;
import com.prirevik.rpg.game.data.war.WarModifierSetType;
import com.prirevik.rpg.game.event.Event;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.PauseCombatEvent;
import com.prirevik.rpg.game.event.ResumeCombatEvent;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.game.objects.Environment;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.UnitDataExtended;
import com.prirevik.rpg.game.specialevent.BossBattleCampaignInfo;
import com.prirevik.rpg.game.tutorial.TransitionDataType;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroBattleData;
import com.prirevik.rpg.network.messages.ReplayKitEnded;
import com.prirevik.rpg.network.messages.ReplayKitStarted;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.replay.ReplayPlayer;
import com.prirevik.rpg.replay.StageReplay;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.IDamageProvider;
import com.prirevik.rpg.simulation.ProjectileAction;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.BossBattleFieldBuffSkill;
import com.prirevik.rpg.simulation.skills.DoppelgangerSkill1;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkillHelper;
import com.prirevik.rpg.tools.CombatDebugLogger;
import com.prirevik.rpg.tools.CombatDebugOptions;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.ChatWindow;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.OneButtonPrompt;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TeamHelper;
import com.prirevik.rpg.util.TempVars;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each StageReplay created in initStage receives this screen as its listener. Subclasses adjust
 * behaviour through protected hooks such as getVictoryWindow, onRetreat, endTransitionToNextStage
 * and shouldOpenOutcomeWindowOverChat.
 */
public class CoreAttackScreen extends BaseSceneScreen implements ReplayPlayer.PlayerListener {

    /**
     * Both delays are in seconds, because they are passed straight to Tween.delay.
     * clearTransitionDelays sets both to zero, so the next stage is built on the next tween
     * update.
     */
    private float delayForTransitionToNextStage = 1.25f; // How long to wait before showing the next stage
    private float delayForStartingTransition = 1.5f; // How long to wait before beginning to fade out

    /**
     * Read-only list of developer speed multipliers. currentSpeed indexes into it, and getDevSpeed
     * returns the selected value.
     */
    public static final List<Float> SPEEDS;
    private static List<Float> speedsInner = new ArrayList<Float>();
    static {
        speedsInner.add(0.5f);
        speedsInner.add(1f);
        speedsInner.add(2f);
        speedsInner.add(5f);
        speedsInner.add(10f);
        speedsInner.add(50f);
        speedsInner.add(250f);
        SPEEDS = Collections.unmodifiableList(speedsInner);
    }
    /**
     * Static, so every battle screen shares it. The default index 1 gives a 1x speed, which
     * initRaidInstance copies into playSpeed through setPlaySpeed(getDevSpeed()).
     */
    public static int currentSpeed = 1;
    /**
     * Also static. It takes effect only in DEVELOPER builds, where updateSimulation refills every
     * attacker's energy to maximum on each simulation tick.
     */
    public static boolean maxEnergy = false;
    
    /**
     * Holds one wave of defender data per stage. Its size sets the stage count on the raid
     * instance and is the bound checked by hasNextStage.
     */
    protected Array<Array<UnitData>> stageDefenderInfos;
    /**
     * Holds one wave per stage. The first wave builds the opening team. A later wave replaces the
     * team only at a stage index below this array's size.
     */
    protected Array<Array<UnitData>> attackerInfos;
    /**
     * initStage appends one replay per stage. getCurrStageReplay looks up entries by the raid's
     * stage index, so entry i must belong to stage i.
     */
    protected Array<StageReplay> stageReplays = new Array<StageReplay>();
    /**
     * Points to the replay of the latest stage, which pauseCombat and resumeCombat drive directly.
     * It stays null until initStage has run, which is why both methods check for null.
     */
    private StageReplay currentStageReplay;
    /**
     * initRaidInstance and the team-replacing branch of initStage each add a team here.
     * calculateOutcome uses the size of the first team as the original roster size.
     */
    protected Array<Array<Unit>> playerLineup = new Array<Array<Unit>>();
    /**
     * Holds the defenders spawned for the current stage only. initStage clears it before spawning
     * the next wave.
     */
    protected Array<Unit> defenders = new Array<Unit>();
    /**
     * Sums UnitStats.getPower over the defenders of all stages, not just the current one.
     */
    protected int totalDefenderPower = 0;
    /**
     * update() multiplies every frame delta by playSpeed. stagePlaySpeed is a separate rate passed
     * to each replay player.
     */
    protected float playSpeed = 1f;
    protected float stagePlaySpeed = 1.0f;
    /**
     * Music asset name given to helper.startAttackMusic. It is empty until create() runs
     * createEnvironmentEffects, which sets it through setBattleSound.
     */
    protected String battleSoundNm = "";
    /**
     * initStage copies this flag onto each new attacker's active skill. setAutoAttack copies it
     * onto existing attackers.
     */
    protected boolean autoAttack;
    private boolean recordingVideo;
    private long videoRecordingStartTime;

    /**
     * Created in createUI and updated from doCombatUpdate. createUI must therefore run before the
     * first combat update that changes the timer.
     */
    protected Label timerLabel;
    /**
     * Once any setAutoAttack(true) call sets this, it stays true for the rest of the battle.
     */
    protected boolean usedAutoAttack;

    // Should we show the victory/defeat windows at the end of the battle
    protected boolean showOutcome = true;

    // whether we're currently transitioning.. prevents fade transitions from re-firing
    protected boolean currentlyTransitioning = false;

    /**
     * Time remaining in the current stage, in milliseconds, because doCombatUpdate subtracts
     * deltaMillis from it. The value -1 means the battle is over and its time has already been
     * recorded in timesLeft.
     */
    protected long timeLeft = CombatHelper.COMBAT_STAGE_MAX_DURATION;
    /**
     * Seconds between the end of combat and the outcome window. It becomes 0 when the stage timer
     * runs out, so the window appears without waiting.
     */
    protected float endDelay = 6f;
    /**
     * Holds one remaining-time entry in milliseconds for each stage that finished. Entries are
     * appended by doCombatUpdate and by initStage.
     */
    protected Array<Long> timesLeft = new Array<Long>();

    protected boolean debugMode = false;

    /**
     * Every map in this block is keyed by UnitData ID. Each holds a value read right after HP and
     * energy are set and any persistent stat buff is applied, before skills are created. A unit
     * whose ID appears in a later stage overwrites its earlier entry.
     */
    protected IntFloatMap attackerStartingHP = new IntFloatMap();
    protected IntFloatMap defenderStartingHP = new IntFloatMap();
    protected IntFloatMap attackerStartingEnergy = new IntFloatMap();
    protected IntFloatMap defenderStartingEnergy = new IntFloatMap();
    protected IntFloatMap attackerMaxHP = new IntFloatMap();
    protected IntFloatMap defenderMaxHP = new IntFloatMap();
    protected IntFloatMap attackerAttackDamage = new IntFloatMap();
    protected IntFloatMap defenderAttackDamage = new IntFloatMap();
    protected IntFloatMap attackerMagicPower = new IntFloatMap();
    protected IntFloatMap defenderMagicPower = new IntFloatMap();
    protected IntFloatMap attackerArmor = new IntFloatMap();
    protected IntFloatMap defenderArmor = new IntFloatMap();
    protected IntFloatMap attackerMagicResistance = new IntFloatMap();
    protected IntFloatMap defenderMagicResistance = new IntFloatMap();
    protected IntFloatMap attackerPhysicalCrit = new IntFloatMap();
    protected IntFloatMap defenderPhysicalCrit = new IntFloatMap();
    protected IntFloatMap attackerMagicCrit = new IntFloatMap();
    protected IntFloatMap defenderMagicCrit = new IntFloatMap();
    protected IntFloatMap attackerHPRegen = new IntFloatMap();
    protected IntFloatMap defenderHPRegen = new IntFloatMap();
    protected IntFloatMap attackerEnergyRegen = new IntFloatMap();
    protected IntFloatMap defenderEnergyRegen = new IntFloatMap();
    protected IntFloatMap attackerLifeStealRating = new IntFloatMap();
    protected IntFloatMap defenderLifeStealRating = new IntFloatMap();
    protected IntFloatMap attackerDodge = new IntFloatMap();
    protected IntFloatMap defenderDodge = new IntFloatMap();
    protected IntFloatMap attackerIgnoreMagicResistance = new IntFloatMap();
    protected IntFloatMap defenderIgnoreMagicResistance = new IntFloatMap();
    protected IntFloatMap attackerImproveHealing = new IntFloatMap();
    protected IntFloatMap defenderImproveHealing = new IntFloatMap();
    protected IntFloatMap attackerArmorPenetration = new IntFloatMap();
    protected IntFloatMap defenderArmorPenetration = new IntFloatMap();
    protected IntFloatMap attackerEnergyConsumptionReduction = new IntFloatMap();
    protected IntFloatMap defenderEnergyConsumptionReduction = new IntFloatMap();
    protected IntFloatMap attackerStrength = new IntFloatMap();
    protected IntFloatMap defenderStrength = new IntFloatMap();
    protected IntFloatMap attackerAgility = new IntFloatMap();
    protected IntFloatMap defenderAgility = new IntFloatMap();
    protected IntFloatMap attackerIntellect = new IntFloatMap();
    protected IntFloatMap defenderIntellect = new IntFloatMap();
    protected IntFloatMap attackerReducedCritDamage = new IntFloatMap();
    protected IntFloatMap defenderReducedCritDamage = new IntFloatMap();
    protected IntFloatMap attackerAccuracy = new IntFloatMap();
    protected IntFloatMap defenderAccuracy = new IntFloatMap();
    protected IntFloatMap attackerFury = new IntFloatMap();
    protected IntFloatMap defenderFury = new IntFloatMap();
    protected IntFloatMap attackerTenacity = new IntFloatMap();
    protected IntFloatMap defenderTenacity = new IntFloatMap();
    protected IntFloatMap attackerLongerDisables = new IntFloatMap();
    protected IntFloatMap defenderLongerDisables = new IntFloatMap();
    protected IntFloatMap attackerExpertise = new IntFloatMap();
    protected IntFloatMap defenderExpertise = new IntFloatMap();
    protected IntFloatMap attackerMovementSpeedModifier = new IntFloatMap();
    protected IntFloatMap defenderMovementSpeedModifier = new IntFloatMap();
    protected IntFloatMap attackerAttackSpeedModifier = new IntFloatMap();
    protected IntFloatMap defenderAttackSpeedModifier = new IntFloatMap();
    protected IntFloatMap attackerCooldownReduction = new IntFloatMap();
    protected IntFloatMap defenderCooldownReduction = new IntFloatMap();
    protected IntFloatMap attackerLargerShields = new IntFloatMap();
    protected IntFloatMap defenderLargerShields = new IntFloatMap();
    protected IntFloatMap attackerLongerShields = new IntFloatMap();
    protected IntFloatMap defenderLongerShields = new IntFloatMap();
    protected IntFloatMap attackerCritDamageBonus = new IntFloatMap();
    protected IntFloatMap defenderCritDamageBonus = new IntFloatMap();
    protected IntFloatMap attackerEnergyGain = new IntFloatMap();
    protected IntFloatMap defenderEnergyGain = new IntFloatMap();
    protected IntFloatMap attackerMagicVamp = new IntFloatMap();
    protected IntFloatMap defenderMagicVamp = new IntFloatMap();
    /**
     * Holds the timeLeft value last written to the label. The start value of -1 makes the first
     * countdown tick differ by more than a second, so the label refreshes at once.
     */
    protected long lastTime = -1;
    /**
     * Chooses how event listeners are registered, as described at addManagedEventListener.
     */
    protected boolean isQuickAttack;

    /**
     * When this is non-null, initStage writes it as the base immunity on every defender's
     * damage-type data for each stage.
     */
    protected DamageSource.DamageSourceType defenderImmunity;

    /**
     * Drawn as a black cross by the debug outline. Nothing in this class assigns it.
     */
    protected Vector2 lastTouchLocation;
    /**
     * Created in create(). It serves as the render camera, the debug projection and the gesture
     * detector's camera.
     */
    protected RaidCamera2D orthoCam;

    /**
     * Decides whether the raid counts as PVE, which HP and energy values getHP and getEnergy
     * return, and whether pausing is allowed.
     */
    protected GameMode gameMode;
    
    /**
     * Counts active pauses. pauseCombat increments it only when it is zero or less, so through
     * this class it holds only 0 or 1.
     */
    private int combatPauseCount;
    /**
     * True while setWakeLock(true) is in effect. wakeLockReleaseTime is a wall-clock millisecond
     * deadline, and 0 means no release is scheduled.
     */
    private boolean wakeLockEnabled;
    private long wakeLockReleaseTime;
    
    /**
     * Maps each listener owner key to its event type for listeners registered on the quick-attack
     * path. It is created lazily and emptied of registrations in dispose.
     */
    private Map<String,Class<? extends Event>> listeners;
    
    /**
     * Assets must be required here, before loading starts. isQuickAttack is assigned before
     * initListeners runs, because the overridden addManagedEventListener reads it during that
     * call.
     */
    public CoreAttackScreen(String nm, GameMode gameMode, boolean isQuickAttack) {
        super(nm);
        this.isQuickAttack = isQuickAttack;
        this.gameMode = gameMode;
        requireBattleMusic();
        requireAsset(Sounds.combat_hero_skill.getAsset(), Sound.class);
        requireAsset(Sounds.loss_music.getAsset(), Sound.class);
        requireAsset(Sounds.victory_fanfare.getAsset(), Sound.class);
        requireAsset(Sounds.combat_stun_1.getAsset(), Sound.class);
        requireAsset(Sounds.combat_stun_2.getAsset(), Sound.class);
        requireAsset(Sounds.combat_stun_3.getAsset(), Sound.class);
        initListeners();
    }
    
    /**
     * Creates a screen that is not a quick attack.
     */
    public CoreAttackScreen(String nm, GameMode gameMode) {
        this(nm, gameMode, false);
    }
    
    /**
     * PauseCombatEvent maps to pauseCombat and ResumeCombatEvent maps to resumeCombat. Both
     * registrations go through this class's override of addManagedEventListener.
     */
    private void initListeners() {
        super.addManagedEventListener(PauseCombatEvent.class, new EventListener<PauseCombatEvent>() {

            @Override
            public void onEvent(PauseCombatEvent event) {
                pauseCombat();
            }
        });
        super.addManagedEventListener(ResumeCombatEvent.class, new EventListener<ResumeCombatEvent>() {

            @Override
            public void onEvent(ResumeCombatEvent event) {
                resumeCombat();
            }
        });
    }

    /**
     * Convenience constructor that passes false for the final flag.
     */
    public CoreAttackScreen(String nm, GameMode gameMode, Array<Array<UnitData>> attackerInfos, Array<Array<UnitData>> stageDefenderInfos, PickingRandom pickingRandom) {
        this(nm, gameMode, attackerInfos, stageDefenderInfos, pickingRandom, false);
    }

    /**
     * Builds the raid instance immediately, so create() can use it later.
     */
    public CoreAttackScreen(String nm, GameMode gameMode, Array<Array<UnitData>> attackerInfos, Array<Array<UnitData>> stageDefenderInfos, PickingRandom pickingRandom, boolean wait) {
        this(nm, gameMode);
        initRaidInstance(attackerInfos, stageDefenderInfos, pickingRandom);
    }
    
    /**
     * Wraps one team as the only wave. With a single wave, initStage keeps the surviving attackers
     * from stage to stage instead of replacing them.
     */
    public static Array<Array<UnitData>> createAttackers(Array<UnitData> attackerInfos) {
        Array<Array<UnitData>> container = new Array<Array<UnitData>>();
        container.add(attackerInfos);
        return container;
    }

    /**
     * Returns 0 until initRaidInstance has run.
     */
    public int getDefenderPower() {
        return totalDefenderPower;
    }

    /**
     * Gathers the unit types of the attackers, of every stage's defenders and of the earlier extra
     * requests. Certain types then add the extra unit types they need. The loop walks a snapshot,
     * so types added during this pass are not expanded again.
     */
    private void additionalPreload(RaidInstance inst) {
        Array<UnitType> requestedUnits = new Array<UnitType>();

        // Make sure that attackers get loaded
        for (Unit u : inst.getAttackers()) {
            requestedUnits.add(u.getData().getType());
        }

        // Make sure that all defenders get loaded
        for (Array<UnitData> wave : inst.getStageDefenderInfos()) {
            for (UnitData data : wave) {
                requestedUnits.add(data.getType());
            }
        }

        // Add in anything that was requested previously by the instance
        requestedUnits.addAll(inst.getExtraPreloadedUnits());

        // Example: a SKELETON_KING anywhere in the battle adds NPC_SKELETON_DEER to the instance's
        // extra preload list. DUNGEON_MAN is the last case, so it needs no break.
        for (UnitType type : requestedUnits) {
            switch (type) {
                case SKELETON_KING:
                    inst.addExtraPreloadedUnits(UnitType.NPC_SKELETON_DEER);
                    continue;
                case ANGELIC_HERALD:
                    inst.addExtraPreloadedUnits(UnitType.NPC_ANGELIC_AVENGER);
                    continue;
                case DUNGEON_MAN:
                    inst.addExtraPreloadedUnits(UnitType.NPC_CAULDRON_MONSTER);
                    inst.addExtraPreloadedUnits(UnitType.NPC_HEALER_SPRITE);
                    inst.addExtraPreloadedUnits(UnitType.NPC_CRYSTAL_GOLEM);
                    inst.addExtraPreloadedUnits(UnitType.NPC_TROLL_BLOB);
                    inst.addExtraPreloadedUnits(UnitType.NPC_MYSTIC_WILDLING);

            }
        }


    }


    @Override
    public void create() {
        super.create();
        // Taking the larger screen dimension as width gives a landscape camera whatever the
        // reported orientation. For example, 1080x1920 becomes a 1920x1080 camera.
        float width = Math.max(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
        float height = Math.min(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
        orthoCam = new RaidCamera2D(width, height);
        orthoCam.setWorldSize(4000, 3000);

        // This must run before loadRaidInstance so that the extra unit types are part of the load
        // request.
        additionalPreload(raidInstance);
        repManager.loadRaidInstance(raidInstance, AssetLoadType.LOAD_ONLY);

        // The representation manager and the sound manager receive scene events from the raid.
        raidInstance.addSceneListener(repManager);
        SoundUtil.loadRaidInstance(raidInstance, this);
        raidInstance.addSceneListener(RPG.app.getSoundManager());
        // Besides adding environment entities, this also sets battleSoundNm, which playBattleMusic
        // reads in show().
        createEnvironmentEffects();

        if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.DEBUG_LOGGING)){
            CombatDebugLogger.logMessage("---------------------------------------------------------------------------",timeLeft);
        }
    }

    /**
     * The waves are sorted in place, so the caller's arrays are reordered. Only the first attacker
     * wave becomes units here; later waves are handled in initStage.
     */
    public void initRaidInstance(Array<Array<UnitData>> attackerInfos, Array<Array<UnitData>> stageDefenderInfos, PickingRandom pickingRandom) {
        // Sort the infos for the player
        for (Array<UnitData> wave: attackerInfos) {
            wave.sort(Comparators.DEFENSE_LINEUP_TANKS_FIRST);
        }

        // Sort the infos for the defenders too and total up their power
        totalDefenderPower = 0;
        for (Array<UnitData> wave : stageDefenderInfos) {
            wave.sort(Comparators.DEFENSE_LINEUP_TANKS_FIRST);
            for (UnitData data : wave) {
                totalDefenderPower += UnitStats.getPower(data);
            }
        }

        this.stageDefenderInfos = stageDefenderInfos;
        this.attackerInfos = attackerInfos;
        // Starts at the shared developer speed.
        setPlaySpeed(getDevSpeed());
        
        boolean isPVE = false;
        
        // Every mode listed here marks the raid as PVE. All other modes are treated as player
        // versus player.
        switch (gameMode) {
            case CAMPAIGN:
            case ELITE_CAMPAIGN:
            case EXPERT_CAMPAIGN:
            case BOSS_PIT:
            case TITAN_TEMPLE:
            case EXPEDITION:
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_PHYSICAL_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
            case BOSS_BATTLE:
                isPVE = true;
                break;
            default:
                break;
        }

        raidInstance = new RaidInstance(pickingRandom);
        raidInstance.setIsPVE(isPVE);
        raidInstance.setNumStages(stageDefenderInfos.size);
        raidInstance.setStageDefenderInfos(stageDefenderInfos);
        raidInstance.setAttackerInfos(attackerInfos);

        Array<Unit> playerTeam = new Array<Unit>();
        Array<UnitData> attackers = attackerInfos.first();
        // The loop walks the sorted wave backwards, so playerTeam and the raid's attacker list
        // hold the units in reverse of the sorted order.
        for (int i = attackers.size - 1; i >= 0; i--) {
            UnitData ai = attackers.get(i);
            Unit heroUnit = new Unit(raidInstance);
            heroUnit.setData(ai);
            // A stored HP of -1 means full health, so the unit starts at getMaxHP().
            heroUnit.setHP((float)(ai.getHP(gameMode) != -1 ? ai.getHP(gameMode) : heroUnit.getMaxHP()));
            // A stored energy of -1 means none. The second call then adds the unit data's
            // STARTING_ENERGY stat. For example, energy -1 and STARTING_ENERGY 200 give 200.
            heroUnit.initEnergy(ai.getEnergy(gameMode) != -1 ? ai.getEnergy(gameMode) : 0);
            heroUnit.initEnergy(heroUnit.getEnergy() + ai.getStat(StatType.STARTING_ENERGY));
            // Add persistent stat modifications
            if (ai instanceof UnitDataExtended){
                UnitDataExtended unitDataEx = (UnitDataExtended)ai;
                ObjectMap statModifications = unitDataEx.stats;
                if (statModifications.size > 0) {
                    StatAdditionBuff statAdditionBuff = new StatAdditionBuff();
                    statAdditionBuff.initStatModification(statModifications);
                    statAdditionBuff.initDuration(-1);
                    heroUnit.addBuff(statAdditionBuff, heroUnit);
                }
            }
            
            // Each attacker's starting values are recorded under its UnitData ID for the getters
            // at the end of the class.
            attackerStartingHP.put(ai.getID(), heroUnit.getHP());
            attackerStartingEnergy.put(ai.getID(), heroUnit.getEnergy());
            attackerMaxHP.put(ai.getID(),heroUnit.getMaxHP());
            attackerAttackDamage.put(ai.getID(),heroUnit.getStat(StatType.ATTACK_DAMAGE));
            attackerMagicPower.put(ai.getID(),heroUnit.getStat(StatType.MAGIC_POWER));
            attackerArmor.put(ai.getID(),heroUnit.getStat(StatType.ARMOR));
            attackerMagicResistance.put(ai.getID(),heroUnit.getStat(StatType.MAGIC_RESISTANCE));
            attackerPhysicalCrit.put(ai.getID(),heroUnit.getStat(StatType.PHYSICAL_CRIT));
            attackerMagicCrit.put(ai.getID(),heroUnit.getStat(StatType.MAGIC_CRIT));
            attackerHPRegen.put(ai.getID(),heroUnit.getStat(StatType.HP_REGEN));
            attackerEnergyRegen.put(ai.getID(),heroUnit.getStat(StatType.ENERGY_REGEN));
            attackerLifeStealRating.put(ai.getID(),heroUnit.getStat(StatType.LIFE_STEAL_RATING));
            attackerDodge.put(ai.getID(),heroUnit.getStat(StatType.DODGE));
            attackerIgnoreMagicResistance.put(ai.getID(),heroUnit.getStat(StatType.IGNORE_MAGIC_RESISTANCE));
            attackerImproveHealing.put(ai.getID(),heroUnit.getStat(StatType.IMPROVE_HEALING));
            attackerArmorPenetration.put(ai.getID(),heroUnit.getStat(StatType.ARMOR_PENETRATION));
            attackerEnergyConsumptionReduction.put(ai.getID(),heroUnit.getStat(StatType.ENERGY_CONSUMPTION_REDUCTION));
            attackerStrength.put(ai.getID(),heroUnit.getStat(StatType.STRENGTH));
            attackerAgility.put(ai.getID(),heroUnit.getStat(StatType.AGILITY));
            attackerIntellect.put(ai.getID(),heroUnit.getStat(StatType.INTELLECT));
            attackerReducedCritDamage.put(ai.getID(),heroUnit.getStat(StatType.CRIT_DMG_REDUX));
            attackerAccuracy.put(ai.getID(),heroUnit.getStat(StatType.ACCURACY));
            attackerFury.put(ai.getID(),heroUnit.getStat(StatType.ENERGY_WHEN_ATTACKED));
            attackerTenacity.put(ai.getID(),heroUnit.getStat(StatType.TENACITY));
            attackerLongerDisables.put(ai.getID(),heroUnit.getStat(StatType.LONGER_DISABLES));
            attackerExpertise.put(ai.getID(),heroUnit.getStat(StatType.SKILL_LEVEL));
            attackerMovementSpeedModifier.put(ai.getID(), heroUnit.getStat(StatType.MOVEMENT_SPEED_MODIFIER));
            attackerAttackSpeedModifier.put(ai.getID(), heroUnit.getStat(StatType.ATTACK_SPEED_MODIFIER));
            attackerCooldownReduction.put(ai.getID(), heroUnit.getStat(StatType.COOLDOWN_REDUCTION));
            attackerLargerShields.put(ai.getID(), heroUnit.getStat(StatType.LARGER_SHIELDS));
            attackerLongerShields.put(ai.getID(), heroUnit.getStat(StatType.LONGER_SHIELDS));
            attackerCritDamageBonus.put(ai.getID(), heroUnit.getStat(StatType.CRIT_DAMAGE_BONUS));
            attackerEnergyGain.put(ai.getID(), heroUnit.getStat(StatType.ENERGY_GAIN));
            attackerMagicVamp.put(ai.getID(),heroUnit.getStat(StatType.MAGIC_VAMP));

            // Team and initialized flag are set before the unit is added to the raid.
            heroUnit.setTeam(TeamHelper.ATTACKING_TEAM);

            heroUnit.setInitialized(true);
            raidInstance.addUnit(heroUnit);
            playerTeam.add(heroUnit);
        }
        playerLineup.add(playerTeam);
    }

    /**
     * Splits units into front, central and back rows and sorts each row by vertical order. X comes
     * from the unit's index in units, and Y from its place in its row. Attackers are mirrored to
     * negative x. Units whose parent is a DEMON_TOTEM are skipped and are not positioned here.
     */
    protected void initPositions(Array<Unit> units, boolean attacking) {
        final Array<Unit> frontRow = new Array<Unit>();
        final Array<Unit> midRow = new Array<Unit>();
        final Array<Unit> backRow = new Array<Unit>();
        int summonedUnitsInTotem = 0;
        for (int j = 0, size = units.size; j < size; j++) {
            Unit summoned = units.get(j);
            // Skipped totem summons are counted so that the attacker index reversal below can
            // exclude them.
            if (summoned.getParent() != null && UnitType.DEMON_TOTEM.equals(summoned.getParent().getData().getType())) {
                summonedUnitsInTotem++;
                continue;
            }
            switch (summoned.getSectionType()) {
                case BACK:
                    backRow.add(summoned);
                    break;
                case CENTRAL:
                    midRow.add(summoned);
                    break;
                case FRONT:
                    frontRow.add(summoned);
                    break;
            }
        }
        frontRow.sort(VERT_UNIT_COMPARATOR);
        midRow.sort(VERT_UNIT_COMPARATOR);
        backRow.sort(VERT_UNIT_COMPARATOR);
        
        for (int j = 0; j < frontRow.size; j++) {
            Unit u = frontRow.get(j);
            // For attackers the index is reversed, so the last unit in units stands nearest the
            // centre. With three attackers and no totem summons, index 0 gets k=2 and x = -(2*400
            // + 2200) = -3000, while index 2 gets x = -2200. Defender index 0 gets x = 2200.
            int k = units.indexOf(u, true);
            if (attacking) {
                k = units.size - summonedUnitsInTotem - k - 1;
            }
            float x = k * 400f + 2000f + 200f;
            if (attacking) {
                x = -x;
            }
            float y;
            // A single row unit sits at mid-height and two units sit at quarter heights. Three or
            // more are spread from bottom to top edge in steps of height/(n-1); with n=3 that is
            // bottom, middle and top. A lone front unit with a lone central unit moves up to three
            // quarters.
            if (frontRow.size == 1 && midRow.size == 1) {
                y = Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height / 4 * 3;
            } else if (frontRow.size == 1) {
                y = Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height / 2;
            } else if (frontRow.size == 2) {
                y = Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height / 4 * (frontRow.indexOf(u, true) * 2 + 1);
            } else {
                y = Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height / (frontRow.size - 1) * frontRow.indexOf(u, true);
            }
            // Some large units get nudged along their facing direction
            int direction = AIHelper.getDirection(u) == Direction.RIGHT ? -1 : 1;
            switch(u.getData().getType()) {
                case MINOTAUR:
                    x -= direction * 200;
                    break;
                case NPC_CAULDRON_MONSTER:
                    x += direction * 250;
                    break;
                default:
                    break;
            }
            u.setPosition(x, y);
        }

        for (int j = 0; j < midRow.size; j++) {
            Unit u = midRow.get(j);
            int k = units.indexOf(u, true);
            if (attacking) {
                k = units.size - summonedUnitsInTotem - k - 1;
            }
            float x = k * 400f + 2000f + 200f;
            if (attacking) {
                x = -x;
            }
            float y;
            // When each row holds exactly one unit, the central unit drops to one quarter height
            // so that it is offset from the front unit at three quarters.
            if (frontRow.size == 1 && midRow.size == 1 && backRow.size == 1) {
                y = Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height / 4;
            } else if (midRow.size == 1) {
                y = Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height / 2;
            } else if (midRow.size == 2) {
                y = Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height / 4 * (midRow.indexOf(u, true) * 2 + 1);
            } else {
                y = Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height / (midRow.size - 1) * midRow.indexOf(u, true);
            }

            u.setPosition(x, y);
        }

        for (int j = 0; j < backRow.size; j++) {
            Unit u = backRow.get(j);
            int k = units.indexOf(u, true);
            if (attacking) {
                k = units.size - summonedUnitsInTotem - k - 1;
            }
            float x = k * 400f + 2000f + 200f;
            if (attacking) {
                x = -x;
            }
            float y;
            // A lone back unit alongside a lone central unit rises to three quarters height.
            if (backRow.size == 1 && midRow.size == 1) {
                y = Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height / 4 * 3;
            } else if (backRow.size == 1) {
                y = Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height / 2;
            } else if (backRow.size == 2) {
                y = Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height / 4 * (backRow.indexOf(u, true) * 2 + 1);
            } else {
                y = Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height / (backRow.size - 1) * backRow.indexOf(u, true);
            }

            u.setPosition(x, y);
        }
    }

    /**
     * Sets up one stage. It replaces the defenders, keeps or replaces the attackers, places
     * everyone, starts a new StageReplay, and runs the initialization phases in order. It also
     * records the previous stage's remaining time and resets the timer. It clears
     * currentlyTransitioning, so a later stage can transition again.
     */
    public void initStage(int stage) {
        raidInstance.setStageEnded(false);
        currentlyTransitioning = false;
        defenders.clear();
        // Iterating backwards lets removeUnit shrink the live defender array without skipping
        // entries.
        for (int j = raidInstance.getDefenders().size - 1; j >= 0; j--) {
            raidInstance.removeUnit(raidInstance.getDefenders().get(j));
        }

        Array<UnitData> nextInfo = stageDefenderInfos.get(stage);
        for (int j = 0; j < nextInfo.size; j++) {
            UnitData ud = nextInfo.get(j);
            Unit enemyUnit = new Unit(raidInstance);
            enemyUnit.setData(ud);
            enemyUnit.setHP((float)(ud.getHP(gameMode) != -1 ? ud.getHP(gameMode) : enemyUnit.getMaxHP()));
            enemyUnit.initEnergy(ud.getEnergy(gameMode) != -1 ? ud.getEnergy(gameMode) : 0);
            // Unlike the attacker path in initRaidInstance, this adds the unit's own
            // STARTING_ENERGY stat rather than the one from the unit data.
            enemyUnit.initEnergy(enemyUnit.getEnergy() + enemyUnit.getStat(StatType.STARTING_ENERGY));
            // Add persistent stat modifications
            if (ud instanceof UnitDataExtended){
                UnitDataExtended unitDataEx = (UnitDataExtended)ud;
                ObjectMap statModifications = unitDataEx.stats;
                if (statModifications.size > 0) {
                    StatAdditionBuff statAdditionBuff = new StatAdditionBuff();
                    statAdditionBuff.initStatModification(statModifications);
                    statAdditionBuff.initDuration(-1);
                    enemyUnit.addBuff(statAdditionBuff, enemyUnit);
                }
            }
            defenderStartingHP.put(ud.getID(), enemyUnit.getHP());
            defenderStartingEnergy.put(ud.getID(), enemyUnit.getEnergy());
            defenderMaxHP.put(ud.getID(),enemyUnit.getMaxHP());
            defenderAttackDamage.put(ud.getID(),enemyUnit.getStat(StatType.ATTACK_DAMAGE));
            defenderMagicPower.put(ud.getID(),enemyUnit.getStat(StatType.MAGIC_POWER));
            defenderArmor.put(ud.getID(),enemyUnit.getStat(StatType.ARMOR));
            defenderMagicResistance.put(ud.getID(),enemyUnit.getStat(StatType.MAGIC_RESISTANCE));
            defenderPhysicalCrit.put(ud.getID(),enemyUnit.getStat(StatType.PHYSICAL_CRIT));
            defenderMagicCrit.put(ud.getID(),enemyUnit.getStat(StatType.MAGIC_CRIT));
            defenderHPRegen.put(ud.getID(),enemyUnit.getStat(StatType.HP_REGEN));
            defenderEnergyRegen.put(ud.getID(),enemyUnit.getStat(StatType.ENERGY_REGEN));
            defenderLifeStealRating.put(ud.getID(),enemyUnit.getStat(StatType.LIFE_STEAL_RATING));
            defenderDodge.put(ud.getID(),enemyUnit.getStat(StatType.DODGE));
            defenderIgnoreMagicResistance.put(ud.getID(),enemyUnit.getStat(StatType.IGNORE_MAGIC_RESISTANCE));
            defenderImproveHealing.put(ud.getID(),enemyUnit.getStat(StatType.IMPROVE_HEALING));
            defenderArmorPenetration.put(ud.getID(),enemyUnit.getStat(StatType.ARMOR_PENETRATION));
            defenderEnergyConsumptionReduction.put(ud.getID(),enemyUnit.getStat(StatType.ENERGY_CONSUMPTION_REDUCTION));
            defenderStrength.put(ud.getID(),enemyUnit.getStat(StatType.STRENGTH));
            defenderAgility.put(ud.getID(),enemyUnit.getStat(StatType.AGILITY));
            defenderIntellect.put(ud.getID(),enemyUnit.getStat(StatType.INTELLECT));
            defenderReducedCritDamage.put(ud.getID(),enemyUnit.getStat(StatType.CRIT_DMG_REDUX));
            defenderAccuracy.put(ud.getID(),enemyUnit.getStat(StatType.ACCURACY));
            defenderFury.put(ud.getID(),enemyUnit.getStat(StatType.ENERGY_WHEN_ATTACKED));
            defenderTenacity.put(ud.getID(),enemyUnit.getStat(StatType.TENACITY));
            defenderLongerDisables.put(ud.getID(),enemyUnit.getStat(StatType.LONGER_DISABLES));
            defenderExpertise.put(ud.getID(),enemyUnit.getStat(StatType.SKILL_LEVEL));
            defenderMovementSpeedModifier.put(ud.getID(), enemyUnit.getStat(StatType.MOVEMENT_SPEED_MODIFIER));
            defenderAttackSpeedModifier.put(ud.getID(), enemyUnit.getStat(StatType.ATTACK_SPEED_MODIFIER));
            defenderCooldownReduction.put(ud.getID(), enemyUnit.getStat(StatType.COOLDOWN_REDUCTION));
            defenderLargerShields.put(ud.getID(), enemyUnit.getStat(StatType.LARGER_SHIELDS));
            defenderLongerShields.put(ud.getID(), enemyUnit.getStat(StatType.LONGER_SHIELDS));
            defenderCritDamageBonus.put(ud.getID(), enemyUnit.getStat(StatType.CRIT_DAMAGE_BONUS));
            defenderEnergyGain.put(ud.getID(), enemyUnit.getStat(StatType.ENERGY_GAIN));
            defenderMagicVamp.put(ud.getID(), enemyUnit.getStat(StatType.MAGIC_VAMP));
            // Each defender carries the reward drops from its data.
            for (RewardDrop drop : ud.getLoot()) {
                enemyUnit.addLootItem(drop);
            }
            // Defenders are turned 180 degrees and assigned to the defending team.
            enemyUnit.setYaw(180f);
            enemyUnit.setTeam(TeamHelper.DEFENDING_TEAM);

            enemyUnit.setInitialized(true);
            raidInstance.addUnit(enemyUnit);
            defenders.add(enemyUnit);
        }
        initPositions(raidInstance.getDefenders(), false);

        // Surviving attackers carry over on stage 0, when there is only one attacker wave, or once
        // the stage index passes the last wave. Dead attackers are removed, and survivors lose
        // their queued actions and have their animation reset.
        if (stage == 0 || attackerInfos.size == 1 || stage >= attackerInfos.size) {
            for (int i = raidInstance.getAttackers().size - 1; i >= 0; i--) {
                Unit retryingUnit = raidInstance.getAttackers().get(i);
                if (retryingUnit.getHP() <= 0) {
                    raidInstance.removeUnit(retryingUnit);
                } else {
                    retryingUnit.clearSimActions(true);
                    AnimationElement animEl = retryingUnit.getAnimationElement();
                    if (animEl != null) {
                        animEl.reset();
                    }
                }
            }
        } else {
            // Otherwise this stage brings a fresh team. Every current attacker is removed and the
            // team is rebuilt from attackerInfos.get(stage) with the same setup as
            // initRaidInstance.
            for (int i = raidInstance.getAttackers().size - 1; i >= 0; i--) {
                raidInstance.removeUnit(raidInstance.getAttackers().get(i));
            }
            Array<UnitData> attackInfo = attackerInfos.get(stage);
            Array<Unit> playerTeam = new Array<Unit>();
            for (int i = attackInfo.size - 1; i >= 0; i--) {
                UnitData ai = attackInfo.get(i);
                Unit heroUnit = new Unit(raidInstance);
                heroUnit.setData(ai);
                heroUnit.setHP((float)(ai.getHP(gameMode) != -1 ? ai.getHP(gameMode) : heroUnit.getMaxHP()));
                heroUnit.initEnergy(ai.getEnergy(gameMode) != -1 ? ai.getEnergy(gameMode) : 0);
                heroUnit.initEnergy(heroUnit.getEnergy() + heroUnit.getStat(StatType.STARTING_ENERGY));
                // Add persistent stat modifications
                if (ai instanceof UnitDataExtended){
                    UnitDataExtended unitDataEx = (UnitDataExtended)ai;
                    ObjectMap statModifications = unitDataEx.stats;
                    if (statModifications.size > 0) {
                        StatAdditionBuff statAdditionBuff = new StatAdditionBuff();
                        statAdditionBuff.initStatModification(statModifications);
                        statAdditionBuff.initDuration(-1);
                        heroUnit.addBuff(statAdditionBuff, heroUnit);
                    }
                }
                
                attackerStartingHP.put(ai.getID(), heroUnit.getHP());
                attackerStartingEnergy.put(ai.getID(), heroUnit.getEnergy());
                attackerMaxHP.put(ai.getID(),heroUnit.getMaxHP());
                attackerAttackDamage.put(ai.getID(),heroUnit.getStat(StatType.ATTACK_DAMAGE));
                attackerMagicPower.put(ai.getID(),heroUnit.getStat(StatType.MAGIC_POWER));
                attackerArmor.put(ai.getID(),heroUnit.getStat(StatType.ARMOR));
                attackerMagicResistance.put(ai.getID(),heroUnit.getStat(StatType.MAGIC_RESISTANCE));
                attackerPhysicalCrit.put(ai.getID(),heroUnit.getStat(StatType.PHYSICAL_CRIT));
                attackerMagicCrit.put(ai.getID(),heroUnit.getStat(StatType.MAGIC_CRIT));
                attackerHPRegen.put(ai.getID(),heroUnit.getStat(StatType.HP_REGEN));
                attackerEnergyRegen.put(ai.getID(),heroUnit.getStat(StatType.ENERGY_REGEN));
                attackerLifeStealRating.put(ai.getID(),heroUnit.getStat(StatType.LIFE_STEAL_RATING));
                attackerDodge.put(ai.getID(),heroUnit.getStat(StatType.DODGE));
                attackerIgnoreMagicResistance.put(ai.getID(),heroUnit.getStat(StatType.IGNORE_MAGIC_RESISTANCE));
                attackerImproveHealing.put(ai.getID(),heroUnit.getStat(StatType.IMPROVE_HEALING));
                attackerArmorPenetration.put(ai.getID(),heroUnit.getStat(StatType.ARMOR_PENETRATION));
                attackerEnergyConsumptionReduction.put(ai.getID(),heroUnit.getStat(StatType.ENERGY_CONSUMPTION_REDUCTION));
                attackerStrength.put(ai.getID(),heroUnit.getStat(StatType.STRENGTH));
                attackerAgility.put(ai.getID(),heroUnit.getStat(StatType.AGILITY));
                attackerIntellect.put(ai.getID(),heroUnit.getStat(StatType.INTELLECT));
                attackerReducedCritDamage.put(ai.getID(),heroUnit.getStat(StatType.CRIT_DMG_REDUX));
                attackerAccuracy.put(ai.getID(),heroUnit.getStat(StatType.ACCURACY));
                attackerFury.put(ai.getID(),heroUnit.getStat(StatType.ENERGY_WHEN_ATTACKED));
                attackerTenacity.put(ai.getID(),heroUnit.getStat(StatType.TENACITY));
                attackerLongerDisables.put(ai.getID(),heroUnit.getStat(StatType.LONGER_DISABLES));
                attackerExpertise.put(ai.getID(),heroUnit.getStat(StatType.SKILL_LEVEL));
                attackerMovementSpeedModifier.put(ai.getID(), heroUnit.getStat(StatType.MOVEMENT_SPEED_MODIFIER));
                attackerAttackSpeedModifier.put(ai.getID(), heroUnit.getStat(StatType.ATTACK_SPEED_MODIFIER));
                attackerCooldownReduction.put(ai.getID(), heroUnit.getStat(StatType.COOLDOWN_REDUCTION));
                attackerLargerShields.put(ai.getID(), heroUnit.getStat(StatType.LARGER_SHIELDS));
                attackerLongerShields.put(ai.getID(), heroUnit.getStat(StatType.LONGER_SHIELDS));
                attackerCritDamageBonus.put(ai.getID(), heroUnit.getStat(StatType.CRIT_DAMAGE_BONUS));
                attackerEnergyGain.put(ai.getID(), heroUnit.getStat(StatType.ENERGY_GAIN));
                attackerMagicVamp.put(ai.getID(),heroUnit.getStat(StatType.MAGIC_VAMP));

                heroUnit.setTeam(TeamHelper.ATTACKING_TEAM);

                heroUnit.setInitialized(true);
                raidInstance.addUnit(heroUnit);
                playerTeam.add(heroUnit);
            }
            playerLineup.add(playerTeam);
        }
        // Positions are set before the replay is created and before skills initialize, so skill
        // setup sees the final layout.
        initPositions(raidInstance.getAttackers(), true);
        // The recorder is told that combat started, and the player is resumed at stagePlaySpeed.
        // The replay is then appended at index equal to the stage number.
        currentStageReplay = new StageReplay(this, raidInstance);
        currentStageReplay.recorder.onCombatStart();
        currentStageReplay.player.resume();
        currentStageReplay.player.setPlaySpeed(stagePlaySpeed);
        stageReplays.add(currentStageReplay);

        // These are called as separate loops, rather than one initialization loop, because the order is important
        // 1. Create skills and init AI for all units
        for (int i = 0; i < raidInstance.getAttackers().size; i++) {
            Unit heroUnit = raidInstance.getAttackers().get(i);
            CombatSkillHelper.createCombatSkills(heroUnit);
            heroUnit.setupQueuedSkills();
            CombatSkill activeSkill = heroUnit.getActiveCombatSkill();
            if (activeSkill != null) {
                // A new attacker's active skill picks up the current auto-attack setting.
                activeSkill.setAutoCast(autoAttack);
            }
            AIHelper.onInit(heroUnit);
        }
        for (int i = 0; i < raidInstance.getDefenders().size; i++) {
            Unit enemyUnit = raidInstance.getDefenders().get(i);
            CombatSkillHelper.createCombatSkills(enemyUnit);
            enemyUnit.setupQueuedSkills();
            // defenderImmunity is applied here, before the defender's stats are cached in the next
            // phase.
            if (defenderImmunity != null) {
                enemyUnit.getData().getDamageTypeData().setBaseImmunity(defenderImmunity);
            }
            AIHelper.onInit(enemyUnit);
        }

        // 2. updateCachedStats() and onTeamInit() on all units
        for (int i = 0; i < raidInstance.getAttackers().size; i++) {
            Unit u = raidInstance.getAttackers().get(i);
            u.updateCachedStats();
            for (CombatSkill s : u.getCombatSkills()) {
                s.onTeamInit();
            }
        }
        for (int i = 0; i < raidInstance.getDefenders().size; i++) {
            Unit u = raidInstance.getDefenders().get(i);
            u.updateCachedStats();
            for (CombatSkill s : u.getCombatSkills()) {
                s.onTeamInit();
            }
        }

        // 3. onFinalInit() on all units
        for (int i = 0; i < raidInstance.getAttackers().size; i++) {
            Unit u = raidInstance.getAttackers().get(i);
            u.updateCachedStats();
            for (CombatSkill s : u.getCombatSkills()) {
                s.onFinalInit(); 
            }
        }

        for (int i = 0; i < raidInstance.getDefenders().size; i++) {
            Unit u = raidInstance.getDefenders().get(i);
            u.updateCachedStats();
            for (CombatSkill s : u.getCombatSkills()) {
                s.onFinalInit(); 
            }
        }
        
        // Combat-start buffs fire after all skills have finished their final initialization and
        // before summons are set up.
        handleBuffOnCombatStart(raidInstance.getAttackers());
        handleBuffOnCombatStart(raidInstance.getDefenders());
        
        // 4. Init summons
        for (Entity e : raidInstance.getExternalEntities()) {
            if (e instanceof Unit) {
                Unit u = (Unit) e;
                CombatSkillHelper.createCombatSkills(u);
                AIHelper.onInit(u);
            }
        }

        // 5. updateCachedStats() and onTeamInit() on summons
        for (Entity e : raidInstance.getExternalEntities()) {
            if (e instanceof Unit) {
                Unit u = (Unit) e;
                u.updateCachedStats();
                for (CombatSkill s : u.getCombatSkills()) {
                    s.onTeamInit();
                }
            }
        }

        // 6. onFinalInit() on summons
        for (Entity e : raidInstance.getExternalEntities()) {
            if (e instanceof Unit) {
                Unit u = (Unit) e;
                u.updateCachedStats();
                for (CombatSkill s : u.getCombatSkills()) {
                    s.onFinalInit();
                }
            }
        }
        
        // Make sure no two entities share the same Y
        Array<Float> usedYs = new Array<Float>();
        float change = 0.1f;
        for (Unit attacker : raidInstance.getAttackers()) {
            change = modifyYPositions(attacker, usedYs, change);
        }
        for (Unit defender : raidInstance.getDefenders()) {
            change = modifyYPositions(defender, usedYs, change);
        }
        for (Entity summon : raidInstance.getExternalEntities()) {
            change = modifyYPositions(summon, usedYs, change);
        }
        
        // The previous stage's remaining time is stored unless it was already recorded, which is
        // marked by -1, or this is the first stage.
        if (timeLeft != -1 && stage != 0){
            timesLeft.add(timeLeft);
        }
        timeLeft = CombatHelper.COMBAT_STAGE_MAX_DURATION;
        // Tutorial logic learns the new stage index and screen, and the active screen is asked to
        // refresh its tutorial state.
        EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(game.getYourUser(),TutorialTransition.NEW_COMBAT_STAGE_STARTED).addData(TransitionDataType.NEW_VALUE, stage).addData(TransitionDataType.SCREEN, this));
        RPG.app.getScreenManager().getScreen().updateForTutorial();
    }

    /**
     * When a unit's Y is already taken, it moves up by change, or down if moving up would reach
     * the top of the playable area, and change increases by 0.1. Comparison uses exact Float
     * equality. For example, three units at y=500 end up at 500, 500.1 and 500.2.
     */
    private static float modifyYPositions(Entity entity, Array<Float> usedYs, float change) {
        float curY = entity.getPosition().y;
        if (usedYs.contains(curY, false)) {
            if ((entity.getPosition().y + change) < (Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height)) {
                entity.getPosition().y = entity.getPosition().y + change;
            } else {
                entity.getPosition().y = entity.getPosition().y - change;
            }
            change += 0.1f;
        } else {
            usedYs.add(curY);
        }
        return change;
    }

    /**
     * Runs once per loading step. When loading completes, the raid is bound to the loaded assets
     * without a new load request, the screen is marked CREATED, and stage 0 is built. The return
     * value is loading progress.
     */
    @Override
    public float createStep(int id) {
        renderContext.setCamera(orthoCam);
        if (assetManager.update(id)) {
            repManager.loadRaidInstance(raidInstance, AssetLoadType.NO_LOAD);
            loadState = BaseScreen.LoadState.CREATED;
            initStage(0);
        }
        return assetManager.getProgress();
    }

    @Override
    public InputProcessor[] getInputProcessors() {
        // The single input processor is a gesture detector tied to the battle camera.
        return new InputProcessor[] { createGestureDetector(orthoCam) };
    }

    @Override
    public void update(float deltaXXX) {
        // Example: at playSpeed 2, a 16 ms frame reaches the base update as 32 ms.
        super.update(playSpeed * deltaXXX);
    }

    @Override
    public void updateSimulation(float deltaXXX) {
        // The replay player consumes the delta and returns the delta the simulation actually
        // advanced. Representations receive both the frame delta and the replay delta.
        float replayDelta = updateStageReplay(deltaXXX);
        repManager.update(renderContext, deltaXXX, replayDelta);
        if (maxEnergy && BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
            for (Unit u : raidInstance.getAttackers()) {
                u.setEnergy(u.getMaxEnergy());
            }
        }
    }

    /**
     * Relies on stageReplays holding an entry at the current stage index.
     */
    public float updateStageReplay(float deltaXXX) {
        deltaXXX = getCurrStageReplay().player.update(deltaXXX);
        return deltaXXX;
    }

    @Override
    public void render(float delta) {
        // During a casting freeze the darken alpha falls by 2.5 per second down to 0.5, so going
        // from 1 to 0.5 takes 0.2 s. Afterwards it climbs back to 1 at the same rate, and then the
        // normal decal shader is restored.
        if (raidInstance.isCastingFreeze()) {
            renderContext.setDarkenShaderAlpha((float)Math.max(renderContext.getDarkenShaderAlpha() - (delta * 2.5), 0.5f));
            renderContext.getPolyBatch().setShader(renderContext.getDarkDecalShader());
        } else if (renderContext.getDarkenShaderAlpha() < 1f) {
            renderContext.setDarkenShaderAlpha((float)Math.min(renderContext.getDarkenShaderAlpha() + (delta * 2.5), 1f));
            renderContext.getPolyBatch().setShader(renderContext.getDarkDecalShader());
        } else {
            renderContext.getPolyBatch().setShader(game.getDecalShader());
        }
        
        long now = System.currentTimeMillis();
        // This is where a release scheduled by delayedWakeLockRelease takes effect, after its
        // deadline passes.
        if (wakeLockReleaseTime > 0 && wakeLockReleaseTime < now) {
            setWakeLock(false);
        }
        super.render(delta);
        // The debug outlines are drawn after the scene, so they appear on top.
        if (CombatDebugOptions.enabled && CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.COMBAT_OUTLINE)) {
            drawBoundingBoxes();
            drawDebugPlayableBounds();
        }
    }

    /**
     * Debug overlay. It draws unit and environment bounds, then for each projectile its proximity
     * radius in white, that radius scaled by FUDGE_FACTOR in gray, any skill splash range in
     * green, and a yellow line to a red cross at the launch target. Projectile positions are
     * transformed from world to isometric space first.
     */
    private void drawBoundingBoxes() {
        ShapeRenderer renderer = renderContext.getDebugShapeRenderer();
        renderer.setProjectionMatrix(orthoCam.combined);
        renderer.begin(ShapeRenderer.ShapeType.Line);
        renderer.setColor(Color.WHITE);

        if (lastTouchLocation != null) {
            drawCross(renderer, lastTouchLocation, Color.BLACK);
        }

        for (Unit u : raidInstance.getAttackers()) {
            drawEntity(u, renderer, Color.WHITE);
        }

        for (Unit e : raidInstance.getDefenders()) {
            drawEntity(e, renderer, Color.WHITE);
        }

        for (EnvEntity env : raidInstance.getEnvEntities()) {
            drawEntity(env, renderer, Color.TEAL);
        }

        Vector2 isoPos = TempVars.obtainVec2();
        for (Projectile projectile : raidInstance.getProjectiles()) {
            renderContext.transformWorldToIso(projectile.getPosition(), isoPos);
            float radius = ProjectileStats.getProximityRange(projectile.getType(), projectile.getScale());
            float attackRadius = ProjectileAction.FUDGE_FACTOR * radius;
            renderer.setColor(Color.WHITE);
            drawCross(renderer, isoPos, Color.WHITE);
            renderer.setColor(Color.WHITE);
            renderer.circle(isoPos.x, isoPos.y, radius);
            renderer.setColor(Color.GRAY);
            renderer.circle(isoPos.x, isoPos.y, attackRadius);

            IDamageProvider provider = projectile.getDamageProvider();
            if (provider != null) {
                CombatSkill skillSource = provider.getSkillSource();
                if (skillSource != null) {
                    renderer.setColor(Color.GREEN);
                    renderer.circle(isoPos.x, isoPos.y, skillSource.getSplashRange());
                }
            }
            
            Vector2 isoTarget = TempVars.obtainVec2();
            renderContext.transformWorldToIso(projectile.getLaunchTarget(), isoTarget);
            drawCross(renderer, isoTarget, Color.RED);
            renderer.setColor(Color.YELLOW);
            renderer.line(isoPos, isoTarget);
        }
        TempVars.free(isoPos);
        renderer.end();
    }

    /**
     * Draws the entity's bounds as an isometric rectangle, a white cross at its position and a
     * green cross at the point ProjectileHelper computes as its target. It saves and restores the
     * renderer colour so callers keep theirs.
     */
    private void drawEntity(Entity e, ShapeRenderer renderer, Color color) {
        Color colOld = renderer.getColor();
        Vector2 minIso = TempVars.obtainVec2();
        Vector2 maxIso = TempVars.obtainVec2();

        BoundingBox bbx = TempVars.obtainBbx();
        e.calcBounds(bbx);
        renderContext.transformWorldToIso(bbx.min, minIso);
        renderContext.transformWorldToIso(bbx.max, maxIso);
        renderer.setColor(color);
        renderer.rect(minIso.x, minIso.y, maxIso.x - minIso.x, maxIso.y - minIso.y);
        TempVars.free(minIso);
        TempVars.free(maxIso);
        TempVars.free(bbx);

        Vector2 centerIso = TempVars.obtainVec2();
        renderContext.transformWorldToIso(e.getPosition(), centerIso);
        drawCross(renderer, centerIso, Color.WHITE);

        Vector3 targetPos = TempVars.obtainVec3();
        ProjectileHelper.calculateTargetPosition(e, ProjectileType.NONE, targetPos);
        renderContext.transformWorldToIso(targetPos, centerIso);
        drawCross(renderer, centerIso, Color.GREEN);
        TempVars.free(targetPos);
        TempVars.free(centerIso);

        renderer.setColor(colOld);
    }

    /**
     * The cross arms reach 20 units each way, so each line is 40 units long. The previous colour
     * is restored afterwards.
     */
    private void drawCross(ShapeRenderer renderer, Vector2 pos, Color color) {
        Color colOld = renderer.getColor();
        renderer.setColor(color);
        renderer.line(pos.x - 20, pos.y, pos.x + 20, pos.y);
        renderer.line(pos.x, pos.y - 20, pos.x, pos.y + 20);
        renderer.setColor(colOld);
    }

    /**
     * Draws the playable area under the background skew as 20 columns by 5 rows, with Y values
     * scaled by 0.6.
     */
    private void drawDebugPlayableBounds() {
        ShapeRenderer renderer = renderContext.getDebugShapeRenderer();
        renderer.setProjectionMatrix(orthoCam.combined);
        renderer.getTransformMatrix().mul(repManager.getBackgroundSkew());
        renderer.begin(ShapeRenderer.ShapeType.Line);
        renderer.setColor(Color.DARK_GRAY);
        Rectangle r = Environment.PLAYABLE_BOUNDS;
        for (float x = r.x; x <= r.x + r.width; x += Environment.PLAYABLE_BOUNDS.width / 20) {
            renderer.line(x, r.y * 0.6f, x, (r.y + r.height) * 0.6f);
        }

        for (float y = r.y; y <= r.y + r.height; y += Environment.PLAYABLE_BOUNDS.height / 5) {
            renderer.line(r.x, y * 0.6f, r.x + r.width, y * 0.6f);
        }
        renderer.end();
    }

    @Override
    protected Camera getCamera() {
        return orthoCam;
    }

    @Override
    public void doCombatUpdate(long deltaMillis) {
        // When the battle ends, the recorder is closed and the remaining time is stored once.
        // Setting timeLeft to -1 stops the countdown below and prevents the time from being stored
        // again.
        if (raidInstance.isBattleOver()) {
            getCurrStageReplay().recorder.onCombatEnd();
            if (timeLeft != -1){
                timesLeft.add(timeLeft);
            }
            timeLeft = -1;
        }
        
        // The countdown runs only while time remains and the stage is still in progress. The
        // DISABLE_TIMER debug option freezes it.
        if (timeLeft > 0 && !raidInstance.isStageEnded()) {
            if (!CombatDebugOptions.checkDebugOption(CombatDebugOptions.DebugType.DISABLE_TIMER)) {
                timeLeft -= deltaMillis;
            }
            // When the timer runs out, recording stops, the player pauses, and endDelay becomes 0
            // so the outcome appears at once. The remaining time, which may be slightly negative,
            // is stored.
            if (timeLeft <= 0){
                getCurrStageReplay().recorder.onCombatEnd();
                getCurrStageReplay().player.pause();
                endDelay = 0f;
                timesLeft.add(timeLeft);
            }
            // The label updates once the time has moved a full second since the last write, or on
            // reaching exactly 0. For example, with lastTime 60000, a timeLeft of 59016 is skipped
            // and 58999 triggers an update.
            if (timeLeft == 0 && lastTime != 0 || Math.abs(timeLeft - lastTime) >= TimeUnit.SECONDS.toMillis(1)) {
                timerLabel.setText(DisplayStringUtil.convertTime(timeLeft));
                lastTime = timeLeft;
            }
        }
    }

    @Override
    public void doCombatDone() {
        
        // Teardown order matters. Combat-done buffs fire before all buffs are cleared, and actions
        // and buffs are cleared before each attacker's endStage. The attackers are iterated
        // through a pooled copy rather than the live array.
        raidInstance.setStageEnded(true);
        heroOnCombatDone();
        enemyOnCombatDone();
        clearHeroActions();
        clearHeroBuffs();
        clearEnemyActions();
        clearEnemyBuffs();
        clearEnvEntity();
        Array<Entity> legions = TempVars.obtainArray();
        legions.addAll(raidInstance.getAttackers());
        for (Entity e : legions) {
            if (e instanceof Unit) {
                ((Unit)e).endStage();
            }
        }
        TempVars.free(legions);

        // A won stage with another stage remaining leads into the transition. Anything else
        // finishes the whole battle.
        if (shouldTransitionToNextStage()) {
            startTransitionToNextStage();
        } else {

            EventHelper.dispatchEvent(EventPool.createBattleOverEvent());
            // Reset the play speed at the end of the battle
            if (resetPlaySpeedAtEnd() && playSpeed <= 2.0f) {
                playSpeed = 1.0f;
            }

            cancelHeroSkills();
            cancelEnemySkills();
            raidInstance.killRemainingSummons();

            raidInstance.setCombatComplete(true);
            raidInstance.setIsVictory(isVictory());
            RPG.app.getSoundManager().setSoundEnabled(true);
            // The loss music plays whenever defenders survive, including when time ran out.
            // Otherwise the fanfare plays.
            if (raidInstance.isDefendersLeft()) {
                helper.playSound(Sounds.loss_music.getAsset());
            } else {
                helper.playSound(Sounds.victory_fanfare.getAsset());
            }
            helper.stopAttackMusic();

            // The outcome window waits endDelay seconds, 6 by default or 0 after a timeout.
            if (showOutcome){
                Tween outcomeTween = Tween.call(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                         handleBattleOutcome(isVictory(), false);
                    }
                }).delay(endDelay);
                tweenManager.add(outcomeTween);
            }
                        
            // The wake lock is released 10 seconds later, not immediately.
            delayedWakeLockRelease();
        }
    }

    protected boolean isVictory() {
        return isVictory(false);
    }
    
    /**
     * Victory needs every defender dead and either an attacker still alive or usedSummons true.
     */
    protected boolean isVictory(boolean usedSummons) {
        return !raidInstance.isDefendersLeft() && (raidInstance.isAttackersLeft() || usedSummons);
    }

    /**
     * Gives buffs a chance to act before clearAllBuffs removes them in doCombatDone.
     */
    private void heroOnCombatDone() {
        Array<Unit> attackers = raidInstance.getAttackers();
        for (int i = 0; i < attackers.size; i++) {
            for (IOnCombatDoneBuff buff : attackers.get(i).getBuffs(IOnCombatDoneBuff.class)) {
                buff.onCombatDone(attackers.get(i));
            }
        }
    }

    protected void clearHeroBuffs() {
        Array<Unit> attackers = raidInstance.getAttackers();
        for (int i = 0; i < attackers.size; i++) {
            attackers.get(i).clearAllBuffs();
        }
    }

    /**
     * Both the main and the parallel action queues are cleared. The false argument is passed
     * through as is.
     */
    protected void clearHeroActions() {
        Array<Unit> attackers = raidInstance.getAttackers();
        for (int i = 0; i < attackers.size; i++) {
            attackers.get(i).clearSimActions(false);
            attackers.get(i).clearParallelSimActions(false);
        }
    }

    /**
     * Removes skills entirely. dispose and resetAttackerLineup use it, while the end of a battle
     * only cancels skills.
     */
    protected void clearHeroSkills() {
        Array<Unit> attackers = raidInstance.getAttackers();
        for (int i = 0; i < attackers.size; i++) {
            attackers.get(i).clearCombatSkills();
        }
    }
    
    /**
     * Called only when the whole battle ends, not between stages.
     */
    private void cancelHeroSkills() {
        Array<Unit> attackers = raidInstance.getAttackers();
        for (int i = 0; i < attackers.size; i++) {
            attackers.get(i).cancelSkills();
        }
    }

    private void enemyOnCombatDone() {
        Array<Unit> defenders = raidInstance.getDefenders();
        for (int i = 0; i < defenders.size; i++) {
            for (IOnCombatDoneBuff buff : defenders.get(i).getBuffs(IOnCombatDoneBuff.class)) {
                buff.onCombatDone(defenders.get(i));
            }
        }
    }

    protected void clearEnemyBuffs() {
        Array<Unit> defenders = raidInstance.getDefenders();
        for (int i = 0; i < defenders.size; i++) {
            defenders.get(i).clearAllBuffs();
        }
    }

    /**
     * Removable entities are collected first and removed afterwards, so the environment entity
     * collection is not changed while it is being iterated. Every environment entity has its buffs
     * cleared, even ones that stay.
     */
    protected void clearEnvEntity() {
        List<EnvEntity> envEntitiesToRemove = new ArrayList<EnvEntity>();
        for (EnvEntity env : raidInstance.getEnvEntities()) {
            env.clearAllBuffs();
            if (env.isRemovable()) {
                envEntitiesToRemove.add(env);
            }
        }
        for (EnvEntity env : envEntitiesToRemove) {
            env.getScene().removeEnvEntity(env);
        }
    }

    protected void clearEnemyActions() {
        Array<Unit> defenders = raidInstance.getDefenders();
        for (int i = 0; i < defenders.size; i++) {
            defenders.get(i).clearSimActions(false);
            defenders.get(i).clearParallelSimActions(false);
        }
    }

    protected void clearEnemySkills() {
        Array<Unit> defenders = raidInstance.getDefenders();
        for (int i = 0; i < defenders.size; i++) {
            defenders.get(i).clearCombatSkills();
        }
    }
    
    private void cancelEnemySkills() {
        Array<Unit> defenders = raidInstance.getDefenders();
        for (int i = 0; i < defenders.size; i++) {
            defenders.get(i).cancelSkills();
        }
    }

    /**
     * The check on currentlyTransitioning keeps a second doCombatDone, or the delayed re-check,
     * from starting another transition while one is in progress.
     */
    protected boolean shouldTransitionToNextStage() {
        return raidInstance.getWinningTeam() == TeamHelper.ATTACKING_TEAM && hasNextStage() && !currentlyTransitioning;
    }

    /**
     * Example: with 3 stages, stage index 1 gives 2 < 3, so another stage follows, while index 2
     * ends the battle.
     */
    protected boolean hasNextStage() {
        return raidInstance.getStage() + 1 < stageDefenderInfos.size;
    }

    protected void startTransitionToNextStage() {
        // This only schedules doTransitionToNextStage after delayForStartingTransition, 1.5 s by
        // default.
        Tween transitionTween = Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                doTransitionToNextStage();
            }
        }).delay(delayForStartingTransition);
        tweenManager.add(transitionTween);
    }

    protected void endTransitionToNextStage() {
        // base impl
    }

    /**
     * Each attacker loses its queued actions, then walks to x = PLAYABLE_BOUNDS.width at its
     * current y and z at 1.75 times normal speed.
     */
    protected void moveAttackersOffscreen() {
        for (Unit u : raidInstance.getAttackers()) {
            u.clearSimActions(false);
            u.addSimAction(ActionPool.createMoveAction(u, Environment.PLAYABLE_BOUNDS.width, u.getPosition().y, u.getPosition().z).setMoveMultiplier(1.75f));
        }
    }

    protected void doTransitionToNextStage() {
        // make sure we don't restart a stage
        if (shouldTransitionToNextStage()) {
            currentlyTransitioning = true;
            // Touching the frame rate manager and taking the wake lock keep the device running at
            // full rate through the fade.
            if (game.getFrameRateManager() != null) {
                game.getFrameRateManager().touched();
            }
            setWakeLock(true);
            repManager.hideAttachedUI();
            giveRoundBoosts();
            moveAttackersOffscreen();
            repManager.fadeToBlackTransition(2.5f);
            
            Tween nextStageTween = Tween.call(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    repManager.onRoundTransition();
                    // The stage index must advance before initStage, because getCurrStageReplay
                    // and initStage both use it.
                    raidInstance.setStage(raidInstance.getStage() + 1);
                    initStage(raidInstance.getStage());
                    repManager.showAttachedUI();
                }
            }).delay(delayForTransitionToNextStage);
            tweenManager.add(nextStageTween);

            // This hook runs immediately after scheduling, not when the next stage starts.
            endTransitionToNextStage();
        }
    }

    /** Handles either showing the outcome window or returning to the previous screen if we retreated manually */
    protected void handleBattleOutcome(boolean success, boolean retreat) {
        // Units are frozen first. If a chat window is open and the hook returns false, the outcome
        // window waits until the chat is hidden. If several chat windows are open, the last one
        // found is used.
        stopVictoryAnimations();
        ChatWindow chat = null;
        // find the open chat window
        for (BaseModalWindow window : getScreenWindows()) {
            if (window instanceof ChatWindow) {
                chat = (ChatWindow)window;
            }
        }
        // The screen is un-darkened unless the tutorial suppresses the campaign victory window.
        if (!TutorialHelper.isFlagSet(TutorialFlag.SUPPRESS_CAMPAIGN_VICTORY_WINDOW)) {
            renderContext.setDarkenShaderAlpha(0f);
            renderContext.getPolyBatch().setShader(game.getDecalShader());
        }
         
        if (retreat) {
            onRetreat();
        } else if (chat == null || shouldOpenOutcomeWindowOverChat()) {
            showOutcomeWindow(success);
        } else {
            final boolean isVictory = success;
            chat.setHideListener(new BaseModalWindow.HideListener() {

                @Override
                public void hidden() {
                    showOutcomeWindow(isVictory);
                }
            });
        }
        delayedWakeLockRelease();
    }

    protected boolean shouldOpenOutcomeWindowOverChat() {
        return false;
    }

    /**
     * When the tutorial flag is set, the victory window is not shown. Instead it is sent inside a
     * tutorial event, leaving tutorial code to decide when it appears.
     */
    private final void showOutcomeWindow(boolean success) {
        if (success) {
            if (TutorialHelper.isFlagSet(TutorialFlag.SUPPRESS_CAMPAIGN_VICTORY_WINDOW)) {
                EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(game.getYourUser(),TutorialTransition.CAMPAIGN_VICTORY_WINDOW_SUPPRESSED).addData(TransitionDataType.WINDOW, getVictoryWindow()));    
            } else {
                getVictoryWindow().show();
            }
        } else {
            getFailureWindow().show();
        }
    }

    /**
     * Leaves the battle without an outcome window. It switches from attack music to the main
     * ambient music and pops this screen.
     */
    protected void onRetreat() {
        RPG.app.getSoundManager().stopAttackMusic();
        RPG.app.getSoundManager().startAmbientMusic(Sounds.main_screen_music.getAsset());
        RPG.app.getScreenManager().popScreen();
    }

    /**
     * Default window for subclasses to replace. Any decision pops the screen.
     */
    protected BaseModalWindow getVictoryWindow() {
        return new OneButtonPrompt("You Won").setButtonText("OK").setListener(new DecisionListener() {
            @Override
            public void onDecision(DecisionResult result) {
                RPG.app.getScreenManager().popScreen();
            }
        });
    }

    protected BaseModalWindow getFailureWindow() {
        return new OneButtonPrompt("You Lost").setButtonText("OK").setListener(new DecisionListener() {
            @Override
            public void onDecision(DecisionResult result) {
                RPG.app.getScreenManager().popScreen();
            }
        });
    }

    /**
     * Dead attackers are skipped. Living ones gain the base HP_REGEN and ENERGY_REGEN from their
     * unit data, not their cached stats, and then each round-boost buff applies its effect. The
     * buff array is returned to TempVars afterwards.
     */
    protected void giveRoundBoosts() {
        Array<Unit> attackers = raidInstance.getAttackers();
        for (int i = 0; i < attackers.size; i++) {
            Unit u = attackers.get(i);
            if (u.getHP() <= 0) {
                continue;
            }
            u.setHP(u.getHP() + u.getData().getStat(StatType.HP_REGEN));
            u.setEnergy(u.getEnergy() + u.getData().getStat(StatType.ENERGY_REGEN));
            Array<IRoundBoostBuff> buffs = u.getBuffs(IRoundBoostBuff.class);
            for (IRoundBoostBuff rb : buffs) {
                rb.doRoundBoosts();
            }
            TempVars.free(buffs);
        }
    }

    protected StageReplay getCurrStageReplay() {
        return stageReplays.get(raidInstance.getStage());
    }
    
    /**
     * Complete once the raid reports combat complete or when no attackers remain.
     */
    public boolean isAttackComplete() {
        return (raidInstance.isCombatComplete() || raidInstance.getAttackers().size == 0);
    }

    public void setCombatDoneListener(Runnable listener) {
        raidInstance.setCombatCompleteListener(listener);
    }

    public static float getDevSpeed(){
        return SPEEDS.get(currentSpeed);
    }
    
    public static void incrementDevSpeed(){
        // The index wraps around. Stepping up from 250x at index 6 gives (6 + 1) % 7 = 0, which is
        // 0.5x.
        currentSpeed = (currentSpeed + 1) % SPEEDS.size();
    }

    /**
     * Changes only the frame delta multiplier. Replay players are changed through
     * setStagePlaySpeed.
     */
    public void setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
    }

    @Override
    public void createUI() {
        // In snowy environments a snow effect covers the UI, scaled by 1.3 times the tablet
        // multiplier.
        if (EnvironmentData.isSnowing(raidInstance.getEnvType())) {
            ParticleEffectContainer snow = new ParticleEffectContainer(ParticleType.ui_main_snowing);
            snow.setEffectScale(1.3f * UIHelper.getTabletMultiplier());
            rootStack.addActor(snow);
        }

        // The label starts with the full stage duration. Adding it to the layout is left to other
        // code.
        timerLabel = Styles.createLabel(DisplayStringUtil.convertTime(timeLeft), Style.Fonts.Klepto_Shadow, 20);
    }

    public int getCurrStage() {
        return raidInstance.getStage();
    }

    /**
     * Calculates an outcome based on surviving units and health remaining.
     *
     * @return a value between -1 and 1 (inclusive), where a 1 means you won
     * with full health left and a negative 1 means you lose with all enemies at
     * full health
     */
    public float calculateOutcome() {
        // Example for a win: an original team of 4 with 3 survivors, one at half HP, gives weight
        // 0.25 and 1 - 0.25 - 0.5*0.25 = 0.625. Example for a loss: stages of 3 and 3, in stage 1
        // with 2 defenders left and one missing 40% HP, give 1 - 3/6 - 1/6 - 0.4/6 ≈ 0.267, which
        // is returned as -0.267. If neither side has units left, the result is 0.
        float curOutcome = 0;
        if (getRaidInstance().isAttackersLeft()) {
            float baseWeight = 1f / playerLineup.first().size;
            curOutcome = 1 - (playerLineup.first().size - raidInstance.getAttackers().size) * baseWeight;
            for (Unit attacker : raidInstance.getAttackers()) {
                float diffHP = attacker.getMaxHP() - attacker.getHP();
                curOutcome -= MathUtils.clamp(diffHP / attacker.getMaxHP(), 0, 1f) * baseWeight;
            }
            if (curOutcome < 0) {
                curOutcome = 0;
            }
        } else if (raidInstance.isDefendersLeft()) {
            int totalDefenders = 0;
            for (Array<UnitData> attackerGroup : stageDefenderInfos) {
                totalDefenders += attackerGroup.size;
            }
            float baseWeight = 1f / totalDefenders;
            curOutcome = 1f;
            for (int i = 0; i < getCurrStage(); i++) {
                curOutcome -= stageDefenderInfos.get(i).size * baseWeight;
            }
            curOutcome -= (stageDefenderInfos.get(getCurrStage()).size - raidInstance.getDefenders().size) * baseWeight;
            for (Unit defender : raidInstance.getDefenders()) {
                float diffHP = defender.getMaxHP() - defender.getHP();
                curOutcome -= MathUtils.clamp(diffHP / defender.getMaxHP(), 0, 1f) * baseWeight;
            }
            if (curOutcome < 0) {
                curOutcome = 0;
            }
            curOutcome = -curOutcome;
        }
        return curOutcome;
    }

    public void clearTransitionDelays() {
        this.delayForTransitionToNextStage = 0f;
        this.delayForStartingTransition = 0f;
    }

    /**
     * Sets auto-cast on every team in playerLineup, including a Doppelganger's clone unit when one
     * exists. usedAutoAttack stays true once any call turns auto-attack on.
     */
    public void setAutoAttack(boolean autoAttack) {
        this.autoAttack = autoAttack;
        this.usedAutoAttack |= autoAttack;
        for (int i = 0; i < playerLineup.size; i++) {
            Array<Unit> attackers = playerLineup.get(i);
            for (Unit attacker : attackers) {
                CombatSkill activeCombatSkill = attacker.getActiveCombatSkill();
                if (activeCombatSkill != null) {
                    activeCombatSkill.setAutoCast(autoAttack);
                    if (attacker.getData().getType() == UnitType.DOPPELGANGER) {
                        CombatSkill clone = attacker.getCombatSkill(SkillType.DOPPELGANGER_1);
                        if (clone != null) {
                            final Unit cloneUnit = ((DoppelgangerSkill1)clone).getClone();
                            if (cloneUnit != null) {
                                cloneUnit.getActiveCombatSkill().setAutoCast(autoAttack);
                            }
                        }
                    }
                }
            }
            
        }
    }

    public boolean isAutoAttack() {
        return autoAttack;
    }

    /**
     * Calculates the number of stars a battle "qualifies" for based on losses.
     * @return Either a 0, 1, 2 or 3 depending on the number of attackers lost
     */
    public int calculateStars() {
        // Example: 5 attackers with 4 remaining gives 2 stars. If no attackers are left, the
        // switch is skipped and the result is 0.
        int starsEarned = 0;
        RaidInstance instance = getRaidInstance();
        if (instance.isAttackersLeft()) {
            switch (instance.getNumberOfAttackers(false) - instance.getAttackersRemaining(false)) {
                case 0:
                    starsEarned = 3;
                    break;
                case 1:
                    starsEarned = 2;
                    break;
                default:
                    starsEarned = 1;
                    break;
            }
        }
        return starsEarned;
    }

    public void setShowOutcome(boolean showOutcome) {
        this.showOutcome = showOutcome;
    }
    
    /**
     * Entity sounds pause, and the wake lock is released 10 seconds later.
     */
    protected void onCombatPaused() {
        EventHelper.dispatchEvent(EventPool.createPauseEntitySoundsEvent());
        delayedWakeLockRelease();
    }
    
    protected void onCombatResumed() {
        EventHelper.dispatchEvent(EventPool.createResumeEntitySoundsEvent());        
    }
    
    /**
     * Takes effect only while the wake lock is held. The release time is set 10 000 ms ahead of
     * now, and render checks it.
     */
    protected void delayedWakeLockRelease() {
        if (wakeLockEnabled) {
            wakeLockReleaseTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        }
    }
    
    /**
     * Applies the native wake lock and cancels any pending release. It also switches the frame
     * rate manager's max-FPS mode to match.
     */
    protected void setWakeLock(boolean wakeLock) {        
        RPG.app.getNativeAccess().setWakeLock(wakeLock);
        wakeLockReleaseTime = 0;
        wakeLockEnabled = wakeLock;
        FrameRateManager frameRateManager = RPG.app.getFrameRateManager();
        if (frameRateManager != null) {
            frameRateManager.setMaxFPS(wakeLock);
        }
    }

    public boolean pauseCombat() {

        // Don't allow pause in Fight pit / Coliseum
        boolean pauseCombat = combatPauseCount <= 0 && gameMode != GameMode.FIGHT_PIT && gameMode != GameMode.COLISEUM;
        if (pauseCombat) {
            combatPauseCount++;
            if (currentStageReplay != null) {
                currentStageReplay.player.pause();
            }
            onCombatPaused();
        }
        return pauseCombat;
    }
    
    /**
     * Does nothing when no pause is in effect. Playback resumes once the count reaches zero.
     */
    public void resumeCombat() {
        if (combatPauseCount != 0) {            
            combatPauseCount--;
            if (combatPauseCount <= 0) {
                if (currentStageReplay != null) {
                    currentStageReplay.player.resume();
                }
                onCombatResumed();
            }
        }
    }
    
    /**
     * Returns the live array, so callers see later appends.
     */
    public Array<Long> getTimesLeft() {
        return timesLeft;
    }

    @Override
    public void show() {
        super.show();
        // The music track is the one chosen in create(). The recording request is used once: its
        // flag is cleared whether or not recording could start. State is set and the start message
        // sent only from the service's callback.
        playBattleMusic();
        setWakeLock(true);
        if (RPG.app.recordCombatVideo()) {
            IScreenRecording recordingService = RPG.app.getScreenRecording();
            if (recordingService != null) {
                if (recordingService.isAvailable()) {
                    recordingService.start(true, new Runnable() {
                        
                        @Override
                        public void run() {
                            recordingVideo = true;
                            videoRecordingStartTime = System.currentTimeMillis();
                            ReplayKitStarted startMessage = new ReplayKitStarted();
                            startMessage.screen = getScreenName();
                            RPG.app.getNetworkProvider().sendMessage(startMessage);
                        }
                    });
                }
            }
            RPG.app.setRecordCombatVideo(false);
        }
    }
    
    /**
     * Both tracks are required in the constructor, because setBattleSound chooses between them
     * only after the environment type is known.
     */
    protected void requireBattleMusic() {
        requireAsset(Sounds.battle_music.getAsset(), Music.class);
        requireAsset(Sounds.bossbattle_music_boss.getAsset(), Music.class);
    }

    public void playBattleMusic() {
        helper.startAttackMusic(battleSoundNm);
    }
    
    @Override
    public void hide() {
        // The wake lock is released. If recording started, the server is sent the elapsed
        // recording time in milliseconds before the service stops.
        super.hide();
        setWakeLock(false);
        if (recordingVideo) {
            ReplayKitEnded endMessage = new ReplayKitEnded();
            endMessage.screen = getScreenName();
            endMessage.recordingDuration = System.currentTimeMillis() - videoRecordingStartTime;
            RPG.app.getNetworkProvider().sendMessage(endMessage);
            IScreenRecording recordingService = RPG.app.getScreenRecording();
            if (recordingService != null) {
                recordingService.stop();
            }
            recordingVideo = false;
        }
    }
    
    @Override
    public void dispose() {
        // Skills are cleared after actions and buffs for both teams. Listeners from the
        // quick-attack path are removed last.
        super.dispose();

        clearHeroBuffs();
        clearHeroActions();
        clearHeroSkills();
        clearEnemyBuffs();
        clearEnemyActions();
        clearEnemySkills();
        removeListeners();
    }

    public Array<Array<UnitData>> getStageDefenderInfos() {
        return stageDefenderInfos;
    }

    public void stopVictoryAnimations() {
        for (Unit u : raidInstance.getAttackers()) {
            u.clearSimActions(false);
            // A pause lasting Long.MAX_VALUE keeps each unit frozen until its actions are cleared.
            u.addSimAction(ActionPool.createPauseAction(u, Long.MAX_VALUE));
        }

        for (Unit u : raidInstance.getDefenders()) {
            u.clearSimActions(false);
            u.addSimAction(ActionPool.createPauseAction(u, Long.MAX_VALUE));
        }

    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * The frame rate is not lowered while the wake lock is held.
     */
    @Override
    public boolean shouldDropFPS() {
        return super.shouldDropFPS() && !wakeLockEnabled;
    }

    /**
     * A 30 FPS minimum is requested only while no modal window is open.
     */
    @Override
    public boolean needs30FPSMinimum() {
        return getScreenWindows().isEmpty();
    }

    /**
     * Restore attacker persistent data and cap their energy at the maximum
     */
    protected void restorePersistentAttackerData() {
        for (Unit hero : raidInstance.getAttackers()) {
            restorePersistentHeroData(hero);
            // Energy is capped after skills restore their state, since restored values can exceed
            // the maximum.
            if (hero.getEnergy() > hero.getMaxEnergy()) {
                hero.setEnergy(hero.getMaxEnergy());
            }
        }
    }
    
    /**
     * Restore defender persistent data
     */
    protected void restorePersistentDefenderData() {
        for (Unit hero : raidInstance.getDefenders()) {
            restorePersistentHeroData(hero);
        }
    }

    /**
     * Uses this game mode's saved battle data. Without it the hero's skills are left untouched.
     */
    protected void restorePersistentHeroData(Unit hero) {
        HeroBattleData persistentHeroData = hero.getData().getModePersistentData().get(gameMode);
        if (persistentHeroData != null) {
            for (CombatSkill combatSkill : hero.getCombatSkills()) {
                combatSkill.restorePersistentState(persistentHeroData);
            }
        }
    }
    
    /**
     * Every war modifier in the set is checked against every attacker and defender and applied to
     * each unit that matches.
     */
    protected void initWarModifiers(WarModifierSetType warModifierSetType) {
        for (WarModifierData warModifierData : GuildWarStats.getWarModifiers(warModifierSetType)) {
            for (Unit hero : raidInstance.getAttackers()) {
                if (WarModifierData.matchesUnit(hero, warModifierData)) {
                    warModifierData.initializeOnUnit(hero);
                }
            }
            for (Unit hero : raidInstance.getDefenders()) {
                if (WarModifierData.matchesUnit(hero, warModifierData)) {
                    warModifierData.initializeOnUnit(hero);
                }
            }
        }
    }

    protected void initBossBattleFieldBuff(List<BossBattleCampaignInfo.BossBattleFieldBuff> list) {
        // Applies only in BOSS_BATTLE with a non-empty list. If several TITAN_BUFF units exist,
        // the last one in the external entities is used, and its field-buff skill receives the
        // list.
        if (gameMode == GameMode.BOSS_BATTLE && list.size() > 0) {
            Unit titanBuffUnit = null;
            for (Entity e : raidInstance.getExternalEntities()) {
                titanBuffUnit = e instanceof Unit && ((Unit) e).getData().getType() == UnitType.TITAN_BUFF ? (Unit) e : titanBuffUnit;    
            }
            if (titanBuffUnit != null) {
                CombatSkill skill = titanBuffUnit.getCombatSkill(SkillType.BOSS_BATTLE_FIELD_BUFF);
                if (skill != null) {
                    ((BossBattleFieldBuffSkill)skill).setFieldBuff(list);                
                }
            }
        }
    }

    public boolean usedAutoAttack() {
        return usedAutoAttack;
    }
    
    protected boolean resetPlaySpeedAtEnd() {
        return true;
    }
    
    /**
     * Sets the default battle music, then adds decorations for four environment types, and finally
     * lets setBattleSound choose the track. In CH15_COMBAT_2 it schedules 30 eye spawns with
     * staggered delays: blue at 0, 8 … 72, yellow at 2, 10 … 74 and green at 4, 12 … 76.
     */
    private void createEnvironmentEffects() {
        battleSoundNm = Sounds.battle_music.getAsset();
        if (raidInstance.getEnvType() == EnvironmentType.CH15_COMBAT_2) {
            raidInstance.addEnvEntity(new EnvEntity(EnvEntityType.ALLEY_LIGHT_RAY));
            for (int i = 0; i < 10; i++) {
                UIHelper.schedule(new Runnable() {
                    
                    @Override
                    public void run() {
                        EnvEntity eye = new EnvEntity(EnvEntityType.ALLEY_EYE_BLUE);
                        eye.setPosition(-800, 850);
                        raidInstance.addEnvEntity(eye);
                    }
                }, i * 8);
            }
            for (int i = 0; i < 10; i++) {
                UIHelper.schedule(new Runnable() {
                    @Override
                    public void run() {
                        EnvEntity eye = new EnvEntity(EnvEntityType.ALLEY_EYE_GREEN);
                        eye.setPosition(870, 1100);
                        raidInstance.addEnvEntity(eye);
                    }
                }, 4 + i * 8);
            }
            for (int i = 0; i < 10; i++) {
                UIHelper.schedule(new Runnable() {
                    @Override
                    public void run() {
                        EnvEntity eye = new EnvEntity(EnvEntityType.ALLEY_EYE_YELLOW);
                        eye.setPosition(1500, 700);
                        raidInstance.addEnvEntity(eye);
                    }
                }, 2 + i * 8);
            }
        }
        
        if (raidInstance.getEnvType() == EnvironmentType.CH15_COMBAT_3) {
            raidInstance.addEnvEntity(new EnvEntity(EnvEntityType.TAVERN_DUST));
        }
        
        if (raidInstance.getEnvType() == EnvironmentType.CH15_COMBAT_1) {
            EnvEntity boats = new EnvEntity(EnvEntityType.MARINA_BOATS);
            boats.setPosition(-1400, 870);
            raidInstance.addEnvEntity(boats);
            EnvEntity frontBoat = new EnvEntity(EnvEntityType.MARINA_FRONT_BOAT);
            frontBoat.setPosition(-2000, 860);
            raidInstance.addEnvEntity(frontBoat);
        }
        
        if (raidInstance.getEnvType() == EnvironmentType.CH15_COMBAT_4) {
            EnvEntity birbs = new EnvEntity(EnvEntityType.SEAGULLS);
            birbs.setPosition(-1400, 870);
            raidInstance.addEnvEntity(birbs);
        }
        
        setBattleSound();
    }
    
    /**
     * These getters return the live snapshot maps from initRaidInstance and initStage, keyed by
     * UnitData ID.
     */
    public IntFloatMap getAttackerStartingHP() {
        return attackerStartingHP;
    }

    public IntFloatMap getDefenderStartingHP() {
        return defenderStartingHP;
    }

    public IntFloatMap getAttackerStartingEnergy() {
        return attackerStartingEnergy;
    }

    public IntFloatMap getDefenderStartingEnergy() {
        return defenderStartingEnergy;
    }

    public IntFloatMap getAttackerMaxHP() {
        return attackerMaxHP;
    }

    public IntFloatMap getDefenderMaxHP() {
        return defenderMaxHP;
    }

    public IntFloatMap getAttackerAttackDamage() {
        return attackerAttackDamage;
    }

    public IntFloatMap getDefenderAttackDamage() {
        return defenderAttackDamage;
    }

    public IntFloatMap getAttackerMagicPower() {
        return attackerMagicPower;
    }

    public IntFloatMap getDefenderMagicPower() {
        return defenderMagicPower;
    }

    public IntFloatMap getAttackerArmor() {
        return attackerArmor;
    }

    public IntFloatMap getDefenderArmor() {
        return defenderArmor;
    }

    public IntFloatMap getAttackerMagicResistance() {
        return attackerMagicResistance;
    }

    public IntFloatMap getDefenderMagicResistance() {
        return defenderMagicResistance;
    }

    public IntFloatMap getAttackerPhysicalCrit() {
        return attackerPhysicalCrit;
    }

    public IntFloatMap getDefenderPhysicalCrit() {
        return defenderPhysicalCrit;
    }

    public IntFloatMap getAttackerMagicCrit() {
        return attackerMagicCrit;
    }

    public IntFloatMap getDefenderMagicCrit() {
        return defenderMagicCrit;
    }

    public IntFloatMap getAttackerHPRegen() {
        return attackerHPRegen;
    }

    public IntFloatMap getDefenderHPRegen() {
        return defenderHPRegen;
    }

    public IntFloatMap getAttackerEnergyRegen() {
        return attackerEnergyRegen;
    }

    public IntFloatMap getDefenderEnergyRegen() {
        return defenderEnergyRegen;
    }

    public IntFloatMap getAttackerLifeStealRating() {
        return attackerLifeStealRating;
    }

    public IntFloatMap getDefenderLifeStealRating() {
        return defenderLifeStealRating;
    }

    public IntFloatMap getAttackerDodge() {
        return attackerDodge;
    }

    public IntFloatMap getDefenderDodge() {
        return defenderDodge;
    }

    public IntFloatMap getAttackerIgnoreMagicResistance() {
        return attackerIgnoreMagicResistance;
    }

    public IntFloatMap getDefenderIgnoreMagicResistance() {
        return defenderIgnoreMagicResistance;
    }

    public IntFloatMap getAttackerImproveHealing() {
        return attackerImproveHealing;
    }

    public IntFloatMap getDefenderImproveHealing() {
        return defenderImproveHealing;
    }

    public IntFloatMap getAttackerArmorPenetration() {
        return attackerArmorPenetration;
    }

    public IntFloatMap getDefenderArmorPenetration() {
        return defenderArmorPenetration;
    }

    public IntFloatMap getAttackerEnergyConsumptionReduction() {
        return attackerEnergyConsumptionReduction;
    }

    public IntFloatMap getDefenderEnergyConsumptionReduction() {
        return defenderEnergyConsumptionReduction;
    }

    public IntFloatMap getAttackerStrength() {
        return attackerStrength;
    }

    public IntFloatMap getDefenderStrength() {
        return defenderStrength;
    }

    public IntFloatMap getAttackerAgility() {
        return attackerAgility;
    }

    public IntFloatMap getDefenderAgility() {
        return defenderAgility;
    }

    public IntFloatMap getAttackerIntellect() {
        return attackerIntellect;
    }

    public IntFloatMap getDefenderIntellect() {
        return defenderIntellect;
    }

    public IntFloatMap getAttackerReducedCritDamage() {
        return attackerReducedCritDamage;
    }

    public IntFloatMap getDefenderReducedCritDamage() {
        return defenderReducedCritDamage;
    }

    public IntFloatMap getAttackerAccuracy() {
        return attackerAccuracy;
    }

    public IntFloatMap getDefenderAccuracy() {
        return defenderAccuracy;
    }

    public IntFloatMap getAttackerFury() {
        return attackerFury;
    }

    public IntFloatMap getDefenderFury() {
        return defenderFury;
    }

    public IntFloatMap getAttackerTenacity() {
        return attackerTenacity;
    }

    public IntFloatMap getDefenderTenacity() {
        return defenderTenacity;
    }

    public IntFloatMap getAttackerLongerDisables() {
        return attackerLongerDisables;
    }

    public IntFloatMap getDefenderLongerDisables() {
        return defenderLongerDisables;
    }

    public IntFloatMap getAttackerExpertise() {
        return attackerExpertise;
    }

    public IntFloatMap getDefenderExpertise() {
        return defenderExpertise;
    }

    public IntFloatMap getAttackerMovementSpeedModifier() {
        return attackerMovementSpeedModifier;
    }

    public IntFloatMap getDefenderMovementSpeedModifier() {
        return defenderMovementSpeedModifier;
    }

    public IntFloatMap getAttackerAttackSpeedModifier() {
        return attackerAttackSpeedModifier;
    }

    public IntFloatMap getDefenderAttackSpeedModifier() {
        return defenderAttackSpeedModifier;
    }

    public IntFloatMap getAttackerCooldownReduction() {
        return attackerCooldownReduction;
    }

    public IntFloatMap getDefenderCooldownReduction() {
        return defenderCooldownReduction;
    }

    public IntFloatMap getAttackerLargerShields() {
        return attackerLargerShields;
    }

    public IntFloatMap getDefenderLargerShields() {
        return defenderLargerShields;
    }

    public IntFloatMap getAttackerLongerShields() {
        return attackerLongerShields;
    }

    public IntFloatMap getDefenderLongerShields() {
        return defenderLongerShields;
    }

    public IntFloatMap getAttackerCritDamageBonus() {
        return attackerCritDamageBonus;
    }

    public IntFloatMap getDefenderCritDamageBonus() {
        return defenderCritDamageBonus;
    }

    public IntFloatMap getAttackerEnergyGain() {
        return attackerEnergyGain;
    }

    public IntFloatMap getDefenderEnergyGain() {
        return defenderEnergyGain;
    }

    public IntFloatMap getAttackerMagicVamp() {
        return attackerMagicVamp;
    }

    public IntFloatMap getDefenderMagicVamp() {
        return defenderMagicVamp;
    }

    /**
     * Counts the raid's current attacker array.
     */
    public int getAttackersRemaining() {
        return getRaidInstance().getAttackers().size;
    }

    /**
     * Loop through the units and call the onCombatStart on any buffs that implement the interface
     */
    private void handleBuffOnCombatStart(Array<Unit> units) {
        // Stats are refreshed before each unit's combat-start buffs fire, so the buffs read
        // current values.
        for (int i=0; i< units.size; i++) {
            Unit attacker = units.get(i);
            attacker.updateCachedStats();
            for (IOnCombatStartBuff buff : attacker.getBuffs(IOnCombatStartBuff.class)) {
                buff.onCombatStart(attacker);
            }
        }
    }
    
    /**
     * Replaces the array reference. Later stages append to the array passed in.
     */
    public void setTimesLeft(Array<Long> timesLeft) {
        this.timesLeft = timesLeft;
    }
    
    /**
     * After this, getCurrStageReplay has no entries until initStage appends new ones.
     */
    public void clearStageReplays() {
        stageReplays.clear();
    }
    
    /**
     * Removes the attackers' buffs, actions and skills and forgets all teams. The units are not
     * removed from the raid.
     */
    public void resetAttackerLineup() {
        clearHeroBuffs();
        clearHeroActions();
        clearHeroSkills();
        playerLineup.clear();
    }
    
    public void resetDefenderLineup() {
        clearEnemyBuffs();
        clearEnemyActions();
        clearEnemySkills();
        defenders.clear();
    }
    
    /**
     * Applies to every existing replay and is kept for replays created in later stages.
     */
    public void setStagePlaySpeed(float stagePlaySpeed) {
        for (StageReplay replay : stageReplays) {
            replay.player.setPlaySpeed(stagePlaySpeed);
        }
        this.stagePlaySpeed = stagePlaySpeed;
    }
    
    @Override
    protected <E extends Event> void addManagedEventListener(Class<E> eventType, EventListener<E> listener) {
        // On the quick-attack path, listeners are registered directly with EventHelper and tracked
        // here for removal in dispose. Otherwise registration goes to the base screen.
        if (isQuickAttack) {
            addEventListener(eventType, listener);
        } else {
            super.addManagedEventListener(eventType, listener);
        }
    }

    private <E extends Event> void addEventListener(Class<E> eventType, EventListener<E> listener) {
        // The owner key joins the runtime class name, the event name and the current milliseconds,
        // for example CoreAttackScreen_PauseCombatEvent_<millis>.
        String listOwner = getClass().getSimpleName() + "_" + eventType.getSimpleName() + "_" + System.currentTimeMillis();
        EventHelper.addEventListener(listOwner, eventType, listener);
        if (listeners == null) {
            listeners = new HashMap<String, Class<? extends Event>>();
        }
        listeners.put(listOwner, eventType);
    }
    
    /**
     * Removes each tracked listener by its owner key and event type. It does nothing if no
     * quick-attack listeners were registered.
     */
    private void removeListeners() {
        if (listeners != null) {
            for (String listOwner : listeners.keySet()) {
                EventHelper.removeEventListener(listOwner, listeners.get(listOwner));
            }
        }
    }
    
    /**
     * Shows no outcome window and goes through onRetreat.
     */
    public void retreat() {
        handleBattleOutcome(false, true);
    }
    
    public void setShouldShowVictoryAnimations(boolean shouldShowVictoryAnimations){
        raidInstance.setShouldShowVictoryAnimations(shouldShowVictoryAnimations);
    }

    private void setBattleSound() {
        // CH28_DEATH_FIGHT_UMLAUT_THE_FIFTH gets the boss music track, and every other environment
        // gets the standard battle music.
        switch (raidInstance.getEnvType()) {
            case CH28_DEATH_FIGHT_UMLAUT_THE_FIFTH:
                battleSoundNm = Sounds.bossbattle_music_boss.getAsset();
                break;

            default:
                battleSoundNm = Sounds.battle_music.getAsset();
                break;
        }
    }

    /**
     * Sorts units in ascending order of UnitStats vertical sorting for their type. The result is
     * the difference of the two values.
     */
    private static Comparator<Unit> VERT_UNIT_COMPARATOR = new Comparator<Unit>() {

        @Override
        public int compare(Unit o1, Unit o2) {
            return UnitStats.getVerticalSorting(o1.getData().getType()) - UnitStats.getVerticalSorting(o2.getData().getType());
        }
    };

}
