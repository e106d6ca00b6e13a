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

/**
 * Holds one Spine animation listener per hero or skin. Each one maps the names of animation events
 * to particle effects and spawns them at a named bone of the skeleton the listener was built with.
 */
public class AnimationVFXListenerUtil {

    /**
     * Spawns particles for the DarkHorse hero's animation events. The skeleton and the entity are
     * fixed at construction, so one instance serves a single entity for as long as it lives.
     */
    public static final class DarkHorseAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public DarkHorseAnimationAdapter(Skeleton skeleton, Entity entity) {
            super();
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            // Entities that are not visible spawn no effects at all. No bone lookup happens and no
            // event is dispatched for them.
            if (!entity.isVisible()) {
                return;
            }
            // Worked out again on every event rather than once at construction, so an entity that
            // turns between events spawns its effects mirrored to its current facing. Only LEFT
            // counts as flipped.
            boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
            // Names are compared with equalsIgnoreCase, so "VFX_Attack" and "vfx_attack" pick the
            // same branch. An event whose name matches no branch is silently ignored.
            String name = e.getData().getName();

            if (name.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("feet02_f-b");
                // A skeleton that lacks the bone skips only this effect. No exception is thrown,
                // and any other effect in the same branch still spawns.
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHorse_Attack, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death")) {
                Bone bone = skeleton.findBone("neck03");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHorse_DeathBG, flipX, -1));
                }
                bone = skeleton.findBone("neck03");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHorse_Death, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1")) {
                Bone bone = skeleton.findBone("feet02_f-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHorse_Skill1Attack, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2")) {
                Bone bone = skeleton.findBone("feet02_f-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHorse_Skill2Attack, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHorse_Skill3GroundCircle, flipX, -1));
                }
                bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHorse_Skill3GroundHit, flipX, -1));
                }
            }
        }
    }

    /**
     * Spawns particles for the DarkHero hero's animation events. It anchors every effect to the
     * root bone, so the effects follow the entity's position rather than any limb.
     */
    public static final class DarkHeroAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public DarkHeroAnimationAdapter(Skeleton skeleton, Entity entity) {
            super();
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            // Hidden entities return before the facing or the event name is read.
            if (!entity.isVisible()) {
                return;
            }
            boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
            String name = e.getData().getName();

            // The end event spawns two effects back to back on root. Each lookup is checked on its
            // own, so a missing root skips both effects.
            if (name.equalsIgnoreCase("vfx_skill1_end1")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHero_Skill1_End_Gunfiren, flipX, -1));
                }
                bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHero_Skill1_End_Normal_Array1, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_loop1")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHero_Skill1_Loop_Normal_Array1, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_start1")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHero_Skill1_Start_Normal_Array1, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2_3")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHero_Skill2_Gunfiren, flipX, -1));
                }
            }
        }
    }

    /**
     * Spawns particles for the CyclopsWizard hero's animation events. Different events anchor to
     * different bones, such as the staff hand, the front hand, a finger and "bone13".
     */
    public static final class CyclopsWizardAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public CyclopsWizardAnimationAdapter(Skeleton skeleton, Entity entity) {
            super();
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            // Invisible entities get no effects. This also applies to the death and victory
            // events.
            if (!entity.isVisible()) {
                return;
            }
            boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
            String name = e.getData().getName();

            if (name.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Attack_OnStaff, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Death, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_fromSky")) {
                Bone bone = skeleton.findBone("bone13");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Skill1_SkyLightning, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_shoot")) {
                Bone bone = skeleton.findBone("index01-f");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Skill1_Shoot, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_staff")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Skill1_BodyArc, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2_eball")) {
                Bone bone = skeleton.findBone("hand-f");
                if (bone != null) {
                    // This is the only call in the file that passes 800 as the last argument
                    // instead of -1. Changing it changes only this effect.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Skill2_Eball, flipX, 800));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_ground")) {
                Bone bone = skeleton.findBone("bone13");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Skill3_HitGround, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_staff")) {
                Bone bone = skeleton.findBone("bone13");
                if (bone != null) {
                    EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Skill3_OnStaff, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_victory")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Victory, flipX, -1));
                }
            }
        }
    }

    /**
     * Spawns particles for the CursedStatue usercontest skin. Some effects pass false for the flip
     * instead of flipX, so those effects never mirror when the entity faces left.
     */
    public static final class SkinCursedStatueUsercontestAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinCursedStatueUsercontestAnimationAdapter(Skeleton skeleton, Entity entity) {
            super();
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            // Invisible entities produce no effects, so an event keyed while the entity is hidden
            // is lost. It does not replay later.
            if (!entity.isVisible()) {
                return;
            }
            // This is used only by the branches that pass flipX. Branches that pass false ignore
            // it.
            boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
            String name = e.getData().getName();

            // The attack effect is always spawned unflipped, whatever direction the entity faces.
            if (name.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("staff");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_attack_skin_usercontest, false, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_01")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_ground_Rr_skin_usercontest, false, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_02")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_staff_skin_usercontest, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_03")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_head_skin_usercontest, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill2_eyes01_skin_usercontest, false, -1));
                }
                bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill2_BG_skin_usercontest, false, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skull_eyesGlow_skin_usercontest, false, -1));
                }
                bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_Rr_skin_usercontest, flipX, -1));
                }
                bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_Fr_skin_usercontest, flipX, -1));
                }
                bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_rays_Rr_skin_usercontest, flipX, -1));
                }
            }
        }
    }

    /**
     * Spawns particles for the CursedStatue meer skin. It uses the same event names and flip rules
     * as the usercontest skin, but its skill2 event adds two skull effects on their own bones.
     */
    public static final class SkinCursedStatueMeerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinCursedStatueMeerAnimationAdapter(Skeleton skeleton, Entity entity) {
            super();
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            // Hidden entities skip all of the effects below.
            if (!entity.isVisible()) {
                return;
            }
            boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
            String name = e.getData().getName();

            // The attack effect never mirrors, because the flip argument is hard-coded to false.
            if (name.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("staff");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_attack_skin_meer, false, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_01")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_ground_Rr_skin_meer, false, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_02")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_staff_skin_meer, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_03")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_head_skin_meer, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill2_eyes01_skin_meer, false, -1));
                }
                bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill2_BG_skin_meer, false, -1));
                }
                bone = skeleton.findBone("bone2");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skull1_eyesGlow_skin_meer, flipX, -1));
                }
                bone = skeleton.findBone("skull2");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skull2_eyesGlow_skin_meer, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skull_eyesGlow_skin_meer, false, -1));
                }
                bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_Rr_skin_meer, flipX, -1));
                }
                bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_Fr_skin_meer, flipX, -1));
                }
                bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_rays_Rr_skin_meer, flipX, -1));
                }
            }
        }
    }

    /**
     * Spawns particles for the CursedStatue hawaii skin. Its event names differ from the other
     * statue skins (skill2_01, skill3_01 to 03, and death_04), so the other skins' skill2 and
     * skill3 keys spawn nothing here.
     */
    public static final class SkinCursedStatueHawaiiAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinCursedStatueHawaiiAnimationAdapter(Skeleton skeleton, Entity entity) {
            super();
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            // Invisible entities get no effects.
            if (!entity.isVisible()) {
                return;
            }
            boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
            String name = e.getData().getName();

            // Unlike the other statue skins, this skin's attack effect follows the facing.
            if (name.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("staff");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Laser_skin_hawaii, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_01")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Ground_skin_hawaii, false, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_02")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Staff_skin_hawaii, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_03")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Head_skin_hawaii, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_04")) {
                Bone bone = skeleton.findBone("bone49");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Petal_skin_hawaii, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2_01")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Cold_skin_hawaii, false, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_01")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Blink_skin_hawaii, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_02")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Ray_skin_hawaii, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_03")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Syrup_skin_hawaii, flipX, -1));
                }
            }
        }
    }
}
