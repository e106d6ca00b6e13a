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
 * Animation event adapters that spawn particle effects on skeleton bones for various
 * NPC and hero models.
 */
public class AnimationVFXListenerUtil {
    /**
     * Drives one skeleton's particle effects from its Spine animation events. Each named event
     * maps to one bone and one particle type, and names with no entry here spawn nothing.
     */
    public static final class NpcBossAnubisDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcBossAnubisDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            // Effects are spawned only while the entity is visible, so events fired during hidden
            // playback are dropped rather than queued for later.
            if (this.entity.isVisible()) {
                // Facing is read at the moment the event fires, not when the adapter is built, so
                // an entity that turns mid-fight gets effects mirrored to its current direction.
                // Only LEFT counts as flipped.
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                // Event names are matched with equalsIgnoreCase, so "VFX_Attack_01" in the
                // animation data triggers the same branch as "vfx_attack_01".
                String name = e.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack_01")) {
                    // Spine's findBone returns null when the skeleton has no bone by that name.
                    // The null check turns a renamed or missing bone into a silently skipped
                    // effect instead of an exception inside the animation update.
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Attack_Storage, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_hit_01")) {
                    // The hit events reuse the same bone as the attack event and differ only in
                    // the particle type they spawn.
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Hit_Shield, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_hit_02")) {
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Hit_Brust, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_04")) {
                    // The two skill1 events spawn the same particle type from the back hand and
                    // then the front hand, so each needs its own event in the animation.
                    Bone hand = this.skeleton.findBone("hand1-b");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.MonsterAnubisDragon_Skill1_Caster, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_05")) {
                    Bone hand = this.skeleton.findBone("hand1-f");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.MonsterAnubisDragon_Skill1_Caster, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory_01")) {
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Victory_Gather, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory_02")) {
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Victory_Wing, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * This has the same event names and bones as NpcAbyssDragonAnimationAdapter. Only the particle
     * types differ, so a bone rename in the shared rig has to be made in both classes.
     */
    public static final class NpcBossAbyssDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcBossAbyssDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = e.getData().getName();
                // A single event spawns two effects on the same bone, one for the water and one
                // for the spray.
                if (name.equalsIgnoreCase("vfx_attack2")) {
                    Bone mouth = this.skeleton.findBone("bone12");
                    if (mouth != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, mouth, ParticleType.MonsterBossAbyssDragon_Attack_Water, isFlipped, -1L));
                    }
                    // The bone is looked up again by the same name, so the second effect has its
                    // own null check and is skipped independently of the first.
                    mouth = this.skeleton.findBone("bone12");
                    if (mouth != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, mouth, ParticleType.MonsterBossAbyssDragon_Attack_WaterSpray, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_1")) {
                    // The skill1 gather effect is attached to a different bone than the breath
                    // attack.
                    Bone skyBeam = this.skeleton.findBone("bone26");
                    if (skyBeam != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, skyBeam, ParticleType.MonsterBossAbyssDragon_Skill1_Gather, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * This is the regular variant of the abyss dragon. Its events and bones match the boss
     * adapter, while the particle types come from the MonsterBlueDragon set.
     */
    public static final class NpcAbyssDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcAbyssDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = e.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack2")) {
                    Bone mouth = this.skeleton.findBone("bone12");
                    if (mouth != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, mouth, ParticleType.MonsterBlueDragon_Attack_Water, isFlipped, -1L));
                    }
                    mouth = this.skeleton.findBone("bone12");
                    if (mouth != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, mouth, ParticleType.MonsterBlueDragon_Attack_WaterSpray, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_1")) {
                    Bone skyBeam = this.skeleton.findBone("bone26");
                    if (skyBeam != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, skyBeam, ParticleType.MonsterBlueDragon_Skill1_Gather, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * The three wildling archer adapters share the "wrist-b" bone and the 100L final argument.
     * They differ in the particle type and, for the mystic variant, in the event name they listen
     * for.
     */
    public static final class NpcWildlingSniperAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcWildlingSniperAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                // Only this one event name is handled. Every other event the skeleton fires is
                // ignored.
                if (e.getData().getName().equalsIgnoreCase("vfx_attack_arrow")) {
                    Bone specialBone = this.skeleton.findBone("wrist-b");
                    if (specialBone != null) {
                        // The final argument here is 100L, where most other effects in this file
                        // pass -1L.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterArcherPhys_ArrowRelease, isFlipped, 100L));
                    }
                }
            }
        }
    }

    public static final class NpcMysticWildlingAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcMysticWildlingAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                // This adapter listens for "vfx_attack_charge", not the "vfx_attack_arrow" event
                // used by the other two archer adapters.
                if (e.getData().getName().equalsIgnoreCase("vfx_attack_charge")) {
                    Bone specialBone = this.skeleton.findBone("wrist-b");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterArcherMagic_ArrowCharge, isFlipped, 100L));
                    }
                }
            }
        }
    }

    public static final class NpcWildlingArcherAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcWildlingArcherAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                if (e.getData().getName().equalsIgnoreCase("vfx_attack_arrow")) {
                    Bone specialBone = this.skeleton.findBone("wrist-b");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterArcherGrunt_ArrowRelease, isFlipped, 100L));
                    }
                }
            }
        }
    }

    /**
     * This matches NpcBossAnubisDragonAnimationAdapter event for event, bone for bone and particle
     * for particle. A change to one of them has to be repeated in the other to keep the boss and
     * the regular NPC looking alike.
     */
    public static final class NpcAnubisDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcAnubisDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = e.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack_01")) {
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Attack_Storage, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_hit_01")) {
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Hit_Shield, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_hit_02")) {
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Hit_Brust, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_04")) {
                    Bone hand = this.skeleton.findBone("hand1-b");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.MonsterAnubisDragon_Skill1_Caster, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_05")) {
                    Bone hand = this.skeleton.findBone("hand1-f");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.MonsterAnubisDragon_Skill1_Caster, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory_01")) {
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Victory_Gather, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory_02")) {
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Victory_Wing, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * Both ant effects are attached to the "root" bone, so they follow the skeleton's origin
     * rather than any limb.
     */
    public static final class NpcAntAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcAntAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = e.getData().getName();
                if (name.equalsIgnoreCase("vfx_ambush")) {
                    Bone root = this.skeleton.findBone("root");
                    if (root != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, root, ParticleType.MonsterAnt_ambush, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_dig")) {
                    Bone root = this.skeleton.findBone("root");
                    if (root != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, root, ParticleType.MonsterAnt_digdug_Fr, isFlipped, -1L));
                    }
                }
            }
        }
    }

    public static final class NpcAngelicAvengerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcAngelicAvengerAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                if (e.getData().getName().equalsIgnoreCase("vfx_attack")) {
                    Bone specialBone = this.skeleton.findBone("spine01");
                    if (specialBone != null) {
                        // The final argument here is 1000L, the largest value passed in this file.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAngelicAvenger_BasicAttack, isFlipped, 1000L));
                    }
                }
            }
        }
    }

    /**
     * This is the digital-skin variant of the zombie squire. It uses a different rig and event set
     * from ZombieSquireAnimationAdapter: numbered event names and bones such as "upper_arm-b" and
     * "bone5".
     */
    public static final class SkinZombieSquireDigitalAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinZombieSquireDigitalAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = e.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack01")) {
                    Bone arm = this.skeleton.findBone("upper_arm-b");
                    if (arm != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, arm, ParticleType.HeroZombieSquire_Attack_Wound_skin_Digital, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death1")) {
                    Bone head = this.skeleton.findBone("neck");
                    if (head != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, head, ParticleType.HeroZombieSquire_Death_Twinkle_skin_Digital, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death2")) {
                    Bone specialBone = this.skeleton.findBone("spine01");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.HeroZombieSquire_Death_Drop_skin_Digital, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_hit")) {
                    Bone chest = this.skeleton.findBone("bone5");
                    if (chest != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, chest, ParticleType.HeroZombieSquire_Hit_skin_Digital, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2_a")) {
                    Bone arm = this.skeleton.findBone("upper_arm-b");
                    if (arm != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, arm, ParticleType.HeroZombieSquire_Attack_Wound_skin_Digital, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_walk1")) {
                    Bone feet = this.skeleton.findBone("root");
                    if (feet != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, feet, ParticleType.HeroZombieSquire_Walk_Dust_skin_Digital, isFlipped, 200L));
                    }
                } else if (name.equalsIgnoreCase("vfx_walk3")) {
                    Bone arm = this.skeleton.findBone("upper_arm-b");
                    if (arm != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, arm, ParticleType.HeroZombieSquire_Walk_Particle_skin_Digital, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * This is the base zombie squire. Its death and walk effects carry explicit final arguments of
     * 500L and 200L.
     */
    public static final class ZombieSquireAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public ZombieSquireAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = e.getData().getName();
                if (name.equalsIgnoreCase("vfx_death")) {
                    Bone specialBone = this.skeleton.findBone("root");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.HeroZombieSquire_Shimmer, isFlipped, 500L));
                    }
                } else if (name.equalsIgnoreCase("vfx_walk")) {
                    // The walk event spawns dust at both feet from one event, so it is looked up
                    // on "feet-f" here and on "toe-b" below. Each lookup is checked on its own, so
                    // a missing foot bone skips only that foot's dust.
                    Bone leftFoot = this.skeleton.findBone("feet-f");
                    if (leftFoot != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, leftFoot, ParticleType.HeroZombieSquire_Dust, isFlipped, 200L));
                    }

                    Bone rightFoot = this.skeleton.findBone("toe-b");
                    if (rightFoot != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, rightFoot, ParticleType.HeroZombieSquire_Dust, isFlipped, 200L));
                    }
                }
            }
        }
    }

    /**
     * The three punch events share the front shadow hand bone and each spawn their own numbered
     * punch particle. The skill1 events share the back forearm bone, and skill3 returns to the
     * shadow hand.
     */
    public static final class WhiteTigressAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public WhiteTigressAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = e.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack_08")) {
                    // The shadow hand bone is used rather than a regular hand bone. If that bone
                    // is renamed in the rig, all three punch effects and the skill3 effect stop
                    // spawning without any error.
                    Bone hand = this.skeleton.findBone("hand_shadow-f");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.HeroWhiteTiger_Attack_Punch01, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_09")) {
                    Bone hand = this.skeleton.findBone("hand_shadow-f");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.HeroWhiteTiger_Attack_Punch02, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_10")) {
                    Bone hand = this.skeleton.findBone("hand_shadow-f");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.HeroWhiteTiger_Attack_Punch03, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_01")) {
                    // Both skill1 events are looked up on "fore_arm1-b", first spawning the energy
                    // effect and then the caster effect.
                    Bone hand = this.skeleton.findBone("fore_arm1-b");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.HeroWhiteTiger_Skill1_Energy, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_02")) {
                    Bone hand = this.skeleton.findBone("fore_arm1-b");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.HeroWhiteTiger_Skill1_Caster, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3_01")) {
                    Bone hand = this.skeleton.findBone("hand_shadow-f");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.HeroWhiteTiger_Skill3_Caster, isFlipped, -1L));
                    }
                }
            }
        }
    }
}
