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
 * Spine animation listeners that turn named skeleton events into particle spawns attached to bones
 * of one entity. Each adapter is bound to a single skeleton and entity at construction, so one
 * instance must not be shared between entities.
 */
public class AnimationVFXListenerUtil {

    /**
     * Mastery skin variant of the spider queen. It handles a wider event set than
     * SpiderQueenAnimationAdapter (audio cue, attack, venom and cocoon events), and spawns the
     * HeroSpiderQueenMastery particle types.
     */
    public static final class SkinSpiderQueenMasteryAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinSpiderQueenMasteryAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        /**
         * Runs for every keyed event on every track; trackIndex is ignored, so an event key fires
         * its effects no matter which track raised it.
         */
        @Override
        public final void event(int trackIndex, Event event) {
            // Nothing spawns while the entity is hidden. Events that fire while it is hidden are
            // dropped, not queued for later.
            if (entity.isVisible()) {
                // The facing is read once per event and passed to every spawn, so all particles
                // from one event share the same flip even if the entity turns partway through.
                boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
                // Event names are compared ignoring case, so "VFX_Attack" and "vfx_attack" trigger
                // the same branch. Names with no matching branch do nothing.
                String eventName = event.getData().getName();

                Bone bone;

				// Although this event is named for audio, this branch only spawns the two
				// hand-knit silk particles.
				if (eventName.equalsIgnoreCase("play_audio")) {
					// Each bone lookup is null-checked, so a skeleton or skin without that bone
					// skips only that one particle and keeps the others in the branch.
					bone = skeleton.findBone("upper_hand2_3-b");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_silk_handKnit_A, flip, -1L));

                    bone = skeleton.findBone("hand2_7-f");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_silk_handKnit_B, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_attack")) {
                    bone = skeleton.findBone("upper_hand2_3-b");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_basicAttack, flip, -1L));

					bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_attack_venom")) {
                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));

                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_cocoon_deflate")) {
                    // Both effects in this branch attach to the same "root" bone, looked up twice;
                    // two particles of different types spawn at one point.
                    bone = skeleton.findBone("root");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_children, flip, -1L));

					bone = skeleton.findBone("root");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_silk_baseEmit, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_cocoon_pop")) {
                    bone = skeleton.findBone("base");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_cocoon_pop, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_hit_venom")) {
                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_idle_venom")) {
                    bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));

                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_idle_venom2")) {
                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill1_loop_venom")) {
                    // This event spawns on five venom bones: venom_1 and venom_2 use the first
                    // venom type, and venom_4, venom_5 and venom_3 use venom2.
                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));

                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));

                    bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_5");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_3");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill1_spray_venom")) {
                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));

                    // venom_1 receives two particles here, one of each venom type, so it is denser
                    // than the other bones in this spray.
                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill1_spray_vertical")) {
                    bone = skeleton.findBone("silkShoot_up_bone");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_silk_base_vertical, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill1_stab_loop")) {
                    // Braces here differ from the other branches, but the behaviour is the same:
                    // one spawn when the bone exists.
                    bone = skeleton.findBone("ik_leg4-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_skill1_legStab, flip, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_start_venom")) {
                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill2_bite")) {
                    bone = skeleton.findBone("fang3-f");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_skill2_bite_L, flip, -1L));

					bone = skeleton.findBone("fang3-b");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_skill2_bite_R, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill2_bite_tooth")) {
                    bone = skeleton.findBone("tooth");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_skill2_bite_tooth, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill2_venom")) {
                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));

                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));

                    bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_victory_venom")) {
                    bone = skeleton.findBone("venom_1");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

					// As in the spray branch, venom_1 gets both venom types while venom_2 and
					// venom_4 get only venom2.
					bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));

                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_walk_venom1")) {
                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_3");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_walk_venom2")) {
                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_5");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                }
            }
        }
    }

    /**
     * Base spider queen listener. It covers only the cocoon pop, vertical spray, leg stab and bite
     * events, so the venom, idle, walk and attack events that the mastery skin reacts to are
     * ignored here.
     */
    public static final class SpiderQueenAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SpiderQueenAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        /**
         * Same guard, flip and case-insensitive matching as the mastery adapter; only the particle
         * types differ for the shared event names.
         */
        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
                String eventName = event.getData().getName();

                Bone bone;

                if (eventName.equalsIgnoreCase("vfx_cocoon_pop")) {
                    bone = skeleton.findBone("base");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueen_cocoon_pop, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill1_spray_vertical")) {
                    bone = skeleton.findBone("silkShoot_up_bone");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueen_silk_base_vertical, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill1_stab_loop")) {
                    bone = skeleton.findBone("ik_leg4-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueen_skill1_legStab, flip, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_bite")) {
                    // Each fang bone gets its own particle type (L on fang3-f, R on fang3-b).
                    // Swapping the bone names would mirror the bite effect.
                    bone = skeleton.findBone("fang3-f");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueen_skill2_bite_L, flip, -1L));

                    bone = skeleton.findBone("fang3-b");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueen_skill2_bite_R, flip, -1L));
                }
            }
        }
    }

    /**
     * Red dragon skin of the spectral dragon. It reacts to the same three event names and bones as
     * SpectralDragonAnimationAdapter, but spawns the skin-specific particle types.
     */
    public static final class SkinSpectralDragonReddragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinSpectralDragonReddragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        /**
         * The two death events reuse one particle type on different bones: "vfx_death_a" uses
         * spine04 and "vfx_death_b" uses Jaw.
         */
        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
                String eventName = event.getData().getName();

                Bone bone;

                if (eventName.equalsIgnoreCase("vfx_death_a")) {
					bone = skeleton.findBone("spine04");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_skin_spectral_dragon_reddragon_death, flip, -1L));
				} else if (eventName.equalsIgnoreCase("vfx_death_b")) {
                    // Bone names are passed exactly as written, capitals included; only event
                    // names are matched ignoring case.
                    bone = skeleton.findBone("Jaw");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_skin_spectral_dragon_reddragon_death, flip, -1L));
				} else if (eventName.equalsIgnoreCase("vfx_skill3_b")) {
                    // The event is named skill3, yet it spawns the skill1 projectile particle
                    // type.
                    bone = skeleton.findBone("Head");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_skin_spectral_dragon_reddragon_skill1_projectile_HOT, flip, -1L));
				}
            }
        }
    }

    /**
     * Easter skin of the spectral dragon. Its handling is the same as
     * SpectralDragonAnimationAdapter and it uses the base HeroSpectralDragon particle types, so
     * these two classes must be edited together to stay in step.
     */
    public static final class SkinSpectralDragonEasterAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinSpectralDragonEasterAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
                String eventName = event.getData().getName();

                Bone bone;

                if (eventName.equalsIgnoreCase("vfx_death_a")) {
					bone = skeleton.findBone("spine04");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_death, flip, -1L));
				} else if (eventName.equalsIgnoreCase("vfx_death_b")) {
                    bone = skeleton.findBone("Jaw");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_death, flip, -1L));
				} else if (eventName.equalsIgnoreCase("vfx_skill3_b")) {
                    bone = skeleton.findBone("Head");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_skill1_projectile_HOT, flip, -1L));
				}
            }
        }
    }

    /**
     * Base spectral dragon listener: death bursts at spine04 and Jaw, and the projectile effect at
     * Head on "vfx_skill3_b".
     */
    public static final class SpectralDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SpectralDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        /**
         * Every spawn passes -1L as the final argument of createSpawnParticleEvent, the same value
         * used by all adapters in this file.
         */
        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
                String eventName = event.getData().getName();

                Bone bone;

                if (eventName.equalsIgnoreCase("vfx_death_a")) {
                    bone = skeleton.findBone("spine04");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_death, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_death_b")) {
                    bone = skeleton.findBone("Jaw");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_death, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill3_b")) {
                    bone = skeleton.findBone("Head");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_skill1_projectile_HOT, flip, -1L));
                }
            }
        }
    }
}
