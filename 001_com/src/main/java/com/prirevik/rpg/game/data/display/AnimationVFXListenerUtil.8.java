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
 * Nested animation event adapters.
 * Each adapter spawns particle effects on skeleton bones when named animation events fire,
 * with the effect facing set by the entity's direction.
 */
public class AnimationVFXListenerUtil {

    /**
     * Spawns this hero's particle effects when its animation events fire. Each event name maps to
     * one bone and one particle type; events with no matching name do nothing.
     */
    public static final class UnripeMythologyAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public UnripeMythologyAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean bLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                String evtName = event.getData().getName();
                // Names are compared with equalsIgnoreCase, so "VFX_Death_Dragon_01" matches as
                // well. Only the first matching branch runs.
                if (evtName.equalsIgnoreCase("vfx_death_dragon_01")) {
                    Bone bone = skeleton.findBone("shell1");
                    // If the skeleton has no bone of this name, the effect is skipped without any
                    // error. Renaming a bone in the animation data therefore silently removes its
                    // effect.
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnripeMythology_Death_Dragon, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_death_egg_01")) {
                    Bone bone = skeleton.findBone("egg1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnripeMythology_Death_Egg, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_death_egg_03")) {
                    Bone bone = skeleton.findBone("body1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnripeMythology_Death_Egg_Light, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill1_02")) {
                    // "shell1" is also the anchor for the dragon death effect above, so moving or
                    // renaming that bone shifts both effects.
                    Bone bone = skeleton.findBone("shell1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnripeMythology_Skill1, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill3_end02")) {
                    Bone bone = skeleton.findBone("ear1-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnripeMythology_Skill3_End, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill3_loop_01")) {
                    Bone bone = skeleton.findBone("bone9");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnripeMythology_Skill3_Loop_Papaw, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_victory_02")) {
                    Bone bone = skeleton.findBone("bone7");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnripeMythology_Victory_Papaw, bLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Spawns this hero's particle effects on its bones when named animation events fire.
     */
    public static final class UnicorgiAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public UnicorgiAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean bLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                String evtName = event.getData().getName();
                if (evtName.equalsIgnoreCase("vfx_attack")) {
                    Bone bone = skeleton.findBone("horn03");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnicorgi_Attack_slash, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_death")) {
                    Bone bone = skeleton.findBone("neck01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnicorgi_Death, bLeft, -1L));
                    }

                } else if (evtName.equalsIgnoreCase("vfx_skill3")) {
                    // The skill3 effect uses the same "horn03" bone as the attack slash.
                    Bone bone = skeleton.findBone("horn03");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnicorgi_Skill3_FromHorn, bLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Spawns this hero's particle effects when named animation events fire.
     */
    public static final class UmlautTheFirstAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public UmlautTheFirstAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean bLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                String evtName = event.getData().getName();
                if (evtName.equalsIgnoreCase("vfx_attack_02")) {
                    Bone bone = skeleton.findBone("hand1-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUmlautTheFirst_Attack_Line, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill1_03")) {
                    // Both skill1 earthquake stages anchor on "root". They differ only in particle
                    // type, so each stage is tied to its own event, "vfx_skill1_03" or
                    // "vfx_skill1_04".
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUmlautTheFirst_Skill1_Earthquake1, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill1_04")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUmlautTheFirst_Skill1_Earthquake2, bLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Spawns this hero's particle effects on its three head bones. The suffix of the event name
     * picks the head: _a is "head1", _b is "head2" and _c is "head3". Within one skill, all three
     * heads share the same particle type. For example, "Skill2_b" spawns the bite effect on
     * "head2".
     */
    public static final class TripleThreatAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public TripleThreatAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean bLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                String evtName = event.getData().getName();
                // Unlike the other adapters here, these event names do not start with "vfx_".
                // Matching ignores case only, so the names still have to match exactly apart from
                // case.
                if (evtName.equalsIgnoreCase("Skill1_a")) {
                    Bone bone = skeleton.findBone("head1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill1_stingout, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("Skill1_b")) {
                    Bone bone = skeleton.findBone("head2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill1_stingout, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("Skill1_c")) {
                    Bone bone = skeleton.findBone("head3");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill1_stingout, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("Skill2_a")) {
                    Bone bone = skeleton.findBone("head1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill2_bite, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("Skill2_b")) {
                    Bone bone = skeleton.findBone("head2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill2_bite, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("Skill2_c")) {
                    Bone bone = skeleton.findBone("head3");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill2_bite, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("Skill3_a")) {
                    Bone bone = skeleton.findBone("head1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill3_fire, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("Skill3_b")) {
                    Bone bone = skeleton.findBone("head2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill3_fire, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("Skill3_c")) {
                    Bone bone = skeleton.findBone("head3");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill3_fire, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_attack")) {
                    // The plain attack effect anchors on the "ThoughtBubble" bone, not on a head
                    // bone.
                    Bone bone = skeleton.findBone("ThoughtBubble");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_attack_clawslash, bLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Skin version of TombAngelAnimationAdapter. It handles the same event names on the same bones
     * and differs only in the particle types, which carry the _skin_usercontest suffix. A change
     * to one of these two adapters' event or bone mapping usually needs the same change in the
     * other.
     */
    public static final class SkinTombAngelUsercontestAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinTombAngelUsercontestAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean bLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                String evtName = event.getData().getName();
                if (evtName.equalsIgnoreCase("vfx_attack")) {
                    Bone bone = skeleton.findBone("arm1-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Attack_Spike1_skin_usercontest, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_prison_start")) {
                    // One event spawns two effects on the same bone. Each lookup has its own null
                    // check, so a missing bone skips both effects and a present bone spawns both.
                    Bone bone = skeleton.findBone("vfx_skill1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill1_Imprisonment_skin_usercontest, bLeft, -1L));
                    }

                    bone = skeleton.findBone("vfx_skill1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill3_Explosion1_skin_usercontest, bLeft, -1L));
                    }

                } else if (evtName.equalsIgnoreCase("vfx_skill1_finish")) {
                    // The last argument is 1000L only for this spawn here and in
                    // TombAngelAnimationAdapter. Every other spawn in this file passes -1L.
                    Bone bone = skeleton.findBone("vfx_skill1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill1_end_skin_usercontest, bLeft, 1000L));
                    }
                    // This second spawn reuses the variable with a different bone, so it runs
                    // whether or not the first bone was found.
                    bone = skeleton.findBone("vfx_impale");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill1_Convergence1_skin_usercontest, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill1_start1")) {
                    // The Convergence1 type is also spawned on "vfx_impale" at skill1 finish. Here
                    // it anchors on the bone named "bone".
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill1_Convergence1_skin_usercontest, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill2_start2")) {
                    Bone bone = skeleton.findBone("cloth1-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill2_Clawslash4_skin_usercontest, bLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Spawns the base hero's particle effects. Its event-to-bone mapping mirrors
     * SkinTombAngelUsercontestAnimationAdapter.
     */
    public static final class TombAngelAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public TombAngelAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean bLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                String evtName = event.getData().getName();
                if (evtName.equalsIgnoreCase("vfx_attack")) {
                    Bone bone = skeleton.findBone("arm1-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Attack_Spike1, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_prison_start")) {
                    // Imprisonment and Explosion1 both anchor on "vfx_skill1" from the single
                    // "vfx_prison_start" event.
                    Bone bone = skeleton.findBone("vfx_skill1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill1_Imprisonment, bLeft, -1L));
                    }

                    bone = skeleton.findBone("vfx_skill1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill3_Explosion1, bLeft, -1L));
                    }

                } else if (evtName.equalsIgnoreCase("vfx_skill1_finish")) {
                    // Same pattern as the skin version: 1000L for this end effect, then a second
                    // effect on "vfx_impale" that does not depend on the first lookup.
                    Bone bone = skeleton.findBone("vfx_skill1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill1_end, bLeft, 1000L));
                    }
                    bone = skeleton.findBone("vfx_impale");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill1_Convergence1, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill1_start1")) {
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill1_Convergence1, bLeft, -1L));
                    }

                } else if (evtName.equalsIgnoreCase("vfx_skill2_start2")) {
                    Bone bone = skeleton.findBone("cloth1-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill2_Clawslash4, bLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Skin version of SunSeekerAnimationAdapter with the same event names and bones. On
     * "vfx_skill4_01" it spawns only the gather effect, while the base adapter also spawns a
     * Sunline effect on "hair".
     */
    public static final class SkinSunSeekerSnowAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinSunSeekerSnowAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean bLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                String evtName = event.getData().getName();
                // Several events here anchor on "root", so those effects follow the skeleton's
                // root bone rather than a limb.
                if (evtName.equalsIgnoreCase("vfx_attack02")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_skin_sun_seeker_snow_Attack_Knife, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_attack_hit01")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_skin_sun_seeker_snow_Attack_Falchion, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill1_01")) {
                    Bone bone = skeleton.findBone("volleyball2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_skin_sun_seeker_snow_Skill1_Follow, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill2_01")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_skin_sun_seeker_snow_Skill2_Gather, bLeft, -1L));
                    }

                } else if (evtName.equalsIgnoreCase("vfx_skill4_01")) {
                    Bone bone = skeleton.findBone("telescope2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_skin_sun_seeker_snow_Skill4_Gather, bLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Spawns the base hero's particle effects. Its mapping mirrors
     * SkinSunSeekerSnowAnimationAdapter, except for the extra Sunline spawn on skill4.
     */
    public static final class SunSeekerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SunSeekerAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean bLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                String evtName = event.getData().getName();
                if (evtName.equalsIgnoreCase("vfx_attack02")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_Attack_Knife, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_attack_hit01")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_Attack_Falchion, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill1_01")) {
                    Bone bone = skeleton.findBone("volleyball2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_Skill1_Follow, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill2_01")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_Skill2_Gather, bLeft, -1L));
                    }

                } else if (evtName.equalsIgnoreCase("vfx_skill4_01")) {
                    // Skill4 spawns two effects on different bones. Each lookup is checked
                    // separately, so a missing "telescope2" bone still lets the "hair" effect
                    // spawn.
                    Bone bone = skeleton.findBone("telescope2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_Skill4_Gather, bLeft, -1L));
                    }

                    // This Sunline spawn exists only in the base adapter. The skin adapter has no
                    // matching step.
                    bone = skeleton.findBone("hair");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_Skill4_Sunline, bLeft, -1L));
                    }
                }
            }
        }
    }
}
