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

// Nested animation event adapters that spawn particle effects on skeleton bones when
// animation events fire, flipped according to the entity's facing.
public class AnimationVFXListenerUtil {
    public static final class AncientDwarfAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        /**
         * The skeleton and entity are held for the adapter's lifetime, and every bone lookup and
         * facing check uses these same two instances. Neither is checked for null here, so a null
         * entity fails on the first event.
         */
        public AncientDwarfAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            // Nothing is spawned while the entity is hidden, so events that fire during that time
            // produce no particles and are not replayed once it becomes visible again.
            if (entity.isVisible()) {
                // The facing is read when each event fires, not when the adapter is built, so an
                // entity that turns mid-animation gets particles mirrored to its current
                // direction. Any direction other than LEFT spawns unflipped.
                boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
                String name = event.getData().getName();
                Bone bone;
                // Event names are matched ignoring case, so "Attack_03" in the animation data
                // reaches this branch too. Only the first matching branch runs, and an unlisted
                // name does nothing.
                if (name.equalsIgnoreCase("attack_03")) {
                    bone = skeleton.findBone("body2");
                    // The bone lookup returns null when the skeleton has no bone of that name, and
                    // the event is then skipped. A renamed bone in the rig makes its effect
                    // disappear without any error.
                    if (bone != null) {
                        // Every branch passes -1 as the last argument. Only the evil wizard throw
                        // (700) and the gold colossus eating event (500) pass a different value.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Attack_Knife, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_01")) {
                    bone = skeleton.findBone("hair_dwarf05-1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill1_Lash, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_02")) {
                    bone = skeleton.findBone("upper_leg1-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill1_Buff, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_03")) {
                    bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill1_Ground, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill2_01")) {
                    // Skill2 events 01, 02 and 03 all spawn the same charge particle on "arrow01",
                    // so each of the three firings adds another instance.
                    bone = skeleton.findBone("arrow01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill2_Charge, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill2_02")) {
                    bone = skeleton.findBone("arrow01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill2_Charge, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill2_03")) {
                    bone = skeleton.findBone("arrow01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill2_Charge, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_01")) {
                    // Skill4 events 01 and 04 both use the "hatchet" bone but spawn different
                    // muzzle particles, so the event name alone picks the effect.
                    bone = skeleton.findBone("hatchet");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Muzzle, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_01_1")) {
                    bone = skeleton.findBone("crossbow01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Charge, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_04")) {
                    bone = skeleton.findBone("hatchet");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Muzzle02, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_04_02")) {
                    bone = skeleton.findBone("buff_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Cannon, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_06")) {
                    bone = skeleton.findBone("skill4_stone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Stone, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("victory_01")) {
                    bone = skeleton.findBone("buff_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Victory_Blast02, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("victory_02")) {
                    bone = skeleton.findBone("buff_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Victory_Blast02, flipX, -1L));
                    }
                }
            }
        }
    }

    /**
     * This mirrors the ancient dwarf adapter event for event and bone for bone, swapping only the
     * particle types for their mecha-skin variants. A rig or event change for one skin must be
     * made in both classes, or the two will fire differently.
     */
    public static final class SkinAncientDwarfMechaAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinAncientDwarfMechaAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
                String name = event.getData().getName();
                Bone bone;
                if (name.equalsIgnoreCase("attack_03")) {
                    bone = skeleton.findBone("body2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Attack_Knife_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_01")) {
                    bone = skeleton.findBone("hair_dwarf05-1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill1_Lash_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_02")) {
                    bone = skeleton.findBone("upper_leg1-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill1_Buff_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_03")) {
                    bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill1_Ground_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill2_01")) {
                    bone = skeleton.findBone("arrow01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill2_Charge_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill2_02")) {
                    bone = skeleton.findBone("arrow01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill2_Charge_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill2_03")) {
                    bone = skeleton.findBone("arrow01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill2_Charge_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_01")) {
                    bone = skeleton.findBone("hatchet");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Muzzle_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_01_1")) {
                    bone = skeleton.findBone("crossbow01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Charge_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_04")) {
                    bone = skeleton.findBone("hatchet");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Muzzle02_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_04_02")) {
                    bone = skeleton.findBone("buff_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Cannon_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_06")) {
                    bone = skeleton.findBone("skill4_stone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Stone_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("victory_01")) {
                    bone = skeleton.findBone("buff_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Victory_Blast02_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("victory_02")) {
                    bone = skeleton.findBone("buff_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Victory_Blast02_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                }
            }
        }
    }

    /**
     * Handles only the three vfx_ events below, and any other event name is ignored. Both skill
     * gather effects attach to "bone26", and the water spray attaches to "bone12".
     */
    public static final class AbyssDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public AbyssDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
                String name = event.getData().getName();
                Bone bone;
                if (name.equalsIgnoreCase("vfx_skill1_1")) {
                    bone = skeleton.findBone("bone26");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAbyssDragon_Skill1_Gather, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill4_1")) {
                    bone = skeleton.findBone("bone26");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAbyssDragon_Skill4_Gather, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill4_2")) {
                    bone = skeleton.findBone("bone12");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAbyssDragon_Skill4_WaterSpray, flipX, -1L));
                    }
                }
            }
        }
    }

    /**
     * This has the same event names and bones as the abyss dragon adapter, with the ice-dragon
     * skin particle types. Keep the two in step when either rig changes.
     */
    public static final class SkinAbyssDragonWinterAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinAbyssDragonWinterAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
                String name = event.getData().getName();
                Bone bone;
                if (name.equalsIgnoreCase("vfx_skill1_1")) {
                    bone = skeleton.findBone("bone26");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAbyssDragon_Skill1_Gather_skin_ice_dragon, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill4_1")) {
                    bone = skeleton.findBone("bone26");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAbyssDragon_Skill4_Gather_skin_ice_dragon, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill4_2")) {
                    bone = skeleton.findBone("bone12");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAbyssDragon_Skill4_WaterSpray_skin_ice_dragon, flipX, -1L));
                    }
                }
            }
        }
    }

    /**
     * Spawns smoke and hand effects for the evil wizard on death, summon and throw events.
     */
    public static final class NpcEvilWizardAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcEvilWizardAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
                String name = event.getData().getName();
                Bone bone;
                if (name.equalsIgnoreCase("vfx_death_smoke")) {
                    bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitEvilWizard_DeadSmoke, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_summon_smoke")) {
                    bone = skeleton.findBone("hand-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitEvilWizard_SummonHand, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_thow_glow")) {
                    bone = skeleton.findBone("finger03-f");
                    if (bone != null) {
                        // Unlike the neighbouring branches, this one passes 700 as the last
                        // argument instead of -1.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitEvilWizard_ThrowHand, flipX, 700L));
                    }
                }
            }
        }
    }

    /**
     * Both events attach to the "seed" bone. A skeleton without that bone spawns neither effect.
     */
    public static final class NpcGiantPlantAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcGiantPlantAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
                String name = event.getData().getName();
                Bone bone;
                if (name.equalsIgnoreCase("vfx_attack_bite")) {
                    bone = skeleton.findBone("seed");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGiantPlant_BiteAttack, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_sprew_mouth")) {
                    bone = skeleton.findBone("seed");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGiantPlant_SpewMouth, flipX, -1L));
                    }
                }
            }
        }
    }

    /**
     * The attack impact attaches to "root16", while the death and growth dust attach to "root".
     */
    public static final class NpcGiantPlantRootAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcGiantPlantRootAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
                String name = event.getData().getName();
                Bone bone;
                if (name.equalsIgnoreCase("vfx_attack")) {
                    bone = skeleton.findBone("root16");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGiantPlantRoot_BiteHitImpact, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death_dust")) {
                    bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGiantPlantRoot_RootDeath_dust, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_growth_dust")) {
                    bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGiantPlantRoot_RootGrowth_dust, flipX, -1L));
                    }
                }
            }
        }
    }

    /**
     * Each of the five events maps to its own bone, and a missing bone skips only that event's
     * effect.
     */
    public static final class NpcGoldColossusAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcGoldColossusAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
                String name = event.getData().getName();
                Bone bone;
                if (name.equalsIgnoreCase("vfx_eating_gold")) {
                    bone = skeleton.findBone("bone2");
                    if (bone != null) {
                        // This branch passes 500 as the last argument. Every other gold colossus
                        // branch passes -1.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGoldColossus_EatingCoin, flipX, 500L));
                    }
                } else if (name.equalsIgnoreCase("vfx_melee_attack")) {
                    bone = skeleton.findBone("sword_mblur");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGoldColossus_MeleeAttack_sword, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_ranged_attack")) {
                    bone = skeleton.findBone("head");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGoldColossus_RangedAttack_mouth, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_shield_appear")) {
                    bone = skeleton.findBone("shield");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGoldColossus_EastingGold_appearShield, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory")) {
                    bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGoldColossus_Victory_dust, flipX, -1L));
                    }
                }
            }
        }
    }
}
