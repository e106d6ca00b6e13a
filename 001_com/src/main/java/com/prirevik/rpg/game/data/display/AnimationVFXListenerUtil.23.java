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
 * Holds one Spine animation listener per hero or skin. Each one turns named keyframe events into
 * particle spawns attached to a bone of that hero's skeleton.
 */
public class AnimationVFXListenerUtil {

    /**
     * Spawns this hero's particles when its Spine animation fires a named event. The skeleton and
     * entity are fixed at construction, so one adapter serves exactly one entity's skeleton.
     */
    public static final class CursedStatueAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
         
        public CursedStatueAnimationAdapter(Skeleton skeleton, Entity entity) {
             this.skeleton = skeleton;
             this.entity = entity;
        }
         
        @Override
        public final void event(int trackIndex, Event event) {
             // Invisible entities spawn nothing. The check comes before any lookup, so hidden
             // heroes cost only this test per event.
             if (!entity.isVisible()) {
                 return;
             }
             
             // Facing is read once per event, when the event fires. It is not read when the
             // adapter is built, so a hero that turns between events gets the current direction.
             boolean facingLeft = AIHelper.getDirection(entity) == Direction.LEFT;
             
             // Event names are matched with equalsIgnoreCase, so "VFX_Attack" and "vfx_attack"
             // both match. An unmatched name falls through every branch and does nothing.
             String eventName = event.getData().getName();
              
             if (eventName.equalsIgnoreCase("vfx_attack")) { // Attack
                 Bone bone;
                 // Bone names go to Skeleton.findBone, which compares names exactly and returns
                 // null when no bone matches. A renamed bone therefore silently drops its effect
                 // instead of throwing.
                 bone = skeleton.findBone("staff");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_attack, false, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_death_01")) { // Death 1 - Ground
                 Bone bone;
                 bone = skeleton.findBone("root");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_ground_Rr, false, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_death_03")) { // Death 3 - Head
                 Bone bone;
                 bone = skeleton.findBone("root");
                 if(bone != null) {
                     // This effect passes facingLeft, while the attack and ground effects above
                     // always pass false whatever way the hero faces.
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_head, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_death_02")) { // Death 2 - Staff
                 Bone bone;
                 bone = skeleton.findBone("root");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_staff, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill2")) {
                 Bone bone;
                 bone = skeleton.findBone("hand-b");
                 if(bone != null) {
                     // The two effects on "hand-b" pass false for facing, and the two skull
                     // effects below pass facingLeft.
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill2_eyes01, false, -1));
                 }

                 bone = skeleton.findBone("hand-b");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill2_BG, false, -1));
                 }

                 bone = skeleton.findBone("bone2");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skull1_eyesGlow, facingLeft, -1));
                 }

                 bone = skeleton.findBone("skull2");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skull2_eyesGlow, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill3")) {
                 Bone bone;
                 bone = skeleton.findBone("hand-b");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skull_eyesGlow, false, -1));
                 }

                 bone = skeleton.findBone("hand-b");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_Rr, facingLeft, -1));
                 }

                 bone = skeleton.findBone("hand-b");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_Fr, facingLeft, -1));
                 }

                 bone = skeleton.findBone("hand-b");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_rays_Rr, facingLeft, -1));
                 }
             }

         }
    }

    public static final class ClawManAnimationAdapter extends AnimationState.AnimationStateAdapter {
        /**
         * Looked up by bone name on every event.
         */
        private final Skeleton skeleton;
        private final Entity entity;
         
        public ClawManAnimationAdapter(Skeleton skeleton, Entity entity) {
             this.skeleton = skeleton;
             this.entity = entity;
        }
         
        @Override
        public final void event(int trackIndex, Event event) {
             if (!entity.isVisible()) {
                 return;
             }
             
             boolean facingLeft = AIHelper.getDirection(entity) == Direction.LEFT;
             
             String eventName = event.getData().getName();
              
             if (eventName.equalsIgnoreCase("vfx_skill1_4")) {
                 Bone bone;
                 bone = skeleton.findBone("root");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroClawMan_Skill1_Cllawlight, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill2_2")) {
                 Bone bone;
                 bone = skeleton.findBone("root");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroClawMan_Skill2_Cllawlight1, facingLeft, -1));
                 }

                 bone = skeleton.findBone("root");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroClawMan_Skill2_Cllawlight2, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill2_4")) {
                 Bone bone;
                 // "tail10" must exist in the skeleton, or the venom effect is silently skipped.
                 bone = skeleton.findBone("tail10");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroClawMan_Skill2_Venom, facingLeft, -1));
                 }
             }

         }
    }

    public static final class CentaurOfAttentionAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
         
        public CentaurOfAttentionAnimationAdapter(Skeleton skeleton, Entity entity) {
             this.skeleton = skeleton;
             this.entity = entity;
        }
         
        @Override
        public final void event(int trackIndex, Event event) {
             if (!entity.isVisible()) {
                 return;
             }
             
             boolean facingLeft = AIHelper.getDirection(entity) == Direction.LEFT;
             
             String eventName = event.getData().getName();
              
             if (eventName.equalsIgnoreCase("vfx_skill1")) {
                 Bone bone;
                 bone = skeleton.findBone("bow01");
                 if(bone != null) {
                     // Passes 100 as the last argument.
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCentaur_ArrowRelease, facingLeft, 100));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill2_charge")) { // Charge Glow
                 Bone bone;
                 bone = skeleton.findBone("wrist-f");
                 if(bone != null) {
                     // The two charge events pass 500, and the release and victory events pass
                     // 100.
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCentaur_ArrowChargeGlow, facingLeft, 500));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill3_charge")) { // Charge
                 Bone bone;
                 bone = skeleton.findBone("wrist-f");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCentaur_ArrowCharge, facingLeft, 500));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_victory")) { // Victory Horn
                 Bone bone;
                 bone = skeleton.findBone("horn");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCentaur_VictoryHorn, facingLeft, 100));
                 }
             }
         }
    }

    public static final class CatapultKnightAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
         
        public CatapultKnightAnimationAdapter(Skeleton skeleton, Entity entity) {
             this.skeleton = skeleton;
             this.entity = entity;
        }
         
        @Override
        public final void event(int trackIndex, Event event) {
             if (!entity.isVisible()) {
                 return;
             }
             
             boolean facingLeft = AIHelper.getDirection(entity) == Direction.LEFT;
             
             String eventName = event.getData().getName();
              
             if (eventName.equalsIgnoreCase("vfx_death")) { // Dust for death
                 Bone bone;
                 // The death dust is attached to "head02". If the skeleton has no bone by that
                 // name, the death plays without dust.
                 bone = skeleton.findBone("head02");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCatapultKnight_DeathDust, facingLeft, -1));
                 }
             }
         }
    }

    /**
     * The skin version matches the same event names as BurntOneAnimationAdapter but spawns the
     * skin's own particle types. The bone choices differ for the attack spray, which uses
     * "chain1-b" here.
     */
    public static final class SkinBurntOneVoodooAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
         
        public SkinBurntOneVoodooAnimationAdapter(Skeleton skeleton, Entity entity) {
             this.skeleton = skeleton;
             this.entity = entity;
        }
         
        @Override
        public final void event(int trackIndex, Event event) {
             if (!entity.isVisible()) {
                 return;
             }
             
             boolean facingLeft = AIHelper.getDirection(entity) == Direction.LEFT;
             
             String eventName = event.getData().getName();
              
             if (eventName.equalsIgnoreCase("vfx_attack_b")) { // Attack Hit Spray
                 Bone bone;
                 bone = skeleton.findBone("chain1-b");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_Attack_Spray_skin_voodoo, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_activeEnd_a")) { // Active End A
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_Skill1_End_skin_voodoo, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_activeEnd_b")) { // Active End B
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_Skill1_End2_skin_voodoo, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_active_opt1_a")) { // Active Start A
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_Skill1_Start_skin_voodoo, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_active_opt1_b")) { // Active Start B Puff
                 // The start puff uses "root", while the other skill effects of this skin use
                 // "cog".
                 Bone bone;
                 bone = skeleton.findBone("root");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_Skill1_Puff_skin_voodoo, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_passiveLoop_a")) { // PassiveLoop A 
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_Skill1_Loop_skin_voodoo, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_passiveLoop_b")) { // PassiveLoop B
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_Skill1_Loop2_skin_voodoo, facingLeft, -1));
                 }

             }

         }
    }

    public static final class BurntOneAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
         
        public BurntOneAnimationAdapter(Skeleton skeleton, Entity entity) {
             this.skeleton = skeleton;
             this.entity = entity;
        }
         
        @Override
        public final void event(int trackIndex, Event event) {
             if (!entity.isVisible()) {
                 return;
             }
             
             boolean facingLeft = AIHelper.getDirection(entity) == Direction.LEFT;
             
             String eventName = event.getData().getName();
              
             if (eventName.equalsIgnoreCase("vfx_attack_b")) { // Plays on attack
                 Bone bone;
                 bone = skeleton.findBone("chain4-b");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_skill1_attack_hit, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_activeEnd_a")) { // Plays on Active State End
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_skill1_activeEnd_A, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_activeEnd_b")) { // Plays on Active State End
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_skill1_activeEnd_B, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_activeEnd_c")) { // Plays on the Active End State Hit
                 Bone bone;
                 // This name is looked up as a bone, not an event. The hit effect appears only if
                 // the skeleton contains a bone with exactly this name.
                 bone = skeleton.findBone("vfx_skill1_active_victimLOC");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_skill1_activeEnd_hit, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_active_a")) { // Plays on Active State Entry
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_skill1_activeStart_A, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_active_opt1_b")) { // Plays on Active State Entry
                 Bone bone;
                 bone = skeleton.findBone("root");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_skill1_activeStart_puff, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_passiveLoop_a")) { // Plays on Passive Loop A
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_skill1_passiveLoop_A, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_passiveLoop_b")) { // Plays on Passive Loop B
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_skill1_passiveLoop_B, facingLeft, -1));
                 }
             }

         }
    }

    public static final class BulwarkAngelAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public BulwarkAngelAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }

            boolean facingLeft = AIHelper.getDirection(entity) == Direction.LEFT;

            String eventName = event.getData().getName();

            // Spawns three effects in this order: two on "root", then one on "hair01".
            if (eventName.equalsIgnoreCase("vfx_skill1_end")) {
                Bone bone;
                bone = skeleton.findBone("root");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill1_end_collision, facingLeft, -1));
                }

                bone = skeleton.findBone("root");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill1_end_wave, facingLeft, -1));
                }

                bone = skeleton.findBone("hair01");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill1_end_glow2, facingLeft, -1));
                }
            }

            else if (eventName.equalsIgnoreCase("vfx_skill2_loop")) {
                Bone bone;
                // Bone names here contain spaces and capitals, for example "Wrist F". They must
                // match the skeleton exactly, because findBone does not ignore case the way the
                // event name match does.
                bone = skeleton.findBone("Wrist F");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill2_loop_goldlight, facingLeft, -1));
                }
            }

            else if (eventName.equalsIgnoreCase("vfx_skill2_start")) {
                Bone bone;
                bone = skeleton.findBone("Elbow F");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill2_start_converge, facingLeft, -1));
                }
            }

            else if (eventName.equalsIgnoreCase("vfx_skill3_loop")) {
                Bone bone;
                bone = skeleton.findBone("F Ankl J");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill3_loop_laser, facingLeft, -1));
                }
                bone = skeleton.findBone("F Ankl J");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill3_loop_flash, facingLeft, -1));
                }

                bone = skeleton.findBone("root");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill3_loop_explosion, facingLeft, -1));
                }
                bone = skeleton.findBone("root");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill3_loop_wave, facingLeft, -1));
                }
                bone = skeleton.findBone("root");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill3_loop_crack, facingLeft, -1));
                }
            }

            else if (eventName.equalsIgnoreCase("vfx_skill3_start")) {
                Bone bone;
                // "Shield J" must match the skeleton's bone name exactly, including the space and
                // case.
                bone = skeleton.findBone("Shield J");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill3_start_glow, facingLeft, -1));
                }
            }

        }
    }

}
