/*
 * Draws a projectile on top of the generic entity renderer and adds visuals that depend on the
 * projectile type. The constructor queues intro tweens on the manager's tween manager. It also
 * registers two listeners: one adds a particle effect on a skill's special event, the other
 * recolors every layer on color events. The addDisplay overrides start a skeleton animation, or
 * stretch and rotate a sprite between launch point and target in iso space. Each update sets
 * sprite rotation and flip from yaw and pitch, and render clips some types with a scissor box. On
 * removal some types free their layers or particle effects, and isAlive stays true while particle
 * effects remain.
 */
package com.prirevik.rpg.g2d;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.SkeletonData;
import com.prirevik.rpg.game.data.unit.ProjectileStats;
import com.prirevik.rpg.game.event.EntityColorEvent;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.SkillStatusChangeEvent;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.g2d.RotationType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.tween.GenericEntityRenderableAccessor;
import com.prirevik.rpg.tween.Vector2Accessor;
import com.prirevik.rpg.util.TempVars;

public class ProjectileRenderable extends GenericEntityRenderable {
    /**
     * Same object the superclass received, kept typed as Projectile for access to its type, pitch
     * and yaw.
     */
    private Projectile projectile;
    /**
     * Accumulated spin angle in degrees for the spinning types in update, kept within [0, 360) by
     * the modulo there.
     */
    private float tempRot = 0;

    public ProjectileRenderable(RepresentationManager manager, Projectile projectile) {
        super(manager, projectile, false, false);
        this.projectile = projectile;

        // Each tween is handed to the manager's tween manager, so it starts running as soon as the
        // renderable is constructed.
        switch (this.projectile.getType()) {
        case CRIMSON_WITCH_WRAITH_0:
        case CRIMSON_WITCH_WRAITH_1:
            // Tween.from sets the scale to 0.4,0.4 and animates it back to the current scale over
            // 0.8 seconds, so the wraith grows in.
            Tween t = Tween.from(scale, Vector2Accessor.POS_XY, 0.8f).target(0.4f, 0.4f);
            manager.getTweenManager().add(t);
            break;
        case UNDERSTUDY_0:
            // Scale starts at 0.25 and returns to its current value over a quarter second.
            t = Tween.from(this, GenericEntityRenderableAccessor.SCALE, 0.25f).target(0.25f);
            manager.getTweenManager().add(t);
            break;
        case MEDUSA_3:
            // Starts invisible so nothing shows at full opacity before the alpha tween begins.
            setAlpha(0.f);
            // Two parallel groups run in sequence: scale grows to 4 over 0.5s while alpha reaches
            // 1 in 0.15s. Then scale shrinks to 0 (0.25s delay plus 0.25s) and alpha drops to 0
            // (0.45s delay plus 0.15s), so the whole effect lasts about 1.1s.
            Timeline timeline = Timeline.createSequence().beginParallel()
                    .push(Tween.to(this, GenericEntityRenderableAccessor.SCALE, 0.5f).target(4.f))
                    .push(Tween.to(this, GenericEntityRenderableAccessor.ALPHA, 0.15f).target(1.f)).end()
                    .beginParallel().push(Tween.to(this, GenericEntityRenderableAccessor.SCALE, 0.25f).target(0.0f).delay(0.25f))
                    .push(Tween.to(this, GenericEntityRenderableAccessor.ALPHA, 0.15f).target(0.0f).delay(0.45f)).end();
            manager.getTweenManager().add(timeline);
        case STORM_DRAGON_1:
            // Scale grows from zero to its current value over half a second.
            t = Tween.from(scale, Vector2Accessor.POS_XY, 0.5f).target(0.0f, 0.0f);
            manager.getTweenManager().add(t);
            break;
        case SPECTRAL_DRAGON_2_0:
        case SPECTRAL_DRAGON_2_1:
        case SPECTRAL_DRAGON_2_2:
        case SPECTRAL_DRAGON_2_3:
        case SPECTRAL_DRAGON_2_4:
        case SPECTRAL_DRAGON_2_5:
        case SPECTRAL_DRAGON_2_6:
        case SPECTRAL_DRAGON_2_7:
        case SPECTRAL_DRAGON_2_0_SKIN_REDDRAGON:
        case SPECTRAL_DRAGON_2_1_SKIN_REDDRAGON:
        case SPECTRAL_DRAGON_2_2_SKIN_REDDRAGON:
        case SPECTRAL_DRAGON_2_3_SKIN_REDDRAGON:
            // Fades in from fully transparent over 0.75 seconds.
            t = Tween.from(this, GenericEntityRenderableAccessor.ALPHA, 0.75f).target(0.0f);
            manager.getTweenManager().add(t);
            break;
        case SPIKEY_DRAGON_1:
        case SPIKEY_DRAGON_2:
            // The fixed pitch is written to the projectile itself, so the pitch-based rotation in
            // update picks it up.
            this.projectile.setPitch(-52f);
            break;
        default:
            break;
        }

        addEntityEventListener(SkillStatusChangeEvent.class, new EventListener<SkillStatusChangeEvent>() {
            @Override
            public void onEvent(SkillStatusChangeEvent event) {
                // Skill events from other sources are ignored, so only this projectile gets the
                // talisman fire effect.
                if (event.getSource() != projectile) {
                    return;
                }
                switch (event.getStatusChangeType()) {
                case SPECIAL_EVENT:
                    if (event.getSkill().getSkillType() == SkillType.SPECTRAL_DRAGON_2) {
                        addParticleEffect(projectile, ParticleType.HeroSpectralDragon_talismanFire, true);
                    }
                    break;
                default:
                    break;
                }
            }
        } );

        // Color events go through setColor below, which tints every sprite, animated sprite and
        // skeleton layer.
        addEntityEventListener(EntityColorEvent.class, new EventListener<EntityColorEvent>() {
            @Override
            public void onEvent(EntityColorEvent event) {
                setColor(event.getColor());
            }
        } );
    }

    @Override
    public void addDisplay(SkeletonData skeletonData) {
        // The base class builds the display first, so the animation element can be fetched here; a
        // null element means no animation is set.
        super.addDisplay(skeletonData);

        switch (projectile.getType()) {
        case CRIMSON_WITCH_WRAITH_0:
            AnimationElement animationElement = projectile.getAnimationElement();
            if (animationElement != null) {
                animationElement.setAnimationImmediately(projectile, "walk", true);
            }
            break;
        case STORM_DRAGON_1:
            animationElement = projectile.getAnimationElement();
            if (animationElement != null) {
                animationElement.setAnimationImmediately(projectile, "funnel_motion", true);
            }
            break;
        case GROOVY_DRUID_1:
            animationElement = projectile.getAnimationElement();
            if (animationElement != null) {
                animationElement.setAnimationImmediately(projectile, "hedgehog", true);
            }
            break;
        case GENIE_0:
            animationElement = projectile.getAnimationElement();
            if (animationElement != null) {
                // GENIE_0 plays its animation once (loop false), while every other case here
                // loops.
                animationElement.setAnimationImmediately(projectile, "attack_cow", false);
            }
            break;
        case TRIPLE_THREAT_3:
            animationElement = projectile.getAnimationElement();
            if (animationElement != null) {
                animationElement.setAnimationImmediately(projectile, "skill3_projectile", true);
            }
            break;
        case GRAND_HUNTRESS_3:
            animationElement = projectile.getAnimationElement();
            if (animationElement != null) {
                animationElement.setAnimationImmediately(projectile, "skill3_spear", true);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void addDisplay(RPGAnimatedSprite animatedSprite) {
        // Base setup runs first, then the types below replace the sprite's scale and rotation.
        super.addDisplay(animatedSprite);

        // Initially set rotation based on source and target
        switch (projectile.getType()) {

        case CURSED_STATUE_0:
        case CURSED_STATUE_3:
        case UNDERSTUDY_0_BEAM:
        case DRAGZILLA_0:
        case ETERNAL_ENCHANTER_2:
        case LIGHTNING:
        case UNDERSTUDY_1:
        case COSMIC_ELF_0:
        case MEDUSA_0:
        case MEDUSA_2:
        case CYCLOPS_WIZARD_0:
        case CYCLOPS_WIZARD_3:
        case VOID_WYVERN_0:
            // Both launch points are converted from world to iso coordinates, so the length and
            // angle of the direction match what is drawn. All three pooled vectors are returned to
            // TempVars at the end of the case.
            Vector2 launchPointIso = TempVars.obtainVec2();
            Vector2 launchTargetIso = TempVars.obtainVec2();
            repManager.getRenderContext().transformWorldToIso(projectile.getLaunchPosition(), launchPointIso);
            repManager.getRenderContext().transformWorldToIso(projectile.getLaunchTarget(), launchTargetIso);
            Vector2 direction = TempVars.obtainVec2().set(launchTargetIso).sub(launchPointIso);
            switch (projectile.getType()) {
            case CURSED_STATUE_0:
            case CURSED_STATUE_3:
            case UNDERSTUDY_0_BEAM:
            case DRAGZILLA_0:
            case ETERNAL_ENCHANTER_2:
                // Beam types stretch only along X to span the distance and keep a fixed Y scale of
                // 4. For example, a 64-pixel-wide frame with an iso distance of 256 gets an X
                // scale of 4.
                animatedSprite.setScale(direction.len() / animatedSprite.getWidth(), 4f); // Width is pixels, whereas scale is a number compared to 1
                break;
            default:
                // Other types scale uniformly by the same ratio, so the height grows with the
                // length.
                animatedSprite.setScale(direction.len() / animatedSprite.getWidth());
                break;
            }
            // direction.angle() is in degrees counterclockwise from +X, which lines the sprite up
            // with the launch line.
            animatedSprite.setRotation(direction.angle());

            TempVars.free(direction);
            TempVars.free(launchPointIso);
            TempVars.free(launchTargetIso);
            break;
        default:
            break;
        }
    }

    @Override
    public void render(RenderContext2D rc) {
        // Start scissor test if we need to
        boolean needsScissor = false;
        // For these types, only what lies above the projectile's ground position on screen is
        // drawn.
        switch (projectile.getType()) {
        case UNDERSTUDY_1_HAND:
        case CURSED_STATUE_1:
            // Only draw above the projectile's position on screen
            Vector2 isoOffset = TempVars.obtainVec2().set(projectile.getPosition().x, projectile.getPosition().y);
            Vector2 position = TempVars.obtainVec2();
            rc.transformWorldToIso(isoOffset, position);
            // Flushing before the scissor test is enabled keeps geometry that is already batched
            // from being clipped.
            rc.getPolyBatch().flush(); // Flush everything to screen
            Vector3 pos3D = TempVars.obtainVec3().set(position.x, position.y, 0);
            // The iso position goes through the background skew matrix and then the camera
            // projection, giving the screen y used as the bottom edge of the scissor box.
            pos3D.mul(repManager.getBackgroundSkew());
            rc.getCamera().project(pos3D);
            com.badlogic.gdx.Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
            // The box spans the full screen width and starts at the projected y; with the full
            // screen height as its height, its top lies past the screen edge.
            com.badlogic.gdx.Gdx.gl.glScissor(0, (int)pos3D.y, com.badlogic.gdx.Gdx.graphics.getWidth(),
                    com.badlogic.gdx.Gdx.graphics.getHeight());
            needsScissor = true;

            TempVars.free(pos3D);
            TempVars.free(isoOffset);
            TempVars.free(position);
            break;
        }

        super.render(rc);

        // End scissor test if we need to
        if (needsScissor) {
            // A second flush draws the clipped geometry while the scissor is still on; disabling
            // it afterwards leaves later draws unclipped.
            rc.getPolyBatch().flush(); // Flush everything to screen
            com.badlogic.gdx.Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
        }
    }

    /**
     * A layer may hold several non-null parts, and each of them receives the color.
     */
    private void setColor(com.badlogic.gdx.graphics.Color color) {
        for (LayerWrapper pair : sortedRenderables) {
            if (pair.sprite != null) {
                pair.sprite.setColor(color);
            }
            if (pair.animSprite != null) {
                pair.animSprite.setColor(color);
            }
            if (pair.animElement != null && pair.animElement.getSkeleton() != null) {
                pair.animElement.getSkeleton().setColor(color);
            }
        }
    }

    @Override
    public void update(RenderContext2D rc, float stateTime, float delta) {
        super.update(rc, stateTime, delta);
        // Update sprite rotations
        RPGSprite rpgSprite;
        // Java's % keeps the sign, so a yaw of -100 stays -100; being less than 90, it counts as
        // facing right in the tests below.
        float eyeYaw = projectile.getYaw() % 360f; // yaw in degrees
        for (int i = 0; i < sortedRenderables.size; i++) {
            LayerWrapper pair = sortedRenderables.get(i);
            rpgSprite = null;
            // A static sprite takes precedence over the animated sprite when a layer has both.
            if (pair.sprite != null) {
                rpgSprite = pair.sprite;
            }
            if (rpgSprite == null) {
                rpgSprite = pair.animSprite != null ? pair.animSprite : null;
            }

            // Layers that are skeleton-only, or whose rotation type is NONE, are left unchanged.
            if (rpgSprite == null || rpgSprite.getRotationType() == RotationType.NONE) {
                continue;
            }

            // Here we rotate sprites as needed
            switch (rpgSprite.getRotationType()) {
            case FULL:
                // Rotate, and flip if facing to the left
                if (!(eyeYaw < 90f) && !(eyeYaw > 270f)) {
                    rpgSprite.setRotation(projectile.getPitch() * ProjectileStats.getPitchMultiplier(projectile.getType()));
                    rpgSprite.setFlip(true, false);
                } else {
                    rpgSprite.setRotation(-projectile.getPitch() * ProjectileStats.getPitchMultiplier(projectile.getType()));
                    rpgSprite.setFlip(false, false);
                }
                
                
                switch (projectile.getType()) {
                case SPIKEY_DRAGON_3:
                	// aim along the yaw instead of using pitch
                	rpgSprite.setRotation((!(eyeYaw < 90f) && !(eyeYaw > 270f) ? 180 : 0 ) + eyeYaw);
                	break;
                default:
                    break;    
                }
                
                
                // HACK: Add local spin for some projectiles
                switch (projectile.getType()) {
                case FROST_GIANT_0:
                case NPC_SQUIRREL_0:
                    // Spins at 500 degrees per second; at a delta of 0.016 that adds 8 degrees per
                    // frame. The spin replaces the pitch-based rotation set above.
                    tempRot = (tempRot + 500f * delta) %360f;
                    zRot = -tempRot;
                    rpgSprite.setRotation(zRot);
                    break;
                }

                break;
            case MIRROR_ONLY:
                // Flip only if facing to the left.
                if (!(eyeYaw < 90f) && !(eyeYaw > 270f)) {
                    rpgSprite.setFlip(true, false);
                } else {
                    rpgSprite.setFlip(false, false);
                }
                break;
            }
        }
        // Set the projectile pitch
        zRot = -projectile.getPitch() * ProjectileStats.getPitchMultiplier(projectile.getType());
        switch (projectile.getType()) {
        case CRIMSON_WITCH_WRAITH_0:
        case CRIMSON_WITCH_WRAITH_1:
            zRot -= 80;
            break;
        case GROOVY_DRUID_1:
            zRot = 0;
            break;
        }
    }

    @Override
    public void onEntityRemoved() {// release resources
        super.onEntityRemoved();

        // Particles are faded or removed first, and the number still remaining decides which
        // cleanup below runs.
        fadeOrRemoveParticles();

        // For these types with particles still present, every layer is released now: static
        // sprites are disposed and skeleton layers unload their skeleton data. The list is then
        // cleared, so the particles can outlive the layers.
        if (particleEffects.size > 0) {
            switch (projectile.getType()) {
            case SPIKEY_DRAGON_1:
            case SPIKEY_DRAGON_2:
            case GROOVY_DRUID_1:
            case GENIE_0:
            case DRAGON_LADY_DRAGON:
            case FAITH_HEALER_BOOK_2:
            case BRUTE_DRAGON_1:
            case DUST_DEVIL_0:
            case CATAPULT_KNIGHT_0:
            case CATAPULT_KNIGHT_2:
            case SHADOW_ASSASSIN_0:
            case SHADOW_ASSASSIN_2:
            case SHADOW_ASSASSIN_3:
            case GROOVY_DRUID_0:
            case GROOVY_DRUID_2:
            case SPIKEY_DRAGON_0_0:
            case SPIKEY_DRAGON_0_1:
            case SPIKEY_DRAGON_0_2:
            case SPIKEY_DRAGON_0_3:
            case SPIKEY_DRAGON_0_4:
            case SPIKEY_DRAGON_3:
            case FROST_GIANT_0:
            case FROST_GIANT_2:
            case DRUIDINATRIX_1:
            case DWARVEN_ARCHER_0:
            case DWARVEN_ARCHER_2:
            case SATYR_1:
            case SATYR_2:
            case PIRATE_0:
            case PIRATE_1:
            case PIRATE_3:
            case PIRATE_4:
            case PIRATE_5:
            case DRAGZILLA_2:
            case DEEP_DRAGON_0:
            case ETERNAL_ENCHANTER_0:
                for (int i = 0; i < sortedRenderables.size; i++) {
                    LayerWrapper pair = sortedRenderables.get(i);
                    if (pair.sprite != null) {
						pair.sprite.dispose(assetManager);
					} else if (pair.animElement != null) {
						assetManager.unloadAsset(pair.animElement.getSkeleton().getData());
					}
                }
                sortedRenderables.clear();
                break;
            default:
                break;
            }
        }
        if (particleEffects.size > 0) {
            switch (projectile.getType()) {
            case SOJOURNER_SORCERESS_0:
            case SOJOURNER_SORCERESS_1:
                // Removing these named effects lowers particleEffects.size, which both isAlive and
                // the earlier check read.
                for (RPGParticleEffect pe : particleEffects) {
                    switch (pe.type.getName()) {
                    case "HeroSojournerSorceress_Attack_Fireball":
                    case "HeroSojournerSorceress_Skill1_fly":
                        particleEffects.removeValue(pe, true);
                        break;
                    }
                }
                break;
            case STEPLADDER_BROTHERS_0:
            case STEPLADDER_BROTHERS_1:
            case STEPLADDER_BROTHERS_4:
                for (RPGParticleEffect pe : particleEffects) {
                    switch (pe.type.getName()) {
                    case "HeroStepladderBrothers_Attack_Hammer":
                    case "HeroStepladderBrothers_Skill1_End_Flight":
                    case "HeroStepladderBrothers_Skill4_Board":
                    case "HeroStepladderBrothers_Attack_Hammer_skin_kabuki":
                    case "HeroStepladderBrothers_Skill1_End_Flight_skin_kabuki":
                    case "HeroStepladderBrothers_Skill4_Board_skin_kabuki":
                        particleEffects.removeValue(pe, true);
                        break;
                    }
                }
                break;
            case ANCIENT_DWARF_0:
                for (RPGParticleEffect pe : particleEffects) {
                    switch (pe.type.getName()) {
                    case "HeroAncientDwarf_Attack_Range_Hatchet":
                    case "HeroAncientDwarf_Attack_Range_Hatchet_skin_ancient_dwarf_mecha":
                        particleEffects.removeValue(pe, true);
                        break;
                    }
                }
                break;
            default:
                break;
            }
        }

        switch (projectile.getType()) {
        case UNDERSTUDY_0:
            // isAlive is set back to true so the renderable survives a 0.15s shrink to scale 0.1;
            // the callback then clears it.
            isAlive = true;
            Timeline fadeOut = Timeline.createSequence()
                    .push(Tween.to(this, GenericEntityRenderableAccessor.SCALE, 0.15f).target(0.1f))
                    .push(Tween.call(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            isAlive = false;
                        }
                    }));
            repManager.getTweenManager().add(fadeOut);
            break;
        }
    }

    @Override
    public boolean isAlive() {
        // Reports alive while the entity is alive or while any particle effect remains, so effects
        // can finish after removal.
        return isAlive || (!isAlive && particleEffects.size > 0);
    }

    @Override
    public float getDrawOrder() {
        // These types return a fixed draw order of -1 instead of the base value.
        switch (projectile.getType()) {
        case CRIMSON_WITCH_WRAITH_0:
        case CRIMSON_WITCH_WRAITH_1:
        case STORM_DRAGON_1:
        case GROOVY_DRUID_1:
            return -1f;
        }
        return super.getDrawOrder();
    }
    
    @Override
    public void removeParticleEffect(RPGParticleEffect particleEffect) {
        // Removal is by identity, and the effect is disposed through the asset manager right away.
        particleEffects.removeValue(particleEffect, true);
        particleEffect.dispose(assetManager);
    }
}
