/*
 * Drives the player-facing battle HUD on top of CoreAttackScreen: it builds the hero avatar row,
 * pause, speed, auto, fast-forward and next-stage controls, and reacts to combat events dispatched
 * by the simulation. The listeners registered in initListeners turn HP, energy, buff, skill, death
 * and damage events into avatar bar updates, combat text, particles and sounds. They also feed
 * damage, healing, knockback, skill-use and legendary-quest tallies into maps that setBattleStats
 * links into a BattleStats object. Every modal window pauses combat the same way: capture
 * playSpeed, call pauseCombat, set playSpeed to 0, then restore the captured speed in the window's
 * hide listener before calling resumeCombat. avatarMap, rebuilt for each attacker stage, maps
 * entity IDs to their on-screen views.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.IntIntMap;
import com.esotericsoftware.spine.Bone;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.g2d.RPGParticleEffect;
import com.prirevik.rpg.g2d.RepresentationManager;
import com.prirevik.rpg.game.buff.CastingFreeze;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.ICombatTextBuff;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.IDrainBar;
import com.prirevik.rpg.game.buff.IDurationBuff;
import com.prirevik.rpg.game.buff.IStunBuff;
import com.prirevik.rpg.game.data.BattleStats;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.display.MultiParticleHitData;
import com.prirevik.rpg.game.data.display.ParticleHitData;
import com.prirevik.rpg.game.data.display.VFXUtil;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.sound.SoundData;
import com.prirevik.rpg.game.data.sound.SoundUtil;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.BuffAddedEvent;
import com.prirevik.rpg.game.event.BuffUpdatedEvent;
import com.prirevik.rpg.game.event.EntityDamageEvent;
import com.prirevik.rpg.game.event.EntityDeathEvent;
import com.prirevik.rpg.game.event.EntityEnergyChangeEvent;
import com.prirevik.rpg.game.event.EntityEvent;
import com.prirevik.rpg.game.event.EntityHPChangeEvent;
import com.prirevik.rpg.game.event.EntityHealEvent;
import com.prirevik.rpg.game.event.EntityKnockbackEvent;
import com.prirevik.rpg.game.event.Event;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.LegendaryQuestDataEvent;
import com.prirevik.rpg.game.event.ProjectileLandEvent;
import com.prirevik.rpg.game.event.ShowCombatTextEvent;
import com.prirevik.rpg.game.event.ShowEnergyChangeEvent;
import com.prirevik.rpg.game.event.ShowEntityDodgeEvent;
import com.prirevik.rpg.game.event.ShowEntityHealEvent;
import com.prirevik.rpg.game.event.SkillStatusChangeEvent;
import com.prirevik.rpg.game.event.SpawnParticleEvent;
import com.prirevik.rpg.game.event.UnitStatChangeEvent;
import com.prirevik.rpg.game.event.UnitViewCounterEvent;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.tutorial.NarratorLocation;
import com.prirevik.rpg.game.tutorial.TransitionDataType;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.game.tutorial.TutorialTransitionEvent;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroBattleDataExtraType;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.BuffTargetTest;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.CentaurOfAttentionSkill3;
import com.prirevik.rpg.simulation.skills.DoppelgangerSkill1;
import com.prirevik.rpg.simulation.skills.LastDefenderSkill0;
import com.prirevik.rpg.simulation.skills.SnapDragonSkill1;
import com.prirevik.rpg.simulation.skills.SpiderQueenSkill1;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillCategory;
import com.prirevik.rpg.tools.CombatDebugLogger;
import com.prirevik.rpg.tools.CombatDebugOptions;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.tween.DFLabelAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.CombatMeter;
import com.prirevik.rpg.ui.widgets.NarratorView;
import com.prirevik.rpg.ui.widgets.TimerCombatMeter;
import com.prirevik.rpg.ui.widgets.VIPUpsellWindow;
import com.prirevik.rpg.ui.widgets.chat.ChatButtonStack;
import com.prirevik.rpg.ui.widgets.custom.CombatDebugWindow;
import com.prirevik.rpg.ui.widgets.custom.CombatPauseOverlay;
import com.prirevik.rpg.ui.widgets.custom.UnitCombatView;
import com.prirevik.rpg.ui.widgets.custom.UnitSelectionOverlay;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TempVars;
import com.prirevik.rpg.util.UIHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AttackScreen extends CoreAttackScreen {

    /**
     * Delay before the tap-to-continue label starts fading in after the next-stage arrow appears;
     * it is passed as a tween delay beside the 0.2 tween durations, so it uses the same time
     * units.
     */
    private static final float TAP_TO_CONTINUE_TEXT_DELAY = 5f;
    /**
     * Width and height of each hero avatar cell; createUnitCombatViews multiplies it by
     * WIDTH_IPHONE_X when the device reports insets on all three axes.
     */
    public static final float UNIT_UI_SIZE = UIHelper.pw(14);

    /**
     * When true, the HP listener never lets an avatar's bar drop below 20% of max HP, whatever the
     * entity's real HP is; only the displayed bar changes, never the simulated HP.
     */
    protected boolean attackersVisuallyNeverDie;

    /**
     * Maps an entity ID to the avatar view for the current stage's player lineup.
     * createUnitCombatViews clears and refills it, so events from units outside the current lineup
     * find no view and are skipped by the containsKey and null checks in the listeners.
     */
    protected Map<Long, UnitCombatView> avatarMap = new HashMap<>();
    protected ChatButtonStack chatButton;
    /**
     * The same views as avatarMap, kept in lineup order; doCombatUpdate ticks each one, and
     * getSkillReadyToUse reports positions in this order.
     */
    private Array<UnitCombatView> heroUnitViews = new Array<>();

    private Stack autoButtonStack;
    private Button autoButton;
    private Button debugButton;
    private Label tapToContinueLabel;
    protected CombatMeter goldMeter;
    protected CombatMeter lootMeter;
    protected Table nextStageTable;
    protected Label stageLabel;
    protected TimerCombatMeter timeMeter;
    protected Table resourceMeterTable;
    private Table heroAvatars;
    private Image lock;
    private Button nextStageButton;
    private Button fastForwardButton;
    private DFTextButton pauseButton;
    private CombatPauseOverlay window;
    private Table timerTable;
    private DFTextButton devSpeedButton;
    private Table lowerRightTable;
    private UnitSelectionOverlay selectionWindow;

    /**
     * Per-unit damage totals keyed by UnitData. handleDamageCount resolves a clone to its parent
     * first, so clone damage lands on the parent's entry; raidInstance.isAttacker decides which of
     * the two maps an event goes to.
     */
    protected ObjectFloatMap<UnitData> attackerUnitDamage = new ObjectFloatMap<>();
    protected ObjectFloatMap<UnitData> defenderUnitDamage = new ObjectFloatMap<>();
    /**
     * Attacker damage by sub type, summed per hero type instead of per unit and leaving out
     * mercenaries; it is reached through getAttackerTypeSubTypeDamage and is not linked into
     * stats.
     */
    private ObjectMap<UnitType, ObjectFloatMap<DamageSource.DamageSubType>> attackerTypeSubTypeDamage = new ObjectMap<>();
    protected ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> attackerSubTypeDamage = new ObjectMap<>();
    protected ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> defenderSubTypeDamage = new ObjectMap<>();
    private ObjectFloatMap<UnitType> attackerTypeHealing = new ObjectFloatMap<>();
    protected ObjectFloatMap<UnitData> attackerHealing = new ObjectFloatMap<>();
    protected ObjectFloatMap<UnitData> defenderHealing = new ObjectFloatMap<>();
    protected ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> attackerPrimaryDamage = new ObjectMap<>();
    protected ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> defenderPrimaryDamage = new ObjectMap<>();
    /**
     * Life steal per unit; handleDamageCount overwrites the entry with the value computed for the
     * latest hit instead of adding to it.
     */
    protected ObjectFloatMap<UnitData> attackerLifeSteal = new ObjectFloatMap<>();
    protected ObjectFloatMap<UnitData> defenderLifeSteal = new ObjectFloatMap<>();
    protected ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> attackerPrimaryDamageTaken = new ObjectMap<>();
    protected ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> defenderPrimaryDamageTaken = new ObjectMap<>();
    protected ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> attackerSubDamageTaken = new ObjectMap<>();
    protected ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> defenderSubDamageTaken = new ObjectMap<>();
    /**
     * Total knockback distance caused by each unit, summed by the EntityKnockbackEvent listener
     * and keyed by the knocking unit's data.
     */
    protected ObjectFloatMap<UnitData> attackerKnockback = new ObjectFloatMap<>();
    protected ObjectFloatMap<UnitData> defenderKnockback = new ObjectFloatMap<>();
    /**
     * Damage taken by each non-mercenary player hero type, summed in the defender branch of
     * handleDamageCount.
     */
    private ObjectFloatMap<UnitType> attackerTypeDamageTaken = new ObjectFloatMap<>();
    /**
     * Count of active-skill activations keyed by UnitData ID, increased by one for each ACTIVATED
     * status of an active skill.
     */
    private IntIntMap attackerActiveSkillUses = new IntIntMap();
    private IntIntMap defenderActiveSkillUses = new IntIntMap();
    /**
     * setBattleStats gives this object references to the attacker and defender maps; because only
     * references are assigned, later changes to the maps show through stats without another call.
     */
    protected BattleStats stats = new BattleStats();
    /**
     * Legendary-quest counters per player hero type, keyed by data-type strings; this class
     * dispatches "CRIT", "STUN", "BE_STUNNED" and "KNOCKBACK".
     */
    private ObjectMap<UnitType, ObjectIntMap<String>> attackerTypeLegendaryData = new ObjectMap<>();
    /**
     * Holds the stage label at the top centre; protected so subclasses can change which actor is
     * shown there.
     */
    protected Container<Actor> centerHudContainer = new Container<>();

    /**
     * Guards the one-time dispatch of initial stat events in doCombatUpdate. It is set only while
     * the INITIAL_STATS debug option is on, so the time check keeps running on every update until
     * that option is enabled.
     */
    private boolean hasShownStats = false;

    /**
     * Milliseconds left before GENERIC_TIMER_EVENT fires; zero or less means no timer is running.
     */
    private long genericTutorialEventTimeLeft;

    protected HeroLineupType attackLineupType;

    /**
     * State of the fast-forward toggle; resuming from the pause window uses speed 2 when it is
     * true and 1 when it is false.
     */
    protected boolean fastForward = false;
    //For tutorial battles - if the narrator (Dicia Damsel) has more text that will show up, keep the battle paused rather than play at FAST speed
    private boolean combatShouldStayPausedBecauseNarratorViewsWillStillShow = false;

    /**
     * Avatar size factors; the inset case uses WIDTH_IPHONE_X, and the other case uses a literal 1
     * that equals WIDTH_DEFAULT.
     */
    private final float WIDTH_DEFAULT = 1f;
    private final float WIDTH_IPHONE_X = 0.85f;

    /**
     * Handles a tap on a hero avatar. In order of precedence it triggers the secondary action of a
     * running skill, starts the skill if it can activate, or, if the user allows pre-triggering,
     * queues it to cast when ready; if none applies, the tap does nothing. A unit without an
     * active combat skill ignores taps.
     */
    private UnitCombatView.UnitCombatListener combatListener = new UnitCombatView.UnitCombatListener() {
        @Override
        public void unitClicked(UnitCombatView avatar, Unit unit) {
            CombatSkill activeSkill = unit.getActiveCombatSkill();
            if (activeSkill != null) {
                // A doppelganger with a live clone sends the tap to the clone's active skill; if
                // the clone has none, the tap is dropped instead of falling back to the
                // doppelganger's own skill.
                if (unit.getData().getType() == UnitType.DOPPELGANGER) {
                    DoppelgangerSkill1 copySkill = (DoppelgangerSkill1) unit.getCombatSkill(SkillType.DOPPELGANGER_1);
                    if (copySkill != null) {
                        Unit clone = copySkill.getClone();
                        if (clone != null) {
                            activeSkill = clone.getActiveCombatSkill();
                            if (activeSkill == null) {
                                return;
                            }
                        }
                    }
                }
                // Fight Pit and Coliseum offer no secondary activation, so there a tap on a
                // running skill falls through to the canActivate and pre-trigger checks.
                if (activeSkill.isUpdating() && gameMode != GameMode.FIGHT_PIT && gameMode != GameMode.COLISEUM) {
                    activeSkill.activateSecondary();
                } else if (activeSkill.canActivate()) {
                    // Cancelling current skills, queued simulation actions and playing sounds
                    // first makes the new skill start from an idle unit instead of overlapping
                    // what the unit was doing.
                    unit.cancelSkills();
                    unit.clearSimActions(false);
                    EventHelper.dispatchEvent(EventPool.createEntityStopSoundsEvent(unit));
                    activeSkill.activate();
                    // The tutorial learns which unit used its active skill, and the current screen
                    // is told to refresh its tutorial state right away.
                    EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(game.getYourUser(), TutorialTransition.ACTIVE_SKILL_USED).addData(TransitionDataType.UNIT, unit));
                    game.getScreenManager().getScreen().updateForTutorial();
                } else if (game.getYourUser().canPreTriggerActiveSkills()) {
                    // The skill is flagged to cast itself once it becomes ready, and the avatar
                    // shows it as queued.
                    activeSkill.setCastWhenReady(true);
                    avatar.setSkillQueued(true);
                }
            }
        }
    };

    /**
     * Lets DEBUG-type combat text through the ShowCombatTextEvent listener; it stays false for the
     * constructors that do not take it.
     */
    private boolean showAnimationDebugText;

    /**
     * Full constructor; createAttackers turns the player's UnitData lineup into attacker units
     * before the base class sees them. Every constructor ends with initListeners and the victory
     * sound asset, whichever entry point is used.
     */
    public AttackScreen(String name, GameMode gameMode, Array<UnitData> playerLineup, Array<Array<UnitData>> defenderLineups,
            PickingRandom rand, boolean showAnimationDebugText, HeroLineupType lineupType, boolean allowRetreat) {
        super(name, gameMode, createAttackers(playerLineup), defenderLineups, rand, allowRetreat);
        this.showAnimationDebugText = showAnimationDebugText;
        this.attackLineupType = lineupType;
        initListeners();
        requireAsset(Sounds.you_won_seq.getAsset(), com.badlogic.gdx.audio.Sound.class);
    }

    /**
     * Delegates with retreat disallowed, leaving lineup setup to the base class's shorter
     * constructor.
     */
    public AttackScreen(String name, GameMode gameMode, HeroLineupType lineupType) {
        this(name, gameMode, lineupType, false);
    }

    public AttackScreen(String name, GameMode gameMode, Array<UnitData> playerLineup, Array<Array<UnitData>> defenderLineups,
                        PickingRandom rand, boolean showAnimationDebugText, HeroLineupType lineupType) {
        this(name, gameMode, playerLineup, defenderLineups, rand, showAnimationDebugText, lineupType, false);
    }
    /**
     * Short constructor for subclasses that set up lineups themselves; showAnimationDebugText
     * keeps its default false.
     */
    public AttackScreen(String name, GameMode gameMode, HeroLineupType lineupType, boolean allowRetreat) {
        super(name, gameMode, allowRetreat);
        this.attackLineupType = lineupType;
        initListeners();
        requireAsset(Sounds.you_won_seq.getAsset(), com.badlogic.gdx.audio.Sound.class);
    }

    public AttackScreen(GameMode gameMode, Array<UnitData> playerLineup, Array<Array<UnitData>> defenderLineups, PickingRandom rand, boolean showAnimationDebugText,
                        HeroLineupType lineupType) {
        this("AttackScreen", gameMode, playerLineup, defenderLineups, rand, showAnimationDebugText, lineupType);
    }

    /**
     * Registers every combat event listener this screen reacts to, all through
     * addManagedEventListener. Most listeners first resolve the event source to an avatar through
     * avatarMap and skip entities that have none. Debug windows and logs are gated per listener by
     * CombatDebugOptions flags, with the window also needing the global enabled switch.
     */
    private void initListeners() {
        addManagedEventListener(SpawnParticleEvent.class, new EventListener<SpawnParticleEvent>() {

            @Override
            public void onEvent(SpawnParticleEvent event) {
                RPGParticleEffect effect;
                // A fixed source location takes priority; otherwise the effect follows an entity
                // and can be attached to a bone.
                if (event.getSourceLoc() != null) {
                    effect = repManager.addParticleEffect(event.getType(), event.getSourceLoc(), event.getDuration(), false, event.getScale());
                } else {
                    effect = repManager.addParticleEffect(event.getType(), event.getFollowEntity(), event.getFollowBone(), event.getDuration(), false, event.getScale());
                }
                boolean isFlipX = event.isFlipX();
                // Some particle types face the other way by design, so their flip flag is inverted
                // before it is applied.
                if (event.getType().reverseFlip()) {
                    isFlipX = !isFlipX;
                }
                // addParticleEffect may return null; then no flip is applied.
                if (effect != null) {
                    effect.setFlipX(isFlipX);
                }

            }
        });
        addManagedEventListener(EntityHPChangeEvent.class, new EventListener<EntityHPChangeEvent>() {

            @Override
            public void onEvent(EntityHPChangeEvent event) {
                Entity entity = event.getSource();
                if (!(entity instanceof Unit)) {
                    return;
                }

                float hp = entity.getHP();
                float maxHp = entity.getMaxHP();

                Unit unit = (Unit) entity;
                long id = entity.getID();
                // A unit whose parent is a doppelganger and which lacks DOPPELGANGER_3 reports to
                // the parent's avatar, so the parent's bar mirrors the clone; with DOPPELGANGER_3
                // the unit keeps its own ID.
                if (unit.getParent() != null && unit.getParent().getData().getType() == UnitType.DOPPELGANGER && unit.getCombatSkill(SkillType.DOPPELGANGER_3) == null) {
                    id = unit.getParent().getID();
                }
                if (avatarMap.containsKey(id)) {

                    // keep at least 20% of the bar shown while attackers visually never die
                    if (attackersVisuallyNeverDie) {
                        // Worked case: with max HP 1000 and real HP 50 the bar shows 200, because
                        // 0.2 × 1000 is larger than 50; with real HP 600 it shows 600.
                        avatarMap.get(id).setHP(Math.max(0.2f * entity.getMaxHP(), entity.getHP()), entity.getMaxHP(), true);
                    } else {
                        avatarMap.get(id).setHP(hp, maxHp, true);
                    }
                }

                String message = "";
                // The message is built for every event, though only the debug window and logger
                // use it. A positive getDamageDone reads as damage and zero or negative as heal;
                // the amount is printed as an absolute value.
                if (event.getMessage().contains("Shield")){
                    message = event.getSource() + " had a shield take " + (event.getDamageDone() > 0 ? "damage " : "heal ") + Math.abs(event.getDamageDone()) + " to " + event.getMessage();
                } else {
                    message = event.getSource() + " was " + (event.getDamageDone() > 0 ? "damaged " : "healed ") + Math.abs(event.getDamageDone()) + " from " + event.getMessage();
                }

                // to debug entity HP changes
                if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.HP_CHANGE) && CombatDebugOptions.enabled) {
                    showDebugWindow("Entity HP Change", message, event);
                }
                if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.DEBUG_LOGGING)) {
                    CombatDebugLogger.logMessage("Entity HP Change", message, timeLeft);
                }
            }
        });
        addManagedEventListener(EntityEnergyChangeEvent.class, new EventListener<EntityEnergyChangeEvent>() {

            @Override
            public void onEvent(EntityEnergyChangeEvent event) {
                Entity entity = event.getSource();
                // The source is cast to Unit without a type check, so this listener expects energy
                // events from units only.
                Unit unit = (Unit) entity;
                long id = entity.getID();
                if (unit.getParent() != null && unit.getParent().getData().getType() == UnitType.DOPPELGANGER && unit.getCombatSkill(SkillType.DOPPELGANGER_3) == null) {
                    id = unit.getParent().getID();
                }
                if (avatarMap.containsKey(id)) {
                    // Units at zero HP keep their last mana display; only living ones are
                    // refreshed.
                    if (entity.getHP() > 0) {
                        avatarMap.get(id).setMana(entity.getEnergy(), event.shouldAnimate());
                    }
                    // An energy of MAX_ENERGY or more is treated as a full bar for the tutorial's
                    // active-skill-ready step.
                    if (entity.getEnergy() >= CombatHelper.MAX_ENERGY) {
                        // This fires on every energy event at or above the threshold, not only on
                        // the first crossing.
                        EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(game.getYourUser(), TutorialTransition.ACTIVE_SKILL_READY));
                    }
                    // to debug entity Energy change.
                    String message = event.getSource() + " had an energy change of " + event.getEnergyChange() + ". New Energy: " + event.getSource().getEnergy();
                    if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.ENERGY_CHANGE) && CombatDebugOptions.enabled) {
                        showDebugWindow("Entity Energy Change", message, event);
                    }
                    if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.DEBUG_LOGGING)) {
                        CombatDebugLogger.logMessage("Entity Energy Change", message, timeLeft);
                    }
                }
            }
        });
        // Opens a debug window for every stat event without checking debug options; in this class
        // these events come only from the INITIAL_STATS branch of doCombatUpdate, which that
        // option gates.
        addManagedEventListener(UnitStatChangeEvent.class, new EventListener<UnitStatChangeEvent>() {

            @Override
            public void onEvent(UnitStatChangeEvent event) {
                showDebugWindow("Unit Stat Change", event.getMessage(), event);
            }
        });
        // Tracks the life cycle of active skills on the caster's avatar: charging state for the
        // charging heroes, target-choice overlays for doppelganger and spider queen, skill-use
        // counts and the mana refresh. Only skills in the ACTIVE category reach the avatar logic,
        // and only for casters present in avatarMap; the debug window and log run for every skill.
        addManagedEventListener(SkillStatusChangeEvent.class, new EventListener<SkillStatusChangeEvent>() {

            @Override
            public void onEvent(SkillStatusChangeEvent event) {
                Entity e = event.getSource();
                // The text says canceled for every status type; the window is shown only for
                // CANCELLED, while the log records every status change.
                String message = event.getSource() + " had " + event.getSkill().getSkillType() + " canceled.";
                if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.SKILL_CANCELED) && CombatDebugOptions.enabled) {
                    SkillStatusChangeEvent.SkillStatusChangeType statusChangeType = event.getStatusChangeType();
                    if (statusChangeType == SkillStatusChangeEvent.SkillStatusChangeType.CANCELLED) {
                        showDebugWindow("Entity Skill Canceled", message, event);
                    }
                }
                if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.DEBUG_LOGGING)) {
                    CombatDebugLogger.logMessage("Entity Skill Canceled", message, timeLeft);
                }
                if (SkillStats.getCategory(event.getSkill().getSkillType()) == SkillCategory.ACTIVE) {
                    if (avatarMap.containsKey(e.getID())) {
                        UnitCombatView avatar = avatarMap.get(e.getID());

                        boolean updateMana = true;

                        switch (event.getStatusChangeType()) {
                            case CANCELLED:
                            case COMPLETED:

                                switch (avatar.getUnitData().getType()) {
                                    case DARK_HERO:
                                    case MOON_DRAKE:
                                        avatar.setCharging(false);
                                        break;
                                    case DOPPELGANGER:
                                        // The doppelganger avatar ends its copy display itself, so
                                        // the mana refresh at the end is skipped for it.
                                        updateMana = false;
                                        avatar.doppelgangerEnd();
                                        break;
                                }

                                break;
                            case ACTIVATED:

                                switch (avatar.getUnitData().getType()) {
                                    case DARK_HERO:
                                    case MOON_DRAKE:
                                        avatar.setCharging(true);
                                        break;
                                    case DOPPELGANGER:
                                        Array<Unit> enemies = TargetingHelper.getAllEnemyTargets(e);
                                        CombatSkill copyForm = ((Unit) e).getActiveCombatSkill();
                                        // Only a manual cast with more than one enemy needs a
                                        // choice; an auto-cast or a single enemy goes on without
                                        // the overlay.
                                        if (copyForm instanceof DoppelgangerSkill1 && !copyForm.isAutoCast() && ((DoppelgangerSkill1) copyForm).hasMultipleEnemies()) {
                                            //We need to have a unit selected to inherit from in order to proceed
                                            final float current = playSpeed;
                                            BaseModalWindow.HideListener listener = new BaseModalWindow.HideListener() {

                                                @Override
                                                public void hidden() {
                                                    // The hide listener reads the skill from the unit
                                                    // again, checks the types once more and passes on
                                                    // whichever unit the overlay ended with; then combat
                                                    // resumes at the captured speed.
                                                    if (e instanceof Unit && ((Unit) e).getData().getType() == UnitType.DOPPELGANGER) {
                                                        CombatSkill copyForm = ((Unit) e).getCombatSkill(SkillType.DOPPELGANGER_1);
                                                        if (copyForm instanceof DoppelgangerSkill1) {
                                                            ((DoppelgangerSkill1) copyForm).setChosenUnit(selectionWindow.getUnit());
                                                        }
                                                    }
                                                    playSpeed = current;
                                                    resumeCombat();
                                                }
                                            };
                                            // The overlay starts with no preselection and
                                            // auto-selects after 10000; HeroTag.UNSTABLE is the
                                            // tag named in its text.
                                            showUnitSelectionOverlay(enemies, HeroTag.UNSTABLE, listener, false, 10000L);
                                        }
                                        TargetingHelper.freeTargets(enemies);
                                        break;
                                    case SPIDER_QUEEN: {
                                        // Candidates leave out enemies that already hold a cocoon
                                        // buff.
                                        Array<Unit> targets = TargetingHelper.getAllEnemyTargets(e, BuffTargetTest.doesNotHaveBuff(SpiderQueenSkill1.SpiderQueenCocoon.class));
                                        CombatSkill spiderQueenSkill = ((Unit) e).getActiveCombatSkill();
                                        if (spiderQueenSkill instanceof SpiderQueenSkill1 && !spiderQueenSkill.isAutoCast() && ((SpiderQueenSkill1) spiderQueenSkill).areTargetsInRange()) {
                                            // let the player pick the target when there is more than one
                                            if (targets.size > 1) {
                                                final float current = playSpeed;
                                                BaseModalWindow.HideListener listener = new BaseModalWindow.HideListener() {

                                                    @Override
                                                    public void hidden() {
                                                        if (e instanceof Unit && ((Unit) e).getData().getType() == UnitType.SPIDER_QUEEN) {
                                                            CombatSkill spiderQueenSkill = ((Unit) e).getCombatSkill(SkillType.SPIDER_QUEEN_1);
                                                            if (spiderQueenSkill instanceof SpiderQueenSkill1) {
                                                                ((SpiderQueenSkill1) spiderQueenSkill).setTarget(selectionWindow.getUnit());
                                                            }
                                                        }
                                                        playSpeed = current;
                                                        resumeCombat();
                                                    }
                                                };
                                                // Opens a preselected overlay with the same 10000
                                                // auto-select time. With exactly one candidate the
                                                // target is set directly, and with none no target is
                                                // set here.
                                                showUnitSelectionOverlay(targets, HeroTag.TASTY, listener, true, 10000L);
                                            } else if (targets.size == 1) {
                                                ((SpiderQueenSkill1) spiderQueenSkill).setTarget(targets.get(0));
                                            }
                                        }
                                        TargetingHelper.freeTargets(targets);
                                        break;
                                    }
                                }

                                // Runs for every ACTIVATED active skill right after any overlay
                                // has opened, so the avatar's activation display does not wait for
                                // the player's choice.
                                avatar.activateSkill();

                                if (SkillStats.isActive(event.getSkill().getSkillType())) {
                                    if (e instanceof Unit && raidInstance.isAttacker((Unit) e)) {
                                        // Counts by UnitData ID: a hero whose data ID is 7 and
                                        // already has 2 uses moves to 3. Anything raidInstance
                                        // does not report as an attacker goes to
                                        // defenderActiveSkillUses.
                                        attackerActiveSkillUses.put(((Unit) e).getData().getID(), attackerActiveSkillUses.get(((Unit) e).getData().getID(), 0) + 1);
                                    }
                                    else {
                                        defenderActiveSkillUses.put(((Unit) e).getData().getID(), defenderActiveSkillUses.get(((Unit) e).getData().getID(), 0) + 1);
                                    }
                                }

                                break;
                            case ANIMATION_EVENT:

                                // Burst effect for the two charging heroes; the missing break only
                                // falls into the empty default.
                                switch (avatar.getUnitData().getType()) {
                                    case DARK_HERO:
                                    case MOON_DRAKE:
                                        avatar.burstEffect();
                                    default:
                                        break;
                                }

                                break;
                            default:
                                break;
                        }

                        // Skipped for dead units and for a doppelganger whose copy has ended.
                        if (updateMana && e.getHP() > 0) {
                            avatar.setMana(e.getEnergy(), true);
                        }
                    }
                }
            }
        });

        // Mirrors per-hero stack counters on the avatar: the icon shows while the count is above
        // zero and its number updates in the same step. Other unit types and units with no avatar
        // ignore the event.
        addManagedEventListener(UnitViewCounterEvent.class, new EventListener<UnitViewCounterEvent>() {

            @Override
            public void onEvent(UnitViewCounterEvent event) {
                Entity source = event.getSource();
                UnitCombatView unitCombatView = avatarMap.get(source.getID());
                if (unitCombatView != null && source instanceof Unit) {
                    Unit sourceUnit = (Unit) source;
                    switch (sourceUnit.getData().getType()) {
                        case BARDBARIAN:
                            avatarMap.get(source.getID()).setMusicNoteVisible(event.getCount() > 0);
                            avatarMap.get(source.getID()).setMusicNoteCount(event.getCount());
                            break;
                        case CENTAUR_OF_ATTENTION:
                            avatarMap.get(source.getID()).setArrowVisible(event.getCount() > 0);
                            avatarMap.get(source.getID()).setArrowCount(event.getCount());
                            break;
                        case PIRATE:
                            avatarMap.get(source.getID()).setSkullVisible(event.getCount() > 0);
                            avatarMap.get(source.getID()).setSkullCount(event.getCount());
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // Matches the dying entity against both rosters by identity. Defender deaths go to the
        // onDefenderUnitDeath hook; an attacker's death resets its avatar icon when it has one.
        // The debug output runs even when the source is null.
        addManagedEventListener(EntityDeathEvent.class, new EventListener<EntityDeathEvent>() {

            @Override
            public void onEvent(EntityDeathEvent event) {
                Entity source = event.getSource();
                if (source != null && getRaidInstance() != null) {
                    for (Unit unit : getRaidInstance().getDefenders()) {
                        if (unit == source) {
                            onDefenderUnitDeath(unit);
                        }
                    }
                    for (Unit unit : getRaidInstance().getAttackers()) {
                        if (unit != source) {
                            continue;
                        }
                        if (avatarMap.get(source.getID()) != null) {
                            avatarMap.get(source.getID()).resetIcon();
                        }
                    }

                }
                // to debug unit death
                String message = event.getSource() + " died";
                if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.UNIT_DEATH) && CombatDebugOptions.enabled) {
                    showDebugWindow("Entity Death", message, event);
                }
                if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.DEBUG_LOGGING)) {
                    CombatDebugLogger.logMessage("Entity Death", message, timeLeft);
                }

            }
        });

        // Spawns landing particles for a projectile. effect keeps only the last effect spawned, so
        // the leftward flip at the end applies to that one effect alone.
        addManagedEventListener(ProjectileLandEvent.class, new EventListener<ProjectileLandEvent>() {

            @Override
            public void onEvent(ProjectileLandEvent event) {
                RPGParticleEffect effect = null;
                Vector3 landPos = TempVars.obtainVec3().set(event.getSource().getLaunchTarget());
                // The land point sits 0.1 below the launch target on y before any HIT_POS particle
                // uses it.
                landPos.y = landPos.y - 0.1f;
                ParticleType type;
                switch (event.getSource().getType()) {
                    case CATAPULT_KNIGHT_VICTORY:
                        Vector3 confettiPos = TempVars.obtainVec3().set(event.getSource().getPosition());
                        // Confetti spawns 100 below the projectile position on z and is given 500
                        // as its duration; the explosion removes itself when it completes.
                        confettiPos.z -= 100.0f;
                        effect = repManager.addParticleEffect(ParticleType.HeroCatapultKnight_Confetti, confettiPos, 500L, false);
                        repManager.addParticleEffect(ParticleType.HeroCatapultKnight_ConfettiExplosion, event.getSource().getPosition(), true);
                        TempVars.free(confettiPos);
                        break;

                    default:
                        // Projectile types without an entry in PROJECTILE_HIT_DATA spawn nothing
                        // here.
                        MultiParticleHitData data = VFXUtil.PROJECTILE_HIT_DATA.get(event.getSource().getType());
                        if (data != null) {
                            for (ParticleHitData p : data.getParticles()) {
                                Vector3 position = TempVars.obtainVec3();
                                switch (p.position) {
                                    case HIT_POS:
                                        position.set(landPos);
                                        break;
                                    case UNIT_BASE:
                                        // With no target, control falls through to default and the
                                        // projectile's own position is used.
                                        if ( (event.getTargetObj() != null )  ) {
                                            position.set(event.getTargetObj().getPosition());
                                            break;
                                        }
                                    default:
                                        if ( event.getSource() != null )
                                            position.set(event.getSource().getPosition());
                                        break;
                                }
                                type = p.getParticleType();
                                ItemType skin = event.getSource().getSkin();
                                // A skinned projectile looks up a particle named after the base
                                // type plus the skin's suffix, and the base type is passed as the
                                // fallback to getStringToParticle.
                                if ((skin != null) && skin != ItemType.DEFAULT) {
                                    String suffix = ParticleType.getParticleSkinMapping(skin);
                                    type = ParticleType.getStringToParticle(p.getParticleType().getName() + suffix, p.getParticleType());
                                }
                                effect = repManager.addParticleEffect(type, position, p.removeOnCompletion);

                                TempVars.free(position);
                            }
                        }
                        break;
                }
                Direction direction = AIHelper.getDirection(event.getSource());
                if (direction == Direction.LEFT && effect != null) {
                    effect.setFlipX(true);
                }

                TempVars.free(landPos);
            }
        });

        // Turns damage into tallies, combat text, hit particles and hit sounds. All of them need a
        // nonzero truncated value: damage 0.6 truncates to 0 and is neither counted nor shown,
        // while 120.7 becomes -120.
        addManagedEventListener(EntityDamageEvent.class, new EventListener<EntityDamageEvent>() {

            @Override
            public void onEvent(EntityDamageEvent event) {

                // negative health change means there was damage done
                int changeInHealth = (int) -event.getDamage();
                if (changeInHealth != 0) {
                    handleDamageCount(event);
                    // Text appears when the event asks for it or on a crit; magic damage uses the
                    // magic style and all other damage the physical style.
                    if (event.isShowText() || event.isCrit()) {
                        RepresentationManager.CombatTextType combatMsgType = event.getDamageType() == DamageSource.DamageSourceType.MAGIC
                                ? RepresentationManager.CombatTextType.MAGIC_DAMAGE
                                : RepresentationManager.CombatTextType.PHYSICAL_DAMAGE;
                        String dmg = UIHelper.formatSignedNumber(changeInHealth);

                        // show the execute text when a finisher kills its target
                        SkillType skillType = event.getSkillSource() != null ? event.getSkillSource().getSkillType() : null;
                        // These finisher skills replace the number with the execute text when the
                        // hit leaves the target at 0 HP or less.
                        if ((skillType == SkillType.SNAP_DRAGON_1 || skillType == SkillType.DEMON_TOTEM_5) && event.getTarget().getHP() <= 0.0f) {
                            dmg = Strings.COMBAT_TEXT_EXECUTE.toString();
                        }

                        repManager.showCombatText(event.getTarget(), dmg, combatMsgType, event.isCrit());

                        if (event.isCrit()) {
                            // Each crit sends a CRIT legendary-quest event for the attacker, which
                            // the LegendaryQuestDataEvent listener counts for player heroes.
                            EventHelper.dispatchEvent(EventPool.createLegendaryQuestDataEvent(event.getAttacker(), "CRIT"));
                        }
                    }

                    if ((event.getTarget() instanceof Unit)) {
                        // Reads the campaign-mode extra whatever the current game mode is; only
                        // the exact string "false" turns on the visibility check.
                        String hitAnimations = ((Unit) event.getTarget()).getData().getExtra(GameMode.CAMPAIGN, HeroBattleDataExtraType.HIT_ANIMATIONS);
                        if ((hitAnimations != null) && (hitAnimations.equals("false"))) {

                            // skip hit effects for targets that are not visible
                            if (!event.getTarget().isVisible()) {
                                return;
                            }
                        }
                    }

                    // Hit effects and sounds only apply to damage that came from a skill. The
                    // switch handles special cases, and the default reads VFX data keyed by skill
                    // type and attacker.
                    if (event.getSkillSource() != null) {

                        Vector3 hitPos = TempVars.obtainVec3();
                        Unit source = event.getSkillSource().getHero();
                        RPGParticleEffect hitEffect = null;
                        // hitPos is the computed hit point on the target; cases that need the
                        // ground use the target's position instead.
                        AIHelper.calculateHitPosition(event.getTarget(), hitPos);
                        switch (event.getSkillSource().getSkillType()) {
                            case SNAP_DRAGON_1:
                                if (((SnapDragonSkill1) event.getSkillSource()).isExecutionDamage()) {
                                    hitEffect = repManager.addParticleEffect(ParticleType.HeroBruteDragon_FireHitDamage,
                                        hitPos, true);
                                }
                                else {
                                    hitEffect = repManager.addParticleEffect(ParticleType.HeroBruteDragon_FirePlumeLanded,
                                        event.getTarget().getPosition(), true);
                                }
                                break;
                            case SNAP_DRAGON_3:
                                // Worked case: a misc range of 300 shifts the head drop by 200
                                // toward the target's side, +200 when the target is to the right
                                // of the source and -200 otherwise.
                                hitPos.x += (Direction.RIGHT == AIHelper.getDirectionBetween(source, event.getTarget())
                                    ? SkillStats.getMiscRange(SkillType.SNAP_DRAGON_3) / 1.5
                                    : -SkillStats.getMiscRange(SkillType.SNAP_DRAGON_3) / 1.5);
                                hitEffect = repManager.addParticleEffect(ParticleType.HeroBruteDragon_HeadDrop, hitPos, 150L,
                                    true);
                                break;
                            case CATAPULT_KNIGHT_1:
                                hitEffect = repManager.addParticleEffect(ParticleType.HeroCatapultKnight_Skill1RockLand_Ground,
                                    event.getTarget().getPosition(), true);
                                RPGParticleEffect effect = repManager.addParticleEffect(ParticleType.HeroCatapultKnight_Skill1RockLand_Top,
                                    event.getTarget().getPosition(), true);
                                // Only the top layer is flipped here; the ground layer is
                                // hitEffect and gets the general flip after the switch if its type
                                // allows it.
                                Direction direction = AIHelper.getDirectionBetween(source, event.getTarget());
                                if (direction == Direction.RIGHT) {
                                    effect.setFlipX(true);
                                }

                                break;
                            case CATAPULT_KNIGHT_2:
                                hitEffect = repManager.addParticleEffect(ParticleType.HeroCatapultKnight_Skill2SmokeLand_Ground,
                                    event.getTarget().getPosition(), true);
                                RPGParticleEffect smokeEffect = repManager.addParticleEffect(ParticleType.HeroCatapultKnight_Skill2SmokeLand_Top,
                                    event.getTarget().getPosition(), true);
                                Direction direectionToAttack = AIHelper.getDirectionBetween(source, event.getTarget());
                                if (direectionToAttack == Direction.RIGHT) {
                                    smokeEffect.setFlipX(true);
                                }

                                break;
                            case SPIDER_QUEEN_0:
                                // The spider queen's basic attack shows its hit particle only
                                // while she has SPIDER_QUEEN_1 and holds the cocoon-exists buff;
                                // otherwise hitEffect stays null.
                                hitEffect = (((Unit) event.getAttacker()).getCombatSkill(SkillType.SPIDER_QUEEN_1) instanceof SpiderQueenSkill1) && ((Unit) event.getAttacker()).hasBuff(SpiderQueenSkill1.SpiderQueenExistCocoonBuff.class)
                                    ? repManager.addParticleEffect(ParticleType.HeroSpiderQueen_basicAttack, hitPos, true)
                                    : hitEffect;
                                break;

                            default:
                                MultiParticleHitData data = VFXUtil.getVfxData(event.getSkillSource().getSkillType(), event.getAttacker());
                                if (data != null) {
                                    for ( int i = 0; i < data.getParticles().size; i++){
                                        ParticleHitData p = data.getParticles().get( i );
                                        Vector3 position = TempVars.obtainVec3();

                                        // Each particle asks for either the hit point or the
                                        // target's base, and an optional offset is added
                                        // afterwards.
                                        position.set(( p.position == VFXUtil.HIT_LOCATION.HIT_POS) ? hitPos : event.getTarget().getPosition());

                                        if ( p.offset != null ) {
                                            position.add( p.offset );
                                        }

                                        ParticleType type = p.getParticleType();
                                        if( event.getAttacker() instanceof  Unit ) {
                                            ItemType skin = ((Unit) event.getAttacker()).getData().getSkinType();
                                            if (skin != ItemType.DEFAULT) {
                                                String suffix = ParticleType.getParticleSkinMapping( skin );
                                                type = ParticleType.getStringToParticle( p.getParticleType().getName() + suffix, p.getParticleType() );
                                            }
                                        }

                                        // Particles that are not removed on completion get the
                                        // data's duration; the others run until they complete.
                                        if( !p.removeOnCompletion ) {
                                            hitEffect = repManager.addParticleEffect(type, position, p.duration, p.removeOnCompletion);
                                        }
                                        else {
                                            hitEffect = repManager.addParticleEffect(type, position, p.removeOnCompletion);
                                        }
                                        // let the secondary particles flip with the attack direction
                                        if ( i > 0 ) {
                                            // From the second particle on the flip is applied
                                            // inside the loop; the first particle is only flipped
                                            // by the check after the switch, which sees it only
                                            // when it is also the last one.
                                            if (Direction.RIGHT == AIHelper.getDirectionBetween(source, event.getTarget()))
                                                if (hitEffect != null && hitEffect.type.shouldFlip()) {
                                                    hitEffect.setFlipX(!hitEffect.type.reverseFlip());
                                                }
                                        }

                                        TempVars.free(position);
                                    }
                                }
                                break;

                        }
                        // Flips whichever effect hitEffect last held when the target is to the
                        // right of the source and its type allows flipping; reverse-flip types get
                        // false instead of true.
                        if (Direction.RIGHT == AIHelper.getDirectionBetween(source, event.getTarget())) {
                            if (hitEffect != null && hitEffect.type.shouldFlip()) {
                                hitEffect.setFlipX(!hitEffect.type.reverseFlip());
                            }
                        }

                        switch (event.getSkillSource().getSkillType()) {
                            case CENTAUR_OF_ATTENTION_0:

                                // Picks one of two hit sounds at random for each hit.
                                final Sounds sound1 = MathUtils.randomBoolean() ? Sounds.hero_centaur_attack_hit_1 : Sounds.hero_centaur_attack_hit_2;
                                EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(event.getTarget(),
                                        sound1.getAsset()));
                                break;

                            case DUST_DEVIL_1:

                                final Sounds sound2 = MathUtils.randomBoolean() ? Sounds.hero_sand_dragon_skill1_hit_A : Sounds.hero_sand_dragon_skill1_hit_B;
                                EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(event.getTarget(),
                                        sound2.getAsset()));
                                break;
                            case NPC_SQUIRREL_0: {

                                final long lastPlayedAudio = event.getSkillSource().getLastPlayedAudio();
                                // alternate between the two hit sounds
                                if (lastPlayedAudio == -1 || lastPlayedAudio == 0) {
                                    EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(event.getTarget(),
                                        Sounds.monster_squirrel_attack_hit_1.getAsset()));
                                    // lastPlayedAudio works as a toggle here: -1 or 0 plays the
                                    // first sound and stores 1, and 1 plays the second and stores
                                    // 0, so hits alternate first, second, first, second.
                                    event.getSkillSource().setLastPlayedAudio(1L);
                                }
                                else {

                                    EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(event.getTarget(),
                                        Sounds.monster_squirrel_attack_hit_2.getAsset()));
                                    event.getSkillSource().setLastPlayedAudio(0L);

                                }
                                break;
                            }

                            case LAST_DEFENDER_0:

                                // The skill source is cast before the null check, so
                                // LAST_DEFENDER_0 damage is expected to come from a
                                // LastDefenderSkill0.
                                LastDefenderSkill0 skill = (LastDefenderSkill0) event.getSkillSource();
                                if (skill != null) {
                                    Sounds sound = skill.isHammmerMode()
                                        ? Sounds.hero_last_defender_basic_attack_hammer_1
                                        : Sounds.hero_last_defender_basic_attack_shield_1;

                                    EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(event.getTarget(),
                                        sound.getAsset()));
                                }
                                break;


                            default:

                                // Skills without hit-sound data stay silent. For those with data,
                                // lastPlayedAudio holds a wall-clock timestamp, or a negative
                                // value before the first play.
                                if (SoundUtil.SOUND_HIT_DATA.get(event.getSkillSource().getSkillType()) != null) {
                                    Sounds sound = SoundUtil.SOUND_HIT_DATA.get(event.getSkillSource().getSkillType()).getSound();
                                    SoundData.SoundType type = SoundUtil.SOUND_HIT_DATA.get(event.getSkillSource().getSkillType()).getSoundType();
                                    long lastPlayedAudio = event.getSkillSource().getLastPlayedAudio();
                                    if (sound != null) {
                                        switch (type) {
                                            case DOT:
                                                // only play this sound at most once a second
                                                if (System.currentTimeMillis() - lastPlayedAudio >= 1000L) {
                                                    // This counts real milliseconds, not combat time, so
                                                    // at higher play speeds more ticks fall inside one
                                                    // second and are skipped.
                                                    EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(event.getTarget(),
                                                        sound.getAsset()));
                                                    event.getSkillSource().setLastPlayedAudio(System.currentTimeMillis());
                                                }
                                                break;

                                            case SPLASH:
                                                // only play this sound if it hasn't been played yet
                                                if (lastPlayedAudio < 0) {
                                                    // After the first play the stored timestamp is
                                                    // positive, so later splash hits from the same skill
                                                    // instance stay silent unless something sets it
                                                    // below zero again.
                                                    EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(event.getTarget(),
                                                        sound.getAsset()));
                                                    event.getSkillSource().setLastPlayedAudio(System.currentTimeMillis());
                                                }
                                                break;

                                            default:
                                                // All other sound types play on every hit.
                                                EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(event.getTarget(),
                                                    sound.getAsset()));
                                                break;
                                        }
                                    }
                                }
                                break;
                        }
                        // hitPos is returned to the pool only in the skill-source branch, the one
                        // branch that takes it from the pool.
                        TempVars.free(hitPos);
                    }
                }
            }
        });

        // Shows heal text and skill-specific heal particles; healing tallies come from
        // EntityHealEvent, not from this event. Amounts are truncated like damage, so a 0.5 heal
        // shows nothing.
        addManagedEventListener(ShowEntityHealEvent.class, new EventListener<com.prirevik.rpg.game.event.ShowEntityHealEvent>() {

            @Override
            public void onEvent(com.prirevik.rpg.game.event.ShowEntityHealEvent event) {
                Vector3 pos;

                int changeInHealth = (int) event.getHealAmount();
                if (changeInHealth != 0) {
                    repManager.showCombatText(event.getTarget(), UIHelper.formatSignedNumber(changeInHealth), RepresentationManager.CombatTextType.HEAL, false);

                    if (event.getSkillSource() != null) {
                        switch (event.getSkillSource().getSkillType()) {
                            case BROZERKER_2:
                                // Self-heals from this skill skip the particle; any other target
                                // gets it 250 above its position on z, flipped when the target is
                                // to the right of the hero.
                                if (event.getAttacker() != event.getTarget()) {
                                    pos = TempVars.obtainVec3().set(event.getTarget().getPosition());
                                    pos.z += 250.0f;
                                    RPGParticleEffect effect = repManager.addParticleEffect(ParticleType.HeroBrozerker_Heal, pos, 50L, false);
                                    if (AIHelper.getDirectionBetween(event.getSkillSource().getHero(), event.getTarget()) == Direction.RIGHT) {
                                        effect.setFlipX(true);
                                    }
                                    TempVars.free(pos);
                                }
                                break;
                            case FAITH_HEALER_1:
                            case FAITH_HEALER_5:
                            case FAITH_HEALER_TITAN:

                                // Both circles attach to the target's root bone and are skipped if
                                // it has none.
                                Bone bone = AnimationHelper.getBone(event.getTarget(), "root");
                                if (bone != null) {
                                    RPGParticleEffect powerUpEffect = repManager.addParticleEffect(ParticleType.HeroFaithHealer_circle_only, event.getTarget(), bone, 50L, false, 1.0f);
                                    Unit skillSrcUnit = event.getSkillSource().getHero();
                                    if (AIHelper.getDirectionBetween(skillSrcUnit, event.getTarget()) == Direction.RIGHT) {
                                        powerUpEffect.setFlipX(true);
                                    }
                                    RPGParticleEffect healEffect = repManager.addParticleEffect(ParticleType.HeroFaithHealer_circle_healonly, event.getTarget(), bone, 50L, false, 1.0f);
                                    if (AIHelper.getDirectionBetween(skillSrcUnit, event.getTarget()) == Direction.RIGHT) {
                                        healEffect.setFlipX(true);
                                    }
                                }
                                break;

                            case NPC_HEALER_SPRITE_0:
                                pos = TempVars.obtainVec3().set(event.getTarget().getPosition());
                                AnimationElement element = event.getTarget().getAnimationElement();
                                if (element != null) {
                                    // Lifts the particle to half the animation's height when the
                                    // target has an animation element.
                                    pos.z += element.getHeightFromOrigin() / 2.0f;
                                }
                                repManager.addParticleEffect(ParticleType.MonsterSpriteHeal_EnergyHeal, pos, 100L, false);
                                TempVars.free(pos);
                                break;

                            case ANGEL_DRAGON_0:

                                pos = TempVars.obtainVec3().set(event.getTarget().getPosition());
                                element = event.getTarget().getAnimationElement();
                                if (element != null) {
                                    pos.z += element.getHeightFromOrigin() / 2.0f;
                                }

                                // The skin is read by casting the attacker to Unit, so this heal
                                // is expected to come from a unit.
                                ItemType skin = ((Unit) event.getAttacker()).getData().getSkinType();
                                switch (skin) {
                                    case SKIN_ANGEL_DRAGON_FALLEN:
                                        repManager.addParticleEffect(ParticleType.HeroAngelDragon_Attack_Treatment_skin_Fallen, pos, 100L, false);
                                        break;

                                    case SKIN_ANGEL_DRAGON_USERCONTEST:
                                        repManager.addParticleEffect(ParticleType.HeroAngelDragon_BasicAttack_Treatment_skin_usercontest, pos, 100L, false);
                                        break;

                                    default:
                                        repManager.addParticleEffect(ParticleType.HeroAngelDragon_BasicAttack_Treatment, pos, 100L, false);
                                        break;

                                }
                                TempVars.free(pos);

                                break;

                            case ANGEL_DRAGON_1:

                                pos = TempVars.obtainVec3().set(event.getTarget().getPosition());
                                if (event.getTarget().getAnimationElement() != null) {
                                    // Here z is replaced by the flying height for the target's
                                    // type instead of being added to.
                                    pos.z = DisplayDataUtil.getFlyingHeight(((Unit) event.getTarget()).getData().getType());
                                }
                                skin = ((Unit) event.getAttacker()).getData().getSkinType();
                                switch (skin) {
                                    case SKIN_ANGEL_DRAGON_FALLEN:
                                        repManager.addParticleEffect(ParticleType.HeroAngelDragon_Skill1_Loop_Glistening_skin_Fallen, pos, 200L, false);
                                        repManager.addParticleEffect(ParticleType.HeroAngelDragon_Skill1_Loop_Line_skin_Fallen, pos, 200L, false);

                                        break;

                                    case SKIN_ANGEL_DRAGON_USERCONTEST:
                                        repManager.addParticleEffect(ParticleType.HeroAngelDragon_Skill01_Loop01_Glistening_skin_usercontest, pos, 200L, false);
                                        repManager.addParticleEffect(ParticleType.HeroAngelDragon_Skill01_Loop02_Glistening_skin_usercontest, pos, 200L, false);
                                        break;

                                    default:

                                        repManager.addParticleEffect(ParticleType.HeroAngelDragon_Skill01_Loop01_Glistening, pos, 200L, false);
                                        repManager.addParticleEffect(ParticleType.HeroAngelDragon_Skill01_Loop02_Glistening, pos, 200L, false);
                                        break;

                                }
                                TempVars.free(pos);
                                break;

                            case SATYR_2:

                                // These skills go through an entity particle event instead of
                                // calling repManager directly, with 600 as the duration.
                                EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(event.getTarget(),
                                        ParticleType.HeroSatyr_Skill2_healMusic_allies, 600L));
                                break;

                            case SKELETON_KING_2:

                                // Uses the same self-heal exclusion as BROZERKER_2.
                                if (event.getAttacker() != event.getTarget()) {
                                    EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(event.getTarget(),
                                            ParticleType.HeroSkeletonKing_Skill2_HealingRing, 600L));
                                }
                                break;

                            default:
                                break;
                        }

                    }
                }
            }
        });

        addManagedEventListener(ShowEnergyChangeEvent.class, new EventListener<ShowEnergyChangeEvent>() {

            @Override
            public void onEvent(ShowEnergyChangeEvent event) {
                // Truncation drops changes smaller than 1: 0.9 shows nothing and -1.5 shows -1.
                int changeInEnergy = (int) event.getEnergyChange();
                if (changeInEnergy != 0) {
                    repManager.showCombatText(event.getSource(), UIHelper.formatSignedNumber(changeInEnergy), RepresentationManager.CombatTextType.ENERGY, false);
                }
            }
        });

        // Shows buff and debuff text, the centaur silence hit, stun sounds and stun quest events,
        // and turns on the drain bar when needed.
        addManagedEventListener(BuffAddedEvent.class, new EventListener<BuffAddedEvent>() {

            // A single value for this listener, not one per unit, so stuns on different units
            // within 500 ms also share one sound.
            private long lastStun = -1;
            @Override
            public void onEvent(BuffAddedEvent event) {
                Entity source = event.getSource();

                IBuff buff = event.getBuff();
                if (buff instanceof ICombatTextBuff) {
                    String combatText = ((ICombatTextBuff) buff).getCombatText().toString();
                    // Buffs that implement IDebuff use the debuff style; every other combat-text
                    // buff uses the buff style.
                    RepresentationManager.CombatTextType combatMsgType = buff instanceof IDebuff ? RepresentationManager.CombatTextType.DEBUFF : RepresentationManager.CombatTextType.BUFF;
                    repManager.showCombatText(event.getSource(), combatText, combatMsgType, false);
                }

                if (buff instanceof CentaurOfAttentionSkill3.CentaurSilenceBuff) {
                    Vector3 pos = TempVars.obtainVec3();
                    AIHelper.calculateHitPosition(source, pos);

                    RPGParticleEffect effect;

                    // The centaur is cast to Unit to read its skin, and the particle is given -1
                    // as its duration argument.
                    Entity centaur = ((CentaurOfAttentionSkill3.CentaurSilenceBuff) buff).getCentaur();

                    if(((Unit)centaur).getData().getSkinType() == ItemType.SKIN_CENTAUR_RESPLENDENT){
                        effect = repManager.addParticleEffect(ParticleType.HeroCentaur_HitEnergy_skin_resplendent, pos, -1L, false);
                    } else{
                        effect = repManager.addParticleEffect(ParticleType.HeroCentaur_HitEnergy, pos, -1L, false);
                    }

                    // Flipped when the centaur is to the left of the silenced unit.
                    Direction direction = AIHelper.getDirectionBetween(centaur, source);
                    if (direction == Direction.LEFT) {
                        effect.setFlipX(true);
                    }

                    TempVars.free(pos);
                }

                // CastingFreeze also counts as a stun type but is left out of stun sounds and
                // quest events.
                if (buff instanceof IStunBuff && !(buff instanceof CastingFreeze)) {

                    // don't play stun sounds more than once every 500 ms
                    if (lastStun < 0 || System.currentTimeMillis() - lastStun > 500) {

                        lastStun = System.currentTimeMillis();
                        // MathUtils.random(2) returns 0 to 2, so the name ends in 1, 2 or 3;
                        // combat_stun_1 is the default passed to tryValueOf.
                        int random = MathUtils.random(2) + 1;
                        Sounds stunSound = CommonUtils.tryValueOf(Sounds.class, "combat_stun_" + random, Sounds.combat_stun_1);
                        EventHelper.dispatchEvent( EventPool.createEntityPlaySoundEvent( source, stunSound.getAsset()  ) );

                    }

                    // The buff's target object, if any, is credited with STUN; the receiving
                    // source always gets BE_STUNNED.
                    Entity target = event.getTargetObj();
                    if (target != null) {
                        EventHelper.dispatchEvent(EventPool.createLegendaryQuestDataEvent(target, "STUN"));
                    }
                    EventHelper.dispatchEvent(EventPool.createLegendaryQuestDataEvent(source, "BE_STUNNED"));
                }

                // Checks the source's buffs after the addition, so any drain-bar buff now present
                // turns the effect on.
                if (source != null && avatarMap.containsKey(source.getID()) && source.hasBuff(IDrainBar.class)) {
                    avatarMap.get(source.getID()).setDrainMana(true);
                }

                // to debug when a buff is added
                String message = event.getSource() + " received the buff " + event.getBuff().getClass().getSimpleName();
                if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.BUFF_ADDED)  && CombatDebugOptions.enabled) {
                    if (event.getSource() instanceof Unit) {
                        showDebugWindow("Buff Added", message, event);
                    }
                }
                if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.DEBUG_LOGGING)) {
                    CombatDebugLogger.logMessage("Buff Added", message, timeLeft);
                }

            }
        });

        addManagedEventListener(BuffUpdatedEvent.class, new EventListener<BuffUpdatedEvent>() {

            @Override
            public void onEvent(BuffUpdatedEvent event) {

                Entity source = event.getSource();
                if (source != null && avatarMap.containsKey(source.getID())) {
                    // The drain effect stays on while the source has a drain-bar buff, unless this
                    // event removes a drain-bar buff, which turns it off; with no drain-bar buff
                    // at all it is off.
                    if (source.hasBuff(IDrainBar.class) && (!(event.getBuff() instanceof IDrainBar) || !event.wasRemoved())) {
                        avatarMap.get(source.getID()).setDrainMana(true);
                    } else {
                        avatarMap.get(source.getID()).setDrainMana(false);
                    }
                }
                if (event.getSource() instanceof Unit) {
                    IBuff buff = event.getBuff();
                    String message = event.getSource() + " had the buff " + buff.getClass().getSimpleName() + (event.wasRemoved() ? " removed" : " updated. ");
                    String titleString = event.wasRemoved() ? "Buff Removed" : "Buff Updated";
                    if (buff instanceof IDurationBuff) {
                        // Time left is in milliseconds: 2500 prints as 2.5 seconds.
                        String timeString = " It has " + ((IDurationBuff) buff).getTimeLeft() / 1000f + " seconds left";
                        message += timeString;
                    }
                    if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.BUFF_UPDATED) && CombatDebugOptions.enabled) {
                        showDebugWindow(titleString, message, event);
                    }
                    if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.DEBUG_LOGGING)) {
                        CombatDebugLogger.logMessage(titleString, message, timeLeft);
                    }
                }
            }
        });

        addManagedEventListener(ShowEntityDodgeEvent.class, new EventListener<ShowEntityDodgeEvent>() {

            @Override
            public void onEvent(ShowEntityDodgeEvent event) {
                // Dodge text is always shown; only the debug window and log are gated.
                repManager.showCombatText(event.getSource(), Strings.COMBAT_TEXT_DODGE.toString(), RepresentationManager.CombatTextType.DODGE, false);
                // to debug dodges
                String message = event.getSource() + " dodged " + event.getSourceSkill().getSkillType();
                if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.SKILL_DODGE) && CombatDebugOptions.enabled) {
                    showDebugWindow("Entity Dodge", message, event);
                }
                if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.DEBUG_LOGGING)) {
                    CombatDebugLogger.logMessage("Entity Dodge", message, timeLeft);
                }
            }
        });

        addManagedEventListener(ShowCombatTextEvent.class, new EventListener<ShowCombatTextEvent>() {

            @Override
            public void onEvent(ShowCombatTextEvent event) {
                // Walk and idle animation names are dropped outright so they never appear as text.
                if (event.getText().equals("walk") || event.getText().equals("idle")) {
                    return;
                }

                // DEBUG-type text needs showAnimationDebugText; every other type always shows.
                if (showAnimationDebugText || event.getTextType() != RepresentationManager.CombatTextType.DEBUG) {
                    repManager.showCombatText(event.getSource(), event.getText(), event.getTextType(), false);
                }
            }
        });

        addManagedEventListener(EntityHealEvent.class, new EventListener<EntityHealEvent>() {

            @Override
            public void onEvent(EntityHealEvent event) {
                // Zero heals are skipped so they do not add empty entries.
                if (event.getHealth() != 0) {
                    handleHealCount(event);
                }
            }
        });

        // Counts legendary-quest data for the player's non-mercenary heroes, summed per hero type
        // and data string: two CRIT events with count 1 leave 2 under that hero's type.
        addManagedEventListener(LegendaryQuestDataEvent.class, new EventListener<LegendaryQuestDataEvent>() {

            @Override
            public void onEvent(LegendaryQuestDataEvent event) {
                if (event.getSource() instanceof Unit) {
                    Unit unit = (Unit) event.getSource();
                    // only interested in tracking attacker units
                    if (!raidInstance.isAttacker(unit)) {
                        return;
                    }

                    // do not track mercenaries
                    if (unit.getData().isMercenary()) {
                        return;
                    }

                    String dataType = event.getDataType();
                    int count = event.getCount();
                    ObjectIntMap<String> mapForHeroType = attackerTypeLegendaryData.get(unit.getData().getType());
                    if (mapForHeroType == null) {
                        mapForHeroType = new ObjectIntMap<>();
                        attackerTypeLegendaryData.put(unit.getData().getType(), mapForHeroType);
                    }

                    mapForHeroType.put(dataType, mapForHeroType.get(dataType, 0) + count);
                }
            }
        });

        // Sums knockback distance by the knocking unit's data; only knockback from one unit onto
        // another counts.
        addManagedEventListener(EntityKnockbackEvent.class, new EventListener<EntityKnockbackEvent>() {

            @Override
            public void onEvent(EntityKnockbackEvent event) {

                if (event.getAttacker() instanceof Unit && event.getTarget() instanceof Unit) {
                    Unit attacker = (Unit) event.getAttacker();

                    if (raidInstance.isAttacker(attacker)) {
                        float knockback = attackerKnockback.get(attacker.getData(), 0f);
                        knockback += event.getDistance();
                        attackerKnockback.put(attacker.getData(), knockback);

                        // Storm dragon knockbacks also send a KNOCKBACK quest event, which the
                        // listener above tallies.
                        if (attacker.getData().getType() == UnitType.STORM_DRAGON) {
                            EventHelper.dispatchEvent(EventPool.createLegendaryQuestDataEvent(attacker, "KNOCKBACK"));
                        }
                        // Relinks the maps into stats; the maps already hold the new value either
                        // way.
                        setBattleStats();
                    } else {
                        float knockback = defenderKnockback.get(attacker.getData(), 0f);
                        knockback += event.getDistance();
                        defenderKnockback.put(attacker.getData(), knockback);
                        setBattleStats();
                    }
                }
            }
        });
    }

    /**
     * After the base class sets up the stage, rebuilds the avatar row when the player has a
     * separate lineup for this stage and resets per-stage avatar state.
     */
    @Override
    public void initStage(int stage) {
        super.initStage(stage);

        // update arrangement of characters if needed
        if (stage > 0 && attackerInfos.size > stage) {
            Array<Unit> stageLineup = playerLineup.get(stage);
            createUnitCombatViews(stageLineup, true);
        }

        if (stageDefenderInfos != null && stageLabel != null ) {
            // Shows a count that starts at one: stage index 1 of 3 reads "2/3".
            stageLabel.setText((stage + 1) + "" + "/" + stageDefenderInfos.size);
            for (UnitCombatView avatar : heroUnitViews) {
                avatar.setSkillReadyOverlayVisible(false);
                // Each avatar waits 1.5 before it can activate again, and its ready overlay and
                // icon are cleared.
                avatar.setActivateDelayTime(1.5f);
                avatar.resetIcon();
            }

        }

    }

    @Override
    public void doCombatUpdate(long timeDelta) {
        // Avatars advance before the base update runs, with the same delta.
        for (UnitCombatView avatar : heroUnitViews) {
            avatar.update(timeDelta);
        }
        super.doCombatUpdate(timeDelta);

        if (genericTutorialEventTimeLeft > 0L) {
            // Worked case: a 2.5 second timer holds 2500 ms; after updates of 1000, 1000 and 600
            // ms it reaches -100, is clamped to 0 and fires once.
            genericTutorialEventTimeLeft -= timeDelta;
            if (genericTutorialEventTimeLeft <= 0L) {
                genericTutorialEventTimeLeft = 0L;
                EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(game.getYourUser(), TutorialTransition.GENERIC_TIMER_EVENT));
                game.getScreenManager().getScreen().updateForTutorial();
            }
        }

        // show unit stats once early in combat if this debug type is enabled
        if (timeLeft < TimeUnit.SECONDS.toMillis(89) + 500 && !hasShownStats) {
            // The threshold is 89,500 ms of timeLeft. Each unit gets two stat events, one flagged
            // true for after initialization and one flagged false for on initialization.
            if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.INITIAL_STATS) && CombatDebugOptions.enabled) {
                for (Unit unit : raidInstance.getDefenders()) {
                    EventHelper.dispatchEvent(EventPool.createUnitStatChangeEvent(unit, "Stats after Initialization", true));
                    EventHelper.dispatchEvent(EventPool.createUnitStatChangeEvent(unit, "Stats on Initialization", false));
                }
                for (Unit unit : raidInstance.getAttackers()) {
                    EventHelper.dispatchEvent(EventPool.createUnitStatChangeEvent(unit, "Stats after Initialization", true));
                    EventHelper.dispatchEvent(EventPool.createUnitStatChangeEvent(unit, "Stats on Initialization", false));
                }
                hasShownStats = true;
            }
        }
    }

    /**
     * Seconds become milliseconds, truncated: 1.25 gives 1250. A new call replaces any running
     * timer, and zero or a negative value means it never fires.
     */
    public void startGenericTutorialEventTimer(float seconds) {
        genericTutorialEventTimeLeft = (long)(seconds * 1000f);
    }

    /**
     * Builds the HUD layers on rootStack in order: stage label, timer with pause button,
     * next-stage arrow, resource meters, dev speed button, debug controls, hero avatars and the
     * lower-right fast-forward and auto buttons. Later additions draw above earlier ones. The
     * fast-forward state sets the starting playSpeed, and the auto button appears only when
     * shouldShowAutoButton, alwaysAuto or an available fast-forward call for it.
     */
    @Override
    public void createUI() {
        super.createUI();

        float gap = UIHelper.dp(25.0f);
        float buttonHeight = gap + UIHelper.dp(6);
        float buttonWidth = UIHelper.dp(55.0f);
        // When getIOSSafeAreaInsets returns null both insets stay 0; x pads the left side and y is
        // added to the right padding of the right-hand buttons.
        Vector3 iosSafeAreaInsets = RPG.app.getIOSSafeAreaInsets();
        float verticalInset = 0;
        float horizontalInset = 0;
        if (iosSafeAreaInsets != null) {
            horizontalInset = iosSafeAreaInsets.x;
            verticalInset = iosSafeAreaInsets.y;
        }

        autoButtonStack = new Stack();

        pauseButton = Styles.createTextCheckButton(skin, "", Style.Fonts.Swanse_Shadow, 20, ButtonColor.BLUE);
        pauseButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Checking opens the pause window; unchecking hides it and resumes unless narrator
                // views should keep combat paused.
                if (pauseButton.isChecked()) {
                    showPauseWindow();
                } else {
                    if (window != null) {
                        window.hide(2);
                    }
                    if (!combatShouldStayPausedBecauseNarratorViewsWillStillShow) {
                        resumeCombat();
                    }
                }
            }
        });
        Image pause = new Image(skin.getDrawable("common/common/icon_pause"), Scaling.fit);
        Table tbl = new Table();
        tbl.setFillParent(true);
        tbl.add(pause).expand().size(UIHelper.dp(16)).padBottom(UIHelper.dp(2));
        pauseButton.addActor(tbl);

        // Shows current over total stages, with a total of 0 when there are no stage defender
        // infos.
        stageLabel = Styles.createLabel((raidInstance.getStage() + 1) + "/" + (stageDefenderInfos == null ? 0 : stageDefenderInfos.size), Style.Fonts.Klepto_Shadow, 22);
        centerHudContainer.setActor(stageLabel);
        Table stageTable = new Table();
        stageTable.add(centerHudContainer).expand().top().padTop(UIHelper.dp(10));
        rootStack.add(stageTable);

        timerTable = new Table();
        timeMeter = new TimerCombatMeter(skin, "base/combat/stopwatch", gap, UIHelper.dp(8), timerLabel);
        timerTable.add(timeMeter).expandX().top().right().height(gap).width(UIHelper.dp(83)).padTop(UIHelper.dp(10)).padRight(UIHelper.dp(10));
        timerTable.add(pauseButton).expandY().top().right().width(buttonWidth).height(buttonHeight).padTop(UIHelper.dp(7)).padRight(UIHelper.dp(10) + verticalInset);
        rootStack.add(timerTable);

        // The label starts at the current dev speed; updateDevSpeed steps it on each press.
        devSpeedButton = Styles.createTextButton(skin, getDevSpeed() + "x", Style.Fonts.Swanse_Shadow, 20, ButtonColor.BLUE);
        devSpeedButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                updateDevSpeed();
            }
        });

        Table devSpeedTable = new Table();
        devSpeedTable.add(devSpeedButton).expand().top().right().width(buttonWidth).height(buttonHeight).padTop(UIHelper.dp(40)).padRight(UIHelper.dp(10) + verticalInset);

        nextStageButton = Styles.createImageButton(skin, "common/common/double_arrow_right_glow", "common/common/double_arrow_right_glow");
        // bounce the arrow back and forth
        nextStageButton.addAction(Actions.forever(Actions.sequence(Actions.moveBy(UIHelper.dp(10.0F),
                0.0F, 0.5F, null), Actions.moveBy(UIHelper.dp(-10.0F), 0.0F, 0.5F, null))));
        // Shared by the arrow and the tap-to-continue label, so tapping either one advances the
        // stage.
        ButtonClickListener buttonClickListener = new ButtonClickListener() {

            @Override
            public void onClicked(InputEvent event) {
                doTransitionToNextStage();
            }
        };
        nextStageButton.addListener(buttonClickListener);
        nextStageTable = new Table();
        nextStageTable.add().expand();

        // The tap-to-continue label exists only under this tutorial flag; it starts fully
        // transparent, and startTransitionToNextStage fades it in.
        if (TutorialHelper.isFlagSet(TutorialFlag.ATTACK_SCREEN_SHOW_TAP_TO_CONTINUE_TEXT)) {
            tapToContinueLabel = Styles.createLabel(Strings.TAP_TO_CONTINUE, Style.Fonts.Klepto_Shadow, 22);
            tapToContinueLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
            tapToContinueLabel.addListener(buttonClickListener);
            nextStageTable.add(tapToContinueLabel).right().padRight(UIHelper.dp(5));
            tapToContinueLabel.getColor().a = 0.0f;
        }

        nextStageTable.add(nextStageButton).right().padRight(UIHelper.dp(5)).size(UIHelper.pw(15), UIHelper.ph(20));
        rootStack.add(nextStageTable);
        // Hidden until startTransitionToNextStage; onCombatResumed also reads this alpha to decide
        // on the wake lock.
        nextStageTable.getColor().a = 0.0f;

        // --- RESOURCE TABLE ---

        chatButton = new ChatButtonStack(skin, UIHelper.dp(35.0f));
        // Registered here and removed in dispose.
        RPG.app.getSocialDataManager().addSocialDataListener(chatButton);

        goldMeter = new CombatMeter(skin, UIHelper.getResourceIcon(ResourceType.GOLD), gap, UIHelper.dp(10.0f));
        lootMeter = new CombatMeter(skin, "common/common/icon_loot", gap, UIHelper.dp(14.0f));

        resourceMeterTable = new Table();
        resourceMeterTable.left().top().pad(UIHelper.dp(10.0f)).defaults().space(UIHelper.dp(10.0f)).padLeft(UIHelper.dp(10) + horizontalInset);
        resourceMeterTable.add(chatButton).left().top().padTop(UIHelper.dp(-5.0f));
        // Both meters are always built, but each is placed only in game modes that show it.
        if (UIHelper.showGoldMeter(gameMode)) {
            resourceMeterTable.add(goldMeter).left().top().size(UIHelper.dp(75.0f), gap);
        }
        if (UIHelper.showLootMeter(gameMode)) {
            resourceMeterTable.add(lootMeter).left().top().size(UIHelper.dp(75.0f), gap);
        }

        rootStack.add(resourceMeterTable);
        rootStack.add(devSpeedTable);

        Table debugTable = new Table();
        Table manualTable = new Table();
        // Hold-to-play speed buttons appear only in developer builds that are not running on
        // desktop. Each sets its speed on touch-down and 0 in onClicked, so combat runs only while
        // a button is being pressed.
        if ((com.badlogic.gdx.Gdx.app.getType() != com.badlogic.gdx.Application.ApplicationType.Desktop) && (BuildOptions.BUILD_TYPE == BuildType.DEVELOPER)) {
            DFTextButton pauseToggle = Styles.createTextButton(skin, "||>", Style.Fonts.Swanse_Shadow, 14, ButtonColor.BLUE);
            DFTextButton pt25 = Styles.createTextButton(skin, "0.25x", Style.Fonts.Swanse_Shadow, 14, ButtonColor.BLUE);
            DFTextButton pt5 = Styles.createTextButton(skin, "0.5x", Style.Fonts.Swanse_Shadow, 14, ButtonColor.BLUE);
            DFTextButton one = Styles.createTextButton(skin, "1x", Style.Fonts.Swanse_Shadow, 14, ButtonColor.BLUE);
            DFTextButton two = Styles.createTextButton(skin, "2x", Style.Fonts.Swanse_Shadow, 14, ButtonColor.BLUE);
            DFTextButton four = Styles.createTextButton(skin, "4x", Style.Fonts.Swanse_Shadow, 14, ButtonColor.BLUE);
            pt25.addListener(new ButtonClickListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    playSpeed = 0.25f;
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void onClicked(InputEvent event) {
                    playSpeed = 0.0f;
                }
            });
            pt5.addListener(new ButtonClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    playSpeed = 0.5f;
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void onClicked(InputEvent event) {
                    playSpeed = 0.0f;
                }
            });
            one.addListener(new ButtonClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    playSpeed = 1.0f;
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void onClicked(InputEvent event) {
                    playSpeed = 0.0f;
                }
            });
            two.addListener(new ButtonClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    playSpeed = 2.0f;
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void onClicked(InputEvent event) {
                    playSpeed = 0.0f;
                }
            });
            four.addListener(new ButtonClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    playSpeed = 4.0f;
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void onClicked(InputEvent event) {
                    playSpeed = 0.0f;
                }
            });
            pauseToggle.addListener(new ButtonClickListener() {

                @Override
                public void onClicked(InputEvent event) {
                    // Toggles between paused and currentSpeed as it stands; any nonzero speed
                    // becomes 0.
                    playSpeed = (playSpeed == 0.0f ? currentSpeed : 0);
                }
            });

            manualTable.add(pauseToggle).width(buttonWidth / 1.25f).height(buttonHeight).left();
            manualTable.row();
            manualTable.add(pt25).width(buttonWidth / 1.25f).height(buttonHeight).left();
            manualTable.row();
            manualTable.add(pt5).width(buttonWidth / 1.25f).height(buttonHeight).left();
            manualTable.row();
            manualTable.add(one).width(buttonWidth / 1.25f).height(buttonHeight).left();
            manualTable.row();
            manualTable.add(two).width(buttonWidth / 1.25f).height(buttonHeight).left();
            manualTable.row();
            manualTable.add(four).width(buttonWidth / 1.25f).height(buttonHeight).left();
            manualTable.row();
        }

        // toggles combat debug options
        debugButton = Styles.createTextCheckButton(skin, "Debug", Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
        manualTable.add(debugButton);

        debugTable.add(manualTable).expand().bottom().left().padLeft(UIHelper.dp(10) + horizontalInset).padBottom(UIHelper.dp(10));
        rootStack.add(debugTable);

        // Hidden unless debug options are enabled; its click listener is attached only when
        // debugging was already enabled at creation.
        debugButton.setVisible(CombatDebugOptions.enabled);
        if (CombatDebugOptions.enabled) {
            debugButton.setChecked(CombatDebugOptions.enabled);
            debugButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    // Flips the global debug switch, which also gates the debug windows the event
                    // listeners open.
                    CombatDebugOptions.enabled = !CombatDebugOptions.enabled;
                    debugButton.setChecked(CombatDebugOptions.enabled);
                }
            });
        }

        // ---- HERO AVATARS ----

        heroAvatars = new Table();
        heroAvatars.pad(UIHelper.dp(10)).bottom();
        heroAvatars.defaults().fill().uniformX().bottom();
        // The first lineup builds the row without the fade-in.
        createUnitCombatViews(playerLineup.first(), false);
        rootStack.add(heroAvatars);

        // ---- LOWER RIGHT TABLE ----

        lowerRightTable = new Table();
        lowerRightTable.add().expand();
        lowerRightTable.row();

        // AVAILABLE gives a working toggle; both upsell states give a grey button that explains
        // the lock when pressed.
        FFButtonState ffButtonState = getFastForwardButtonState();

        if(ffButtonState == FFButtonState.AVAILABLE) {
            // restore the user's fast forward preference
            fastForward = RPG.app.getYourUser().isFastForwardRequested(attackLineupType);
            playSpeed = fastForward ? 2f : getDevSpeed();
            if (fastForward && devSpeedButton != null) {
                devSpeedButton.setText(playSpeed + "x");
            }

            fastForwardButton = Styles.createTextCheckButton(skin, "", Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
            fastForwardButton.setChecked(fastForward);
            fastForwardButton.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    fastForward = !fastForward;
                    // Toggling sets exactly 2 or 1, replacing any dev speed chosen earlier.
                    playSpeed = (fastForward ? 2 : 1);
                    fastForwardButton.setChecked(fastForward);
                    if (devSpeedButton != null) {
                        devSpeedButton.setText(playSpeed + "x");
                    }
                }
            });

            addFastForwardIcon(fastForwardButton);

            lowerRightTable.add(fastForwardButton).expandX().width(buttonWidth).height(buttonHeight).right().padRight(UIHelper.dp(10) + verticalInset).padBottom(UIHelper.dp(3));
            lowerRightTable.row();
        }
        else if(ffButtonState == FFButtonState.VIP_UPSELL) {
            fastForwardButton = Styles.createTextButton(skin, "", Style.Fonts.Klepto_Shadow, 16, ButtonColor.GRAY);
            fastForwardButton.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    showFastForwardUpsell();
                }
            });

            addFastForwardIcon(fastForwardButton);

            lowerRightTable.add(fastForwardButton).expandX().width(buttonWidth).height(buttonHeight).right().padRight(UIHelper.dp(10) + verticalInset).padBottom(UIHelper.dp(3));
            lowerRightTable.row();
        }
        else if(ffButtonState == FFButtonState.TL_UPSELL) {
            fastForwardButton = Styles.createTextButton(skin, "", Style.Fonts.Klepto_Shadow, 16, ButtonColor.GRAY);
            fastForwardButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    // Shows the team-level requirement for the fast-forward unlockable.
                    showInfoNotif(Strings.TEAM_LEVEL_LOCKED.format(
                            DisplayStringUtil.getUnlockableString(Unlockable.FAST_FORWARD),
                            Unlockables.getTeamLevelReq(Unlockable.FAST_FORWARD)).toString());
                }
            });

            addFastForwardIcon(fastForwardButton);

            lowerRightTable.add(fastForwardButton).expandX().width(buttonWidth).height(buttonHeight).right().padRight(UIHelper.dp(10) + verticalInset).padBottom(UIHelper.dp(3));
            lowerRightTable.row();
        }

        // Without an auto button, a 5 dp spacer keeps the lower-right layout.
        if (!shouldShowAutoButton() && !game.alwaysAuto && ffButtonState != FFButtonState.AVAILABLE) {
            lowerRightTable.add().height(UIHelper.dp(5));
        }
        else {
            // The or-assignment keeps auto on if it was already set, and turns it on when the user
            // asked for auto for this lineup type.
            autoAttack |= RPG.app.getYourUser().isAutoRequested(attackLineupType);

            autoButton = getAutoAttackButton();
            autoButton.setChecked(autoAttack);
            autoButton.setName(UIComponentName.AUTO_FIGHT_BUTTON.name());
            autoButton.addListener(getAutoAttackButtonListener());
            Table tableLock = new Table();
            lock = new Image(skin.getDrawable("base/chests/lock"), Scaling.fit);
            // The lock icon is padded to sit over a corner of the button, using the button's width
            // and height at this point.
            tableLock.add(lock).size(UIHelper.pw(3.5f)).padBottom(autoButton.getHeight() * 0.5f).padRight(autoButton.getWidth() * 0.6f);
            autoButtonStack.add(autoButton);
            autoButtonStack.add(tableLock);
            // The lock is created hidden in other modes; setLockOnAutoButton can show it later.
            lock.setVisible(gameMode.equals(GameMode.FIGHT_PIT) || gameMode.equals(GameMode.COLISEUM)); //locked and set to visible in Fight Pit and Coliseum attacks only
            lowerRightTable.add(autoButtonStack).expandX().width(buttonWidth).height(buttonHeight).right().padRight(UIHelper.dp(10) + verticalInset).padBottom(UIHelper.dp(10));
        }
        rootStack.add(lowerRightTable);
    }

    /**
     * Lays the fast-forward icon over the whole button; used by all three fast-forward states.
     */
    private void addFastForwardIcon(Button fastForwardButton) {
        Image fastForwardImage = new Image(skin.getDrawable("common/common/icon_fast_forward"), Scaling.fit);
        Table tableFF = new Table();
        tableFF.setFillParent(true);
        tableFF.add(fastForwardImage).expand().size(UIHelper.dp(24)).padBottom(UIHelper.dp(2));
        fastForwardButton.addActor(tableFF);
    }

    /**
     * Replaces the avatar row with the given lineup. avatarMap, the row's cells and heroUnitViews
     * are all cleared first, so views from the previous lineup stop receiving events. Each
     * avatar's name carries its lineup index so tutorial steps can find it.
     */
    private void createUnitCombatViews(Array<Unit> playerLineup, boolean animateIn) {
        avatarMap.clear();
        heroAvatars.clearChildren();
        heroUnitViews.clear();

        Vector3 iosSafeAreaInsets = RPG.app.getIOSSafeAreaInsets();

        float horizontalInset = 1;
        // The 0.85 factor applies only when the x, y and z insets are all nonzero; any zero
        // component keeps the full size.
        if(iosSafeAreaInsets != null && iosSafeAreaInsets.x != 0 && iosSafeAreaInsets.y != 0 && iosSafeAreaInsets.z != 0) {
            horizontalInset = WIDTH_IPHONE_X;
        }

        for (int i = 0; i < playerLineup.size; i++) {
            Unit unit = playerLineup.get(i);

            UnitCombatView avatar = new UnitCombatView(skin, unit, combatListener);
            avatar.setName(UIComponentName.ATTACK_SCREEN_HERO_BUTTON.name() + i);
            avatar.setUnit(unit);

            avatarMap.put(unit.getID(), avatar);

            heroAvatars.add(avatar).size(UNIT_UI_SIZE * horizontalInset);

            heroUnitViews.add(avatar);
        }

        if (animateIn) {
            // The ALPHA tweens fade here. The avatars fade in from 0 to 1 over 0.5 s.
            getTweenManager().killTarget(heroAvatars);
            getTweenManager().killTarget(autoButtonStack);
            heroAvatars.getColor().a = 0.0f;
            autoButtonStack.getColor().a = 0.0f;
            Tween tween = Tween.to(heroAvatars, ActorAccessor.ALPHA, 0.5f).target(1.0f);
            getTweenManager().add(tween);
            tween = Tween.to(autoButtonStack, ActorAccessor.ALPHA, 0.5f).target(1.0f);
            getTweenManager().add(tween);
            // fastForwardButton is not set to 0 first, so it fades up from whatever alpha it has.
            tween = Tween.to(fastForwardButton, ActorAccessor.ALPHA, 0.5f).target(1.0f);
            getTweenManager().add(tween);
        }
    }

    @Override
    public void updateForTutorial() {
        super.updateForTutorial();
        // Combat render mode shows only the timer table and pause button. Automator mode leaves
        // the HUD as it is.
        switch(BuildOptions.TOOL_MODE) {
        case COMBAT_AUTOMATOR:
            break;
        case COMBAT_RENDER:
            heroAvatars.setVisible(false);
            timerTable.setVisible(true);
            timeMeter.setVisible(false);
            devSpeedButton.setVisible(false);
            stageLabel.setVisible(false);
            resourceMeterTable.setVisible(false);
            chatButton.setVisible(false);
            pauseButton.setVisible(true);
            break;
        default:
            // Hides the top HUD and the hero buttons under their tutorial flags; the dev speed
            // button shows only in developer builds with HIDE_DEBUG off.
            User user = RPG.app.getYourUser();
            boolean visible = !TutorialHelper.isFlagSet(user, TutorialFlag.ATTACK_SCREEN_HIDE_TOP_HUD);
            timerTable.setVisible(visible);
            timeMeter.setVisible(visible);
            if (devSpeedButton != null) {
                devSpeedButton.setVisible((BuildOptions.BUILD_TYPE == BuildType.DEVELOPER)
                    && !CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.HIDE_DEBUG));
            }
            stageLabel.setVisible(visible);
            resourceMeterTable.setVisible(visible);
            // Chat also respects the separate HIDE_CHAT flag.
            chatButton.setVisible(visible && !TutorialHelper.isFlagSet(TutorialFlag.HIDE_CHAT));

            visible = !TutorialHelper.isFlagSet(user, TutorialFlag.ATTACK_SCREEN_HIDE_HERO_BUTTONS);
            heroAvatars.setVisible(visible);

            // The lower-right buttons follow the hero-button flag.
            if (lowerRightTable != null) {
                lowerRightTable.setVisible(visible);
            }
        }
    }

    /**
     * Pauses combat behind the VIP upsell. Its button retreats from the battle and opens the VIP
     * benefits screen; closing restores playSpeed from SPEEDS at currentSpeed and resumes.
     */
    protected void showFastForwardUpsell() {
        VIPUpsellWindow vipUpsellDialog = new VIPUpsellWindow(VIPStats.getUnlockLevel(VIPFeature.FAST_FORWARD), Strings.FAST_FORWARD_UPSELL.toString()) {

            @Override
            protected CharSequence getButtonText() {
                return Strings.RETREAT_AND_VIEW_BENEFITS;
            }

            @Override
            public void enterVIPScreen() {
                // Ends the battle the same way the pause window's exit does, before the next
                // screen is pushed.
                handleBattleOutcome(false, true);
                RPG.app.getScreenManager().pushScreen(new VIPBenefitsScreen());
            }
        };
        vipUpsellDialog.setHideListener(new BaseModalWindow.HideListener() {

            @Override
            public void hidden() {
                playSpeed = SPEEDS.get(currentSpeed);
                resumeCombat();
            }
        });
        // playSpeed is zeroed only when pauseCombat reports success.
        if (pauseCombat()) {
            playSpeed = 0.0f;
        }
        vipUpsellDialog.show();
        vipUpsellDialog.toFront();
    }

    @Override
    public void pause() {
        // In Fight Pit and Coliseum, pausing ends the battle
        if (gameMode == GameMode.FIGHT_PIT || gameMode == GameMode.COLISEUM) {
            handleBattleOutcome(false, true);
        }
        else {
            // In scene2d, setChecked fires a ChangeEvent by default, so checking the pause button
            // opens the pause window through its listener; if it is already checked nothing more
            // is opened here.
            if (!pauseButton.isChecked()) {
                pauseButton.setChecked(true);
            }

            super.pause();
        }
    }

    /**
     * Opens the pause overlay. Before showing it, narrator views lose tap-to-continue and their
     * presence is remembered. On close, exit ends the battle; any other result gives
     * tap-to-continue back to the narrator views and resumes unless one was present.
     */
    protected void showPauseWindow() {
        window = new CombatPauseOverlay(skin, gameMode);
        window.setHideListener(new BaseModalWindow.HideListener() {

            @Override
            public void hidden() {

                // The overlay can change debug options, so the debug button is brought in line on
                // every close.
                debugButton.setChecked(CombatDebugOptions.enabled);
                debugButton.setVisible(CombatDebugOptions.enabled);

                switch(window.getResult()) {
                    // RESULT_EXIT is exit. Any other result resumes at 1x or 2x, unless narrator
                    // views keep combat paused.
                    case CombatPauseOverlay.RESULT_EXIT:        //exit match
                        handleBattleOutcome(false, true);
                        break;
                    default:
                        for (NarratorLocation location : NarratorLocation.values()) {
                            NarratorView view = narratorViews.get(location);
                            if (view != null){
                                view.setStateTapToContinue();
                            }
                        }
                        if(!combatShouldStayPausedBecauseNarratorViewsWillStillShow) {
                            // Resumes at 2 with fast-forward and 1 otherwise, not at any dev speed
                            // used before the pause.
                            playSpeed = fastForward ? 2 : 1;
                            resumeCombat();
                        }
                        // Unchecking also fires the pause button's listener, which hides the
                        // window and resumes under the same narrator rule.
                        pauseButton.setChecked(false);
                        break;
                }
            }
        });
        if (pauseCombat()) {
            playSpeed = 0.0f;
        }
        // Hides the pending tap-to-continue fade so it does not appear over the overlay.
        if (tapToContinueLabel != null) {
            tapToContinueLabel.getColor().a = 0;
            tweenManager.killTarget(tapToContinueLabel);
        }

        // Reset here and set again for each narrator view found, so the flag reflects the views
        // present at the moment of pausing.
        combatShouldStayPausedBecauseNarratorViewsWillStillShow = false;
        for (NarratorLocation location : NarratorLocation.values()) {
            NarratorView view = narratorViews.get(location);
            if (view != null){
                view.setStateNoTapToContinue();
                combatShouldStayPausedBecauseNarratorViewsWillStillShow = true;
            }
        }

        window.show();
        window.toFront();
    }

    /**
     * Opens a target picker over the battle. The caller's hide listener must read the choice from
     * selectionWindow, restore the speed and resume; each call replaces selectionWindow.
     */
    protected void showUnitSelectionOverlay(Array<Unit> aliveSelectableEnemies, HeroTag tagToMention, BaseModalWindow.HideListener listener, boolean preselect, long autoselectTime) {
        selectionWindow = new UnitSelectionOverlay(skin, aliveSelectableEnemies, tagToMention, preselect, autoselectTime);

        selectionWindow.setHideListener(listener);
        if (pauseCombat()) {
            playSpeed = 0.0f;
        }
        selectionWindow.show();
        selectionWindow.toFront();
    }

    /**
     * Opens a window describing an event and pauses. Result 1 ends the battle; any other result
     * restores the speed captured when the hide listener was created and resumes.
     */
    protected void showDebugWindow(String title, String message, Event event) {
        CombatDebugWindow debugWindow = new CombatDebugWindow(title, message, event);

        debugWindow.setHideListener(new BaseModalWindow.HideListener() {
            // This field initializer runs when the listener is built, before pauseCombat below
            // zeroes playSpeed.
            private float current = playSpeed;

            @Override
            public void hidden() {
                switch(debugWindow.getResult()) {
                    case 1:            //exit match
                        handleBattleOutcome(false, true);
                        break;
                    default:
                        playSpeed = current;
                        resumeCombat();
                        break;
                }
            }
        });
        if (pauseCombat()) {
            playSpeed = 0.0f;
        }
        debugWindow.show();
        debugWindow.toFront();
    }

    /**
     * Steps the dev speed, applies it at once and relabels the button.
     */
    protected void updateDevSpeed() {
        incrementDevSpeed();
        playSpeed = getDevSpeed();
        devSpeedButton.setText(playSpeed + "x");
    }

    /**
     * Adds one damage event to the tallies. The attacker is resolved to its parent first, so clone
     * damage credits the original unit. Player-side attackers feed the attacker maps plus damage
     * taken by defenders; everything else feeds the defender maps plus damage taken by attackers.
     * Targets are cast to Unit in the sub-type and damage-type branches.
     */
    private void handleDamageCount(EntityDamageEvent event) {
        if (shouldIgnoreDamage(event)) {
            return;
        }

        if (event.getAttacker() instanceof Unit) {
            Unit attacker = (Unit) event.getAttacker();
            if (attacker.getParent() != null) {
                attacker = attacker.getParent();
            }

            if (raidInstance.isAttacker(attacker)) {
                float attackerDmg = attackerUnitDamage.get(attacker.getData(), 0.0f);
                attackerDmg += event.getDamage();
                attackerUnitDamage.put(attacker.getData(), attackerDmg);

                DamageSource.DamageSubType subTypeDamage = event.getDamageSubType();
                // Sub-type tallies are kept only when the event has a sub type; the per-type map
                // also skips mercenaries.
                if (subTypeDamage != null) {
                    Unit target = (Unit) event.getTarget();
                    ObjectFloatMap<DamageSource.DamageSubType> attackerDamage = attackerSubTypeDamage.get(attacker.getData());
                    ObjectFloatMap<DamageSource.DamageSubType> defenderDamageTaken = defenderSubDamageTaken.get(target.getData());

                    if (attackerDamage == null) {
                        attackerDamage = new ObjectFloatMap<>();
                        attackerSubTypeDamage.put(attacker.getData(), attackerDamage);
                    }

                    if (defenderDamageTaken == null) {
                        defenderDamageTaken = new ObjectFloatMap<>();
                        defenderSubDamageTaken.put(target.getData(), defenderDamageTaken);
                    }

                    attackerDamage.put(subTypeDamage, attackerDamage.get(subTypeDamage, 0.0f) + event.getDamage());
                    defenderDamageTaken.put(event.getDamageSubType(), defenderDamageTaken.get(subTypeDamage, 0.0f) + event.getDamage());

                    if (!attacker.getData().isMercenary()) {
                        ObjectFloatMap<DamageSource.DamageSubType> dmgTypeMap = attackerTypeSubTypeDamage.get(attacker.getData().getType());
                        if (dmgTypeMap == null) {
                            dmgTypeMap = new ObjectFloatMap<>();
                            attackerTypeSubTypeDamage.put(attacker.getData().getType(), dmgTypeMap);
                        }
                        dmgTypeMap.put(subTypeDamage, dmgTypeMap.get(subTypeDamage, 0.0f) + event.getDamage());
                    }
                }

                // Primary-type tallies and life steal skip mercenaries on the player side.
                if (event.getDamageType() != null && !attacker.getData().isMercenary()) {
                    Unit target = (Unit) event.getTarget();
                    ObjectFloatMap<DamageSource.DamageSourceType> attackerDamage = attackerPrimaryDamage.get(attacker.getData());
                    ObjectFloatMap<DamageSource.DamageSourceType> defenderDamageTaken = defenderPrimaryDamageTaken.get(target.getData());

                    if (attackerDamage == null) {
                        attackerDamage = new ObjectFloatMap<>();
                        attackerPrimaryDamage.put(attacker.getData(), attackerDamage);
                    }

                    if (defenderDamageTaken == null) {
                        defenderDamageTaken = new ObjectFloatMap<>();
                        defenderPrimaryDamageTaken.put(target.getData(), defenderDamageTaken);
                    }

                    attackerDamage.put(event.getDamageType(), attackerDamage.get(event.getDamageType(), 0.0f) + event.getDamage());
                    defenderDamageTaken.put(event.getDamageType(), defenderDamageTaken.get(event.getDamageType(), 0.0f) + event.getDamage());

                    // The map keeps life steal from the latest hit, not a running sum.
                    attackerLifeSteal.put(attacker.getData(), CombatHelper.getLifeSteal(attacker, target, event.getDamageType(), event.getDamage()));
                }
            } else {
                float defenderDmg = defenderUnitDamage.get(attacker.getData(), 0.0f);
                defenderDmg += event.getDamage();
                defenderUnitDamage.put(attacker.getData(), defenderDmg);

                DamageSource.DamageSubType subTypeDamage = event.getDamageSubType();
                if (subTypeDamage != null) {
                    Unit target = (Unit) event.getTarget();
                    ObjectFloatMap<DamageSource.DamageSubType> defenderDamage = defenderSubTypeDamage.get(attacker.getData());
                    ObjectFloatMap<DamageSource.DamageSubType> attackerDamageTaken = attackerSubDamageTaken.get(target.getData());

                    if (defenderDamage == null) {
                        defenderDamage = new ObjectFloatMap<>();
                        defenderSubTypeDamage.put(attacker.getData(), defenderDamage);
                    }

                    if (attackerDamageTaken == null) {
                        attackerDamageTaken = new ObjectFloatMap<>();
                        attackerSubDamageTaken.put(target.getData(), attackerDamageTaken);
                    }

                    defenderDamage.put(subTypeDamage, defenderDamage.get(subTypeDamage, 0.0f) + event.getDamage());
                    attackerDamageTaken.put(subTypeDamage, attackerDamageTaken.get(subTypeDamage, 0.0f) + event.getDamage());

                    // Defender life steal is recorded only for events that carry a sub type.
                    defenderLifeSteal.put(attacker.getData(), CombatHelper.getLifeSteal(attacker, target, event.getDamageType(), event.getDamage()));
                }

                if (event.getDamageType() != null) {
                    Unit target = (Unit) event.getTarget();
                    ObjectFloatMap<DamageSource.DamageSourceType> defenderDamage = defenderPrimaryDamage.get(attacker.getData());
                    ObjectFloatMap<DamageSource.DamageSourceType> attackerDamageTaken = attackerPrimaryDamageTaken.get(target.getData());

                    if (defenderDamage == null) {
                        defenderDamage = new ObjectFloatMap<>();
                        defenderPrimaryDamage.put(attacker.getData(), defenderDamage);
                    }

                    if (attackerDamageTaken == null) {
                        attackerDamageTaken = new ObjectFloatMap<>();
                        attackerPrimaryDamageTaken.put(target.getData(), attackerDamageTaken);
                    }

                    defenderDamage.put(event.getDamageType(), defenderDamage.get(event.getDamageType(), 0.0f) + event.getDamage());
                    attackerDamageTaken.put(event.getDamageType(), attackerDamageTaken.get(event.getDamageType(), 0.0f) + event.getDamage());
                }

                if (event.getTarget() instanceof Unit) {
                    Unit target = (Unit) event.getTarget();
                    if (!target.getData().isMercenary()) {
                        // Per-type damage taken counts only non-mercenary player heroes.
                        attackerTypeDamageTaken.put(target.getData().getType(), attackerTypeDamageTaken.get(target.getData().getType(), 0.0f) + event.getDamage());
                    }
                }
            }
        }
        // Runs for every event that passed shouldIgnoreDamage, including ones from non-unit
        // attackers that added nothing.
        setBattleStats();
    }

    /**
     * Points stats at the live tally maps; the per-type maps, skill-use counts and legendary data
     * are left out and reached through the getters below.
     */
    private void setBattleStats() {
        if (stats != null) {
            stats.attackerHealing = attackerHealing;
            stats.attackerPrimaryDamage = attackerPrimaryDamage;
            stats.attackerPrimaryDamageTaken = attackerPrimaryDamageTaken;
            stats.attackerSubDamageTaken = attackerSubDamageTaken;
            stats.attackerSubTypeDamage = attackerSubTypeDamage;
            stats.attackerUnitDamage = attackerUnitDamage;
            stats.attackerLifeSteal = attackerLifeSteal;
            stats.attackerKnockback = attackerKnockback;
            // add enemy stats
            stats.defenderLifeSteal = defenderLifeSteal;
            stats.defenderHealing = defenderHealing;
            stats.defenderPrimaryDamage = defenderPrimaryDamage;
            stats.defenderPrimaryDamageTaken = defenderPrimaryDamageTaken;
            stats.defenderSubDamageTaken = defenderSubDamageTaken;
            stats.defenderSubTypeDamage = defenderSubTypeDamage;
            stats.defenderUnitDamage = defenderUnitDamage;
            stats.defenderKnockback = defenderKnockback;
        }
    }

    /**
     * Hook for subclasses to keep events out of the tallies; combat text and effects still show
     * for ignored events.
     */
    protected boolean shouldIgnoreDamage(EntityDamageEvent event){
        return false;
    }

    /**
     * Adds heal amounts under the healer's data; player-side heals also feed per-type totals for
     * non-mercenaries. Heals from non-unit sources are ignored.
     */
    private void handleHealCount(EntityHealEvent event) {
        if (event.getAttacker() instanceof Unit) {
            Unit attacker = (Unit) event.getAttacker();
            if (raidInstance.isAttacker(attacker)) {
                attackerHealing.put(attacker.getData(), attackerHealing.get(attacker.getData(), 0.0f) + event.getHealth());
                if (!attacker.getData().isMercenary()) {
                    attackerTypeHealing.put(attacker.getData().getType(), attackerTypeHealing.get(attacker.getData().getType(), 0.0f) + event.getHealth());
                }
            } else {
                defenderHealing.put(attacker.getData(), defenderHealing.get(attacker.getData(), 0.0f) + event.getHealth());
            }
        }
    }

    /**
     * Returns the live map itself, so callers see later updates, and any changes they make alter
     * the tallies; the other getters below work the same way.
     */
    public ObjectMap<UnitType, ObjectFloatMap<DamageSource.DamageSubType>> getAttackerTypeSubTypeDamage() {
        return attackerTypeSubTypeDamage;
    }

    public ObjectFloatMap<UnitType> getAttackerTypeHealing() {
        return attackerTypeHealing;
    }

    public ObjectMap<UnitType, ObjectIntMap<String>> getAttackerTypeLegendaryData() {
        return attackerTypeLegendaryData;
    }

    public ObjectFloatMap<UnitType> getAttackerTypeDamageTaken() {
        return attackerTypeDamageTaken;
    }

    public IntIntMap getAttackerActiveSkillUses() {
        return attackerActiveSkillUses;
    }

    public IntIntMap getDefenderActiveSkillUses() {
        return defenderActiveSkillUses;
    }

    /**
     * With auto on, the base transition runs. Otherwise, when another stage exists, the next-stage
     * arrow grows in and waits for a tap; with no next stage and auto off nothing happens.
     */
    @Override
    protected void startTransitionToNextStage() {
        if (autoAttack) {
            super.startTransitionToNextStage();
        }
        else if (hasNextStage()) {
            nextStageTable.setScale(0.0f);
            nextStageTable.setTransform(true);
            // The origin is set to the full screen width and half its height, so scaling up from 0
            // grows from the right side.
            nextStageTable.setOrigin(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight() / 2);

            tweenManager.add(Tween.to(nextStageTable, ActorAccessor.ALPHA, 0.2f).target(1.0f));

            tweenManager.add(Tween.to(nextStageTable, ActorAccessor.SCALE, 0.2f).target(1.0f));

            Tween tween = Tween.call(new TweenCallback() {

                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    // Transform is needed only while scaling, so it is switched off after the 0.2
                    // tween has had time to finish.
                    nextStageTable.setTransform(false);
                }
            }).delay(0.2f);
            tweenManager.add(tween);

            if (tapToContinueLabel != null) {
                // The label fades in only after the arrow has been showing for
                // TAP_TO_CONTINUE_TEXT_DELAY.
                tween = Tween.to(tapToContinueLabel, DFLabelAccessor.ALPHA, 0.2f).delay(TAP_TO_CONTINUE_TEXT_DELAY).target(1.0f);
                tweenManager.add(tween);
            }

            delayedWakeLockRelease();
        }
    }

    /**
     * Stops the arrow's bounce while combat is paused.
     */
    @Override
    protected void onCombatPaused() {
        super.onCombatPaused();

        if (nextStageButton != null) {
            nextStageButton.clearActions();
        }
    }

    @Override
    protected void onCombatResumed() {
        super.onCombatResumed();

        nextStageTable.invalidate();
        // Cleared first so repeated resumes never stack a second endless bounce.
        nextStageButton.clearActions();
        nextStageButton.addAction(Actions.forever(Actions.sequence(Actions.moveBy(UIHelper.dp(10.0F),
                0.0F, 0.5F, null), Actions.moveBy(UIHelper.dp(-10.0F), 0.0F, 0.5F, null))));

        // The wake lock is taken again only while the arrow is hidden; while the arrow is up, the
        // delayed release from startTransitionToNextStage stays in effect.
        if (nextStageTable.getColor().a <= 0.0f)
            setWakeLock(true);
    }

    /**
     * Clears the drain-bar, pirate skull and icon state on every avatar before the base class
     * finishes combat.
     */
    @Override
    public void doCombatDone() {
        for (UnitCombatView avatar : avatarMap.values()) {
            avatar.setDrainMana(false);
            if (avatar.getUnit().getData().getType() == UnitType.PIRATE) {
                avatar.setSkullVisible(false);
            }
            avatar.resetIcon();
        }
        super.doCombatDone();
    }

    /**
     * Reverses the arrow's entrance, shrinking and fading it out together over 0.2.
     */
    @Override
    protected void endTransitionToNextStage() {
        nextStageTable.setTransform(true);
        tweenManager.add(Tween.to(nextStageTable, ActorAccessor.SCALE, 0.2f).target(0.0f));

        tweenManager.add(Tween.to(nextStageTable, ActorAccessor.ALPHA, 0.2f).target(0.0f));

        Tween tween = Tween.call(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                nextStageTable.setTransform(false);
            }
        }).delay(0.2f);
        tweenManager.add(tween);
    }

    /**
     * Overrides must return a DFTextButton, since getAutoAttackButtonListener casts the clicked
     * actor to one.
     */
    protected Button getAutoAttackButton() {
        return Styles.createTextCheckButton(skin, Strings.AUTO_FIGHT, Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
    }

    /**
     * Hook; false here means the auto button appears only through alwaysAuto or fast-forward
     * availability in createUI.
     */
    public boolean shouldShowAutoButton() {
        return false;
    }

    /**
     * Picks the fast-forward button state. With the auto button shown, either the unlock or the
     * VIP level gives AVAILABLE. Without it, the VIP level is needed for AVAILABLE and the unlock
     * alone gives VIP_UPSELL. Having neither gives TL_UPSELL, and HIDDEN is never returned here.
     */
    public FFButtonState getFastForwardButtonState() {
        if(shouldShowAutoButton()) {
            if(Unlockables.isUnlocked(Unlockable.FAST_FORWARD, RPG.app.getYourUser())) {
                return FFButtonState.AVAILABLE;
            } else if(RPG.app.getYourUser().getVIPLevel() >= VIPStats.getUnlockLevel(VIPFeature.FAST_FORWARD)) {
                return FFButtonState.AVAILABLE;
            } else {
                return FFButtonState.TL_UPSELL;
            }
        }
        else if(RPG.app.getYourUser().getVIPLevel() >= VIPStats.getUnlockLevel(VIPFeature.FAST_FORWARD)) {
            return FFButtonState.AVAILABLE;
        } else if(Unlockables.isUnlocked(Unlockable.FAST_FORWARD, RPG.app.getYourUser())) {
            return FFButtonState.VIP_UPSELL;
        }
        return FFButtonState.TL_UPSELL;
    }

    /**
     * Applies the toggle, reports the press to the tutorial, and starts the next-stage transition
     * at once when the stage has already ended and no transition is running.
     */
    protected ButtonClickListener getAutoAttackButtonListener() {
        return new ButtonClickListener() {

            @Override
            public void onClicked(InputEvent event) {
                boolean isChecked = ((DFTextButton)event.getListenerActor()).isChecked();
                setAutoAttack(isChecked);
                TutorialTransitionEvent.fireButtonPress(event.getListenerActor());

                // if the stage is already over, start the transition to the next stage now
                if (raidInstance.isStageEnded() && !currentlyTransitioning) {
                    startTransitionToNextStage();
                }
            }
        };
    }

    protected void onDefenderUnitDeath( Unit deadUnit ) {
        // Do nothing by default; subclasses may react to defender deaths
    }

    /**
     * Only stores the flag.
     */
    @Override
    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Non-release builds get a gesture detector plus keyboard and touch debug input; release
     * builds get none.
     */
    @Override
    public InputProcessor[] getInputProcessors() {
        if (BuildOptions.BUILD_TYPE != BuildType.RELEASE) {
            return new InputProcessor[] { createGestureDetector(orthoCam), new InputAdapter() {
                @Override
                public boolean keyDown(int keycode) {
                    if (keycode == Input.Keys.SPACE) { // space
                        // Space toggles between paused and currentSpeed; the number keys then set
                        // hold-to-play speeds, and keyUp returns them to 0.
                        playSpeed = (playSpeed == 0.0f ? currentSpeed : 0);
                    }

                    // isKeyPressed is polled, so when several number keys are held, the one
                    // checked last in this order wins.
                    if (com.badlogic.gdx.Gdx.input.isKeyPressed(Input.Keys.NUM_1)) { // 1
                        playSpeed = 0.1f;
                    }
                    if (com.badlogic.gdx.Gdx.input.isKeyPressed(Input.Keys.NUM_2)) { // 2
                        playSpeed = 0.2f;
                    }
                    if (com.badlogic.gdx.Gdx.input.isKeyPressed(Input.Keys.NUM_3)) { // 3
                        playSpeed = 0.3f;
                    }
                    if (com.badlogic.gdx.Gdx.input.isKeyPressed(Input.Keys.NUM_4)) { // 4
                        playSpeed = 0.5f;
                    }
                    if (com.badlogic.gdx.Gdx.input.isKeyPressed(Input.Keys.NUM_5)) { // 5
                        playSpeed = 1.0f;
                    }
                    if (com.badlogic.gdx.Gdx.input.isKeyPressed(Input.Keys.NUM_6)) { // 6
                        playSpeed = 2.0f;
                    }
                    if (com.badlogic.gdx.Gdx.input.isKeyPressed(Input.Keys.NUM_7)) { // 7
                        playSpeed = 3.0f;
                    }
                    if (com.badlogic.gdx.Gdx.input.isKeyPressed(Input.Keys.NUM_8)) { // 8
                        playSpeed = 5.0f;
                    }
                    if (com.badlogic.gdx.Gdx.input.isKeyPressed(Input.Keys.NUM_9)) { // 9
                        playSpeed = 10.0f;
                    }
                    if (com.badlogic.gdx.Gdx.input.isKeyPressed(Input.Keys.NUM_0)) { // 0
                        playSpeed = 20.0f;
                    }
                    // Returns true for every key, so later processors never receive key-downs.
                    return true;
                }

                @Override
                public boolean keyUp(int keycode) {
                    // Return to pause for any num key
                    if (keycode == Input.Keys.NUM_0 || keycode == Input.Keys.NUM_1 || keycode == Input.Keys.NUM_2 || keycode == Input.Keys.NUM_3 || keycode == Input.Keys.NUM_4 || keycode == Input.Keys.NUM_5
                            || keycode == Input.Keys.NUM_6 || keycode == Input.Keys.NUM_7 || keycode == Input.Keys.NUM_8 || keycode == Input.Keys.NUM_9) {
                        playSpeed = 0.0f;
                    }
                    return false;
                }

                @Override
                public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                    // Maps the touch into a fixed range: x runs from -2000 at the left edge to
                    // 2000 at the right, and y from 1125 at the top to -1125 at the bottom after
                    // the 0.75 factor. A touch at the centre of the screen gives (0, 0).
                    float x = (float) screenX / (float) com.badlogic.gdx.Gdx.graphics.getWidth();
                    x = 4000 * x - 2000;
                    float y = (float) screenY / (float) com.badlogic.gdx.Gdx.graphics.getHeight();
                    y = (1 - y) * 3000 - 1500;
                    y = y * 0.75f;
                    lastTouchLocation = new Vector2(x, y);
                    for (Unit unit : raidInstance.getAttackers()) {
                        checkShowDebugWindow(unit);
                    }

                    for (Unit unit : raidInstance.getDefenders()) {
                        checkShowDebugWindow(unit);
                    }
                    return false;
                }

                // Opens an inspector for a unit whose bounds, projected to iso space, strictly
                // contain the last touch; overlapping units each open their own window.
                private void checkShowDebugWindow(Unit unit) {
                    Vector2 topLeft = TempVars.obtainVec2();
                    Vector2 rightBottom = TempVars.obtainVec2();
                    BoundingBox unitBox = TempVars.obtainBbx();

                    unit.calcBounds(unitBox);

                    renderContext.transformWorldToIso(unitBox.min, topLeft);
                    renderContext.transformWorldToIso(unitBox.max, rightBottom);

                    float touchX = lastTouchLocation.x;
                    float touchY = lastTouchLocation.y;

                    if (topLeft.x < touchX && rightBottom.x > touchX && topLeft.y < touchY && rightBottom.y > touchY) {
                        // touch is in iso bounds of entity, show me a debug window
                        EntityEvent event = new EntityEvent();
                        event.setSource(unit);
                        showDebugWindow("Debug Inspector", "Inspecting " + unit.getData().getType(), event);
                    }

                    TempVars.free(topLeft);
                    TempVars.free(rightBottom);
                    TempVars.free(unitBox);
                }

                @Override
                public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                    return false;
                }
            }, };
        }
        // Release builds add no input processors.
        return new InputProcessor[0];
    }

    @Override
    public boolean backButtonPressed() {
        // Under this tutorial flag the back button offers to quit; otherwise it opens the pause
        // window. Either way the press is consumed.
        if (TutorialHelper.isFlagSet(game.getYourUser(), TutorialFlag.BACK_BUTTON_EXITS_APP_FROM_ATTACK_SCREEN)) {
            showQuitPrompt();
        }
        else {
            showPauseWindow();
        }
        return true;
    }

    @Override
    public boolean shouldRemainOnStack(){
        return true;
    }

    /**
     * Returns the lineup position of the first avatar whose active skill is ready: views [not
     * ready, ready, ready] give 1. Returns -1 when none is ready or when the tutorial hides the
     * hero buttons.
     */
    public int getSkillReadyToUse() {
        if (!TutorialHelper.isFlagSet(RPG.app.getYourUser(), TutorialFlag.ATTACK_SCREEN_HIDE_HERO_BUTTONS)) {
            int squadPosition = 0;
            for (UnitCombatView unitView : heroUnitViews) {
                if (!unitView.isActiveReady()) {
                    squadPosition++;
                }
                else {
                    return squadPosition;
                }
            }
        }
        return -1;
    }

    @Override
    public void dispose() {
        super.dispose();
        if (chatButton != null) {
            RPG.app.getSocialDataManager().removeSocialDataListener(chatButton);
            // Clearing chatButton makes a second dispose skip the removal.
            chatButton = null;
        }
    }

    @Override
    protected void doTransitionToNextStage() {
        super.doTransitionToNextStage();

        // The tutorial fade dims the row over 1.25 and brings it back over 0.1. Otherwise, battles
        // with more than one lineup fade the row out, and the rebuild in initStage fades it in
        // again.
        if (TutorialHelper.isFlagSet(RPG.app.getYourUser(), TutorialFlag.ATTACK_SCREEN_FADE_OUT_HERO_BUTTONS)) {
            Timeline sequence = Timeline.createSequence().push(Tween.to(heroAvatars, ActorAccessor.ALPHA, 1.25f).target(0.0f)).push(Tween.to(heroAvatars, ActorAccessor.ALPHA, 0.1f).target(1.0f));
            getTweenManager().add(sequence);
            sequence = Timeline.createSequence().push(Tween.to(autoButtonStack, ActorAccessor.ALPHA, 1.25f).target(0.0f)).push(Tween.to(autoButtonStack, ActorAccessor.ALPHA, 0.1f).target(1.0f));
            getTweenManager().add(sequence);
        }
        else if (attackerInfos.size > 1) {
            Tween tween = Tween.to(heroAvatars, ActorAccessor.ALPHA, 0.75f).target(0.0f);
            getTweenManager().add(tween);
            tween = Tween.to(autoButtonStack, ActorAccessor.ALPHA, 0.75f).target(0.0f);
            getTweenManager().add(tween);
            tween = Tween.to(fastForwardButton, ActorAccessor.ALPHA, 0.75f).target(0.0f);
            getTweenManager().add(tween);
        }

        // Cancels a pending tap-to-continue fade and hides the label.
        if (tapToContinueLabel != null) {
            tapToContinueLabel.getColor().a = 0.0f;
            tweenManager.killTarget(tapToContinueLabel);
        }
    }

    @Override
    public void show() {
        super.show();
        // alwaysAuto turns auto on only when the auto button was built.
        if (RPG.app.alwaysAuto && autoButton != null){
            setAutoAttack(true);
            autoButton.setChecked( true );
        }
    }

    public boolean isFastForward() {
        return fastForward;
    }

    public HeroLineupType getAttackLineupType() {
        return attackLineupType;
    }

    /**
     * lock exists only when createUI built the auto button, so call this only then.
     */
    public void setLockOnAutoButton() {
        lock.setVisible( true );
    }

    /**
     * Fast-forward button states; getFastForwardButtonState in this class returns only AVAILABLE,
     * TL_UPSELL or VIP_UPSELL.
     */
    public enum FFButtonState {
        HIDDEN,
        AVAILABLE,
        TL_UPSELL,
        VIP_UPSELL
    }

}
