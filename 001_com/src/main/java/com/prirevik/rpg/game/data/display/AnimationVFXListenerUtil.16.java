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
 * Holder for per-hero Spine event listeners; each nested adapter turns named animation events into
 * particle spawns anchored on a bone of one skeleton.
 */
public class AnimationVFXListenerUtil {
    /**
     * Listener for one entity's skeleton: reacts only to "vfx_skill1" and "vfx_skill3", ignoring
     * every other event name and all start, end and complete callbacks inherited from the adapter.
     */
    public static final class KrakenKingAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public KrakenKingAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            // Hidden entities spawn no particles at all; the event is dropped, not deferred, so
            // nothing plays if the entity becomes visible later in the same animation.
            if (!entity.isVisible()) {
                return;
            }
            // Facing is sampled at the moment of the event, so a particle keeps the direction it
            // was spawned with even if the entity turns afterwards.
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
            // Names are matched with equalsIgnoreCase, so an event keyed "VFX_Skill1" in the
            // animation data triggers the same branch as "vfx_skill1".
            final String name = event.getData().getName();
            if (name.equalsIgnoreCase("vfx_skill1")) {
                // A missing bone silently skips the spawn instead of throwing, so renaming a bone
                // in the skeleton data turns this effect off without any error.
                Bone bone = skeleton.findBone("giant_tentacle3");
                if (bone != null) {
                    // The last argument is -1 here, while other adapters pass positive values such
                    // as 100L or 2750L; the choice is made per effect and must be kept when an
                    // effect is copied.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKrakenKing_skill1_drop, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3")) {
                Bone bone = skeleton.findBone("giant_tentacle11");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKrakenKing_skill3Impact, flipped, -1));
                }
            }
        }
    }

    /**
     * Same event names as the base adapter, but the skill3 impact anchors on "giant_tentacle10"
     * rather than "giant_tentacle11", so the two cannot be merged by changing only the particle
     * types.
     */
    public static final class SkinKrakenKingMechalordAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public SkinKrakenKingMechalordAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
            final String name = event.getData().getName();
            if (name.equalsIgnoreCase("vfx_skill1")) {
                Bone bone = skeleton.findBone("giant_tentacle3");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKrakenKing_Drop_skin_mechalord, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3")) {
                Bone bone = skeleton.findBone("giant_tentacle10");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKrakenKing_Impact_skin_mechalord, flipped, -1));
                }
            }
        }
    }

    /**
     * Event names here carry step suffixes ("_1", "_2"); only the listed suffixes spawn anything,
     * so other numbered events of the same skill pass through with no effect.
     */
    public static final class KaraokeKingAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public KaraokeKingAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
            final String name = event.getData().getName();
            if (name.equalsIgnoreCase("vfx_death")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKaraokeKing_Death_Smoke, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_loop")) {
                Bone bone = skeleton.findBone("Arm armour-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKaraokeKing_Skill1_Loop_Ground, flipped, -1));
                }
                // The bone variable is reused for the second lookup; the arm-bone result must
                // already have been dispatched before it is overwritten.
                bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKaraokeKing_Skill1_Loop_Ground, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2_1")) {
                Bone bone = skeleton.findBone("head_location_bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKaraokeKing_Skill2_Smoke, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2_2")) {
                Bone bone = skeleton.findBone("head_location_bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKaraokeKing_Skill2_Smoke_Other, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_2")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKaraokeKing_Skill3_Caster, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill4_2")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKaraokeKing_Skill4_water, flipped, -1));
                }
            }
        }
    }

    /**
     * Numbered event names such as "vfx_skill1_loop02" are matched exactly apart from case, so
     * there is no prefix matching: "vfx_skill1_loop03" falls through with no effect.
     */
    public static final class LastDefenderAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public LastDefenderAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
            final String name = event.getData().getName();
            if (name.equalsIgnoreCase("vfx_basic_attack_hammer03")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    // Only the hammer attack passes a positive last argument (100L); every other
                    // effect in this adapter passes -1.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroLastDefender_Attack_Hammer_Knife, flipped, 100L));
                }
            } else if (name.equalsIgnoreCase("vfx_death02")) {
                Bone bone = skeleton.findBone("Chest2");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroLastDefender_Death_Smoke, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_end01")) {
                Bone bone = skeleton.findBone("weapon");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroLastDefender_Skill1_End_Born, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_loop02")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroLastDefender_Skill1_Loop_Knife2, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_loop04")) {
                // The crack and explode effects both anchor on a bone named "vfx_skill6", although
                // the events belong to skill1; the bone name must match the skeleton data, not the
                // event name.
                Bone bone = skeleton.findBone("vfx_skill6");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroLastDefender_Skill1_Loop_Crack, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_loop05")) {
                Bone bone = skeleton.findBone("vfx_skill6");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroLastDefender_Skill1_Loop_Explode, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_loop06")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroLastDefender_Skill1_Loop_Knife, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_start01")) {
                Bone bone = skeleton.findBone("shield");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroLastDefender_Skill1_Start_Born, flipped, -1));
                }
            } 
        }
    }

    /**
     * Most effects here pass a positive last argument, and the values differ per effect (for
     * example 200L, 500L, 2750L), so each branch keeps its own number.
     */
    public static final class MagicDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public MagicDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
            final String name = event.getData().getName();
            // "vfx_death" and "vfx_death_glow" are separate names with separate branches; because
            // matching is exact, the shorter name never catches the longer one.
            if (name.equalsIgnoreCase("vfx_attack_launching")) {
                Bone bone = skeleton.findBone("Launch");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_AttackLaunching, flipped, 200L));
                }
            } else if (name.equalsIgnoreCase("vfx_death")) {
                Bone bone = skeleton.findBone("spine03");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_DeathGlowInside, flipped, 500L));
                }
            }  else if (name.equalsIgnoreCase("vfx_death_glow")) {
                Bone bone = skeleton.findBone("spine03");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_DeathGlow, flipped, 300L));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1")) {
                Bone bone = skeleton.findBone("Ball_hand");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_SKill1Hand, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_launching")) {
                Bone bone = skeleton.findBone("Ball_hand");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_Skill1Launching, flipped, 2750L));
                }
            }  else if (name.equalsIgnoreCase("vfx_skill2_launching")) {
                Bone bone = skeleton.findBone("Launch");
                if (bone != null) {
                    // This call passes the int literal 200 while its neighbours pass 200L and
                    // 500L; Java widens the int where the parameter is long, so the value is the
                    // same 200.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_Skill2Launching, flipped, 200));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3")) {
                Bone bone = skeleton.findBone("Launch");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_SKill3Hand, flipped, 100L));
                }
            }  else if (name.equalsIgnoreCase("vfx_skill3_launching")) {
                Bone bone = skeleton.findBone("Launch");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_Skill3Launching, flipped, 500L));
                }
            } else if (name.equalsIgnoreCase("vfx_walk")) {
                Bone bone = skeleton.findBone("hips");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_WalkMist, flipped, 500L));
                }
            }
        }
    }

    /**
     * Two events only; the energy-ball release passes 1000L as its last argument while the walk
     * dust passes -1.
     */
    public static final class MedusaAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public MedusaAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
            final String name = event.getData().getName();
            if (name.equalsIgnoreCase("vfx_skill3")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMedusa_EnergyBall_Release, flipped, 1000L));
                }
            } else if (name.equalsIgnoreCase("vfx_walk")) {
                Bone bone = skeleton.findBone("tail06");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMedusa_WalkDust, flipped, -1));
                }
            }
        }
    }

    /**
     * Mirrors the base Medusa adapter's events and bones, but the release effect passes 100L
     * rather than 1000L, so the two adapters are not interchangeable by swapping particle types
     * alone.
     */
    public static final class SkinMedusaHorrorAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public SkinMedusaHorrorAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
            final String name = event.getData().getName();
            if (name.equalsIgnoreCase("vfx_skill3")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMedusa_EnergyBall_Release_skin_futakuchi, flipped, 100L));
                }
            } else if (name.equalsIgnoreCase("vfx_walk")) {
                Bone bone = skeleton.findBone("tail06");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMedusa_WalkDust_skin_futakuchi, flipped, -1));
                }
            }
        }
    }

    /**
     * Effects are keyed by event name; several events share an anchor bone ("cog" for attack and
     * skill1, "flask_yellow" for every skill3 colour), so moving one of those bones shifts several
     * effects at once.
     */
    public static final class MinotaurAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public MinotaurAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
            final String name = event.getData().getName();
            if (name.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("cog");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_Attack_swing, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death")) {
                Bone bone = skeleton.findBone("clavicle-f");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_Death_Smoke, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1")) {
                Bone bone = skeleton.findBone("cog");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_Skill1_swing, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2")) {
                Bone bone = skeleton.findBone("head");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity,bone , ParticleType.HeroMinotaur_Skill2_Attack, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2_foot")) {
                // Foot dust is spawned once per foot, back then front; if one foot bone is missing
                // only that spawn is skipped.
                Bone bone = skeleton.findBone("feet-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_Skill2_FootDust, flipped, -1));
                }
                bone = skeleton.findBone("feet-f");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_Skill2_FootDust, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_blue")) {
                // All three flask colours anchor on the bone named "flask_yellow"; only the
                // particle type changes with the event's colour suffix.
                Bone bone = skeleton.findBone("flask_yellow");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_Skill3_Blue_GlassFloor, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_green")) {
                Bone bone = skeleton.findBone("flask_yellow");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_Skill3_Green_GlassFloor, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_yellow")) {
                Bone bone = skeleton.findBone("flask_yellow");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_Skill3_Yellow_GlassFloor, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_victory_smoke")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_VictorySmoke, flipped, -1));
                }
            }
        }
    }
}
