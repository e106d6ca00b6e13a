/*
 * Turns scene entities into drawable objects, sorts them into a fixed stack of render groups, and
 * places world-anchored UI such as combat text and health bars. loadRaidInstance queues or
 * finishes loading the assets for units, projectiles, particles and the environment, depending on
 * the load type. After that, the scene listener callbacks build a renderable for each added unit,
 * coffin, projectile or environment entity and file it into a group. Each frame, update advances
 * the shared tween manager, the optional background stage, every group and the screen positions of
 * attached actors. render then draws the groups in list order and applies the background skew only
 * to sheared groups. Preloaded displays and effects are recorded so that dispose can unload them;
 * reset keeps them.
 */
package com.prirevik.rpg.g2d;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.SkeletonData;
import com.prirevik.common.util.KeyValuePair;
import com.prirevik.rpg.AssetLoadType;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.PerfStatNames;
import com.prirevik.rpg.PerfStats;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.ToolType;
import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.g2d.layers.BasicRenderGroup;
import com.prirevik.rpg.g2d.layers.RenderGroup;
import com.prirevik.rpg.g2d.layers.RenderGroupType;
import com.prirevik.rpg.game.data.display.AnimatedDisplayData;
import com.prirevik.rpg.game.data.display.BaseDisplayData;
import com.prirevik.rpg.game.data.display.DisplayData;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.display.EnvironmentData;
import com.prirevik.rpg.game.data.display.LayeredDisplayData;
import com.prirevik.rpg.game.data.display.ShadowData;
import com.prirevik.rpg.game.data.display.SpineDisplayData;
import com.prirevik.rpg.game.data.display.StaticDisplayData;
import com.prirevik.rpg.game.data.unit.ProjectileStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.game.objects.IEntity;
import com.prirevik.rpg.game.objects.IScene;
import com.prirevik.rpg.game.objects.ISceneListener;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.game.objects.SceneFlag;
import com.prirevik.rpg.game.objects.SceneInt;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.tween.CombatTextLabelAccessor;
import com.prirevik.rpg.tween.SpriteAccessor;
import com.prirevik.rpg.tween.Vector3Accessor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.TeamHelper;
import com.prirevik.rpg.util.TempVars;
import com.prirevik.rpg.util.UIHelper;

import java.util.Iterator;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Listens to one scene at a time. loadRaidInstance sets that scene, and reset and dispose
 * unregister from it and clear the reference.
 */
public class RepresentationManager implements ISceneListener {

    /**
     * Source of the shadow, coffin and plain white regions. It is queued in the constructor and
     * unloaded only in dispose, so reset keeps it loaded. Most sprite lookups from it pass
     * NO_LOAD.
     */
    private static final String MISC_ATLAS  = "world/misc/misc.atlas";
    private static final String SHADOW      = "shadow";
    private static final String TEMPLE_SHADOW = "shadow_temple";
    private static final String TEMPLE_COFFIN_BASE = "coffin_base";
    private static final String TEMPLE_COFFIN_GLOW = "coffin_glow";
    private static final String TEMPLE_COFFIN_LID = "coffin_lid";

    /**
     * These three atlases serve only coffin icons. An icon name containing "external_" comes from
     * the units atlas (default skin) or the skins atlas (other skins). Any other name, and the
     * fallback slot icon, come from the base atlas.
     */
    private static final String UI_BASE_ATLAS = "ui/base.atlas";
    private static final String UI_EXTERNAL_SKINS_ATLAS = "ui/external_skins.atlas";
    private static final String UI_EXTERNAL_UNITS_ATLAS = "ui/external_units.atlas";

    /**
     * Selects a label style in getCombatTextStyle. PHYSICAL_DAMAGE and MAGIC_DAMAGE reach the
     * default branch, which colours by team and crit. DEBUG is the only type still shown in the
     * combat-render tool mode and the only one that starts fully visible.
     */
    public static enum CombatTextType {
        PHYSICAL_DAMAGE,
        MAGIC_DAMAGE,
        HEAL,
        BUFF,
        DEBUFF,
        ENERGY,
        DODGE,
        DEBUG,
        RESIST,
        MISS
    }

    private static Log LOG = LogFactory.getLog(RepresentationManager.class);

    /**
     * Each style instance is also a key in combatTextPools, so a freed label is only reused for
     * text of the same style.
     */
    private static final CombatTextStyle WHITE_20_STYLE = new CombatTextStyle(20, "white", false);
    private static final CombatTextStyle WHITE_30_STYLE = new CombatTextStyle(30, "white", false);
    private static final CombatTextStyle HEAL_STYLE = new CombatTextStyle(20, "attack_health_green", false);
    private static final CombatTextStyle ENERGY_STYLE = new CombatTextStyle(20, "yellow", false);
    private static final CombatTextStyle RESIST_STYLE = new CombatTextStyle(16, "yellow", false);
    private static final CombatTextStyle MISS_STYLE = new CombatTextStyle(20, "bright_blue", false);
    private static final CombatTextStyle FRIENDLY_STYLE = new CombatTextStyle(20, "orange", false);
    private static final CombatTextStyle FRIENDLY_CRIT_STYLE = new CombatTextStyle(20, "orange", true);
    private static final CombatTextStyle ENEMY_STYLE = new CombatTextStyle(20, "attack_health_red", false);
    private static final CombatTextStyle ENEMY_CRIT_STYLE = new CombatTextStyle(20, "attack_health_red", true);

    // references
    private RPGAssetManager assetManager;
    /**
     * Used by attachUI and the getter. update and render use the context passed to them instead.
     */
    private RenderContext2D renderContext;
    private RPGSkin skin;

    // scene we listen to
    private IScene           scene;

    // optionally preloaded art for units, enemies, etc...
    private Array<DisplayData> preloadedData    = new Array<>();
    /**
     * Stops preLoadEffect from queuing an effect twice, and lists the effects that dispose
     * unloads.
     */
    private ObjectSet<ParticleType> preloadedEffects = new ObjectSet<ParticleType>();

    // render layers
    private Array<RenderGroup> renderGroups     = new Array<>();

    // graphic interpolated events
    private TweenManager tweenManager      = new TweenManager();

    /** Connects scene entities with UI in world space */
    private DelayedRemovalArray<KeyValuePair<Entity, Actor>> attachedUI;
    /**
     * Fills its parent and is inserted before the parent's first child, so world-anchored actors
     * draw beneath the actors already there. hideAttachedUI and showAttachedUI toggle it, and
     * reset clears it.
     */
    private WidgetGroup                                          uiGroup3D;

    /**
     * Identity until loadEnvironment sets a shear. render multiplies it into the batch projection
     * for sheared groups. update multiplies it into the camera matrix when projecting attached
     * actors, so labels follow the skewed world.
     */
    private Matrix4 backgroundSkew = new Matrix4();

    // Optional stage drawn right after the background render group
    private Stage backgroundStage = null;
    /**
     * Built together with backgroundStage in createBackgroundStage and disposed with it.
     * setBackgroundStage does not touch it.
     */
    private SpriteBatch backgroundBatch = null;

    // Combat Text Pool...
    private final ObjectMap<CombatTextStyle, Array<CombatTextLabel>> combatTextPools = new ObjectMap<>();

    // Tmp Vars...
    private Matrix4 tmpCamAndSkewMat = new Matrix4();
    /**
     * Holds the unskewed batch projection, so render can restore it after sheared groups.
     */
    private Matrix4 tmpBaseMat = new Matrix4();

    /**
     * Builds the seven render groups in drawing order. update and render both walk the list in
     * this order, so a new group must be inserted at the position where it should draw. A null
     * skin is only logged with a stack trace, and construction continues.
     */
    public RepresentationManager( RPGAssetManager assetManager,
                                  RenderContext2D renderContext,
                                  Group stage,
                                  RPGSkin skin )
    {
        // Standard init...
        this.attachedUI = new DelayedRemovalArray<>();
        this.assetManager = assetManager;
        this.renderContext = renderContext;
        if ( skin == null ) {
            com.badlogic.gdx.Gdx.app.error("RepresentationManager", "skin is null", new Exception());
        }
        this.uiGroup3D = new WidgetGroup();
        this.uiGroup3D.setFillParent( true );
        this.skin = skin;
        // Inserting before the first child puts the world UI under the stage's existing actors.
        // With no children, it is simply appended.
        if ( stage.getChildren().size > 0 ) {
            stage.addActorBefore( stage.getChildren().first(), this.uiGroup3D );
        }
        else {
            stage.addActor( this.uiGroup3D );
        }

        // build render layers...
        assetManager.load( MISC_ATLAS, TextureAtlas.class );

        this.renderGroups.add( new BasicRenderGroup( RenderGroupType.BACKGROUND, assetManager ) );
        this.renderGroups.add( new BasicRenderGroup( RenderGroupType.SHADOWS, assetManager ) );
        this.renderGroups.add( new BasicRenderGroup( RenderGroupType.PARTICLES_GROUND, assetManager ) );
        this.renderGroups.add( new BasicRenderGroup( RenderGroupType.ENTITY, assetManager ) );
        this.renderGroups.add( new BasicRenderGroup( RenderGroupType.PARTICLES_FOREGROUND, assetManager ) );
        this.renderGroups.add( new BasicRenderGroup( RenderGroupType.FOREGROUND, assetManager ) );
        this.renderGroups.add( new BasicRenderGroup( RenderGroupType.FADE_LAYER, assetManager ) );
    }

    /**
     * Loads the sprites, particle effects and skeletal animations used by the entities
     * of the given raid instance, and its environment.
     */
    public void loadRaidInstance(RaidInstance raidInstance, AssetLoadType loadType) {
        // Stored first because loadEnvironment reads the scene's flags, and the entity callbacks
        // act on this scene.
        this.scene = raidInstance;

        // Load attacking units
        for (Unit attacker : raidInstance.getAttackers()) {
            // Attackers already in the instance get their renderables now, using the caller's load
            // type. Entities added later go through entityAdded with FULL.
            loadUnit(attacker, loadType);
        }

        // In the animation tool, only the attackers and the environment are loaded. Otherwise the
        // unit types in the first attacker and defender info arrays, the extra unit types and the
        // common effects are preloaded as well.
        if (BuildOptions.TOOL_MODE != ToolType.ANIMATION) {
            // The info collections are arrays of arrays, and only the first inner array is walked;
            // the raw cast reads its items as UnitData. libGDX first() throws if the outer array
            // is empty.
            for (UnitData attackerData : (Array<UnitData>) (Array) raidInstance.getAttackerInfos().first()) {
                preLoadUnit(attackerData.getType(), attackerData.getSkinType(), loadType);
            }

            for (UnitData enemyData : (Array<UnitData>) (Array) raidInstance.getStageDefenderInfos().first()) {
                preLoadUnit(enemyData.getType(), enemyData.getSkinType(), loadType);
            }

            // Add some extras
            for (UnitType extra : raidInstance.getExtraPreloadedUnits()) {
                // Extras go through the overload that uses the default skin.
                preLoadUnit(extra, loadType);
            }

            preloadCommon(loadType);
        }

        // load level-specific stuff.
        loadEnvironment(raidInstance.getEnvType(), raidInstance.getStage(), loadType);
    }

    /**
     * Spawns a smoke entity at x 2200 that tweens linearly to x 0 over 3 seconds and holds for 5
     * seconds. A callback then spawns the slide-out entity at the final position. The remove
     * action is queued after the tween action on the same entity. Because the slide-out spawns a
     * new slide-in when it finishes, the two keep alternating while their callbacks run.
     */
    private void createSmokeSlideIn() {
        final EnvEntity smoke = new EnvEntity( EnvEntityType.SMOKE_TEST_RL );
        smoke.setPosition( 2200, 0f );
        Timeline rl = Timeline.createSequence();
        // The tween writes into the entity's own position vector, so the entity moves with no
        // separate setter call.
        rl.push( Tween.to( smoke.getPosition(), Vector3Accessor.POS_X, 3f ).target( 0f ).ease( TweenEquations.easeNone ) );
        rl.pushPause( 5f ); // pause for five seconds
        rl.push( Tween.call( new TweenCallback() {
            @Override
            public void onEvent( int type, BaseTween<?> source ) {
                createSmokeSlideOut( smoke.getPosition() );
            }
        } ) );
        smoke.addSimAction( ActionPool.createTweenAction( smoke, rl ) );
        smoke.addSimAction( ActionPool.createRemoveAction( smoke ) );
        scene.addEnvEntity( smoke );
    }

    /**
     * Counterpart of the slide-in. It starts where the previous smoke stopped, tweens x back to
     * 2200 over 3 seconds with no pause, then starts a new slide-in.
     */
    private void createSmokeSlideOut( Vector3 start ) {
        final EnvEntity smoke = new EnvEntity( EnvEntityType.SMOKE_TEST_LR );
        smoke.setPosition( start );
        Timeline rl = Timeline.createSequence();
        rl.push( Tween.to( smoke.getPosition(), Vector3Accessor.POS_X, 3f ).target( 2200 ).ease( TweenEquations.easeNone ) );
        rl.push( Tween.call( new TweenCallback() {
            @Override
            public void onEvent( int type, BaseTween<?> source ) {
                createSmokeSlideIn();
            }
        } ) );
        smoke.addSimAction( ActionPool.createTweenAction( smoke, rl ) );
        smoke.addSimAction( ActionPool.createRemoveAction( smoke ) );
        scene.addEnvEntity( smoke );
    }

    /**
     * Works in two phases chosen by loadType. Any type except NO_LOAD queues the effect once and
     * records it. Any type except LOAD_ONLY fetches the pool and warms it. FULL does both and
     * blocks on finishLoading in between, so one call leaves the effect ready. preLoadUnit splits
     * the phases: it calls with LOAD_ONLY first, then calls with NO_LOAD after its own
     * finishLoading.
     */
    private void preLoadEffect( ParticleType type, AssetLoadType loadType ) {
        // Queue the effect for loading once and remember it so it can be unloaded on dispose.
        if (loadType != AssetLoadType.NO_LOAD && !this.preloadedEffects.contains( type )) {
            // Always queued as LOAD_ONLY. For FULL, the wait happens in the second block.
            this.assetManager.loadParticleEffect( type, AssetLoadType.LOAD_ONLY );
            this.preloadedEffects.add( type );
        }
        if (loadType != AssetLoadType.LOAD_ONLY) {
            if (loadType == AssetLoadType.FULL) {
                // finish loading the sprites used by the effects
                this.assetManager.finishLoading();
            }

            // A null pool skips the warm-up, so an effect that is not available yet is left alone.
            com.badlogic.gdx.graphics.g2d.ParticleEffectPool effect = assetManager.loadParticleEffect( type, AssetLoadType.NO_LOAD );
            if ( effect != null ) {
                // libGDX pools create a new instance when empty, and freeing it puts that instance
                // back. The pool therefore holds one ready effect before the first real use.
                effect.obtain().free();
            }
        }
    }

    /**
     * Preloads common particle effects.
     */
    private void preloadCommon(AssetLoadType loadType) {
        // Six shared effects are queued or warmed with the same load type as everything else in
        // the raid.
        preLoadEffect( ParticleType.Common_Silence, loadType );
        preLoadEffect( ParticleType.Common_Sunglasses, loadType );
        preLoadEffect( ParticleType.Common_BrokenShield, loadType );
        preLoadEffect( ParticleType.Common_stunned, loadType );
        preLoadEffect( ParticleType.Common_Cat, loadType );
        preLoadEffect( ParticleType.Common_HitDown, loadType );
    }

    /**
     * Essentially preloads a unit's display data and all particles used in the unit and hero skill projectiles.
     */
    private void preLoadUnit( UnitType type, AssetLoadType loadType ) {
        preLoadUnit( type, ItemType.DEFAULT, loadType );
    }

    /**
     * Uses the same two phases as preLoadEffect. The queue phase records the unit display and each
     * hero-skill projectile display in preloadedData for dispose, and queues the unit's particles.
     * The finish phase waits for FULL and then warms those particles. The display lookup receives
     * the raw skin, which may be null. Particles and projectiles substitute DEFAULT for null.
     */
    private void preLoadUnit( UnitType type, ItemType skin, AssetLoadType loadType ) {
        DisplayData units = DisplayDataUtil.getUnitDisplay( type, skin );
        ItemType skinType;
        if ( skin == null ) {
            skinType = ItemType.DEFAULT;
        }
        else {
            skinType = skin;
        }
        // Fetched before both branches because each phase walks the same set.
        Set<ParticleType> particleEffects = ParticleType.getUnitParticles( type, skinType );
        if (loadType != AssetLoadType.NO_LOAD) {
            // units
            assetManager.handleLoadDisplayData( units, AssetLoadType.LOAD_ONLY );
            // Recorded so dispose can unload it through unloadDisplayData.
            preloadedData.add( units );
            // projectiles
            for ( SkillType skillType : SkillStats.getHeroSkills( type ) ) {
                ProjectileType projectile = SkillStats.getProjectileType( skillType );
                if ( projectile != null ) {
                    DisplayData displayData = DisplayDataUtil.getProjectileDisplay( projectile, skinType );
                    assetManager.handleLoadDisplayData( displayData, AssetLoadType.LOAD_ONLY );
                    preloadedData.add( displayData );
                }
            }
            // particles
            for ( ParticleType particle : particleEffects ) {
                preLoadEffect( particle, AssetLoadType.LOAD_ONLY );
            }
        }
        if (loadType != AssetLoadType.LOAD_ONLY) {
            if (loadType == AssetLoadType.FULL) {
                // finish loading everything queued above before the effects are used
                assetManager.finishLoading();
            }
            for ( ParticleType particle : particleEffects ) {
                // NO_LOAD skips the queue branch of preLoadEffect, so this only warms the pools.
                preLoadEffect( particle, AssetLoadType.NO_LOAD );
            }
        }
    }

    /**
     * Loads the display of a unit and attaches its renderables
     */
    private void loadUnit( Unit unit, AssetLoadType loadType ) {
        // The display is chosen by type and skin, except for the giant plant while the scene's
        // boss-stage value is 2, which uses a separate display. If handleLoadDisplayData returns
        // false, the unit gets nothing. Without a Spine display, a warning is logged and the unit
        // gets neither a shadow nor a body.
        DisplayData displayData = DisplayDataUtil.getUnitDisplay( unit.getData().getType(), unit.getData().getSkinType() );
        if ( unit.getData().getType() == UnitType.NPC_GIANT_PLANT && unit.getScene().getSceneInt( SceneInt.BOSS_STAGE ) == 2 ) {
            displayData = DisplayDataUtil.getDisplayData( DisplayDataUtil.GIANT_PLANT_STAGE2_KEY );
        }
        if ( assetManager.handleLoadDisplayData( displayData, loadType ) ) {
            SpineDisplayData spineDisplay = DisplayDataUtil.getSpineDisplayData( displayData );
            if ( spineDisplay == null ) {
                LOG.warn(unit.getData().getType() + " has invalid display data - no display is being loaded");
            }
            else {
                // attach shadows
                ShadowRenderable shadowRenderable = createShadowRenderable( unit );
                // SHADOWS comes before ENTITY in the group list, so the shadow draws beneath the
                // body.
                addRenderable( shadowRenderable, RenderGroupType.SHADOWS );
                // attach a single renderable to the entity
                final SkeletonData skeletonData = assetManager.get( spineDisplay.skeletonPath + "_" + spineDisplay.atlasPath, SkeletonData.class );
                UnitRenderable ur = new UnitRenderable( unit, skeletonData, this, shouldShowHP( unit ), shouldShowShield( unit ) );
                ur.initParticleEffects();
                addRenderable( ur, RenderGroupType.ENTITY );
                // The unit holds its renderable so unitCostumeRefresh and unitRemoveRendering can
                // find it and take it out of ENTITY.
                unit.setRenderable( ur );
            }
        }
    }

    /**
     * Units show a health bar unless they are one of the listed types, which fall through to the
     * break. Among environment entities, only the spirit wall shows one. Every other entity shows
     * none.
     */
    private boolean shouldShowHP( Entity entity ) {
        boolean show = false;
        if ( entity instanceof Unit ) {
            switch ( ((Unit)entity).getData().getType() ) {
                 // FALL THROUGH
                case NPC_KING_IMP:
                case NPC_EVIL_WIZARD:
                case NPC_BOSS_ANUBIS_DRAGON:
                case NPC_BOSS_ABYSS_DRAGON:
                case NPC_BOSS_ANDRAGONUS_THE_FIRST:
                case NPC_GIANT_PLANT:
                case NPC_GOLD_COLOSSUS:
                    break;
                default:
                    show = true;
            }
        }
        else if ( entity instanceof EnvEntity ) {
            switch ( ((EnvEntity)entity).getType() ) {
                case SILENT_SPIRIT_WALL:
                    show = true;
                    break;
            }
        }
        return show;
    }

    /**
     * Units always show a shield, because their switch has only a default that breaks. Environment
     * entities show one only for the two banner types. Any other entity kind shows none.
     */
    private boolean shouldShowShield( Entity entity ) {
        boolean show = true;
        if ( entity instanceof Unit ) {
            switch ( ((Unit)entity).getData().getType() ) {
                default:
                    break;
            }
        }
        else if ( entity instanceof EnvEntity ) {
            switch ( ((EnvEntity)entity).getType() ) {
                case DRAGON_SLAYER_BANNER:
                case DRAGON_SLAYER_BANNER_UNICORN:
                    break;
                default:
                    show = false;
                    break;
            }
        }
        else {
            show = false;
        }
        return show;
    }

    /**
     * Loads the coffin representation for a unit
     */
    private void loadUnitCoffin( Unit unit, AssetLoadType loadType ) {
        // Builds the coffin from four misc-atlas sprites: base, lid and the glow region requested
        // twice, once for the lid and once for the body. It adds an optional unit icon, all at
        // scale 1 with the parent atlas cleared. The coffin gets the fixed temple shadow rather
        // than the unit's shadow data, and no UnitRenderable is set on the unit.
        RPGSprite icon = null;

        RPGSprite coffinSprite = assetManager.loadSprite( MISC_ATLAS, TEMPLE_COFFIN_BASE, RotationType.MIRROR_ONLY, AssetLoadType.NO_LOAD);
        coffinSprite.setScale( 1.0f, 1.0f );
        coffinSprite.setParentAtlas( null );

        RPGSprite coffinLid = assetManager.loadSprite( MISC_ATLAS, TEMPLE_COFFIN_LID, RotationType.MIRROR_ONLY, AssetLoadType.NO_LOAD);
        coffinLid.setScale( 1.0f, 1.0f );
        coffinLid.setParentAtlas( null );

        RPGSprite lidGlow = assetManager.loadSprite( MISC_ATLAS, TEMPLE_COFFIN_GLOW, RotationType.MIRROR_ONLY, AssetLoadType.NO_LOAD);
        lidGlow.setScale( 1.0f, 1.0f );
        lidGlow.setParentAtlas( null );

        RPGSprite coffinGlow = assetManager.loadSprite( MISC_ATLAS, TEMPLE_COFFIN_GLOW, RotationType.MIRROR_ONLY, AssetLoadType.NO_LOAD);
        coffinGlow.setScale( 1.0f, 1.0f );
        coffinGlow.setParentAtlas( null );

        DisplayData data = DisplayDataUtil.getUnitDisplay( unit.getData().getType(), unit.getData().getSkinType() );

        // With no display or no icon name, icon stays null and the coffin is built without one. An
        // external icon is tried only if loadOptionalDynamicUI reports its atlas available. If
        // that yields null, the base slot icon is used instead.
        if (data != null && null != data.uiIcon) {
            if ( data.uiIcon.contains( "external_" ) ) {
                if (unit.getData().getSkinType() == ItemType.DEFAULT) {
                    if ( UIHelper.loadOptionalDynamicUI( UI_EXTERNAL_UNITS_ATLAS ) ) {
                        icon = assetManager.loadSprite( UI_EXTERNAL_UNITS_ATLAS, data.uiIcon, RotationType.MIRROR_ONLY, AssetLoadType.NO_LOAD );
                    }
                }
                else {
                    if ( UIHelper.loadOptionalDynamicUI( UI_EXTERNAL_SKINS_ATLAS ) ) {
                        icon = assetManager.loadSprite( UI_EXTERNAL_SKINS_ATLAS, data.uiIcon, RotationType.MIRROR_ONLY, AssetLoadType.NO_LOAD );
                    }
                }
                if (icon == null) {
                    icon = assetManager.loadSprite( UI_BASE_ATLAS, "base/units/hero_button_slot", RotationType.MIRROR_ONLY, AssetLoadType.NO_LOAD );
                }
            }
            else {
                icon = assetManager.loadSprite( UI_BASE_ATLAS, data.uiIcon, RotationType.MIRROR_ONLY, AssetLoadType.NO_LOAD );
            }
            icon.setScale( 1.0f, 1.0f );
            icon.setParentAtlas( null );
        }

        // attach shadows
        addRenderable( createCoffinShadowRenderable( unit ), RenderGroupType.SHADOWS );

        CoffinRenderable coffinRenderable = new CoffinRenderable( this, unit, coffinSprite, icon, coffinLid, lidGlow, coffinGlow );
        addRenderable( coffinRenderable, RenderGroupType.ENTITY );
    }

    /**
     * Creates the shadow for the coffin representation
     */
    private ShadowRenderable createCoffinShadowRenderable( Unit unit ) {
        RPGSprite shadow = assetManager.loadSprite( MISC_ATLAS, TEMPLE_SHADOW, RotationType.MIRROR_ONLY, AssetLoadType.NO_LOAD );
        shadow.setScale( 1.0f, 1.0f );
        shadow.setAlpha( 0.5f );
        shadow.setParentAtlas( null );
        return new ShadowRenderable( this, unit, shadow );
    }

    /**
     * Creates the shadow renderable using the unit's own shadow data, or the DisplayDataUtil default for the Unit's type
     */
    private ShadowRenderable createShadowRenderable( Unit unit ) {
        ShadowData shadowData = DisplayDataUtil.getShadowData( unit.getData().getType() );
        // The unit's own shadow data takes priority over the default for its type.
        return createShadowRenderable( unit, unit.getShadowData() != null ? unit.getShadowData() : shadowData );
    }

    /**
     * Creates a shadow renderable using the provided ShadowData
     */
    private ShadowRenderable createShadowRenderable( Entity entity, ShadowData shadowData ) {
        // The temple-shadow flag swaps the region and replaces the entity scale with 1.5, and that
        // factor applies to both size and offsets. Example: scaleX 0.8 on an entity of scale 1.2
        // gives 0.96 normally and 1.2 under the flag.
        String shadowRegion = SHADOW;
        float scale = entity.getScale();
        if (entity.getScene().isFlagSet( SceneFlag.TEMPLE_SHADOW )) {
            shadowRegion = TEMPLE_SHADOW;
            scale = 1.5f;
        }

        RPGSprite shadow = assetManager.loadSprite( MISC_ATLAS, shadowRegion, RotationType.MIRROR_ONLY, AssetLoadType.NO_LOAD );
        shadow.setScale( shadowData.scaleX * scale, shadowData.scaleY * scale );
        shadow.setAlpha( 0.5f );
        shadow.setParentAtlas( null );
        ShadowRenderable sr = new ShadowRenderable( this, entity, shadow );
        // Offsets use the same factor as the size, so a larger shadow is also shifted further.
        sr.setIsoOffset( shadowData.xOffset * scale, shadowData.yOffset * scale );
        sr.setShadowFollowSlot( shadowData.followSlot );
        return sr;
    }

    /**
     * The body displays come from the projectile's type and skin. A custom particle on the
     * projectile overrides the default from the stats. With neither, the projectile gets only its
     * body. The body goes into ENTITY before the scale is set.
     */
    private void loadProjectile( Projectile projectile, AssetLoadType loadType ) {
        DisplayData displayData = DisplayDataUtil.getProjectileDisplay( projectile.getType(), projectile.getSkin() );
        if ( assetManager.handleLoadDisplayData( displayData, loadType ) ) {
            ProjectileRenderable render = new ProjectileRenderable( this, projectile );
            // attach displays to the renderable
            attachDisplayData( render, displayData );
            // any custom particle effects
            ParticleType particleType = projectile.getCustomParticle();
            if ( particleType == null ) {
                particleType = ProjectileStats.getProjectileEffect( projectile.getType(), projectile.getSkin() );
            }
            if ( particleType != null ) {
                RPGParticleEffect effect = render.addParticleEffect( projectile, particleType, false );
                // Flip the particles of these projectiles when they travel to the left.
                switch ( projectile.getType() ) {
                    case BRUTE_DRAGON_1:
                    case UNDERSTUDY_2:
                    case AQUATIC_1:
                    case MAGIC_DRAGON_1:
                    case DUST_DEVIL_1:
                    case DUNGEON_MAN_1:
                    case GRAND_HUNTRESS_3:
                        // The direction is taken from the launch position to the launch target,
                        // not from the current motion. Only LEFT flips the particles.
                        if (AIHelper.getDirectionBetween( projectile.getLaunchPosition(), projectile.getLaunchTarget() ) == Direction.LEFT) {
                            effect.setFlipX( true );
                        }
                        break;
                }
            }
            // Called after the particles are added and before the renderable joins a group.
            render.initParticleEffects();

            // the projectile bodies go in the entity layer.
            addRenderable( render, RenderGroupType.ENTITY );

            // The listed types skip setScale and keep the renderable's initial scale. Every other
            // type takes the scale that the stats compute from its type and the projectile's own
            // scale.
            switch (projectile.getType()) {
                case LIGHTNING:
                case UNDERSTUDY_0_BEAM:
                case UNDERSTUDY_1:
                case COSMIC_ELF_0:
                case MEDUSA_0:
                case MEDUSA_2:
                case DRAGZILLA_0:
                case CYCLOPS_WIZARD_0:
                case CYCLOPS_WIZARD_3:
                case CURSED_STATUE_0:
                case CURSED_STATUE_3:
                case ETERNAL_ENCHANTER_2:
                case VOID_WYVERN_0:
                    // these keep their default scale
                    break;
                default:
                    render.setScale( ProjectileStats.getProjectileScale(projectile.getType(), projectile.getScale()) );
                    break;
            }
        }
    }

    /**
     * Follows the same load-and-attach pattern as projectiles, then applies two type switches. The
     * first adds particles: the generic type uses the entity's own particle type, and the ambient
     * types pass extra numeric arguments. The second sets a scale, adds a ground shadow, or tints
     * the skeleton. The body joins ENTITY last.
     */
    private void loadEnvEntity( EnvEntity entity, AssetLoadType loadType ) {
        DisplayData displayData = DisplayDataUtil.getEnvEntityDisplay( entity.getType(), entity.getSkin() );
        if ( assetManager.handleLoadDisplayData( displayData, loadType )) {
            EnvEntityRenderable render = new EnvEntityRenderable( this, entity, shouldShowHP( entity ), shouldShowShield( entity ) );
            attachDisplayData( render, displayData );
            // any custom particle effects
            switch ( entity.getType() ) {
                case PARTICLE_EFFECT:
                    render.addParticleEffect( entity, entity.getParticleType(), false );
                    break;
                case MARINA_BOATS:
                    render.addParticleEffect( entity, ParticleType.ui_marina_boat, -1, 6f, false );
                    break;
                case MARINA_FRONT_BOAT:
                    render.addParticleEffect( entity, ParticleType.ui_marina_front_boat, -1, 6f, false );
                    break;
                case TAVERN_DUST:
                    render.addParticleEffect( entity, ParticleType.ui_tavern_dust, -1, 6f, false );
                    break;
                case SEAGULLS:
                    render.addParticleEffect( entity, ParticleType.ui_shipyard_seagull, -1, 5f, false );
                    break;
                case ALLEY_EYE_BLUE:
                    render.addParticleEffect( entity, ParticleType.ui_alley_glowingEye_blue, -1l, 10f, false );
                    break;
                case ALLEY_EYE_GREEN:
                    render.addParticleEffect( entity, ParticleType.ui_alley_glowingEye_green, -1l, 7f, false );
                    break;
                case ALLEY_EYE_YELLOW:
                    render.addParticleEffect( entity, ParticleType.ui_alley_glowingEye_yellow, -1l, 10f, false );
                    break;
                case ALLEY_LIGHT_RAY:
                    render.addParticleEffect( entity, ParticleType.ui_alley_lightRay, -1l, 8f, false );
                    break;
                case SMOKE_TEST_LR:
                    render.addParticleEffect( entity, ParticleType.tutorial_smokeCrawl_LR, false );
                    break;
                case SMOKE_TEST_RL:
                    render.addParticleEffect( entity, ParticleType.tutorial_smokeCrawl_RL, false );
                    break;
            }
            render.initParticleEffects();
            // Types that are not listed keep their default scale and get no extra shadow.
            switch (entity.getType()) {
                case JELLO:
                case PIE:
                case FISH:
                case CHICKEN:
                    render.setScale( 0.65f );
                    break;
                case SPOTLIGHT:
                    render.setScale( 3 );
                    break;
                case DUNGEON_MAN_DOOR:
                case DUNGEON_MAN_DOOR_MECHA:
                case DUNGEON_MAN_DOOR_MASTERY:
                    render.setScale( 2 );
                    break;
                case TOMB_ANGEL_TOMB:
                    render.setScale( 3.5f );
                    break;
                case DUNGEON_MAN_DOOR_FOREGROUND:
                case DUNGEON_MAN_DOOR_FOREGROUND_MASTERY:
                case DUNGEON_MAN_DOOR_FOREGROUND_MECHA:
                    render.setScale( 4 );
                    break;
                case SILENT_SPIRIT_WALL:
                    render.setScale( 2.35f );
                    break;
                case COLOSSUS_FLAG:
                    // The flag, plant, mole skills and banners get a shadow from shared shadow
                    // data. The environment plant borrows the unit plant's data, and both banner
                    // variants use the plain banner's data.
                    addRenderable( createShadowRenderable( entity,
                            DisplayDataUtil.getShadowData( EnvEntityType.COLOSSUS_FLAG ) ), RenderGroupType.SHADOWS );
                    break;
                case GIANT_PLANT:
                    addRenderable( createShadowRenderable( entity,
                            DisplayDataUtil.getShadowData( UnitType.NPC_GIANT_PLANT ) ), RenderGroupType.SHADOWS );
                    break;
                case DIGGER_MOLE_SKILL2:
                    addRenderable( createShadowRenderable( entity,
                            DisplayDataUtil.getShadowData( EnvEntityType.DIGGER_MOLE_SKILL2 ) ), RenderGroupType.SHADOWS );
                    break;
                case DIGGER_MOLE_SKILL3:
                    addRenderable( createShadowRenderable( entity,
                            DisplayDataUtil.getShadowData( EnvEntityType.DIGGER_MOLE_SKILL3 ) ), RenderGroupType.SHADOWS );
                    break;
                case DRAGON_SLAYER_BANNER:
                case DRAGON_SLAYER_BANNER_UNICORN:
                    addRenderable( createShadowRenderable( entity,
                            DisplayDataUtil.getShadowData( EnvEntityType.DRAGON_SLAYER_BANNER ) ), RenderGroupType.SHADOWS );
                    break;
                case SHADOW_ASSASSIN_SHADOW:
                case SHADOW_ASSASSIN_SHADOW_SKIN_WATCH:
                    // The shadow-assassin shadows have their skeleton tinted to 0.8 alpha. This is
                    // the last case, so control leaves the switch without a break. An entity with
                    // no animation element is left untinted.
                    AnimationElement e = entity.getAnimationElement();
                    if ( e != null ) {
                        e.getSkeleton().setColor( new com.badlogic.gdx.graphics.Color( 1.0f, 1.0f, 1.0f, 0.8f ) );
                    }
            }
            // Added after any shadow from the switch, but group order, not insertion order, is
            // what draws shadows first.
            addRenderable( render, RenderGroupType.ENTITY );
        }
    }

    /**
     * Walks the displays in sorted order and adds a Spine skeleton, a static sprite or an animated
     * sprite for each. Any other display kind is skipped. Every asset is fetched with get or
     * NO_LOAD, so both callers run handleLoadDisplayData first.
     */
    private void attachDisplayData( GenericEntityRenderable entityRenderable, DisplayData displayData ) {
        // populate renderable with graphics
        for ( int i = 0; i < displayData.sortedDisplays.size; ++i ) {
            BaseDisplayData playAbleDisplay = displayData.sortedDisplays.get( i );
            if ( playAbleDisplay instanceof SpineDisplayData ) {
                SpineDisplayData sdd = (SpineDisplayData)playAbleDisplay;
                SkeletonData data = assetManager.get( sdd.skeletonPath + "_" + sdd.atlasPath, SkeletonData.class );
                entityRenderable.addDisplay( data );
            }
            else if ( playAbleDisplay instanceof StaticDisplayData ) {
                StaticDisplayData sdd = (StaticDisplayData)playAbleDisplay;
                RPGSprite staticDisplay = assetManager.loadSprite( sdd.atlasPath, sdd.regionName, sdd.rotation, AssetLoadType.NO_LOAD );
                entityRenderable.addDisplay( staticDisplay );
            }
            else if ( playAbleDisplay instanceof AnimatedDisplayData ) {
                AnimatedDisplayData add = (AnimatedDisplayData)playAbleDisplay;
                RPGAnimatedSprite animatedDisplay = assetManager.loadAnimation( add.atlasPath, add.regionPrefix,
                        add.rotation, add.frameDuration, add.playMode, AssetLoadType.NO_LOAD );
                // Animated displays apply their own X and Y scale. Static sprites are added as
                // loaded.
                animatedDisplay.setScale( add.scaleX, add.scaleY );
                entityRenderable.addDisplay( animatedDisplay );
            }
        }
    }

    public RPGParticleEffect addParticleEffect( ParticleType type, Vector3 worldPos, boolean looping ) {
        // Looping is expressed as a duration of -1. Otherwise the type's emit duration is used, at
        // custom scale 1, and the effect is not limited to once per step.
        return addParticleEffect( type, worldPos, looping ? -1 : type.getEmitDuration(), false, 1f );
    }

    public RPGParticleEffect addParticleEffect( ParticleType type, Entity entity, Bone parentBone, boolean looping ) {
        return addParticleEffect( type, entity, parentBone, looping ? -1 : type.getEmitDuration(), false, 1f );
    }

    /**
     * Makes the effect follow the entity, and the given bone as well. Returns null when the asset
     * manager has no pooled effect for the type, so callers must check the result.
     */
    public RPGParticleEffect addParticleEffect( ParticleType type, Entity entity, Bone parentBone, long duration,
            boolean oncePerSimulationStep, float customScale ) {
        RPGParticleEffect effect = addParticleEffectBase( type, duration, oncePerSimulationStep, customScale );
        if ( effect != null ) {
            // attach particle effect to entity
            effect.setFollow( entity, parentBone );
        }
        else {
            effect = null;
        }
        return effect;
    }

    public RPGParticleEffect addParticleEffect( ParticleType type, Vector3 worldPos, long duration, boolean oncePerSimulationStep ) {
        return addParticleEffect( type, worldPos, duration, oncePerSimulationStep, 1f );
    }


    /**
     * Places the effect at a fixed world position. It also returns null when no pooled effect
     * exists.
     */
    public RPGParticleEffect addParticleEffect( ParticleType type, Vector3 worldPos, long duration, boolean oncePerSimulationStep,
            float customScale ) {
        RPGParticleEffect effect = addParticleEffectBase( type, duration, oncePerSimulationStep, customScale );
        if ( effect != null ) {
            // place particle effect at the world position
            effect.setUpdatedWorldPos( worldPos );
        }
        else {
            effect = null;
        }
        return effect;
    }

    /**
     * Wraps a pooled effect at the origin with the type's scale times customScale, then files it
     * into a group by its default layer. Example: a type scale of 0.5 with customScale 2 gives
     * 1.0. The temporary vector goes back to TempVars straight after the constructor.
     */
    private RPGParticleEffect addParticleEffectBase( ParticleType type, long duration, boolean oncePerSimulationStep,
        float customScale ) {
        RPGParticleEffect effect = null;
        com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect pooledEffect = assetManager.getParticleEffect( type );
        if ( pooledEffect != null ) {
            Vector2 zero = TempVars.obtainVec2().set( 0, 0 );
            float scale = type.calculateScale( null ) * customScale;
            effect = new RPGParticleEffect( type, pooledEffect, zero, scale, 0, duration, oncePerSimulationStep );
            addParticleEffect( effect );
            TempVars.free( zero );
        }
        return effect;
    }

    /**
     * Maps the default layer to a group and draw order. The three entity layers share ENTITY with
     * draw orders -1, 0 and 1. The ground and foreground layers go to their particle groups
     * without a draw order. The group is stored on the effect so removeParticleEffect can find it.
     * A layer not listed adds nothing and stores no group.
     */
    private void addParticleEffect( RPGParticleEffect effect ) {
        if ( effect != null ) {
            switch (effect.type.getDefaultLayer()) {
                case ENTITY_FOREGROUND:
                    effect.setRenderGroup( RenderGroupType.ENTITY );
                    effect.setDrawOrder( -1 );
                    addRenderable( effect, RenderGroupType.ENTITY );
                    break;
                case ENTITY:
                    effect.setRenderGroup( RenderGroupType.ENTITY );
                    effect.setDrawOrder( 0 );
                    addRenderable( effect, RenderGroupType.ENTITY );
                    break;
                case ENTITY_BACKGROUND:
                    effect.setRenderGroup( RenderGroupType.ENTITY );
                    effect.setDrawOrder( 1 );
                    addRenderable( effect, RenderGroupType.ENTITY );
                    break;
                case BACKGROUND:
                    effect.setRenderGroup( RenderGroupType.PARTICLES_GROUND );
                    addRenderable( effect, RenderGroupType.PARTICLES_GROUND );
                    break;
                case FOREGROUND:
                    effect.setRenderGroup( RenderGroupType.PARTICLES_FOREGROUND );
                    addRenderable( effect, RenderGroupType.PARTICLES_FOREGROUND );
                    break;
            }
        }
    }

    public void removeParticleEffect( RPGParticleEffect effect ) {
        // Uses the group recorded on the effect. An effect with no recorded group matches no
        // group, so the error is logged, and the effect is still disposed.
        removeRenderable( effect, effect.getRenderGroup() );
        effect.dispose( assetManager );
    }

    /**
     * Each display in the environment is cast to a layered display, and becomes a grid of tiles
     * spread over a 4000 by 3000 world area whose top-left is (-2000, 1500), in the group named by
     * that layer. The skew is updated only when the display loads.
     */
    private void loadEnvironment( EnvironmentType envType, int stage, AssetLoadType loadType ) {
        // get display data
        DisplayData environmentDisplay = DisplayDataUtil.getEnvironmentDisplay( envType );
        if ( assetManager.handleLoadDisplayData( environmentDisplay, loadType ) ) {
            // Create renderables for each layer
            for ( int i = 0; i < environmentDisplay.sortedDisplays.size; ++i ) {
                LayeredDisplayData sortedDisplay = (LayeredDisplayData)environmentDisplay.sortedDisplays.get( i );
                TextureAtlas atlas = assetManager.get( sortedDisplay.atlasPath, TextureAtlas.class );
                loadLargeSprite( atlas, sortedDisplay.regionName, 4000, 3000, -2000, 1500, sortedDisplay.groupType );
            }
            // Update skew angle
            com.badlogic.gdx.math.Affine2 skew = new com.badlogic.gdx.math.Affine2();
            // Affine2 m10 shears y by x: y' = y + angle * x. Example: angle 0.1 moves a point at x
            // 1000 up by 100. When the scene sets the no-skew flag, the identity is kept, so
            // backgroundSkew is reset rather than left from an earlier environment.
            if (!scene.isFlagSet( SceneFlag.DONT_SKEW_WORLD )) {
                float angle = EnvironmentData.getAngle( envType );
                skew.m00 = 1.0f;
                skew.m01 = 0.0f;
                skew.m02 = 0.0f;
                skew.m10 = angle;
                skew.m11 = 1.0f;
                skew.m12 = 0.0f;
            }
            this.backgroundSkew.set( skew );
        }
    }

    /**
     * The grid cell is the largest original width and height over every region of the atlas,
     * including regions from other layers. Tiles of different sizes therefore still line up on one
     * grid.
     */
    private void loadLargeSprite( TextureAtlas atlas, String regionName, float width, float height,
            float startX, float startY, RenderGroupType groupType ) {
        int maxWidth = 0;
        int maxHeight = 0;
        for ( TextureAtlas.AtlasRegion ar : atlas.getRegions() ) {
            maxWidth = Math.max( maxWidth, ar.originalWidth );
            maxHeight = Math.max( maxHeight, ar.originalHeight );
        }
        loadLargeSprite( atlas, regionName, width, height, startX, startY, groupType, maxWidth, maxHeight );
    }

    /**
     * Places each tile whose name contains regionName using the column and row after the last
     * dash. One factor, width divided by maxWidth, converts pixels to world units on both axes.
     * Rows go downward from startY, and a tile's own height is subtracted because the position is
     * its bottom-left corner. Example: width 4000, maxWidth 2000 gives 2; tile "-1,0" 2000 px tall
     * lands at x 2000-2000... the maths is 1*2000*2 - 2000 = 2000 and y 1500 - 0 - 4000 = -2500.
     */
    private void loadLargeSprite( TextureAtlas atlas, String regionName, float width, float height,
            float startX, float startY, RenderGroupType groupType, int maxWidth, int maxHeight ) {
        float worldsPerPixelX = width / ((float) maxWidth);
        boolean sprited = false;
        for ( TextureAtlas.AtlasRegion ar : atlas.getRegions() ) {
            if ( ar.name.contains( regionName ) ) {
                // tile regions are named "...-x,y"
                String name = ar.name.substring( ar.name.lastIndexOf( "-" ) + 1, ar.name.length() );
                int x;
                int y;
                try {
                    int index = name.indexOf( ',' );
                    String xString = name.substring( 0, index );
                    String yString = name.substring( index + 1, name.length() );
                    x = Integer.parseInt( xString );
                    y = Integer.parseInt( yString );
                }
                catch ( Exception e ) {
                    // A suffix with no comma or with non-numeric parts throws here. The tile is
                    // reported and skipped, and loading continues.
                    System.out.println( "Poorly formed environment tile name: " + e );
                    continue;
                }
                RPGSprite sprite = new RPGSprite( ar );
                sprite.setPosition( (x * maxWidth) * worldsPerPixelX + startX,
                    startY - (y * maxHeight) * worldsPerPixelX - ar.originalHeight * worldsPerPixelX );
                sprite.setSize( ar.originalWidth * worldsPerPixelX, ar.originalHeight * worldsPerPixelX );

                SpriteRenderable renderable = new SpriteRenderable( sprite );
                // Only the first matching tile gets the atlas as its parent; the others are left
                // unset.
                if ( !sprited ) {
                    sprite.setParentAtlas( atlas );
                    sprited = true;
                }
                addRenderable( renderable, groupType );
            }
        }
    }

    /**
     * Order of steps: tweens and the background stage advance first, then each group in list
     * order, then attached actors are repositioned. The per-group timing names come from the group
     * type, so every group appears separately in the perf stats.
     */
    public void update( RenderContext2D renderContext, float deltaTime, float gameTime ) {
        // Update time
        PerfStats.start("RepresentationManager.update");
        PerfStats.start("RepresentationManager.update1");
        this.tweenManager.update( deltaTime );
        if ( backgroundStage != null ) {
            backgroundStage.act( deltaTime );
        }
        PerfStats.end("RepresentationManager.update1");
        PerfStats.start("RepresentationManager.update2");
        // Update render groups
        for ( int i = 0, n = this.renderGroups.size; i < n; ++i ) {
            RenderGroup group = renderGroups.get( i );
            PerfStats.start(PerfStatNames.name("RepresentationManager.update ", group.getRenderGroupType()));
            group.update( renderContext, deltaTime, gameTime );
            PerfStats.end(PerfStatNames.name("RepresentationManager.update ", group.getRenderGroupType()));
        }

        // Update projections of 3D UI onto screen
        Vector3 world = TempVars.obtainVec3();
        Vector3 screen = TempVars.obtainVec3();
        PerfStats.end("RepresentationManager.update2");
        PerfStats.start("RepresentationManager.update3");
        // Camera times skew: the attached UI uses the same shear as the sheared groups, so labels
        // stay over their entities on a skewed background.
        tmpCamAndSkewMat.set( renderContext.getCamera().combined );
        tmpCamAndSkewMat.mul( backgroundSkew );
        for ( int i = 0, n = this.attachedUI.size; i < n; ++i ) {
            KeyValuePair<Entity, Actor> attached = this.attachedUI.get( i );
            Entity entity = attached.getKey();
            Actor actor = attached.getValue();
            // Each actor's entity position goes to iso space, through the camera-and-skew matrix,
            // gets scaled, and is then projected by the camera. x is scaled by 2000. y is scaled
            // by 4000 times height/width times 0.5, so a 1920x1080 screen gives 4000*0.5625*0.5 =
            // 1125.
            world.set( entity.getPosition() );
            renderContext.transformWorldToIso( entity.getPosition(), screen );
            screen.mul( tmpCamAndSkewMat );
            screen.x *= 2000.0f;
            screen.y *= 4000.0f * (((float) com.badlogic.gdx.Gdx.graphics.getHeight()) / ((float) com.badlogic.gdx
                    .Gdx.graphics.getWidth())) * 0.5f;
            renderContext.getCamera().project( screen );

            float xOffset = 0f;
            float yOffset = 0f;
            // Offsets add up. Combat labels add their x offset and both y offsets (base and
            // stack). An actor holding an animation element rises by its height divided by the
            // camera zoom, for example height 200 at zoom 2 gives 100. Health tables add the
            // entity's HP offset.
            if ( actor instanceof CombatTextLabel ) {
                yOffset = ((CombatTextLabel)actor).getyOffset() + ((CombatTextLabel) actor).getSecondYOffset();
                xOffset = ((CombatTextLabel) actor).getxOffset();
            }
            if ( actor.getUserObject() instanceof AnimationElement ) {
                yOffset += ((AnimationElement)actor.getUserObject()).getHeightFromOrigin() / renderContext.getCamera().zoom;
            }
            if (actor instanceof EntityRenderable.HealthAndShieldTable) {
                xOffset += entity.getHPOffset().x;
                yOffset += entity.getHPOffset().y;
            }

            // Positions are set absolutely every frame, so any other x or y set on an attached
            // actor is overwritten.
            actor.setX( screen.x + xOffset);
            actor.setY( screen.y + yOffset);
        }
        TempVars.free( world );
        TempVars.free( screen );
        PerfStats.end("RepresentationManager.update3");
        PerfStats.end("RepresentationManager.update");
    }

    public void render( RenderContext2D renderContext ) {
        PerfStats.start("RepresentationManager.render");

        // Depth testing and depth writes are turned off before and after drawing, so the groups
        // layer purely by list order.
        com.badlogic.gdx.Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        com.badlogic.gdx.Gdx.gl.glDepthMask(false);

        // Saved before any group changes it. Both the leave branch and the final restore copy it
        // back.
        tmpBaseMat.set( renderContext.getPolyBatch().getProjectionMatrix() );

        boolean sheared = false;
        boolean skipped = false;
        for (int i = 0, n = this.renderGroups.size; i < n; ++i) {
            RenderGroup group = this.renderGroups.get( i );
            PerfStats.start(PerfStatNames.name("RepresentationManager.render ", group.getRenderGroupType()));
            // Sheared state changes only at boundaries where a group's sheared flag differs from
            // the current state. Entering flushes the pending sprites under the old matrix, then
            // multiplies the skew into the batch projection in place. Leaving sets the saved copy,
            // and libGDX batches flush on setProjectionMatrix while drawing, so no explicit flush
            // is needed there.
            if (group.getRenderGroupType().sheared != sheared) {
                if (sheared) {
                    renderContext.getPolyBatch().setProjectionMatrix( tmpBaseMat );
                } else {
                    renderContext.getPolyBatch().flush();
                    renderContext.getPolyBatch().getProjectionMatrix().mul( this.backgroundSkew );
                }
                sheared = !sheared;
            }
            group.render( renderContext );
            // The background stage draws right after the BACKGROUND group. skipped keeps it to one
            // draw per frame.
            if ((null != this.backgroundStage) && !skipped && (group.getRenderGroupType() == RenderGroupType.BACKGROUND)) {
                this.backgroundStage.draw();
                skipped = true;
            }
            PerfStats.end(PerfStatNames.name("RepresentationManager.render ", group.getRenderGroupType()));
        }
        // If the last group was sheared, the batch is still skewed. Restoring it keeps later
        // drawing on the plain projection.
        if ( sheared ) {
            renderContext.getPolyBatch().setProjectionMatrix( tmpBaseMat );
        }
        PerfStats.end("RepresentationManager.render");

        com.badlogic.gdx.Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        com.badlogic.gdx.Gdx.gl.glDepthMask(false);
    }

    /**
     * Adds to the first group of the given type. A type with no group logs an error, and the
     * renderable is not added anywhere.
     */
    public void addRenderable( Renderable2D renderable, RenderGroupType layerType ) {
        boolean success = false;
        for ( int i = 0, n = this.renderGroups.size; i < n; ++i ) {
            RenderGroup group = this.renderGroups.get( i );
            if ( group.getRenderGroupType() == layerType ) {
                group.add( renderable );
                success = true;
                break;
            }
        }
        if ( !success ) {
            LOG.error( "Failed to find a render group [" + layerType + "] to add this renderable to [" + renderable + "]" );
        }
    }

    /**
     * Returns true when a group of that type exists, not whether the renderable was actually in
     * it.
     */
    private boolean removeRenderable( Renderable2D renderable, RenderGroupType layerType ) {
        boolean success = false;
        for ( int i = 0, n = this.renderGroups.size; i < n; ++i ) {
            RenderGroup group = this.renderGroups.get( i );
            if ( group.getRenderGroupType() == layerType ) {
                group.remove( renderable );
                success = true;
                break;
            }
        }
        if ( !success ) {
            LOG.error( "Failed to find a render group [" + layerType + "] to remove this renderable from [" + renderable + "]" );
        }
        return success;
    }

    /**
     * Unlike reset, it also unloads the misc atlas and every preloaded display and effect, and
     * drops the skin. It leaves uiGroup3D and attachedUI as they are.
     */
    public void dispose() {
        if ( backgroundStage != null ) {
            backgroundStage.dispose();
            backgroundStage = null;
        }
        if ( backgroundBatch != null ) {
            backgroundBatch.dispose();
            backgroundBatch = null;
        }
        assetManager.unload( MISC_ATLAS );
        for ( int i = 0, n = this.renderGroups.size; i < n; ++i ) {
            this.renderGroups.get( i ).dispose( assetManager );
        }
        for ( DisplayData data : preloadedData ) {
            assetManager.unloadDisplayData( data );
        }
        preloadedData.clear();
        Iterator iterator = preloadedEffects.iterator();
        while ( iterator.hasNext() ) {
            ParticleType type = (ParticleType)iterator.next();
            assetManager.unloadParticleEffect( type );
        }
        preloadedEffects.clear();
        // Killing all tweens also drops pending label callbacks, so labels still animating are
        // never returned to their pools.
        this.tweenManager.killAll();
        this.skin = null;
        if ( this.scene != null ) {
            this.scene.removeSceneListener( this );
            this.scene = null;
        }
    }

    /**
     * reset clears the renderables, tweens, scene listener and attached UI actors, but it keeps
     * preloaded assets and the misc atlas loaded. It also clears attachedUI.
     */
    public void reset() {
        if ( backgroundStage != null ) {
            backgroundStage.dispose();
            backgroundStage = null;
        }
        if ( backgroundBatch != null ) {
            backgroundBatch.dispose();
            backgroundBatch = null;
        }
        for ( int i = 0, n = this.renderGroups.size; i < n; ++i ) {
            this.renderGroups.get( i ).dispose( assetManager );
        }
        this.tweenManager.killAll();
        if ( this.scene != null ) {
            this.scene.removeSceneListener( this );
            this.scene = null;
        }
        // Clears every attached actor from the group, including labels whose recycling callbacks
        // were just killed.
        this.uiGroup3D.clear();
        this.attachedUI.clear();
    }

    // Getters/Setters

    public TweenManager getTweenManager() {
        return this.tweenManager;
    }

    public RPGAssetManager getAssetManager() {
        return this.assetManager;
    }

    public RenderContext2D getRenderContext() {
        return this.renderContext;
    }

    public RPGSkin getSkin() {
        return this.skin;
    }

    // UI Methods

    public void hideAttachedUI() {
        this.uiGroup3D.setVisible( false );
    }

    public void showAttachedUI() {
        this.uiGroup3D.setVisible( true );
    }

    /**
     * Attaches an actor to an entity in world coordinates This actor should be generated
     * by scene2d or it should use a scene2d camera/viewport
     */
    public void attachUI( Entity entity, Actor actor ) {
        // The actor is added to both the list and the group without a duplicate check; detachUI
        // removes every matching entry. The first placement is a plain camera projection without
        // the skew, scaling and offsets that update applies. The next update therefore repositions
        // the actor, and without a camera the placement waits until then.
        this.attachedUI.add( new KeyValuePair<Entity, Actor>( entity, actor ) );
        this.uiGroup3D.addActor( actor );
        if ( renderContext.getCamera() != null ) {
            Vector3 projected = TempVars.obtainVec3();
            renderContext.transformWorldToIso( entity.getPosition(), projected );
            renderContext.getCamera().project( projected );
            actor.setX( projected.x );
            actor.setY( projected.y );
            TempVars.free( projected );
        }
    }

    public void detachUI( Actor actor ) {
        // The list is iterated between its begin and end calls, so removeIndex(i) only takes
        // effect at end(). Every entry that matches the actor is
        // removed, and each one is given an action.
        this.attachedUI.begin();
        for ( int i = 0; i < this.attachedUI.size; i++ ) {
            KeyValuePair<Entity, Actor> check = this.attachedUI.get( i );
            if ( check.getValue() == actor ) {
                this.attachedUI.removeIndex( i );
                // The removeActor action runs only when the stage next acts on the actor. Until
                // then the actor stays in the group at its last position, but it no longer follows
                // its entity.
                check.getValue().addAction( com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor() );
            }
        }
        this.attachedUI.end();
    }

    /**
     * Example: a critical physical hit on an attacking-team entity falls to the default branch
     * with friendly and crit both true, giving FRIENDLY_CRIT_STYLE. Every listed type ignores crit
     * and team.
     */
    private CombatTextStyle getCombatTextStyle( CombatTextType textType, boolean friendly, boolean crit ) {
        CombatTextStyle style;
        switch (textType) {
            case DEBUG:
                style = WHITE_30_STYLE;
                break;
            case HEAL:
                style = HEAL_STYLE;
                break;
            case ENERGY:
                style = ENERGY_STYLE;
                break;
            case RESIST:
                style = RESIST_STYLE;
                break;
            case BUFF:
            case DEBUFF:
            case DODGE:
                style = WHITE_20_STYLE;
                break;
            case MISS:
                style = MISS_STYLE;
                break;
            default:
                style = friendly ? (crit ? FRIENDLY_CRIT_STYLE : FRIENDLY_STYLE) : (crit ? ENEMY_CRIT_STYLE : ENEMY_STYLE);
                break;
        }
        return style;
    }

    /**
     * Pools are created on first use per style, as unordered arrays that start with capacity 32. A
     * reused label gets only new text. Its scale, alpha, offsets and user object are whatever
     * showCombatText sets next.
     */
    private CombatTextLabel obtainCombatLabel( String text, CombatTextStyle style ) {
        // Grab from pool if possible.
        Array<CombatTextLabel> pool = this.combatTextPools.get( style );

        if ( pool == null ) {
            pool = new Array<>( false, 32 );
            this.combatTextPools.put( style, pool );
        }

        CombatTextLabel newLabel;
        if ( pool.size > 0 ) {
            newLabel = pool.pop();
            newLabel.getLabel().setText( text );
        }
        else {
            newLabel = new CombatTextLabel( this.skin, text, style );
        }

        return newLabel;
    }

    /**
     * Clears the user object so a pooled label no longer holds the animation element. The pool has
     * no size limit.
     */
    private void freeCombatLabel( CombatTextLabel label ) {
        final CombatTextStyle style = label.getCombatStyle();

        Array<CombatTextLabel> pool = this.combatTextPools.get( style );

        // Pool creation on demand
        if ( pool == null ) {
            pool = new Array<>( false, 32 );
            this.combatTextPools.put( style, pool );
        }
        label.setUserObject( null );
        pool.add( label );
    }

    /**
     * Builds a pooled label, positions it relative to the entity, queues its animation and
     * attaches it. In the combat-render tool mode, only debug text is shown. Team is judged by
     * whether the entity is on the attacking team, which selects the friendly colours.
     */
    public void showCombatText( final Entity entity, String text, CombatTextType textType, boolean crit ) {
        if ( BuildOptions.TOOL_MODE == ToolType.COMBAT_RENDER && textType != CombatTextType.DEBUG ) {
            return;
        }

        // Obtain a label from the pool of its style
        final CombatTextLabel label = obtainCombatLabel( text, getCombatTextStyle( textType,
                (entity.getTeam() == TeamHelper.ATTACKING_TEAM), crit ) );
        // Non-debug text starts at scale 0 and alpha 0 and is animated in. Debug text starts fully
        // visible before the same tweens run.
        if ( textType != CombatTextType.DEBUG ) {
            label.setScale( 0f );
            label.getColor().a = 0f;
        }
        // Centres the label horizontally, for example an 80-wide label gets an x offset of -40.
        label.setxOffset( -label.getWidth() / 2.0f );

        final AnimationElement element = entity.getAnimationElement();

        // With an animation element, labels start from a base offset of 20 dp and are stacked. The
        // newest label goes to index 0, and each label gets a second offset of 17 dp times its
        // index. Example: when a third label arrives, the two older ones move to 17 and 34 dp.
        if ( element != null ) {
            label.setUserObject( element );
            label.setyOffset( UIHelper.dp( 20 ) );

            if ( entity instanceof Unit ) {
                // Most boss adjustments add to the 20 dp base. The Anubis boss applies -50 and
                // then -40, for a net 20-90 = -70 dp. The plants (for resist text only), the gold
                // colossus and the spirit wall replace the base instead of adding to it.
                switch ( ((Unit)entity).getData().getType() ) {
                    case NPC_GIANT_PLANT:
                    case NPC_POTTED_PLANT:
                        if ( textType == CombatTextType.RESIST ) {
                            label.setyOffset( UIHelper.dp( -60 ) );
                        }
                        break;
                    case NPC_KING_IMP:
                        label.setyOffset( label.getyOffset() + UIHelper.dp( -40 ) );
                        break;
                    case NPC_BOSS_ANUBIS_DRAGON:
                        label.setyOffset( label.getyOffset() + UIHelper.dp( -50 ) );
                        label.setyOffset( label.getyOffset() + UIHelper.dp( -40 ) );
                        break;
                    case NPC_BOSS_ABYSS_DRAGON:
                        label.setyOffset( label.getyOffset() + UIHelper.dp( -40 ) );
                        break;
                    case NPC_BOSS_ANDRAGONUS_THE_FIRST:
                        label.setyOffset( label.getyOffset() + UIHelper.dp( -45 ) );
                        break;
                    case ABYSS_DRAGON:
                    case PCH_ANUBIS_DRAGON:
                        label.setyOffset( label.getyOffset() + entity.getHPOffset().y );
                        break;
                    case NPC_GOLD_COLOSSUS:
                        label.setyOffset( UIHelper.dp( -30 ) );
                        break;
                    case NPC_UMLAUT_THE_FIFTH_FIRST:
                    case NPC_BOSS_UMLAUT_THE_FIFTH_FIRST:
                        label.setyOffset( label.getyOffset() + entity.getHPOffset().y );
                        break;
                    case GREED_DRAGON:
                        label.setyOffset( label.getyOffset() + UIHelper.dp( -20 ) );
                        break;
                    case BLACK_WING:
                        label.setyOffset( label.getyOffset() + UIHelper.dp( -65 ) );
                        break;
                }
            }

            if ( entity instanceof EnvEntity ) {
                switch ( ((EnvEntity)entity).getType() ) {
                    case SILENT_SPIRIT_WALL:
                        label.setyOffset( UIHelper.dp( 20 ) );
                        break;
                }
            }

            // The cast assumes the entity's label list holds only combat labels.
            entity.getLabels().insert( 0, label );
            for ( int i = 0; i < entity.getLabels().size; i++ ) {
                ((CombatTextLabel)entity.getLabels().get( i )).setSecondYOffset( i * UIHelper.dp( 17 ) );
            }
        }
        else {
            // put the label at the bottom, since we don't know what to center around
            label.setyOffset( UIHelper.dp( 100 ) );
        }

        // Create the rise sequence
        Timeline rise = Timeline.createParallel();
        // The tweens in rise run in parallel: for 1.1 seconds they move the label's y offset, alpha
        // and scale. The 0.2 that follows applies to the rise timeline.
        rise.push( Tween.to( label, CombatTextLabelAccessor.Y_OFFSET, 1.1f ).targetRelative( UIHelper.dp( 100f ) ) );
        rise.push( Tween.to( label, CombatTextLabelAccessor.ALPHA, 1.1f ).target( 0.0f ) );
        rise.push( Tween.to( label, CombatTextLabelAccessor.SCALE, 1.1f ).target( 0.5f ) );
        rise.delay( 0.2f );

        // Create the fade sequence
        Timeline fade = Timeline.createParallel();
        // Fade-in: alpha and scale reach 1 over 0.3 seconds in parallel.
        fade.push( Tween.to( label, CombatTextLabelAccessor.ALPHA, 0.3f ).target( 1.0f ) );
        fade.push( Tween.to( label, CombatTextLabelAccessor.SCALE, 0.3f ).target( 1.0f ) );

        // Create primary sequence
        Timeline seq = Timeline.createSequence();
        // Total run: 0.3 s fade-in, 0.2 s delay, 1.1 s rise and fade-out, then the callback after
        // a further 0.5 s, about 2.1 s in all.
        seq.push( fade );
        seq.push( rise );
        seq.push( Tween.call( new TweenCallback() {
            @Override
            public void onEvent( int type, BaseTween<?> source ) {
                // The label leaves the entity's list first, so new labels stack without it. The
                // remaining labels keep their stack offsets until the next label arrives.
                entity.getLabels().removeValue( label, true );
                detachUI( label );
                freeCombatLabel( label );
            }
        } ).delay( 0.5f ) );

        // The tween manager is advanced in update, so the animation starts on the next update
        // call.
        tweenManager.add( seq );

        // attach to renderer
        attachUI( entity, label );
    }

    /**
     * Loads the white region with FULL, tints it fully transparent black and stretches it over a
     * 4000 by 5000 box centred on the origin. The alpha tween rises to 1 over half the duration,
     * then yoyos back over the other half. A callback then removes the sprite from the fade layer.
     * Example: a duration of 2 gives 1 second to black and 1 second back.
     */
    public void fadeToBlackTransition( float duration ) {
        RPGSprite whiteSprite = assetManager.loadSprite( MISC_ATLAS, "white", RotationType.NONE, AssetLoadType.FULL );
        whiteSprite.setBounds( -2000, -2500, 4000, 5000 );
        whiteSprite.setColor( 0f, 0f, 0f, 0f );

        final SpriteRenderable renderable = new SpriteRenderable( whiteSprite );
        addRenderable( renderable, RenderGroupType.FADE_LAYER );

        // Create seq
        Timeline rise = Timeline.createSequence();
        rise.push( Tween.to( whiteSprite, SpriteAccessor.A, duration * 0.5f ).target( 1.0f ).repeatYoyo( 1, 0.0f ) );
        rise.push( Tween.call( new TweenCallback() {
            @Override
            public void onEvent( int type, BaseTween<?> source ) {
                removeRenderable( renderable, RenderGroupType.FADE_LAYER );
            }
        } ) );

        this.tweenManager.add( rise );
    }

    /**
     * Returns the live matrix rather than a copy, so a caller that changes it affects both render
     * and update.
     */
    public Matrix4 getBackgroundSkew() {
        return backgroundSkew;
    }

    /**
     * Notifies every entity renderable in every basic render group, walking the groups from last
     * to first. Other group kinds are skipped.
     */
    public void onRoundTransition() {
        for ( int i = renderGroups.size - 1; i >= 0; i-- ) {
            RenderGroup group = renderGroups.get( i );

            if ( group instanceof BasicRenderGroup ) {
                for ( Renderable2D r : ((BasicRenderGroup)group).getInternalArray() ) {
                    if ( r instanceof EntityRenderable ) {
                        ((EntityRenderable)r).onRoundTransition();
                    }
                }
            }
        }
    }

    public Stage getBackgroundStage() {
        return backgroundStage;
    }

    /**
     * Replaces the stage without disposing the old one and without touching backgroundBatch. reset
     * and dispose will dispose whatever stage is set here.
     */
    public void setBackgroundStage( Stage backgroundStage ) {
        this.backgroundStage = backgroundStage;
    }

    /**
     * Disposes any previous stage and batch, then builds a screen viewport with the game's units
     * per pixel. It also builds a 1000-sprite batch using the GUI shader. The batch is owned here
     * and disposed together with the stage in reset and dispose.
     */
    public void createBackgroundStage() {
        if ( this.backgroundStage != null ) {
            this.backgroundStage.dispose();
        }
        if ( this.backgroundBatch != null ) {
            this.backgroundBatch.dispose();
        }
        com.badlogic.gdx.utils.viewport.ScreenViewport viewport = new com.badlogic.gdx.utils.viewport.ScreenViewport();
        viewport.setUnitsPerPixel( RPGMain.UNITS_PER_PIXEL );
        SpriteBatch camera = new SpriteBatch( 1000, RPG.app.getGUIShader() );
        this.backgroundBatch = camera;

        this.backgroundStage = new Stage( viewport, camera );
    }
    @Override
    public void entityAdded( IEntity entity ) {
        // Titan buff units get no renderable. Coffins get the coffin build and other units the
        // Spine build. All kinds load with FULL, so their assets are ready when built. Entity
        // kinds not listed are ignored.
        if ( Unit.class.isInstance( entity ) ) {
            Unit unit = (Unit) entity;
            if (unit.getData().getType() == UnitType.TITAN_BUFF) {
                // Don't display titan buff units
                return;
            }
            if (unit.isCoffin()) {
                this.loadUnitCoffin( (Unit)entity, AssetLoadType.FULL );
            }
            else {
                this.loadUnit( (Unit)entity, AssetLoadType.FULL );
            }
        }
        else if ( Projectile.class.isInstance( entity ) ) {
            this.loadProjectile( (Projectile)entity, AssetLoadType.FULL );
        }
        else if ( EnvEntity.class.isInstance( entity ) ) {
            this.loadEnvEntity( (EnvEntity)entity, AssetLoadType.FULL );
        }
    }

    /**
     * Only kills tweens whose target is the entity. Its renderables are not removed here.
     */
    @Override
    public void entityRemoved( IEntity entity ) {
        // Stop tweens on entity
        tweenManager.killTarget( entity );
    }

    @Override
    public void entityMoved( IEntity entity ) {

    }

    @Override
    public void entityDestroyed( IEntity entity ) {

    }

    /**
     * Rebuilds a unit's body from its costume with the default skin, or from its own type and
     * skin. The old body is removed from ENTITY and disposed, and the animation element is
     * cleared, before the new body is built. The shadow renderable is kept. If the display does
     * not load or has no Spine part, the old body stays in place.
     */
    @Override
    public void unitCostumeRefresh( IEntity entity ) {
        // create new renderable
        Unit unit = (Unit)entity;
        UnitType typeToUse;
        ItemType skinType;
        if ( !unit.isWearingCostume() ) {
            typeToUse = unit.getData().getType();
            skinType = unit.getData().getSkinType();
        }
        else {
            typeToUse = unit.getCostume();
            skinType = ItemType.DEFAULT;
        }
        DisplayData displayData = DisplayDataUtil.getUnitDisplay( typeToUse, skinType );

        if ( assetManager.handleLoadDisplayData( displayData, AssetLoadType.FULL ) ) {
            SpineDisplayData spineDisplay = DisplayDataUtil.getSpineDisplayData( displayData );
            if ( spineDisplay == null ) {
                LOG.warn(unit.getData().getType() + " has invalid display data - no display is being loaded");
            }
            else {
                // remove previous renderable & add to new layer
                entityRemoved( unit );
                removeRenderable( unit.getRenderable(), RenderGroupType.ENTITY );

                unit.setAnimationElement( null );
                UnitRenderable currentRend = unit.getRenderable();
                if ( currentRend != null ) {
                    currentRend.dispose( this.getAssetManager() );
                }

                // attach a single renderable to the entity
                final SkeletonData skeletonData = assetManager.get( spineDisplay.skeletonPath + "_" + spineDisplay.atlasPath, SkeletonData.class );
                UnitRenderable newRend = new UnitRenderable( unit, skeletonData, this, shouldShowHP( unit ), shouldShowShield( unit ) );
                newRend.initParticleEffects();
                addRenderable( newRend, RenderGroupType.ENTITY );
                unit.setRenderable( newRend );
            }
        }
    }

    /**
     * Kills the unit's tweens and takes its body out of ENTITY without disposing it. The unit
     * keeps the reference, and the shadow stays in SHADOWS.
     */
    @Override
    public void unitRemoveRendering( IEntity entity ) {
        Unit unit = (Unit)entity;
        entityRemoved( unit );
        removeRenderable( unit.getRenderable(), RenderGroupType.ENTITY );
    }
}
