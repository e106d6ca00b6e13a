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
 * Each nested adapter turns named Spine animation events for one monster skeleton into particle
 * spawn events. Each one binds a single skeleton and entity for its whole life, so attach a new
 * adapter for each entity rather than sharing one.
 */
public class AnimationVFXListenerUtil {

    /**
     * Returning without a dispatch is the normal result for unknown events, hidden entities or
     * absent bones. Nothing here throws on those cases.
     */
    public static final class NpcKingImpAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcKingImpAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        /**
         * This is invoked from the Spine animation state for every keyed event on any track. The
         * track index is ignored, so the same event name on any track produces the same effect.
         */
        @Override
        public final void event(int trackIndex, Event event) {
            // Hidden entities spawn no particles at all. Events that fire while the entity is
            // invisible are dropped, not queued, so a later call never replays them.
            if (entity.isVisible()) {
                // Facing is read again on every event instead of being cached. An effect therefore
                // mirrors the direction the entity faces at the moment the event fires.
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                // Event names are matched case-insensitively, so "VFX_DEATH_GOLD" in the animation
                // data triggers the same effect. Names that match no branch are silently ignored.
                if (eventName.equalsIgnoreCase("vfx_death_gold")) {
                    Bone bone = skeleton.findBone("torso");
                    // A missing bone skips the spawn without any error. Renaming a bone in the
                    // skeleton data quietly disables its effect, so keep these names in step with
                    // the rig.
                    if (bone != null) {
                        // The last argument is the same 300L for all four death effects of this
                        // monster. Change them together if their timing must stay matched.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKingImp_Gold_RedSmokeExplosion, isFlipped, 300L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_death_meat_gold")) {
                    Bone bone = skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKingImp_Gold_MeatExplosion, isFlipped, 300L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_death_meat_silver")) {
                    Bone bone = skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKingImp_Silver_MeatExplosion, isFlipped, 300L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_death_silver")) {
                    Bone bone = skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKingImp_Silver_GraySmokeExplosion, isFlipped, 300L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_gold")) {
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                        // This passes -1L where the death effects pass 300L. The two values must
                        // not be swapped when an effect is copied from one branch to another.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKingImp_Skill2_Transformation, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_silver")) {
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKingImp_Skill2_Transformation, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * The structure matches the adapter above: a visibility gate, then a facing read, then name
     * dispatch with per-bone null guards.
     */
    public static final class NpcKamikazeGnomeAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcKamikazeGnomeAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                if (eventName.equalsIgnoreCase("vfx_attack")) {
                    Bone bone = skeleton.findBone("cog");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKamikazeGnome_AttackExplosion, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_attack_fuse")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        // The ground effect gets 1000L while the fuse effect beside it gets -1L.
                        // Each spawn carries its own value, and they are not tied to each other.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKamikazeGnome_Ground, isFlipped, 1000L));
                    }
                    // The variable is reused for the second lookup, so the null check below tests
                    // the rope bone, not "root".
                    bone = skeleton.findBone("bomb_rope3");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKamikazeGnome_AttackFuse, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * The same pattern applies here. Each event name maps to exactly one spawn.
     */
    public static final class NpcInfernoSpiderAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcInfernoSpiderAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                if (eventName.equalsIgnoreCase("vfx_attack")) {
                    Bone bone = skeleton.findBone("glow2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterInfernoSpider_AttackFireStart, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_attack_launching")) {
                    Bone bone = skeleton.findBone("body01-b");
                    if (bone != null) {
                        // Only the launching effect passes 500L; the attack-start effect above
                        // passes -1L.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterInfernoSpider_AttackLaunching, isFlipped, 500L));
                    }
                }
            }
        }
    }

    /**
     * The same pattern with a single handled event.
     */
    public static final class NpcHeadCrabAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcHeadCrabAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                // Only the loop event is handled. If that event fires again on each pass of a
                // looping animation, a new particle spawn event is dispatched every time.
                if (eventName.equalsIgnoreCase("vfx_attack_loop")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterHeadCrab_Attack, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * Only "vfx_death_a" is handled, and other death events from this skeleton produce nothing.
     */
    public static final class NpcFleaDemonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcFleaDemonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                if (eventName.equalsIgnoreCase("vfx_death_a")) {
                    Bone bone = skeleton.findBone("arm1-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterFleaDemon_deathPop, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * The same pattern. The attack branch fans out to several bones.
     */
    public static final class NpcEyeballAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcEyeballAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                // One attack event spawns the same pop particle at seven separate bones,
                // dispatched in the order listed. Each bone is checked on its own, so a missing
                // bone removes only its own pop.
                if (eventName.equalsIgnoreCase("vfx_attack")) {
                    Bone bone = skeleton.findBone("bone55");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterEyeball_AttackPop, isFlipped, -1L));
                    }
                    bone = skeleton.findBone("bone33");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterEyeball_AttackPop, isFlipped, -1L));
                    }
                    bone = skeleton.findBone("bone58");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterEyeball_AttackPop, isFlipped, -1L));
                    }
                    bone = skeleton.findBone("bone57");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterEyeball_AttackPop, isFlipped, -1L));
                    }
                    bone = skeleton.findBone("bone62");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterEyeball_AttackPop, isFlipped, -1L));
                    }
                    bone = skeleton.findBone("bone61");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterEyeball_AttackPop, isFlipped, -1L));
                    }
                    bone = skeleton.findBone("bone59");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterEyeball_AttackPop, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_hit")) {
                    // The hit effect is tied to a dedicated bone named for the hit location, not
                    // to one of the attack bones above.
                    Bone bone = skeleton.findBone("hit_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterEyeball_HitImpact, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * The same pattern, with three skill1 phases sharing one bone.
     */
    public static final class NpcCrystalLizardAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcCrystalLizardAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                // The matched event names carry numeric suffixes such as 03 and 06. They must
                // match the animation data exactly, apart from letter case.
                if (eventName.equalsIgnoreCase("vfx_attack03")) {
                    Bone bone = skeleton.findBone("vfx_attack");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCrystalLizard_Attack_Follow, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_end06")) {
                    // All three skill1 phases (start, loop, end) spawn at "crystal3". Moving the
                    // effect to another bone means changing all three branches.
                    Bone bone = skeleton.findBone("crystal3");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCrystalLizard_Skill1_End_Blast, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_loop01")) {
                    Bone bone = skeleton.findBone("crystal3");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCrystalLizard_Skill1_Loop_Circle, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_start01")) {
                    Bone bone = skeleton.findBone("crystal3");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCrystalLizard_Skill1_Start_Gather, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * The same pattern.
     */
    public static final class NpcCloudMonsterAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcCloudMonsterAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                if (eventName.equalsIgnoreCase("vfx_attack")) {
                    Bone bone = skeleton.findBone("bone15");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCloud_AttackImpact, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_shield_rain")) {
                    Bone bone = skeleton.findBone("bone33");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCloud_Shield_rain, isFlipped, 1000L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_victory")) {
                    Bone bone = skeleton.findBone("bone33");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCloud_VictoryRain, isFlipped, 1000L));
                    }
                }
            }
        }
    }

    /**
     * The same pattern.
     */
    public static final class NpcCauldronMonsterAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcCauldronMonsterAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                // The two death events are matched independently. An animation that fires both
                // spawns both effects, one at each bone.
                if (eventName.equalsIgnoreCase("vfx_death")) {
                    Bone bone = skeleton.findBone("bone35");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCauldron_Death, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_death_fire")) {
                    Bone bone = skeleton.findBone("pot");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCauldron_Death_Fire, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * The same pattern, with the largest set of handled events in this file.
     */
    public static final class NpcBossUmlautTheFifthFirstAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcBossUmlautTheFifthFirstAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                // Most effects of this monster spawn at "root". Only a few attach to the sword, a
                // hand or a vfx bone.
                if (eventName.equalsIgnoreCase("vfx_attack2")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Attack, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_death3")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Death, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_1")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill1_Gather2, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_3")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill1_Knife02, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_5")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill1_Gather3, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_6")) {
                    // Bone lookup is case-sensitive, unlike the event name match, so "Sword" must
                    // keep its capital letter to be found.
                    Bone bone = skeleton.findBone("Sword");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill1_Bolt, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_2")) {
                    Bone bone = skeleton.findBone("hand-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill2, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill3_1")) {
                    Bone bone = skeleton.findBone("hand-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill3_Gather, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill3_3")) {
                    // The shockwave and the second gather spawn from the same event at different
                    // bones. Each lookup is guarded separately.
                    Bone bone = skeleton.findBone("vfx-02");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill3_Shockwave, isFlipped, -1L));
                    }
                    bone = skeleton.findBone("hand-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill3_Gather02, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill3_5")) {
                    // "vfx-01" and "vfx-02" are separate bones. Swapping them moves the line and
                    // shockwave effects.
                    Bone bone = skeleton.findBone("vfx-01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill3_Line, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * The same pattern with three handled events.
     */
    public static final class NpcBossAndragonusTheFirstAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcBossAndragonusTheFirstAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                // This monster's events use two-digit suffixes such as _02 and _03, unlike the
                // adapter above. Keep each adapter's names matched to its own skeleton data.
                if (eventName.equalsIgnoreCase("vfx_attack_02")) {
                    Bone bone = skeleton.findBone("hand1-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautTheFirst_Attack_Line, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_03")) {
                    // Both earthquake stages attach to "root", so they appear at the same anchor.
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautTheFirst_Skill1_Earthquake1, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_04")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautTheFirst_Skill1_Earthquake2, isFlipped, -1L));
                    }
                }
            }
        }
    }

}
