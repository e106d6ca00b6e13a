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

// Nested animation event adapters that spawn particle effects on skeleton bones
// when named animation events fire for a visible entity.
public class AnimationVFXListenerUtil {
    /**
     * Plays vfx on skeleton bones when pirate events are fired
     */
    public static final class PirateAnimationAdapter extends AnimationState.AnimationStateAdapter {
        
        /**
         * The skeleton whose bones anchor each effect. It must belong to the same entity, or
         * effects will attach to another character's pose.
         */
        private final Skeleton skeleton;
        /**
         * The entity the spawn events are dispatched for. Its visibility and facing decide whether
         * and how each effect spawns.
         */
        private final Entity entity;
        
        /**
         * Both arguments are kept for the adapter's whole life and used on every event, so neither
         * may be null.
         */
        public PirateAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        /**
         * Called by the Spine animation state for each keyed event on any track. The track index
         * is not used, so the same event name fires the same effect on every track.
         */
        @Override
        public final void event(int trackIndex, Event aEvent) {
        	// Hidden entities spawn nothing, and the event is dropped rather than queued, so an
        	// effect missed while hidden will not appear when the entity becomes visible again.
        	if (entity.isVisible()) {
        		// Facing is read when the event fires, not when the adapter is built, so an entity
        		// that turns between events gets effects mirrored to its current side.
        		boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
        		// Event names are matched case-insensitively below, so a name differing from these
        		// strings only in letter case still triggers the effect. A name matching no branch
        		// is ignored.
        		String eventName = aEvent.getData().getName();
        		if(eventName.equalsIgnoreCase("vfx_attack")){
                    // Spine's findBone returns null when the skeleton has no bone of that name, so
                    // a renamed or missing bone silently skips the effect instead of throwing.
                    Bone bone = skeleton.findBone("shoot");
                    if (bone != null) {
                    	// Every Pirate effect passes -1 as the last argument, unlike the orc monk
                    	// and ninja dwarf adapters, which pass positive values.
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPirate_Attack_Explosion,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_death")){
                    // The death splash anchors to a different bone from every other Pirate effect,
                    // so renaming "bone18" in the rig disables only this effect.
                    Bone bone = skeleton.findBone("bone18");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPirate_Death_Splash,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill1")){
                    // Attack, skill1, skill4 and victory all anchor on the same "shoot" bone, so
                    // moving that bone moves all four effects.
                    Bone bone = skeleton.findBone("shoot");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPirate_Skill1_ExplosionSplash,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill4")){
                    Bone bone = skeleton.findBone("shoot");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPirate_Skill4_Explosion,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_victory")){
                    Bone bone = skeleton.findBone("shoot");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPirate_Victory_Gun,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		}
        	}
        }
    }

    /**
     * Plays vfx on skeleton bones when Anubis dragon events are fired
     */
    public static final class PchAnubisDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {        
        /**
         * The skeleton whose named bones anchor each Anubis dragon effect.
         */
        private final Skeleton skeleton;
        private final Entity entity;
        
        /**
         * Both references are held for the adapter's lifetime and dereferenced on every event.
         */
        public PchAnubisDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event aEvent) {
        	// As in the other adapters, effects spawn only for a visible entity, and events that
        	// fire while it is hidden are lost.
        	if (entity.isVisible()) {
        		boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
        		String eventName = aEvent.getData().getName();
        		// Event names carry numeric suffixes, so "vfx_attack" without "_01" matches
        		// nothing here even though it matches in the Pirate adapter.
        		if(eventName.equalsIgnoreCase("vfx_attack_01")){
                    // Most Anubis dragon effects share the bone named "bone". Only skill1 and the
                    // two skill3 events anchor elsewhere.
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Attack_Storage,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_hit_01")){
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Hit_shield,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_hit_02")){
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Hit_Brust,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill1_01")){
                    // Skill1 anchors on the skeleton root, so it follows the whole skeleton's
                    // position rather than any limb.
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Skill1_Storage,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill3_01")){
                    // The two skill3 events anchor on different bones, so the gather and burst
                    // effects appear at separate points of the pose.
                    Bone bone = skeleton.findBone("hair3");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Skill3_Gather,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill3_03")){
                    Bone bone = skeleton.findBone("hand1-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Skill3_Brust,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_victory_01")){
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Victory_Gather,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_victory_02")){
                    // Victory and the victory loop each spawn a separate wing effect, so an
                    // animation that keys both events shows both at once.
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Victory_Wing,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_victory_loop_01")){
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Victory_Loop_Wing,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		}
        	}
        }
    }

    /**
     * Plays vfx on skeleton bones when orc monk events are fired
     */
    public static final class OrcMonkAnimationAdapter extends AnimationState.AnimationStateAdapter {
        
        private final Skeleton skeleton;
        private final Entity entity;
        
        public OrcMonkAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event aEvent) {
        	// Invisible entities spawn no orc monk effects, and these events are not replayed
        	// later.
        	if (entity.isVisible()) {
        		boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
        		String eventName = aEvent.getData().getName();
        		if(eventName.equalsIgnoreCase("vfx_attack_burner")){
                    // The attack and skill1 effects use "incense_burner010", while skill3 and
                    // walking use "incense_burner", so the rig must keep both bones for all five
                    // effects to spawn.
                    Bone bone = skeleton.findBone("incense_burner010");
                    if (bone != null) {
                        // The last argument differs per effect: 1500 here, 1000 for the other
                        // burner effects, and -1 for the bubble burst.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroOrcMonk_BurnerSmoke,
                                                                                     flipped,
                                                                                     1500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill1")){
                    Bone bone = skeleton.findBone("incense_burner010");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroOrcMonk_Skill1_ringSmoke,
                                                                                     flipped,
                                                                                     1000));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2")){
                    // The bubble burst is the only orc monk effect on the "soap_bubble" bone and
                    // the only one passing -1.
                    Bone bone = skeleton.findBone("soap_bubble");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroOrcMonk_Skill2_bubbleBurst,
                                                                                     flipped,
                                                                                     -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill3_burner")){
                    Bone bone = skeleton.findBone("incense_burner");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroOrcMonk_Skill3_Smoke_proj,
                                                                                     flipped,
                                                                                     1000));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_walkSmoke")){
                    // The walk smoke fires on each "vfx_walkSmoke" event, so a looping walk
                    // animation keyed with it spawns a new effect on every loop.
                    Bone bone = skeleton.findBone("incense_burner");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroOrcMonk_BurnerSmokeWalk,
                                                                                     flipped,
                                                                                     1000));
                    }
        		}
        	}
        }
    }

    /**
     * Plays vfx on skeleton bones when ninja dwarf events are fired
     */
    public static final class SkinNinjaDwarfFriggingRabbitAnimationAdapter extends AnimationState.AnimationStateAdapter {
        
        /**
         * This skin adapter mirrors NinjaDwarfAnimationAdapter event for event and bone for bone,
         * differing only in the particle types. Changes to one usually need the same change in the
         * other.
         */
        private final Skeleton skeleton;
        private final Entity entity;
        
        public SkinNinjaDwarfFriggingRabbitAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event aEvent) {
        	// Nothing spawns while the entity is hidden, and the events are not stored.
        	if (entity.isVisible()) {
        		boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
        		String eventName = aEvent.getData().getName();
        		if(eventName.equalsIgnoreCase("vfx_skill1")){
                    // Skill1 and skill2 each key a base event, a motion swirl and a swoosh. Each
                    // one spawns its own effect, so all three can run together.
                    Bone bone = skeleton.findBone("spine02-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Swoosh_skin_animal,
                                                                                     flipped,
                                                                                     500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill1_motion_swirl")){
                    // Both motion-swirl events spawn the same whirling-ring type on the sword
                    // bone, so skill1 and skill2 show an identical swirl.
                    Bone bone = skeleton.findBone("sword01-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_WhirlingRing_skin_animal,
                                                                                     flipped,
                                                                                     500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill1_swoosh")){
                    // The swoosh variants pass 300 as the last argument, where the base and swirl
                    // effects pass 500.
                    Bone bone = skeleton.findBone("spine02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Swoosh2_skin_animal,
                                                                                     flipped,
                                                                                     300));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2")){
                    Bone bone = skeleton.findBone("spine02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Swoosh3_skin_animal,
                                                                                     flipped,
                                                                                     500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2_motion_swirl")){
                    Bone bone = skeleton.findBone("sword01-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_WhirlingRing_skin_animal,
                                                                                     flipped,
                                                                                     500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2_swoosh")){
                    Bone bone = skeleton.findBone("spine02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Swoosh4_skin_animal,
                                                                                     flipped,
                                                                                     300));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_victory")){
                    // Victory effects pass false instead of the computed facing, so they are never
                    // mirrored for a left-facing entity.
                    Bone bone = skeleton.findBone("thumb02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Victory_skin_animal,
                                                                                     false,
                                                                                     860));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_victory_drink")){
                    // The drink effect shares the thumb bone and the value 860 with the victory
                    // effect, so both appear at the same point.
                    Bone bone = skeleton.findBone("thumb02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Victory_drink_skin_animal,
                                                                                     false,
                                                                                     860));
                    }
        		}
        	}
        }
    }

    /**
     * Plays vfx on skeleton bones when ninja dwarf events are fired
     */
    public static final class NinjaDwarfAnimationAdapter extends AnimationState.AnimationStateAdapter {
        
        /**
         * The skeleton providing the bones named below. It must contain "spine02-b", "sword01-b"
         * and "thumb02-b" for every effect to spawn.
         */
        private final Skeleton skeleton;
        private final Entity entity;
        
        /**
         * Both references are stored unchanged and used on every event.
         */
        public NinjaDwarfAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event aEvent) {
        	// Effects are spawned only for a visible entity. Events during invisibility are
        	// discarded.
        	if (entity.isVisible()) {
        		boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
        		String eventName = aEvent.getData().getName();
        		if(eventName.equalsIgnoreCase("vfx_skill1")){
                    Bone bone = skeleton.findBone("spine02-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Swoosh,
                                                                                     flipped,
                                                                                     500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill1_motion_swirl")){
                    // Both motion-swirl events spawn the same whirling-ring type.
                    Bone bone = skeleton.findBone("sword01-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_WhirlingRing,
                                                                                     flipped,
                                                                                     500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill1_swoosh")){
                    // Swoosh variants pass 300, while the other skill effects pass 500.
                    Bone bone = skeleton.findBone("spine02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Swoosh2,
                                                                                     flipped,
                                                                                     300));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2")){
                    Bone bone = skeleton.findBone("spine02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Swoosh3,
                                                                                     flipped,
                                                                                     500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2_motion_swirl")){
                    Bone bone = skeleton.findBone("sword01-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_WhirlingRing,
                                                                                     flipped,
                                                                                     500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2_swoosh")){
                    Bone bone = skeleton.findBone("spine02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Swoosh4,
                                                                                     flipped,
                                                                                     300));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_victory")){
                    // Victory effects ignore facing by passing false, unlike every skill effect in
                    // this adapter.
                    Bone bone = skeleton.findBone("thumb02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Victory,
                                                                                     false,
                                                                                     860));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_victory_drink")){
                    Bone bone = skeleton.findBone("thumb02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Victory_drink,
                                                                                     false,
                                                                                     860));
                    }
        		}
        	}
        }
    }

    /**
     * Plays vfx on skeleton bones when mistress manicure events are fired
     */
    public static final class MistressManicureAnimationAdapter extends AnimationState.AnimationStateAdapter {
        
        /**
         * The skeleton whose bones anchor each mistress manicure effect.
         */
        private final Skeleton skeleton;
        private final Entity entity;
        
        /**
         * Both references are held for the adapter's lifetime and dereferenced on every event.
         */
        public MistressManicureAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event aEvent) {
        	// Only a visible entity spawns effects, and events fired while it is hidden are lost.
        	if (entity.isVisible()) {
        		boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
        		String eventName = aEvent.getData().getName();
        		if(eventName.equalsIgnoreCase("vfx_attack_a")){
                    // The attack preload type is also used by "vfx_skill3_c", at a different bone.
                    Bone bone = skeleton.findBone("finger1-f");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroMistressManicure_attack_preload,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_death")){
                    // Both death events anchor on "spike_ball". Each spawns its own type, so an
                    // animation keying both shows both.
                    Bone bone = skeleton.findBone("spike_ball");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroMistressManicure_death,
                                                                                     flipped,
                                                                                     -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_death2")){
                    Bone bone = skeleton.findBone("spike_ball");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroMistressManicure_death2,
                                                                                     flipped,
                                                                                     -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill1_fingerStab")){
                    // The finger stab spawns one claw spray per hand bone. Each bone is checked on
                    // its own, so a missing bone drops only its own spray.
                    Bone bone = skeleton.findBone("bone18");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroMistressManicure_skill1_clawSpray,
                                                                                     flipped,
                                                                                     -1));
                    }
                    // The second spray uses the same particle type and facing as the first, on
                    // "bone28".
                    Bone bone2 = skeleton.findBone("bone28");
                    if (bone2 != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone2,
                                                                                     ParticleType.HeroMistressManicure_skill1_clawSpray,
                                                                                     flipped,
                                                                                     -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2_a")){
                    // The two skill2 events anchor on dedicated bones and spawn different puddle
                    // sizes.
                    Bone bone = skeleton.findBone("vfx_skill2_hand_a");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroMistressManicure_skill2_puddle_loop_SM,
                                                                                     flipped,
                                                                                     -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2_b")){
                    Bone bone = skeleton.findBone("vfx_skill2_hand_b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroMistressManicure_skill2_puddle_loop_LG,
                                                                                     flipped,
                                                                                     -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill3_a")){
                    // The background and foreground charge effects both attach to "cog", so they
                    // overlap at one point.
                    Bone bone = skeleton.findBone("cog");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroMistressManicure_skill3_charge_BG,
                                                                                     flipped,
                                                                                     -1));
                    }
                    // This looks the same bone up again, so this null check always matches the
                    // previous one.
                    Bone bone2 = skeleton.findBone("cog");
                    if (bone2 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone2,
                                                                                     ParticleType.HeroMistressManicure_skill3_charge_FG,
                                                                                     flipped,
                                                                                     -1));
                    }
                    // This third effect reuses the death2 particle type on the "arm3-b" bone.
                    Bone bone3 = skeleton.findBone("arm3-b");
                    if (bone3 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone3,
                                                                                     ParticleType.HeroMistressManicure_death2,
                                                                                     flipped,
                                                                                     -1));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill3_c")) {
                    // Skill3_c anchors on "hit_location_bone", so the effect spawns wherever the
                    // animation places that bone.
                    Bone bone = skeleton.findBone("hit_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroMistressManicure_attack_preload,
                                                                                     flipped,
                                                                                     -1));
                    }
                }
        	}
        }
    }

}
