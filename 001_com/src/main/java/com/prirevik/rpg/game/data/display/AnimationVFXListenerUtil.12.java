package com.prirevik.rpg.game.data.display;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;

// Nested animation event adapters that spawn particle effects on skeleton bones when named
// animation events fire for visible entities, choosing the facing from the entity's direction.
public class AnimationVFXListenerUtil {

    /**
     * Reacts to the single event "vfx_skill2". Every other event is ignored.
     */
    public static final class SilentSpiritAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SilentSpiritAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
        public final void event(int trackIndex, Event event) {
            // The track index is ignored, so an event fires the effect no matter which animation
            // track played it.
            if (this.entity.isVisible()) {
                // The effect is mirrored only when the entity faces LEFT. Any other direction
                // spawns it unmirrored.
                boolean isFacingLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                // Names are matched case-insensitively, so "VFX_Skill2" in the animation data also
                // triggers this effect.
                if (event.getData().getName().equalsIgnoreCase("vfx_skill2")) {
                    Bone tea_vfx = this.skeleton.findBone("tea_vfx");
                    // If the skeleton has no bone by this name, the event is skipped silently with
                    // no spawn and no error. Renaming a bone in the skeleton therefore just makes
                    // the effect disappear.
                    if (tea_vfx != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, tea_vfx, ParticleType.HeroSilentSpirit_skill2, isFacingLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Mirrors ShadowOfSvenAnimationAdapter event for event and bone for bone, swapping only the
     * particle types for the mecha skin. Keep the two in step when the skeleton's event or bone
     * names change.
     */
    public static final class SkinShadowOfSvenMechaAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinShadowOfSvenMechaAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
        public final void event(int trackIndex, Event event) {
            // Same visibility gate as the other adapters. Dead or hidden entities spawn no
            // effects, including death effects fired while hidden.
            if (this.entity.isVisible()) {
                boolean mirror = AIHelper.getDirection(this.entity) == Direction.LEFT;
                // The name is read once and tested down an else-if chain, so at most one branch
                // runs per event. Each branch spawns at most one effect, since every bone name is
                // checked separately for null.
                String eventName = event.getData().getName();
                if (eventName.equalsIgnoreCase("vfx_attack02")) {
                    Bone body02 = this.skeleton.findBone("body02");
                    if (body02 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, body02, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Attack_Knife, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_death01")) {
                    Bone deathBody = this.skeleton.findBone("body02");
                    if (deathBody != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, deathBody, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Death_Atmosphere, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_end_01")) {
                    Bone vfx_bolt_02 = this.skeleton.findBone("vfx_bolt_02");
                    if (vfx_bolt_02 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, vfx_bolt_02, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill1_End_Bolt, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_end_03")) {
                    Bone vfx_bolt_03 = this.skeleton.findBone("vfx_bolt_03");
                    if (vfx_bolt_03 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, vfx_bolt_03, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill1_End_Bolt, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_loop_01")) {
                    Bone sword_ground01 = this.skeleton.findBone("sword-ground01");
                    if (sword_ground01 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, sword_ground01, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill1_Loop_Bolt, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_start_03")) {
                    Bone root = this.skeleton.findBone("root");
                    if (root != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, root, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill1_Start_Bolt, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_start_04")) {
                    Bone vfx_skill101 = this.skeleton.findBone("vfx_skill101");
                    if (vfx_skill101 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, vfx_skill101, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill1_Start_Black, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_01")) {
                    Bone hand_b01 = this.skeleton.findBone("hand-b01");
                    if (hand_b01 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand_b01, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill2_Knife, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_02")) {
                    Bone shiftRoot = this.skeleton.findBone("root");
                    if (shiftRoot != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, shiftRoot, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill2_Shift, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_03")) {
                    Bone bone13 = this.skeleton.findBone("bone13");
                    if (bone13 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone13, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill2_Ground, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill5_01")) {
                    Bone vfx_eye = this.skeleton.findBone("vfx_eye");
                    if (vfx_eye != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, vfx_eye, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill5_Gather, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill5_02")) {
                    Bone laserEye = this.skeleton.findBone("vfx_eye");
                    if (laserEye != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, laserEye, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill5_Laser, mirror, -1L));
                    }
                }
            }
        }
    }

    /**
     * Handles the base ShadowOfSven skeleton. The mecha skin adapter above reacts to the same
     * event names on the same bones.
     */
    public static final class ShadowOfSvenAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public ShadowOfSvenAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                boolean mirror = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String eventName = event.getData().getName();
                if (eventName.equalsIgnoreCase("vfx_attack02")) {
                    Bone body02 = this.skeleton.findBone("body02");
                    if (body02 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, body02, ParticleType.HeroShadowOfSven_Attack_Knife, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_death01")) {
                    Bone deathBody = this.skeleton.findBone("body02");
                    if (deathBody != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, deathBody, ParticleType.HeroShadowOfSven_Death_Atmosphere, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_end_01")) {
                    Bone vfx_bolt_02 = this.skeleton.findBone("vfx_bolt_02");
                    if (vfx_bolt_02 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, vfx_bolt_02, ParticleType.HeroShadowOfSven_Skill1_End_Bolt, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_end_03")) {
                    Bone vfx_bolt_03 = this.skeleton.findBone("vfx_bolt_03");
                    if (vfx_bolt_03 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, vfx_bolt_03, ParticleType.HeroShadowOfSven_Skill1_End_Bolt, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_loop_01")) {
                    Bone sword_ground01 = this.skeleton.findBone("sword-ground01");
                    if (sword_ground01 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, sword_ground01, ParticleType.HeroShadowOfSven_Skill1_Loop_Bolt, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_start_03")) {
                    Bone root = this.skeleton.findBone("root");
                    if (root != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, root, ParticleType.HeroShadowOfSven_Skill1_Start_Bolt, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_start_04")) {
                    Bone vfx_skill101 = this.skeleton.findBone("vfx_skill101");
                    if (vfx_skill101 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, vfx_skill101, ParticleType.HeroShadowOfSven_Skill1_Start_Black, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_01")) {
                    Bone hand_b01 = this.skeleton.findBone("hand-b01");
                    if (hand_b01 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand_b01, ParticleType.HeroShadowOfSven_Skill2_Knife, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_02")) {
                    Bone shiftRoot = this.skeleton.findBone("root");
                    if (shiftRoot != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, shiftRoot, ParticleType.HeroShadowOfSven_Skill2_Shift, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_03")) {
                    Bone bone13 = this.skeleton.findBone("bone13");
                    if (bone13 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone13, ParticleType.HeroShadowOfSven_Skill2_Ground, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill5_01")) {
                    Bone vfx_eye = this.skeleton.findBone("vfx_eye");
                    if (vfx_eye != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, vfx_eye, ParticleType.HeroShadowOfSven_Skill5_Gather, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill5_02")) {
                    Bone laserEye = this.skeleton.findBone("vfx_eye");
                    if (laserEye != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, laserEye, ParticleType.HeroShadowOfSven_Skill5_Laser, mirror, -1L));
                    }
                }
            }
        }
    }

    /**
     * Skin variant of ShadowAssassinAnimationAdapter. It reacts to a different set of event names
     * but spawns the base hero's particle types.
     */
    public static final class SkinShadowAssassinWatchAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinShadowAssassinWatchAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                boolean mirror = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String eventName = event.getData().getName();
                // The skin listens for "vfx_skill2_1" and adds "vfx_skill1_end_hit", where the
                // base ShadowAssassin adapter listens for "vfx_skill2". Its particle types are the
                // same as the base adapter's, so only the event names differ.
                if (eventName.equalsIgnoreCase("vfx_death")) {
                    Bone root = this.skeleton.findBone("root");
                    if (root != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, root, ParticleType.HeroShadowAssassin_DeathSmoke, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_end")) {
                    Bone hood01_b = this.skeleton.findBone("hood01-b");
                    if (hood01_b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hood01_b, ParticleType.HeroShadowAssassin_Skill1VaPuff, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_end_hit")) {
                    Bone toe01_b = this.skeleton.findBone("toe01-b");
                    if (toe01_b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, toe01_b, ParticleType.HeroShadowAssassin_Skill1Hit, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_1")) {
                    Bone knife_f = this.skeleton.findBone("knife-f");
                    if (knife_f != null) {
                        // This spawn passes 100L as the last argument instead of the -1L used
                        // elsewhere. The base ShadowAssassin adapter uses the same value for its
                        // knife, so change both together.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, knife_f, ParticleType.HeroShadowAssassin_Skill2BKnife, mirror, 100L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill_start")) {
                    Bone startHood = this.skeleton.findBone("hood01-b");
                    if (startHood != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, startHood, ParticleType.HeroShadowAssassin_Skill1VaPuff, mirror, -1L));
                    }
                }
            }
        }
    }

    public static final class ShadowAssassinAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public ShadowAssassinAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
        public final void event(int trackIndex, Event event) {
            // Only visible entities spawn effects. Facing LEFT mirrors the effect.
            if (this.entity.isVisible()) {
                boolean mirror = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String eventName = event.getData().getName();
                if (eventName.equalsIgnoreCase("vfx_death")) {
                    Bone root = this.skeleton.findBone("root");
                    if (root != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, root, ParticleType.HeroShadowAssassin_DeathSmoke, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_end")) {
                    Bone hood01_b = this.skeleton.findBone("hood01-b");
                    if (hood01_b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hood01_b, ParticleType.HeroShadowAssassin_Skill1VaPuff, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2")) {
                    Bone knife_f = this.skeleton.findBone("knife-f");
                    if (knife_f != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, knife_f, ParticleType.HeroShadowAssassin_Skill2BKnife, mirror, 100L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill_start")) {
                    Bone startHood = this.skeleton.findBone("hood01-b");
                    if (startHood != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, startHood, ParticleType.HeroShadowAssassin_Skill1VaPuff, mirror, -1L));
                    }
                }
            }
        }
    }

    /**
     * Event-driven VFX for SavageCutie. Two of its events reuse bones that other branches already
     * use.
     */
    public static final class SavageCutieAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SavageCutieAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
        public final void event(int trackIndex, Event event) {
            // Events on hidden entities are dropped. Event names are compared case-insensitively.
            if (this.entity.isVisible()) {
                boolean isFacingLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack")) {
                    Bone bone33 = this.skeleton.findBone("bone33");
                    if (bone33 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone33, ParticleType.HeroSavageCutie_AttackClaw, isFacingLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death")) {
                    Bone root = this.skeleton.findBone("root");
                    if (root != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, root, ParticleType.HeroSavageCutie_DeathDust, isFacingLeft, -1L));
                    }
                    Bone frontRoot = this.skeleton.findBone("root");
                    if (frontRoot != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, frontRoot, ParticleType.HeroSavageCutie_DeathDustFr, isFacingLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2_a")) {
                    Bone glowhand_rt = this.skeleton.findBone("glowhand_rt");
                    if (glowhand_rt != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, glowhand_rt, ParticleType.HeroSavageCutie_Skill2Claw, isFacingLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2_b")) {
                    Bone glowhand_lf = this.skeleton.findBone("glowhand_lf");
                    if (glowhand_lf != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, glowhand_lf, ParticleType.HeroSavageCutie_Skill2ClawR, isFacingLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3")) {
                    Bone skill3Hand = this.skeleton.findBone("glowhand_rt");
                    if (skill3Hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, skill3Hand, ParticleType.HeroSavageCutie_Skill3Claw, isFacingLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Event-driven VFX for Satyr. "vfx_hit" anchors on a dedicated "hit_location_bone" rather than
     * a body part.
     */
    public static final class SatyrAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SatyrAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
        public final void event(int trackIndex, Event event) {
            // Hidden entities spawn nothing. Unrecognised event names fall through every branch
            // and are ignored.
            if (this.entity.isVisible()) {
                boolean isFacingLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack")) {
                    Bone bell_mblur = this.skeleton.findBone("bell_mblur");
                    if (bell_mblur != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bell_mblur, ParticleType.HeroSatyr_Attack_bellWave, isFacingLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_hit")) {
                    Bone hit_location_bone = this.skeleton.findBone("hit_location_bone");
                    if (hit_location_bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hit_location_bone, ParticleType.HeroSatyr_Skill1_hitImpact, isFacingLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1")) {
                    Bone bone8 = this.skeleton.findBone("bone8");
                    if (bone8 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone8, ParticleType.HeroSatyr_Skill1_flut, isFacingLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2")) {
                    Bone skill2Bone = this.skeleton.findBone("bone8");
                    if (skill2Bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, skill2Bone, ParticleType.HeroSatyr_Skill2_flut, isFacingLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Reacts only to "vfx_death". All other animation events on this skeleton are ignored. The
     * particle types belong to the HeroSandDragon group even though the adapter is named
     * DustDevil.
     */
    public static final class DustDevilAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public DustDevilAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
        public final void event(int trackIndex, Event event) {
            // No effect is spawned while the entity is hidden.
            if (this.entity.isVisible()) {
                boolean isFacingLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                if (event.getData().getName().equalsIgnoreCase("vfx_death")) {
                    Bone root = this.skeleton.findBone("root");
                    if (root != null) {
                        // Both death effects use the same "root" bone and the same 500L final
                        // argument, so they spawn together at one point. This adapter uses 500L
                        // where most spawns here pass -1L; keep the value if other effects are
                        // added, so they stay in step.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, root, ParticleType.HeroSandDragon_dustdeath, isFacingLeft, 500L));
                    }
                    Bone backRoot = this.skeleton.findBone("root");
                    if (backRoot != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, backRoot, ParticleType.HeroSandDragon_dustdeath_bk, isFacingLeft, 500L));
                    }
                }
            }
        }
    }
}
