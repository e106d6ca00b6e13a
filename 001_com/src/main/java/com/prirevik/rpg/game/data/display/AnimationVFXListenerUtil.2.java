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
 * Each nested adapter maps Spine animation events, by name, to particle spawns attached to a bone
 * of its own skeleton. All of them follow the same rules: nothing spawns while the entity is
 * hidden, event names match case-insensitively, and a missing bone skips that spawn without an
 * error.
 */
public class AnimationVFXListenerUtil {
    
    /**
     * Holds one skeleton and entity pair for its whole life, so use one instance per spawned
     * entity.
     */
    public static final class NpcUmlautTheFifthFirstAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcUmlautTheFifthFirstAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            // Hidden entities get no particles. The check runs before the name lookup, so
            // invisible units never touch the skeleton or the event queue.
            if (!entity.isVisible()) {
                return;
            }
            // Flip is true only when the unit faces LEFT. Every other direction leaves the effect
            // unmirrored, so the particle follows the sprite's facing at the moment the event
            // fires.
            boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            String eventName = event.getData().getName();

            // The if/else chain fires at most one branch per event. Names outside this list do
            // nothing.
            if (eventName.equalsIgnoreCase("vfx_attack2")) {
                // Bones are looked up on each event rather than cached, so a skeleton without this
                // bone just skips the spawn.
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterUmlautthefifthFirst_Attack, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death3")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterUmlautthefifthFirst_Death, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_1")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterUmlautthefifthFirst_Skill1_Gather2, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_3")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterUmlautthefifthFirst_Skill1_Knife02, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_5")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterUmlautthefifthFirst_Skill1_Gather3, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_6")) {
                // This branch anchors on "Sword" rather than root, so the bolt follows the
                // weapon's current transform.
                Bone bone = skeleton.findBone("Sword");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterUmlautthefifthFirst_Skill1_Bolt, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_2")) {
                // The bone name is case-sensitive in the lookup, even though the event name above
                // is not.
                Bone bone = skeleton.findBone("hand-f");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterUmlautthefifthFirst_Skill2, flip, -1L));
                }
            }
        }
    }
    
    public static final class NpcTrollBlobAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcTrollBlobAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            String eventName = event.getData().getName();

            // The event name is compared ignoring case, so the skeleton data may spell it in any
            // case.
            if (eventName.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("bone36");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterTrollBlob_AttackSplash, flip, 100L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_walk")) {
                Bone bone = skeleton.findBone("bone44");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterTrollBlob_WalkSlime, flip, 500L));
                }
            }
        }
    }
    
    /**
     * Only the attack event spawns anything. The effect is anchored on "hips".
     */
    public static final class NpcSquidAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcSquidAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            String eventName = event.getData().getName();

            if (eventName.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("hips");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSquid_AttackInk_Release, flip, -1L));
                }
            }
        }
    }
    
    /**
     * The healer and buff sprites share the "stick" bone and the same trailing 100L. They differ
     * only in particle type.
     */
    public static final class NpcHealerSpriteAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcHealerSpriteAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            String eventName = event.getData().getName();

            if (eventName.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("stick");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSpriteHeal_EnergyStick, flip, 100L));
                }
            }
        }
    }
    
    public static final class NpcBuffSpriteAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcBuffSpriteAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            String eventName = event.getData().getName();

            // Only "vfx_attack" is handled. Any other event from this skeleton is ignored.
            if (eventName.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("stick");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSpriteBuff_AttackStcik, flip, 100L));
                }
            }
        }
    }
    
    /**
     * This is the skin variant of the skeleton deer. It uses a different set of event names and
     * the skin-specific particle types, so it is not interchangeable with
     * NpcSkeletonDeerAnimationAdapter.
     */
    public static final class SkinSkeletonDeerAscendantDeerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public SkinSkeletonDeerAscendantDeerAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            String eventName = event.getData().getName();

            // Only this event anchors on a leg bone. Every other branch in this adapter uses
            // "bone".
            if (eventName.equalsIgnoreCase("vfx_attack_start")) {
                Bone bone = skeleton.findBone("upper_leg1_back-f");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_Attack_Shine_skin_ascendant_deer, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_charge_start")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_Charge_Shine_skin_ascendant_deer, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death_start")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_Death_Shine_skin_ascendant_deer, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_hit_start")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_Hit_Shine_skin_ascendant_deer, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_spawn")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_Idle_Shine_skin_ascendant_deer, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_stun_start")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_Stun_Attack_Shine_skin_ascendant_deer, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_victory_start")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_Attack_Shine_skin_ascendant_deer, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_walk_start")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_Walk_Shine_skin_ascendant_deer, flip, -1L));
                }
            }
        }
    }
    
    /**
     * The plain skeleton deer. Its attack spawns particles on two bones from a single event.
     */
    public static final class NpcSkeletonDeerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcSkeletonDeerAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            String eventName = event.getData().getName();

            if (eventName.equalsIgnoreCase("vfx_attack")) {
                // The two hoof spawns are checked independently. If one bone is missing, the other
                // still spawns, so an attack can show zero, one or two hoof effects.
                Bone bone = skeleton.findBone("ik_leg_back-f");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_attackHooves, flip, -1L));
                }
                // This is the same particle type as above, placed on the front toe so both hooves
                // get an effect.
                Bone bone2 = skeleton.findBone("ik_toe_front-f");
                if (bone2 != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.MonsterSkeletonDeer_attackHooves, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_stun_attack")) {
                Bone bone = skeleton.findBone("neck01");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_stunHooves, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_stun_gloweyes")) {
                // The bone shares its name with the event suffix. Renaming either one in the
                // skeleton data breaks the match.
                Bone bone = skeleton.findBone("gloweyes");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_stunGlowEyes, flip, -1L));
                }
            }
        }
    }
    
    /**
     * Many events here spawn the same Idle_Somke particle on "skirt1". Changing that particle type
     * affects attack, hit, idle, skill, victory and walk together.
     */
    public static final class NpcSinisterAssailantAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcSinisterAssailantAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            String eventName = event.getData().getName();

            // Event names are matched exactly as they are spelled in the skeleton data,
            // "vfx_attacvk_1" included. Changing the string without changing the data stops this
            // effect from firing.
            if (eventName.equalsIgnoreCase("vfx_attacvk_1")) {
                Bone bone = skeleton.findBone("skirt1");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Idle_Somke, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_attacvk_2")) {
                Bone bone = skeleton.findBone("hand1-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Attack_Hit3, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death_2")) {
                Bone bone = skeleton.findBone("body1");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Death, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_hit_1")) {
                Bone bone = skeleton.findBone("skirt1");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Idle_Somke, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_hit_2")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Attack_Hit1, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_idle_1")) {
                Bone bone = skeleton.findBone("skirt1");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Idle_Somke, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_1")) {
                Bone bone = skeleton.findBone("skirt1");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Idle_Somke, flip, -1L));
                }
                Bone bone2 = skeleton.findBone("weapon3");
                if (bone2 != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.MonsterSinisterAssailant_Skill1_Converge, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_2")) {
                // The knife and victory effects anchor on root, so they follow the whole skeleton
                // rather than a limb.
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Skill1_knife, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_victory_1")) {
                Bone bone = skeleton.findBone("skirt1");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Idle_Somke, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_victory_4")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Victory, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_walk_1")) {
                Bone bone = skeleton.findBone("skirt1");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Walk_Smoke, flip, -1L));
                }
            }
        }
    }

    /**
     * Only the death event produces a particle here. The adapter is named Shark but spawns the
     * SharkWarrior particle type.
     */
    public static final class NpcSharkAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcSharkAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            String eventName = event.getData().getName();

            if (eventName.equalsIgnoreCase("vfx_death")) {
                Bone bone = skeleton.findBone("bone29");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSharkWarrior_death, flip, -1L));
                }
            }
        }
    }

    /**
     * This adapter wraps its body in the visibility test instead of returning early. The behaviour
     * is the same: hidden entities spawn nothing.
     */
    public static final class NpcScarecrowAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcScarecrowAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
                String eventName = event.getData().getName();

                // The fire event spawns two layered particles on the same finger bone, with 300L
                // and 500L passed as the last argument.
                if (eventName.equalsIgnoreCase("vfx_attack_fire")) {
                    Bone bone = skeleton.findBone("index01-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterScarecrow_PumpkinFire, flip, 300L));
                    }

                    // The bone is looked up a second time. Both lookups use the same name, so both
                    // spawns either happen or are skipped together.
                    Bone bone2 = skeleton.findBone("index01-f");
                    if (bone2 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.MonsterScarecrow_PumpkinFireThin, flip, 500L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_death_dust")) {
                    Bone bone = skeleton.findBone("spine02");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterScarecrow_DeathDust, flip, -1L));
                    }

                } else if (eventName.equalsIgnoreCase("vfx_death_smokey")) {
                    Bone bone = skeleton.findBone("head2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterScarecrow_DeathSmokey, flip, 1000L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_victory1")) {
                    Bone bone = skeleton.findBone("head");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterScarecrow_Victory, flip, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_victory2")) {
                    Bone bone = skeleton.findBone("head");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterScarecrow_Victory, flip, -1L));
                    }
                }
            }
        }
    }
    
}
