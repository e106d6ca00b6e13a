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
 * Holds Spine animation listeners that turn named animation events into particle spawns attached
 * to skeleton bones. Each adapter serves one hero or skin and maps its own event names to its own
 * particle types.
 */
public class AnimationVFXListenerUtil {
    public static final class SkinWeredragonMasteryAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Entity     entity;
        private final Skeleton   skeleton;

        public
                SkinWeredragonMasteryAnimationAdapter( Skeleton skeleton, Entity entity )
        {
            this.skeleton=skeleton;
            this.entity=entity;
        }

        @Override
        public final void event( int trackIndex, Event event )
        {
            // Effects are spawned only while the entity is visible. Events that fire while it is
            // hidden are dropped, not queued, so nothing appears later when it becomes visible
            // again.
            if( this.entity.isVisible() )
            {
                boolean reverse;
                Bone bone;

                // A LEFT facing passes reverse=true to every spawn in this call, and any other
                // direction passes false. The direction is read once per event, so all particles
                // from one event share the same facing.
                if( AIHelper.getDirection( this.entity )==Direction.LEFT )
                    reverse=true;
                else
                    reverse=false;

                // Event names are matched with equalsIgnoreCase, so the letter case in the
                // skeleton data does not matter. Names that match no branch fall through and spawn
                // nothing. Only the first matching branch runs.
                String name=event.getData().getName();

                if( name.equalsIgnoreCase( "vfx_attack_dragon_a" ) )
                {
                    // A bone that is missing from the skeleton skips only that one spawn, without
                    // an error. Renaming a bone in the rig silently removes its effect.
                    bone=this.skeleton.findBone( "bone90" );

                    // Every spawn in these adapters passes -1L as the last argument, unchanged.
                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_Attack_Hand_skin_mastery, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_attack_man_a" ) )
                {
                    bone=this.skeleton.findBone( "bone90" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_Attack_Hand, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_death_dragon_a" ) )
                {
                    // This event spawns two particle types on the same bone. They are dispatched
                    // in the order written, so any ordering that depends on dispatch order follows
                    // these lines.
                    bone=this.skeleton.findBone( "cog" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Death_Smoke_skin_mastery, reverse, -1L ) );

                    bone=this.skeleton.findBone( "cog" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Revert_Trim_skin_mastery, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_death_dragon_b" ) )
                {
                    bone=this.skeleton.findBone( "jacket1-f" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Revert_Rise_skin_mastery, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_pendant" ) )
                {
                    // One event fans out to four spawns on four bones. Each bone is looked up and
                    // checked on its own, so a missing bone drops only its own particle.
                    bone=this.skeleton.findBone( "root" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Underfooting_Smoke_skin_mastery, reverse, -1L ) );

                    bone=this.skeleton.findBone( "hand2-f" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Dynamic_Fire_skin_mastery, reverse, -1L ) );

                    bone=this.skeleton.findBone( "hand2-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Dynamic_Fire_skin_mastery, reverse, -1L ) );

                    bone=this.skeleton.findBone( "bone57" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Dynamic_Fire_skin_mastery, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1_a" ) )
                {
                    bone=this.skeleton.findBone( "hips" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_Skill1_Fireburst_skin_mastery, reverse, -1L ) );

                    bone=this.skeleton.findBone( "root" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_Skill1_Fire_skin_mastery, reverse, -1L ) );

                    bone=this.skeleton.findBone( "root" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_Skill1_Smoke_skin_mastery, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1_rev_a" ) )
                {
                    bone=this.skeleton.findBone( "cog" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Skill1_Upward_skin_mastery, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1_rev_b" ) )
                {
                    bone=this.skeleton.findBone( "bone4" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Skill1_Revert_skin_mastery, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill3_dragon_b" ) )
                {
                    // The three spawns here share one bone and are dispatched in this order.
                    bone=this.skeleton.findBone( "bone99" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_weave, reverse, -1L ) );

                    bone=this.skeleton.findBone( "bone99" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_flameSurge, reverse, -1L ) );

                    bone=this.skeleton.findBone( "bone99" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_Skill3_Knit_skin_mastery, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill3_man_a" ) )
                {
                    bone=this.skeleton.findBone( "bone99" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_flameSurge, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill3_man_b" ) )
                {
                    // This branch dispatches four spawns on the same bone, one after another.
                    bone=this.skeleton.findBone( "bone99" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_weave, reverse, -1L ) );

                    bone=this.skeleton.findBone( "bone99" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_flameSurge, reverse, -1L ) );

                    bone=this.skeleton.findBone( "bone99" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_Skill3_Weave, reverse, -1L ) );

                    bone=this.skeleton.findBone( "bone99" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_Skill3_FlameSurge, reverse, -1L ) );
                }
            }
        }
    }

    /**
     * Base-skin counterpart of the mastery adapter above. It uses the same event names and bones
     * but base particle types. It has no branch for "vfx_attack_dragon_a", "vfx_pendant" or
     * "vfx_skill3_man_a", so those events spawn nothing here.
     */
    public static final class WeredragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
            private final Entity     entity;
            private final Skeleton   skeleton;

            public
                    WeredragonAnimationAdapter( Skeleton skeleton, Entity entity )
            {
                this.skeleton=skeleton;
                this.entity=entity;
            }

            @Override
            public final void event( int trackIndex, Event event )
            {
                // Spawns happen only while the entity is visible, the same rule as the other
                // adapters.
                if( this.entity.isVisible() )
                {
                    boolean reverse;
                    Bone bone;

                    // Facing LEFT mirrors the particles through the reverse flag.
                    if( AIHelper.getDirection( this.entity )==Direction.LEFT )
                        reverse=true;
                    else
                        reverse=false;

                    String name=event.getData().getName();

                    // Event names are compared without regard to case. Unmatched names do nothing.
                    if( name.equalsIgnoreCase( "vfx_attack_man_a" ) )
                    {
                        bone=this.skeleton.findBone( "bone90" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_attack_hand, reverse, -1L ) );
                    }
                    else if( name.equalsIgnoreCase( "vfx_death_dragon_a" ) )
                    {
                        bone=this.skeleton.findBone( "cog" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_death_revert, reverse, -1L ) );

                        bone=this.skeleton.findBone( "cog" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_revert_upward, reverse, -1L ) );
                    }
                    else if( name.equalsIgnoreCase( "vfx_death_dragon_b" ) )
                    {
                        bone=this.skeleton.findBone( "jacket1-f" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_revert_spinner, reverse, -1L ) );
                    }
                    else if( name.equalsIgnoreCase( "vfx_skill1_a" ) )
                    {
                        bone=this.skeleton.findBone( "hips" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill1_fireburst, reverse, -1L ) );

                        bone=this.skeleton.findBone( "root" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill1_fire_BG, reverse, -1L ) );

                        bone=this.skeleton.findBone( "root" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill1_fire_FR, reverse, -1L ) );
                    }
                    else if( name.equalsIgnoreCase( "vfx_skill1_rev_a" ) )
                    {
                        bone=this.skeleton.findBone( "cog" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_revert_upward, reverse, -1L ) );
                    }
                    else if( name.equalsIgnoreCase( "vfx_skill1_rev_b" ) )
                    {
                        bone=this.skeleton.findBone( "bone4" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_skill1_revert, reverse, -1L ) );
                    }
                    else if( name.equalsIgnoreCase( "vfx_skill3_dragon_b" ) )
                    {
                        bone=this.skeleton.findBone( "bone99" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_weave, reverse, -1L ) );

                        bone=this.skeleton.findBone( "bone99" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_flameSurge, reverse, -1L ) );
                    }
                    else if( name.equalsIgnoreCase( "vfx_skill3_man_b" ) )
                    {
                        bone=this.skeleton.findBone( "bone99" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_weave, reverse, -1L ) );

                        bone=this.skeleton.findBone( "bone99" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_flameSurge, reverse, -1L ) );
                    }
                }
            }
        }

    /**
     * Skin adapter for the witch hero. Its event-to-bone-to-particle table is the same as
     * WeeWitchAnimationAdapter, so a change to one table does not carry over to the other and must
     * be repeated there.
     */
    public static final class SkinWeeWitchHorrorAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Entity     entity;
        private final Skeleton   skeleton;

        public
                SkinWeeWitchHorrorAnimationAdapter( Skeleton skeleton, Entity entity )
        {
            this.skeleton=skeleton;
            this.entity=entity;
        }

        @Override
        public final void event( int trackIndex, Event event )
        {
            // Hidden entities produce no particles.
            if( this.entity.isVisible() )
            {
                boolean reverse;
                Bone bone;

                if( AIHelper.getDirection( this.entity )==Direction.LEFT )
                    reverse=true;
                else
                    reverse=false;

                String name=event.getData().getName();

                if( name.equalsIgnoreCase( "vfx_attack_a" ) )
                {
                    bone=this.skeleton.findBone( "finger1-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_attack_pre, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_death_b" ) )
                {
                    // The death event spawns the attack-hit particle on the hit-location bone. If
                    // the bone is missing from the skeleton, no effect is shown.
                    bone=this.skeleton.findBone( "hit_location_bone" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_attack_hit, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1_a" ) )
                {
                    // "vfx_skill1_a" and "vfx_skill1_b" produce the same spawn on the same bone,
                    // so either event firing gives one launch effect.
                    bone=this.skeleton.findBone( "bone4" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_skill1_launch, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1_b" ) )
                {
                    bone=this.skeleton.findBone( "bone4" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_skill1_launch, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill2_a" ) )
                {
                    bone=this.skeleton.findBone( "hand3-f" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_attack_pre, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill2_b" ) )
                {
                    // Two spawns on the same hand bone are dispatched in the order written.
                    bone=this.skeleton.findBone( "hand3-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_attack_pre, reverse, -1L ) );

                    bone=this.skeleton.findBone( "hand3-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_skill2_beam_A, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_victory" ) )
                {
                    bone=this.skeleton.findBone( "frock06" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_victory, reverse, -1L ) );
                }
            }
        }
    }

    /**
     * Listener for the base witch hero. It keeps the same event table as the skin adapter above.
     */
    public static final class WeeWitchAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Entity     entity;
        private final Skeleton   skeleton;

        public
                WeeWitchAnimationAdapter( Skeleton skeleton, Entity entity )
        {
            this.skeleton=skeleton;
            this.entity=entity;
        }

        @Override
        public final void event( int trackIndex, Event event )
        {
            // No spawns happen while the entity is not visible.
            if( this.entity.isVisible() )
            {
                boolean reverse;
                Bone bone;

                if( AIHelper.getDirection( this.entity )==Direction.LEFT )
                    reverse=true;
                else
                    reverse=false;

                String name=event.getData().getName();

                // Event names are matched without regard to case. Names that match no branch spawn
                // nothing.
                if( name.equalsIgnoreCase( "vfx_attack_a" ) )
                {
                    bone=this.skeleton.findBone( "finger1-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_attack_pre, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_death_b" ) )
                {
                    bone=this.skeleton.findBone( "hit_location_bone" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_attack_hit, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1_a" ) )
                {
                    bone=this.skeleton.findBone( "bone4" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_skill1_launch, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1_b" ) )
                {
                    bone=this.skeleton.findBone( "bone4" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_skill1_launch, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill2_a" ) )
                {
                    bone=this.skeleton.findBone( "hand3-f" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_attack_pre, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill2_b" ) )
                {
                    bone=this.skeleton.findBone( "hand3-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_attack_pre, reverse, -1L ) );

                    bone=this.skeleton.findBone( "hand3-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_skill2_beam_A, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_victory" ) )
                {
                    bone=this.skeleton.findBone( "frock06" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_victory, reverse, -1L ) );
                }
            }
        }
    }

    /**
     * Listener for the vulture dragon hero. Three of its four events spawn the same attack
     * particle, one on the jaw bone and two on the claw bone.
     */
    public static final class VultureDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Entity     entity;
        private final Skeleton   skeleton;

        public
                VultureDragonAnimationAdapter( Skeleton skeleton, Entity entity )
        {
            this.skeleton=skeleton;
            this.entity=entity;
        }

        @Override
        public final void event( int trackIndex, Event event )
        {
            // Events that fire while the entity is hidden are dropped.
            if( this.entity.isVisible() )
            {
                boolean reverse;
                Bone bone;

                // The reverse flag is true only when the entity faces LEFT.
                if( AIHelper.getDirection( this.entity )==Direction.LEFT )
                    reverse=true;
                else
                    reverse=false;

                String name=event.getData().getName();

                // Names are compared case-insensitively, so "vfx_wingFlap" also matches an event
                // named in all lower case.
                if( name.equalsIgnoreCase( "vfx_attack" ) )
                {
                    bone=this.skeleton.findBone( "jaw" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroVultureDragon_attack, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1" ) )
                {
                    bone=this.skeleton.findBone( "claw2-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroVultureDragon_attack, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1_swoop" ) )
                {
                    // "vfx_skill1" and "vfx_skill1_swoop" spawn the same effect on the same bone.
                    bone=this.skeleton.findBone( "claw2-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroVultureDragon_attack, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_wingFlap" ) )
                {
                    // The wing-flap effect is anchored at the root bone. It follows the skeleton's
                    // root, not any single wing.
                    bone=this.skeleton.findBone( "root" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroVultureDragon_wingFlap, reverse, -1L ) );
                }
            }
        }
    }

}
