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
 * Holds one Spine listener per NPC type; each turns named animation events into particle spawn
 * events at a named bone of the skeleton it was built with.
 */
public class AnimationVFXListenerUtil {

    public static final class NpcRedTigerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcRedTigerAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            // Effects are spawned only while the entity is visible; events fired while it is
            // hidden are dropped, not queued, so the effect does not replay when the entity shows
            // again.
            if (this.entity.isVisible()) {
                Bone bone;
                // The flip flag is read at the moment the event fires, so an entity that turns
                // mid-animation spawns later effects mirrored to its new facing.
                boolean z = AIHelper.getDirection(this.entity) == Direction.LEFT;
                // Event names are matched ignoring case, so a key renamed only in case in the
                // Spine data still hits the same branch; names matching no branch spawn nothing.
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack2")) {
                    // Bones are looked up by name on every event instead of being cached, so the
                    // bone is looked up afresh on each event; a missing bone skips only that one
                    // effect, with no error.
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        // The last argument is -1 here, while the imp and golem adapters pass
                        // positive values such as 100, 200, 300 and 500; keep the value per effect
                        // when copying a branch between adapters.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterRedtiger_Attack_Claw, z, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_end1")) {
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterRedtiger_Skill_Enchantment_End, z, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_loop1")) {
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterRedtiger_Skill_Enchantment_Loop, z, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_start1")) {
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterRedtiger_Skill_Enchantment_Start, z, -1L));
                    }
                }
            }
        }
    }

    /**
     * Handles the plague skulker; its death event spawns two effects at two different bones.
     */
    public static final class NpcPlagueSkulkerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcPlagueSkulkerAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean z = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack_a")) {
                    // Attack A and attack B are anchored to different hand bones, so each effect
                    // starts at its own limb.
                    bone = this.skeleton.findBone("hand3-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPlagueSkulker_attack_A, z, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_b")) {
                    bone = this.skeleton.findBone("thumb3-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPlagueSkulker_attack_B, z, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death_a")) {
                    // The two death effects are looked up independently; if "vfx_death_pop" is
                    // missing the gut splat at "root" is still spawned.
                    bone = this.skeleton.findBone("vfx_death_pop");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPlagueSkulker_death_soft, z, -1L));
                    }
                    // Reusing the local for the second lookup is only storage; each spawn uses the
                    // bone found just before it.
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPlagueSkulker_death_gutSplat, z, -1L));
                    }
                }
            }
        }
    }

    /**
     * Handles the stone imp; both death effects sit on "torso" and pass 300 as the last argument.
     */
    public static final class NpcStoneImpAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcStoneImpAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean z = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                // "vfx_death" and "vfx_death_meat" are separate events, so either can be keyed
                // alone in the animation without the other.
                if (name.equalsIgnoreCase("vfx_death")) {
                    bone = this.skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysImp_GraySmokeExplosion, z, 300L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death_meat")) {
                    bone = this.skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysImp_MeatExplosion, z, 300L));
                    }
                }
            }
        }
    }

    /**
     * Handles the crystal golem; several event names can map to the same particle type at
     * different bones.
     */
    public static final class NpcCrystalGolemAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcCrystalGolemAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean z = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack_missile_lf")) {
                    bone = this.skeleton.findBone("crystal08-f");
                    if (bone != null) {
                        // The left and neck missile events spawn the same particle type from
                        // different crystal bones; only the right-hand one uses the "_rt" variant.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysGolem_MissileExplosion, z, 100L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_missile_neck")) {
                    bone = this.skeleton.findBone("crystal07-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysGolem_MissileExplosion, z, 100L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_missile_rt")) {
                    bone = this.skeleton.findBone("crystal01-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysGolem_MissileExplosion_rt, z, 100L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death")) {
                    bone = this.skeleton.findBone("cog");
                    if (bone != null) {
                        // Death passes 500 as the last argument, the largest value in this file;
                        // the hand death and victory effects pass 200.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysGolem_Death, z, 500L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death_hand")) {
                    bone = this.skeleton.findBone("wrist-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysGolem_DeathH, z, 200L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory1")) {
                    // The two victory events share a particle type but differ in anchor bone,
                    // "hit_location_bone" against "torso".
                    bone = this.skeleton.findBone("hit_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysGolem_victory, z, 200L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory2")) {
                    bone = this.skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysGolem_victory, z, 200L));
                    }
                }
            }
        }
    }

    /**
     * Handles the mushroom; both of its effects are anchored to "cap".
     */
    public static final class NpcMushroomAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcMushroomAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean z = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack")) {
                    bone = this.skeleton.findBone("cap");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMushroom_AttackShoot, z, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory")) {
                    bone = this.skeleton.findBone("cap");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMushroom_Victory, z, -1L));
                    }
                }
            }
        }
    }

    /**
     * Handles this NPC; one attack event spawns three effects in sequence, all at "root".
     */
    public static final class NpcMrSmashyAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcMrSmashyAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean z = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack")) {
                    // The three attack lookups are the same bone name, so all three effects start
                    // at one point; their order here is the order their spawn events are
                    // dispatched.
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMrSmashy_AttackDust, z, -1L));
                    }
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMrSmashy_AttackDustBG, z, -1L));
                    }
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMrSmashy_AttackRing, z, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death")) {
                    // The two death effects use different bones, "hips" and "bone18", and each is
                    // skipped on its own if its bone is absent.
                    bone = this.skeleton.findBone("hips");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMrSmashy_DeathDust, z, -1L));
                    }
                    bone = this.skeleton.findBone("bone18");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMrSmashy_DeathDustFG, z, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_walk")) {
                    // Fires on every walk key, so a looping walk spawns dust on each cycle.
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMrSmashy_WalkDust, z, -1L));
                    }
                }
            }
        }
    }

    /**
     * Handles the potted plant; its hide event dispatches two smoke effects at "root" and a puff
     * at "pot".
     */
    public static final class NpcPottedPlantAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcPottedPlantAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean z = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack")) {
                    bone = this.skeleton.findBone("upper_jaw01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterManEatingPlant_AttackSplash, z, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_hide_smoke")) {
                    // The two smoke effects are dispatched in this order, the base one first and
                    // then the "Bg" one.
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterManEatingPlant_Hide_Smoke, z, -1L));
                    }
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterManEatingPlant_Hide_SmokeBg, z, -1L));
                    }
                    bone = this.skeleton.findBone("pot");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterManEatingPlant_Hide_Puff, z, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_hit")) {
                    // The hit effect is anchored to "hit_location_bone"; a skeleton without it
                    // gets no hit effect.
                    bone = this.skeleton.findBone("hit_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterManEatingPlant_Hit, z, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_walk")) {
                    // Walk spawns a pair of dust effects at "pot", the "FG" one second; like every
                    // other branch, each needs its own bone lookup to succeed.
                    bone = this.skeleton.findBone("pot");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterManEatingPlant_WalkDust, z, -1L));
                    }
                    bone = this.skeleton.findBone("pot");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterManEatingPlant_WalkDustFG, z, -1L));
                    }
                }
            }
        }
    }

    /**
     * Handles the fire imp; it mirrors the stone imp's event names and bone, with its own particle
     * types.
     */
    public static final class NpcFireImpAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcFireImpAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean z = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_death")) {
                    bone = this.skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicImp_RedSmokeExplosion, z, 300L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death_meat")) {
                    bone = this.skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicImp_MeatExplosion, z, 300L));
                    }
                }
            }
        }
    }

    /**
     * Handles the ice golem; its event names and bones differ from the crystal golem's in places,
     * so copying between them must be done per branch.
     */
    public static final class NpcIceGolemAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcIceGolemAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean z = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack_missile_lf")) {
                    bone = this.skeleton.findBone("crystal09-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicGolem_MissileExplosion, z, 100L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_missile_rt")) {
                    bone = this.skeleton.findBone("crystal01-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicGolem_MissileExplosion_rt, z, 100L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_missle_neck")) {
                    // The neck effect shares the "crystal01-b" bone with the right-hand missile,
                    // yet uses the non-"_rt" particle type.
                    bone = this.skeleton.findBone("crystal01-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicGolem_MissileExplosion, z, 100L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death")) {
                    bone = this.skeleton.findBone("cog");
                    if (bone != null) {
                        // Death here passes 200, unlike the 500 used by the crystal golem's death.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicGolem_Death, z, 200L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death_hand")) {
                    bone = this.skeleton.findBone("wrist-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicGolem_DeathH, z, 200L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory1")) {
                    bone = this.skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicGolem_victory, z, 200L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory2")) {
                    // The bone name here is "hit_bone_location", not "hit_location_bone" as in
                    // other adapters; a skeleton holding only the other name gets no effect from
                    // this branch.
                    bone = this.skeleton.findBone("hit_bone_location");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicGolem_victory, z, 200L));
                    }
                }
            }
        }
    }

    /**
     * Handles the lantern; all three of its effects share "vfx_lantern_bone", so that one bone
     * must exist for any of them to appear.
     */
    public static final class NpcLyingLanternAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcLyingLanternAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean z = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                // Death is split into two events, "a" and "b", so the flash and the second death
                // effect can be timed apart in the animation.
                if (name.equalsIgnoreCase("vfx_death_a")) {
                    bone = this.skeleton.findBone("vfx_lantern_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterLyingLantern_deathFlash_01, z, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death_b")) {
                    bone = this.skeleton.findBone("vfx_lantern_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterLyingLantern_death_02, z, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_lantern_fx")) {
                    bone = this.skeleton.findBone("vfx_lantern_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterLyingLantern_skill, z, -1L));
                    }
                }
            }
        }
    }
}
