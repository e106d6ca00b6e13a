/*
 * Gives environment entities their type-specific presentation on top of the generic entity
 * renderable. The constructor queues entry tweens on the representation manager's tween manager
 * and subscribes SPOTLIGHT entities to alpha events. addDisplay starts a type-specific Spine
 * animation once the skeleton display exists, and onEntityRemoved queues exit timelines whose
 * final callback clears the inherited isAlive flag. Draw order is fixed for some types, update
 * flips sprites by yaw for the wall type, and preSkeletonRender and postSkeletonRender bracket
 * skeleton drawing with a GL scissor rectangle, sharing the scissorTest field between the two
 * calls.
 */
package com.prirevik.rpg.g2d;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.esotericsoftware.spine.SkeletonData;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.event.EntityAlphaEvent;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.tween.GenericEntityRenderableAccessor;
import com.prirevik.rpg.util.TeamHelper;
import com.prirevik.rpg.util.TempVars;

/**
 * A renderable class for environment entities. Has a few additional hooks over generic renderables
 * for type-specific tweens, animations, draw order and scissoring.
 */
public class EnvEntityRenderable extends GenericEntityRenderable {
    
    /**
     * The same object as the inherited entity, kept with its EnvEntity type so the type switches
     * can call getType, getAnimationElement and getParticleType.
     */
    private EnvEntity envEntity;
    /**
     * Set by handleScissorStart in preSkeletonRender and read by postSkeletonRender on the same
     * draw, so GL_SCISSOR_TEST is disabled only when this renderable enabled it.
     */
    private boolean scissorTest;
    
    public EnvEntityRenderable(RepresentationManager repMan, EnvEntity entity, boolean showTier, boolean showEntityStats) {
        super(repMan, entity, showTier, showEntityStats);
        
        envEntity = entity;
        Tween t;
        switch(entity.getType()) {
            case CHICKEN:
            case FISH:
            case JELLO:
            case PIE:
                // Food-type entities start with a 0.25 second scale tween from 0.25;
                // onEntityRemoved runs the same property back toward 0.1.
                t = Tween.from(this, GenericEntityRenderableAccessor.SCALE, 0.25f).target(0.25f);
                repMan.getTweenManager().add(t);
                break;
            case COLOSSUS_GOLD_PILE:
                // The gold pile snaps its scale straight to 1.5 with a zero-length tween rather
                // than animating.
                t = Tween.to(this, GenericEntityRenderableAccessor.SCALE, 0).target(1.5f);
                repMan.getTweenManager().add(t);
                break;
            case UNICORGI_RAINBOW:
                // Start small and hidden
                boolean isPlayer = TeamHelper.isDefendingTeam(entity);
                setScale(0);
                setAlpha(0);
                // Scale and alpha run in parallel: the rainbow reaches full size at 0.2 s and
                // alpha 0.55 at 0.25 s, both starting from the zeros set above.
                Timeline aseq = Timeline.createParallel()
                        .push(Tween.to(this, GenericEntityRenderableAccessor.SCALE_XY, 0.2f).target(isPlayer ? -7.5f : 7.5f, 7.5f))
                        .push(Tween.to(this, GenericEntityRenderableAccessor.ALPHA, 0.25f).target(0.55f));
                repMan.getTweenManager().add(aseq);
                break;

            case SNIPER_WOLF_WOLF:
                // Start small and hide initially
                setScale(0);
                setAlpha(0);
                
                // Grows to scale 1 while fading in to 0.6 over 1/6 s, holds 0.5 s, then fades to 0
                // over 0.4 s, about 1.07 s in total.
                Timeline aseqWolf = Timeline.createSequence()
                        .push(Timeline.createParallel()
                                .push(Tween.to(this, GenericEntityRenderableAccessor.SCALE_XY, 0.16666667f).target(1, 1))
                                .push(Tween.to(this, GenericEntityRenderableAccessor.ALPHA, 0.16666667f).target(0.6f)))
                        .pushPause(0.50f)
                        .push(Tween.to(this, GenericEntityRenderableAccessor.ALPHA, 0.4f).target(0));
                repMan.getTweenManager().add(aseqWolf);
                break;
            case SNIPER_WOLF_VICTORY_WOLF:
                // Start small and hide initially
                setScale(0);
                setAlpha(0);

                // Same shape as the regular wolf, but held for 4 s and faded out over 0.3 s, about
                // 4.47 s in total.
                Timeline victorySeqWolf = Timeline.createSequence()
                        .push(Timeline.createParallel()
                                .push(Tween.to(this, GenericEntityRenderableAccessor.SCALE_XY, 0.16666667f).target(1, 1))
                                .push(Tween.to(this, GenericEntityRenderableAccessor.ALPHA, 0.16666667f).target(0.6f)))
                        .pushPause(4f)
                        .push(Tween.to(this, GenericEntityRenderableAccessor.ALPHA, 0.3f).target(0));
                repMan.getTweenManager().add(victorySeqWolf);
                break;
            default:
                break;
        }
        
        // Only SPOTLIGHT entities react; other types register the listener but ignore each event.
        // A positive duration tweens alpha toward the target, while zero or a negative duration
        // sets it at once, e.g. duration 0 with alpha 0.5 makes the spotlight half transparent
        // immediately.
        addEntityEventListener(EntityAlphaEvent.class, new EventListener<EntityAlphaEvent>() {
            @Override
            public void onEvent(EntityAlphaEvent event) {
                if (envEntity.getType() == EnvEntityType.SPOTLIGHT) {
                    if (event.getDuration() > 0) {
                        // EnvEntityRenderable.this is needed because plain this here would be the
                        // anonymous listener, not the renderable the accessor tweens.
                        Tween t = Tween.to(EnvEntityRenderable.this, GenericEntityRenderableAccessor.ALPHA, event.getDuration()).target(event.getAlpha());
                        repMan.getTweenManager().add(t);
                    } else {
                        setAlpha(event.getAlpha());
                    }
                }
            }
        });
    }
    
    /**
     * Runs after the superclass has built the skeleton display; entities without an
     * AnimationElement skip the switch entirely. The third argument to setAnimationImmediately is
     * true only for the giant plant, the twister and the banners.
     */
    @Override
    public void addDisplay(SkeletonData sd) {
        super.addDisplay(sd);
        
        AnimationElement anim = envEntity.getAnimationElement();
        if (anim != null) {
            switch (envEntity.getType()) {
                case SNIPER_WOLF_WOLF:
                    anim.setAnimationImmediately(envEntity, "wolf_attack", false);
                    break;
                case GIANT_PLANT:
                    anim.setAnimationImmediately(envEntity, "bite_attack_pot_idle", true);
                    break;
                case STORM_DRAGON_TWISTER:
                    anim.setAnimationImmediately(envEntity, "funnel_drop", true);
                    break;
                case GENIE_GOAT:
                    anim.setAnimationImmediately(envEntity, "skill3_goat_fall", false);
                    // Some types fix their display scale alongside the animation: goat 1.2, third
                    // tentacles 0.75, doors 1.5.
                    setScale(1.2f);
                    break;
                case SHADOW_ASSASSIN_SHADOW:
                case SHADOW_ASSASSIN_SHADOW_SKIN_WATCH:
                    anim.setAnimationImmediately(envEntity, "skill1_start", false);
                    break;
                case KRAKEN_KING_TENTACLE_1:
                case KRAKEN_KING_MECHALORD_TENTACLE_1:
                    anim.setAnimationImmediately(envEntity, "skill1_giant_tentacle", false);
                    break;
                case KRAKEN_KING_TENTACLE_3:
                case KRAKEN_KING_MECHALORD_TENTACLE_3:
                    anim.setAnimationImmediately(envEntity, "skill3", false);
                    setScale(0.75f);
                    break;
                case DUNGEON_MAN_DOOR:
                case DUNGEON_MAN_DOOR_MASTERY:
                case DUNGEON_MAN_DOOR_MECHA:
                    anim.setAnimationImmediately(envEntity, "door", false);
                    setScale(1.5f);
                    break;
				case SPIDER_QUEEN_COCOON:
					anim.setAnimationImmediately(envEntity, "cocoon_fall", false);
					break;
                case VILE_BILE_PUDDLE:
                    anim.setAnimationImmediately(envEntity, "skill2", false);
                    break;
                case TOMB_ANGEL_TOMB:
                    anim.setAnimationImmediately(envEntity, "prison_start", false);
                    break;
                case DRAGON_SLAYER_BANNER:
                case DRAGON_SLAYER_BANNER_UNICORN:
                    anim.setAnimationImmediately(envEntity, "banner_idle", true);
                    break;

                case DIGGER_MOLE_SKILL2:
                    anim.setAnimationImmediately(envEntity, "skill2_molak", false);
                    break;
                case DIGGER_MOLE_SKILL3:
                    anim.setAnimationImmediately(envEntity, "skill3_molak", false);
                    break;

                case NPC_ANUBIS_DRAGON_SAND_FOREGROUND:
                case NPC_ANUBIS_DRAGON_SAND_BACKGROUND:
                case NPC_ABYSS_DRAGON_RAIN:
                case NPC_BOSS_ANUBIS_DRAGON_SAND_FOREGROUND:
                case NPC_BOSS_ANUBIS_DRAGON_SAND_BACKGROUND:
                case ABYSS_DRAGON_RAIN:
                case NPC_BOSS_ABYSS_DRAGON_RAIN:
                    
                    // All sand and rain variants play the same one-shot effect animation;
                    // getDrawOrder then puts the foreground and rain ones at -999 and the
                    // backgrounds at 999.
                    anim.setAnimationImmediately(envEntity, "skill1_vfx", false);
                    break;
                    
                default:
                    break;
            }
        }
    }
    
    /**
     * Only SILENT_SPIRIT_WALL rotates. Each layer uses its static sprite, or its animated sprite
     * when there is none. Yaw is taken mod 360, and 90 to 270 inclusive flips horizontally: yaw
     * 450 becomes 90 and flips, yaw 45 does not, and -100 keeps its sign under % and is not
     * flipped.
     */
    @Override
    public void update(RenderContext2D context, float delta, float gameTime) {
        super.update(context, delta, gameTime);
        if (shouldRotate()) {
            for (int i = 0; i < sortedRenderables.size; i++) {
                LayerWrapper layer = sortedRenderables.get(i);
                RPGSprite nextSprite = layer.sprite != null ? layer.sprite : null;
                if (nextSprite == null) {
                    nextSprite = layer.animSprite != null ? layer.animSprite : null;
                }                
                if (nextSprite != null) {
                    float yaw = entity.getYaw() % 360f;
                    if (yaw < 90 || yaw > 270) {
                        nextSprite.setFlip(false, false);
                    } else {
                        nextSprite.setFlip(true, false);
                    }
                }
            }
        }
    }
    
    /**
     * Superclass removal and particle fading run first. For types with an exit effect, isAlive is
     * then set back to true so the renderable keeps drawing until the queued timeline's callback
     * clears it. Other types keep whatever isAlive the superclass left.
     */
    @Override
    public void onEntityRemoved() {
        super.onEntityRemoved();
        fadeOrRemoveParticles();
        Timeline aseq;
        switch(this.envEntity.getType()) {
            case UNICORGI_RAINBOW:
                isAlive = true;
                // The rainbow fades from its current alpha to 0 over 0.6 s on an ease-out-quartic
                // curve, then the callback clears isAlive.
                aseq = Timeline.createSequence().push(Tween.to(this, GenericEntityRenderableAccessor.ALPHA, 0.6f).target(0.0f).ease(TweenEquations.easeOutQuart)).push(Tween.call(
                        new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                isAlive = false;
                            }
                }));
                repManager.getTweenManager().add(aseq);
                break;
            case CHICKEN:
            case FISH:
            case JELLO:
            case PIE:
                isAlive = true;
                // Food shrinks from its current scale to 0.1 over 0.15 s, the reverse direction of
                // the constructor's tween, before the callback clears isAlive.
                aseq = Timeline.createSequence()
                    .push(Tween.to(this, GenericEntityRenderableAccessor.SCALE, 0.15f).target(0.1f))
                    .push(Tween.call(
                            new TweenCallback() {
                                @Override
                                public void onEvent(int type, BaseTween<?> source) {
                                    isAlive = false;
                                }
                    }));
                repManager.getTweenManager().add(aseq);
                break;
            case PARTICLE_EFFECT:
                // Particle entities are matched by the particle type's name string; names not
                // listed leave isAlive as the superclass left it.
                switch (envEntity.getParticleType().getName()) {
                    case "HeroShadowOfSven_Skill1_Loop_Black":
                        isAlive = true;
                        // A timeline holding only a callback fires it on a later tween-manager
                        // update rather than inside this call. The callback removes the loop
                        // particle, spawns the end-door particle at the entity's position
                        // (mirrored when the entity faces left) and plays the orb sound.
                        aseq = Timeline.createSequence().push(Tween.call(
                                new TweenCallback() {
                                    @Override
                                    public void onEvent(int type, BaseTween<?> source) {
                                        isAlive = false;
                                        removeParticleEffect(ParticleType.HeroShadowOfSven_Skill1_Loop_Black);
                                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(envEntity.getPosition(), 
                                                ParticleType.HeroShadowOfSven_Skill1_End_Door, AIHelper.getDirection(envEntity) == Direction.LEFT));
                                        EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(entity, Sounds.hero_shadow_of_sven_skill1_end_orbdissappear.getAsset()));
                                    }
                        }));
                        repManager.getTweenManager().add(aseq);
                    break;
                    // The mecha skin repeats the same hand-off with its own loop and end-door
                    // particle types and the same sound.
                    case "HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill1_Loop_Black":
                        isAlive = true;
                        aseq = Timeline.createSequence().push(Tween.call(
                                new TweenCallback() {
                                    @Override
                                    public void onEvent(int type, BaseTween<?> source) {
                                        isAlive = false;
                                        removeParticleEffect(ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill1_Loop_Black);
                                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(envEntity.getPosition(), 
                                                ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill1_End_Door, AIHelper.getDirection(envEntity) == Direction.LEFT));
                                        EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(entity, Sounds.hero_shadow_of_sven_skill1_end_orbdissappear.getAsset()));
                                    }
                        }));
                        repManager.getTweenManager().add(aseq);
                        break;
                    // The sun loop ends the same way, spawning its end particle but playing no
                    // sound.
                    case "HeroSunSeeker_Skill4_Sun_Loop":
                        isAlive = true;
                        aseq = Timeline.createSequence().push(Tween.call(
                                new TweenCallback() {
                                    @Override
                                    public void onEvent(int type, BaseTween<?> source) {
                                        isAlive = false;
                                        removeParticleEffect(ParticleType.HeroSunSeeker_Skill4_Sun_Loop);
                                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(envEntity.getPosition(), 
                                                ParticleType.HeroSunSeeker_Skill4_Sun_End, AIHelper.getDirection(envEntity) == Direction.LEFT));
                                    }
                        }));
                        repManager.getTweenManager().add(aseq);
                    break;
                    default:
                        break;
                }
            default:
                break;
        }
    }
    
    /**
     * SILENT_SPIRIT_WALL always shows combat HP; every other type defers to the superclass.
     */
    @Override
    protected boolean showCombatHP() {
        switch(this.envEntity.getType()) {
            case SILENT_SPIRIT_WALL:
                return true;
            default:
                return super.showCombatHP();
        }
    }
    
    /**
     * Listed types return fixed extremes, -999 or 999, instead of the inherited value. Unlisted
     * types fall out of the switch to super.
     */
    @Override
    public float getDrawOrder() {
        switch(this.envEntity.getType()) {
            case SILENT_SPIRIT_WALL:
            case SPIDER_QUEEN_STRING:
            case NPC_ANUBIS_DRAGON_SAND_FOREGROUND:
            case NPC_ABYSS_DRAGON_RAIN:
            case NPC_BOSS_ANUBIS_DRAGON_SAND_FOREGROUND:
            case ABYSS_DRAGON_RAIN:
            case NPC_BOSS_ABYSS_DRAGON_RAIN:
                return -999;
            case DUNGEON_MAN_DOOR:
            case DUNGEON_MAN_DOOR_MASTERY:
            case DUNGEON_MAN_DOOR_MECHA:
            case NPC_ANUBIS_DRAGON_SAND_BACKGROUND:
            case NPC_BOSS_ANUBIS_DRAGON_SAND_BACKGROUND:
                return 999;
                
        }
        return super.getDrawOrder();
    }
    
    /**
     * Gates the yaw-based sprite flipping in update.
     */
    private boolean shouldRotate() {
        switch(this.envEntity.getType()) {
            case SILENT_SPIRIT_WALL:
                return true;
            default:
                return false;
        }
    }
    
    /**
     * Stays alive while flagged alive or while particle effects remain.
     */
    @Override
    public boolean isAlive() {
        return isAlive || (!isAlive && particleEffects.size > 0);
    }
    
    /**
     * Called before each skeleton draw, so whether to clip is decided again every frame.
     */
    @Override
    protected void preSkeletonRender(Vector2 offset, RenderContext2D c) {
        handleScissorStart(c, offset);
    }
    
    @Override
    protected void postSkeletonRender(Vector2 offset, RenderContext2D c) {
        // The batch is flushed before disabling the test so geometry queued while clipping is
        // drawn clipped; disabling first would let it draw unclipped.
        if (scissorTest) {
            c.getPolyBatch().flush();
            Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
        }        
    }
    
    /**
     * Resets scissorTest on every call, so only the twister and the third tentacle types clip. The
     * draw offset, shifted by yOffset, is multiplied by the background skew matrix and projected
     * to screen pixels. The scissor then spans the full screen width from that screen y upward in
     * GL's bottom-up window coordinates.
     */
    private void handleScissorStart(RenderContext2D c, Vector2 offset) {
        boolean setupScissor = true;
        float yOffset = 0;
        boolean overrideHeight = false;
        int height = 0;
        scissorTest = false;
        switch (envEntity.getType()) {
            case STORM_DRAGON_TWISTER:
                scissorTest = true;
                overrideHeight = true;
                // The clip height shrinks in pixels as zoom grows: at zoom 2 it is 1041.4131 / 2 =
                // 520.7, truncated to 520.
                height = (int) (1041.4131f / c.getCamera().zoom);
                break;
            case KRAKEN_KING_TENTACLE_3:
            case KRAKEN_KING_MECHALORD_TENTACLE_3:
                scissorTest = true;
                yOffset = -37f;
                break;
                
            default:
                setupScissor = false;
                break;
        }
        
        if (setupScissor && scissorTest) {
            // Flush first so sprites batched before this skeleton are drawn without the new
            // rectangle.
            c.getPolyBatch().flush();
            // The vector is borrowed from the TempVars pool and must not be kept after the free
            // call below.
            Vector3 viewportTopLeft = TempVars.obtainVec3();
            viewportTopLeft.set(offset.x, offset.y + yOffset, 0);
            viewportTopLeft.mul(repManager.getBackgroundSkew());
            c.getCamera().project(viewportTopLeft);
            Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
            if (overrideHeight) {
                Gdx.gl.glScissor(0, (int)viewportTopLeft.y, Gdx.graphics.getWidth(), height);
            } else {
                // Without an override the height is the full screen height, so everything from the
                // projected y up to the top edge stays visible.
                Gdx.gl.glScissor(0, (int)viewportTopLeft.y, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            }
            TempVars.free(viewportTopLeft);
        }        
    }
}
