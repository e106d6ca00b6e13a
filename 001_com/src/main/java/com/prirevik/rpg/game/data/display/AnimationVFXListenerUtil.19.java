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
 * Holds one Spine animation listener per hero or skin; each listener maps animation event names to
 * particle effects attached to named bones of its own skeleton. Adding a hero means adding a new
 * nested adapter, not changing an existing one.
 */
public class AnimationVFXListenerUtil {

    /**
     * Listens on the skeleton of one entity and fires its particles; skeleton and entity are fixed
     * at construction, so an instance cannot be reused for another entity.
     */
    public static final class ElectroyetiAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public ElectroyetiAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            // Events from hidden entities are dropped entirely, so no particles are spawned for an
            // entity that is not visible; an event that fires while hidden is lost, not deferred.
            if (this.entity.isVisible()) {
                // The facing is sampled once per event, when the event fires, so an effect spawned
                // mid-animation keeps the direction the entity had at that moment even if it turns
                // afterwards.
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String id = e.getData().getName();
                Bone bone;

                // Event names are compared with equalsIgnoreCase, so a case change in the Spine
                // data does not break the match, but two events differing only in case would hit
                // the same branch. An unmatched name spawns nothing.
                if (id.equalsIgnoreCase("vfx_attack")) {
                    // findBone returns null when the skeleton has no bone of that name, and the
                    // null check then skips the effect silently, so renaming a bone in the rig
                    // drops the effect without an error.
                    bone = this.skeleton.findBone("torso");
                    if (bone != null) {
                        // A duration of -1 is passed for the ground burst while the skill effects
                        // below pass positive millisecond values, so the last argument decides how
                        // long each spawned effect lasts; keep -1 where no fixed length is wanted.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroElectroYeti_lightning_ground_burst, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill2")) {
                    bone = this.skeleton.findBone("spine01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroElectroYeti_lightning_leg, flip, 500L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill2_horn")) {
                    bone = this.skeleton.findBone("horn_r");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroElectroYeti_lightning_energyhorn, flip, 600L));
                    }

                    bone = this.skeleton.findBone("horn_l");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroElectroYeti_lightning_energyhorn, flip, 600L));
                    }
                } else if (id.equalsIgnoreCase("vfx_victory")) {
                    bone = this.skeleton.findBone("index03-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroElectroYeti_lightning_finger, flip, 100L));
                    }
                }

            }
        }
    }

    /**
     * Same pattern as the other adapters, for the dwarven archer's events; skeleton and entity are
     * fixed at construction.
     */
    public static final class DwarvenArcherAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public DwarvenArcherAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String id = e.getData().getName();
                Bone bone;

                if (id.equalsIgnoreCase("vfx_attack")) {
                    bone = this.skeleton.findBone("bone30");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDwarvenArcher_Attack_ArrowVapor, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill1")) {
                    bone = this.skeleton.findBone("cog");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDwarvenArcher_Skill1_GreenRay, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill1_arrow")) {
                    bone = this.skeleton.findBone("bone21");
                    if (bone != null) {
                        // The arrow ray uses a 1000 ms duration, the longest of the fixed values
                        // in this file; the other archer effects use -1 except the green arrow at
                        // 300 ms.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDwarvenArcher_Skill1_ArrowRay, flip, 1000L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill2_greenArrow")) {
                    bone = this.skeleton.findBone("bone28");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDwarvenArcher_Skill2_ArrowGreen, flip, 300L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill3")) {
                    bone = this.skeleton.findBone("cog");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDwarvenArcher_Skill3_GlowShape, flip, -1L));
                    }

                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDwarvenArcher_Skill3_Feetbuff, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_victory")) {
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDwarvenArcher_Victory_Dust, flip, -1L));
                    }
                }

            }
        }
    }

    /**
     * Mastery skin of the dungeon man. Its event set differs from the base adapter: it handles
     * vfx_death_c but not vfx_door_waves, and it uses the skin-specific particle types.
     */
    public static final class SkinDungeonManMasteryAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinDungeonManMasteryAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String id = e.getData().getName();
                Bone bone;

                // The death event spawns two effects at once, one on the hit location and one at
                // the hips, each skipped on its own when its bone is missing.
                if (id.equalsIgnoreCase("vfx_death_a")) {
                    bone = this.skeleton.findBone("hit_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_Death_trap_char, flip, -1L));
                    }

                    bone = this.skeleton.findBone("hips");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_Death_trapdoors, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_death_c")) {
                    bone = this.skeleton.findBone("bone3");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_Death_Roll_skin_mastery, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_door_a")) {
                    bone = this.skeleton.findBone("trap_door");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_Door_Trap_skin_mastery, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_door_b")) {
                    bone = this.skeleton.findBone("trap_door");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_Door_Fog_skin_mastery, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill3_a")) {
                    bone = this.skeleton.findBone("trap_door");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_Start_skin_mastery, flip, -1L));
                    }
                }

            }
        }
    }

    /**
     * Mecha skin of the dungeon man. Its branches mirror the base DungeonManAnimationAdapter event
     * for event but use the mecha particle types; it has no vfx_door_waves branch.
     */
    public static final class SkinDungeonManMechaAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinDungeonManMechaAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String id = e.getData().getName();
                Bone bone;

                if (id.equalsIgnoreCase("vfx_death_a")) {
                    bone = this.skeleton.findBone("hit_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_trap_char_skin_dungeon_man_mecha, flip, -1L));
                    }

                    bone = this.skeleton.findBone("hips");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_trapdoors_skin_dungeon_man_mecha, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_door_a")) {
                    bone = this.skeleton.findBone("trap_door");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_trap_char_skin_dungeon_man_mecha, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_door_b")) {
                    bone = this.skeleton.findBone("trap_door");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_trapdoors_skin_dungeon_man_mecha, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill3_a")) {
                    bone = this.skeleton.findBone("vfx_skill3_hand_a");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_DM_start_skin_dungeon_man_mecha, flip, -1L));
                    }
                }

            }
        }
    }

    /**
     * Base dungeon man listener; the skin adapters above are variants of it, so a new event added
     * here does not reach the skins unless added to each of them as well.
     */
    public static final class DungeonManAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public DungeonManAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String id = e.getData().getName();
                Bone bone;

                if (id.equalsIgnoreCase("vfx_death_a")) {
                    bone = this.skeleton.findBone("hit_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_trap_char, flip, -1L));
                    }

                    bone = this.skeleton.findBone("hips");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_trapdoors, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_door_a")) {
                    bone = this.skeleton.findBone("trap_door");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_trap_char, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_door_b")) {
                    bone = this.skeleton.findBone("trap_door");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_trapdoors, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_door_waves")) {
                    bone = this.skeleton.findBone("trap_door");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_shockwave, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill3_a")) {
                    bone = this.skeleton.findBone("vfx_skill3_hand_a");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_DM_start, flip, -1L));
                    }
                }

            }
        }
    }

    /**
     * Mastery skin of the druidinatrix, with one branch per event name; every effect here passes
     * -1, so none has a fixed duration set from this adapter.
     */
    public static final class SkinDruidinatrixMasteryAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinDruidinatrixMasteryAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String id = e.getData().getName();
                Bone bone;

                if (id.equalsIgnoreCase("vfx_Attack_Glow")) {
                    bone = this.skeleton.findBone("bone9");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Attack_Glow, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Attack_Whip")) {
                    bone = this.skeleton.findBone("bone8");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Attack_Whip, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Clone_Glow")) {
                    bone = this.skeleton.findBone("cog");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Clone_Glow, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Clone_Petal")) {
                    bone = this.skeleton.findBone("hips");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Clone_Petal, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill1_DartsHand_LF")) {
                    bone = this.skeleton.findBone("bone9");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill1_DartsHand, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill1_DartsHand_RF")) {
                    bone = this.skeleton.findBone("bone12");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill1_DartsHand, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill1_GlowBody")) {
                    bone = this.skeleton.findBone("cog");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill1_GlowBody, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill1_GlowEyeLF")) {
                    bone = this.skeleton.findBone("eye_pupil-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill1_GlowEyeLF, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill1_GlowEyeRF")) {
                    bone = this.skeleton.findBone("eye_pupil-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill1_GlowEyeRT, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill2_BodyGlow")) {
                    bone = this.skeleton.findBone("cog");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill2_BodyGlow, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill2_HandGlow")) {
                    bone = this.skeleton.findBone("bone9");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill2_HandGlow, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill2_Whip")) {
                    bone = this.skeleton.findBone("bone8");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill2_Whip, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill3_BodyGlow")) {
                    bone = this.skeleton.findBone("cog");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill3_BodyGlow, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill3_Cohesion")) {
                    bone = this.skeleton.findBone("bone48");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill3_Cohesion, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill3_HandRelease")) {
                    bone = this.skeleton.findBone("bone48");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill3_HandRelease, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Victory_Fireworks")) {
                    bone = this.skeleton.findBone("bone48");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Victory_Fireworks, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_death")) {
                    bone = this.skeleton.findBone("hit_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Death_Dissipation, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_idle")) {
                    bone = this.skeleton.findBone("neck");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Idle, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_victory_whip")) {
                    bone = this.skeleton.findBone("bone43");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Victory_Whip, flip, -1L));
                    }
                }

            }
        }
    }
}
