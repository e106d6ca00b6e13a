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
 * Holds one Spine animation listener per hero or skin. Each listener maps named animation events
 * to a bone and a particle type, and dispatches a spawn-particle event through EventHelper when
 * the owning entity is visible.
 */
public class AnimationVFXListenerUtil {

    /**
     * Listener for the frost giant skeleton. The skeleton and entity are fixed at construction;
     * the bone is looked up by name on every event, so the skeleton passed in must be the one
     * whose animation state fires these events.
     */
    public static final class FrostGiantAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public FrostGiantAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            // Hidden entities get no particles at all: the event is dropped, not queued, so an
            // effect keyed to an event that fires while hidden will not appear when the entity
            // becomes visible again.
            if (this.entity.isVisible()) {
                // Only Direction.LEFT counts as left; any other direction value yields false. The
                // flag is read once per event, at the moment the event fires, so a turn after
                // spawning is not reflected in particles already dispatched.
                boolean isLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                // Event names are matched with equalsIgnoreCase, so "VFX_IDLE" and "vfx_idle" take
                // the same branch. Names that match no branch are ignored without error. Only the
                // first matching branch runs.
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_idle")) {
                    // Spine's findBone returns null when the skeleton has no bone of that name.
                    // The null check turns a renamed or absent bone into a silent no-op instead of
                    // an exception, which also means a typo here shows up only as a missing
                    // effect.
                    Bone b = this.skeleton.findBone("clavicle-b");
                    if (b != null) {
                        // Idle and walk both attach at clavicle-b. Most branches in this class
                        // pass -1L as the last argument, while skill1 charging passes 1500L; the
                        // value is handed unchanged to createSpawnParticleEvent.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFrostGiant_IdleAir, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_walk")) {
                    Bone b = this.skeleton.findBone("clavicle-b");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFrostGiant_WalkAir, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_charging")) {
                    // Both skill1 events attach to bone3 rather than clavicle-b. Charging passes
                    // 1500L as the last argument and shooting passes -1L.
                    Bone b = this.skeleton.findBone("bone3");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFrostGiant_Skill1Gas, isLeft, 1500L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_shoot")) {
                    Bone b = this.skeleton.findBone("bone3");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFrostGiant_Skill1SideSplash, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3_intake")) {
                    Bone b = this.skeleton.findBone("clavicle-b");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFrostGiant_Skill3IntakeAir, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3_blast")) {
                    Bone b = this.skeleton.findBone("clavicle-b");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFrostGiant_Skill3BlastAir, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death")) {
                    // The death effect is anchored at hips, not at clavicle-b like the idle, walk
                    // and skill3 effects.
                    Bone b = this.skeleton.findBone("hips");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFrostGiant_DeathExplode, isLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Listener for the genie skeleton. Several branches use distinct bones (hand-f, root, smoke17,
     * hair01, spine01, upper_arm-f, upper_arm-b, lamp); each branch depends only on its own bone
     * being present.
     */
    public static final class GenieAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public GenieAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                boolean isLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack_hand")) {
                    Bone b = this.skeleton.findBone("hand-f");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Attack, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_landed")) {
                    Bone b = this.skeleton.findBone("root");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Attack_cowglow, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2_start")) {
                    // Start and end of skill2 share the smoke17 bone so the in and out smoke
                    // effects appear at the same anchor point.
                    Bone b = this.skeleton.findBone("smoke17");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Skill2_SmokeLamp, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2_end")) {
                    Bone b = this.skeleton.findBone("smoke17");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Skill2_SmokeLamp_out, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill4_smoke")) {
                    Bone b = this.skeleton.findBone("hair01");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Skill4_Horn, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill5_start")) {
                    Bone b = this.skeleton.findBone("spine01");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Skill5_Start, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill5_loop2")) {
                    Bone b = this.skeleton.findBone("upper_arm-f");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Skill5_Loop2, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill5_loop3")) {
                    Bone b = this.skeleton.findBone("upper_arm-b");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Skill5_Loop3, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death")) {
                    Bone b = this.skeleton.findBone("lamp");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Death, isLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Listener for the forgotten dragon skeleton. Unlike the other listeners, its event names
     * carry no vfx_ prefix (walk_01, attack_02, and so on), so they must match the animation data
     * exactly apart from letter case.
     */
    public static final class ForgottenDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public ForgottenDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                boolean isLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                // There is no branch for walk_01's siblings or for attack_01, skill1_00 and
                // similar names; such events fall through and spawn nothing.
                if (name.equalsIgnoreCase("walk_01")) {
                    Bone b = this.skeleton.findBone("wing_b_3");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Walk_Leaf, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("attack_02")) {
                    Bone b = this.skeleton.findBone("bubble_location_bone");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Attack_Torrent, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("attack_03")) {
                    Bone b = this.skeleton.findBone("bone44");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Attack_Light, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("death_02")) {
                    Bone b = this.skeleton.findBone("bone2");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Death_Float, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_01")) {
                    // Skill1 spreads three effects over wings_f_2, root and mouth, each fired by
                    // its own event name, so their timing comes from the animation keys, not from
                    // this code.
                    Bone b = this.skeleton.findBone("wings_f_2");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Skill1_Glow, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_02")) {
                    Bone b = this.skeleton.findBone("root");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Skill1_Ground, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_03")) {
                    Bone b = this.skeleton.findBone("mouth");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Skill1_Mouth, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill2_01")) {
                    Bone b = this.skeleton.findBone("bone7");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Skill2_Blink, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_01")) {
                    Bone b = this.skeleton.findBone("neck");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Skill4_Sunshine, isLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Listener for the faith healer skeleton. Both handled events anchor at the microphone bone
     * and pass positive values (2000L and 100L) as the last argument.
     */
    public static final class FaithHealerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public FaithHealerAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                boolean isLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_skill1_cycle")) {
                    Bone b = this.skeleton.findBone("microphone");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFaithHealer_msmoke, isLeft, 2000L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3_ground_twirl")) {
                    Bone b = this.skeleton.findBone("microphone");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFaithHealer_dusttwirl, isLeft, 100L));
                    }
                }
            }
        }
    }

    /**
     * Listener for the moon drake skeleton. Most effects here use the shooting_point bone; only
     * the charge event uses the tail bones.
     */
    public static final class MoonDrakeAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public MoonDrakeAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                boolean isLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack")) {
                    Bone b = this.skeleton.findBone("shooting_point");
                    if (b != null) {
                        // Unlike most other listeners, nearly every branch here passes a positive
                        // last argument (500L, 200L, 100L, 300L); only skill1 fire passes -1L.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_BlueBallPuff, isLeft, 500L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_charge")) {
                    Bone b = this.skeleton.findBone("tail06");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_BlueBallCharge, isLeft, 500L));
                    }

                    // This second lookup reuses b and runs whether or not tail06 was found, so one
                    // missing bone never suppresses the other bone's effect. The same particle
                    // type is spawned at both bones, but with a different final argument (500L at
                    // tail06, 200L here).
                    b = this.skeleton.findBone("tail08");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_BlueBallCharge, isLeft, 200L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_fire")) {
                    Bone b = this.skeleton.findBone("shooting_point");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_LightBeamFlashOnly, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2")) {
                    Bone b = this.skeleton.findBone("shooting_point");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_Ripple, isLeft, 200L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3")) {
                    Bone b = this.skeleton.findBone("shooting_point");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_RedBallPuff, isLeft, 100L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory")) {
                    Bone b = this.skeleton.findBone("shooting_point");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_ThreeBeam, isLeft, 300L));
                    }
                }
            }
        }
    }

    /**
     * Listener for the mecha skin of the moon drake. It handles the same event names as
     * MoonDrakeAnimationAdapter (plus vfx_skill1_start and vfx_skill2_twinkle) but maps them to
     * different bones and skin-specific particle types, so the two listeners are not
     * interchangeable between skeletons.
     */
    public static final class SkinMoonDrakeMechaAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinMoonDrakeMechaAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                boolean isLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack")) {
                    // The skin anchors almost everything at tail09; only skill1 fire uses
                    // shooting_point, so a skeleton without tail09 would show just that one
                    // effect.
                    Bone b = this.skeleton.findBone("tail09");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_Attack_Crit_skin_mecha, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_fire")) {
                    Bone b = this.skeleton.findBone("shooting_point");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_Skill1_End_skin_mecha, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_start")) {
                    Bone b = this.skeleton.findBone("tail09");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_Skill1_Start_skin_mecha, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2_twinkle")) {
                    Bone b = this.skeleton.findBone("tail09");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(
                                this.entity,
                                b,
                                ParticleType.HeroFairyDragon_Skill2_Twinkle_skin_mecha,
                                isLeft,
                                500L
                            )
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3")) {
                    Bone b = this.skeleton.findBone("tail09");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(
                                this.entity,
                                b,
                                ParticleType.HeroFairyDragon_Skill3_Thunder_skin_mecha,
                                isLeft,
                                200L
                            )
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_victory")) {
                    Bone b = this.skeleton.findBone("tail09");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(
                                this.entity,
                                b,
                                ParticleType.HeroFairyDragon_Victory_Cirque_skin_mecha,
                                isLeft,
                                500L
                            )
                        );
                    }
                }
            }
        }
    }

    /**
     * Listener for the eternal enchanter skeleton. Skill1 start, loop and end all anchor at
     * skill1_pos, while skill3 start and end use hood and its loop uses skill3_pos, so the skill3
     * loop can appear at a different place from its start and end.
     */
    public static final class EternalEnchanterAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public EternalEnchanterAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (this.entity.isVisible()) {
                boolean isLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack1")) {
                    Bone b = this.skeleton.findBone("cane");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Attack_Launch_Issue, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_start")) {
                    // A loop event fires each time the animation key is reached, so the loop
                    // particle is spawned again on every pass rather than once per skill.
                    Bone b = this.skeleton.findBone("skill1_pos");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Skill1_Start_Circle, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_loop")) {
                    Bone b = this.skeleton.findBone("skill1_pos");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Skill1_Loop_Accuse, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_end")) {
                    Bone b = this.skeleton.findBone("skill1_pos");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Skill1_End_Complete1, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2_start")) {
                    Bone b = this.skeleton.findBone("cane");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Skill2_Assemble, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2_born02")) {
                    Bone b = this.skeleton.findBone("cane");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Skill2_Source, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3_start")) {
                    Bone b = this.skeleton.findBone("hood");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Skill3_Start_Shield, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3_loop")) {
                    Bone b = this.skeleton.findBone("skill3_pos");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Skill3_Loop_Sparkle, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3_end")) {
                    Bone b = this.skeleton.findBone("hood");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Skill3_End_Shield, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_death1")) {
                    // The two death events use different bones (cog and break14) and different
                    // last arguments (500L and 2000L); every other branch in this class passes
                    // -1L.
                    Bone b = this.skeleton.findBone("cog");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Death_Blast, isLeft, 500L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_death2")) {
                    Bone b = this.skeleton.findBone("break14");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Death_Twinkle, isLeft, 2000L)
                        );
                    }
                }
            }
        }
    }
}
