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
 * Nested animation event adapters that spawn particle effects on skeleton bones
 * when specific animation events fire.
 */
public class AnimationVFXListenerUtil {

    /**
     * Adapter for the AngelicHerald skeleton. It reacts to a single event name and ignores every
     * other event the animation fires.
     */
    public static final class AngelicHeraldAnimationAdapter extends AnimationState.AnimationStateAdapter {

    	private final Skeleton skeleton;
    	private final Entity entity;

    	/**
    	 * The skeleton and entity are fixed for the adapter's lifetime. Build a new adapter if
    	 * either is replaced.
    	 */
    	public AngelicHeraldAnimationAdapter(Skeleton skeleton, Entity target) {
    		super();
    		this.skeleton = skeleton;
    		this.entity = target;
    	}

    	@Override
    	public final void event(int trackIndex, Event event) {
    		// Hidden entities spawn no effects at all. The check runs before the direction lookup,
    		// so nothing else in this method is evaluated for an invisible entity.
    		if (entity.isVisible() == false) {
    			return;
    		}
    		
    		// Facing is read again on every event rather than stored at construction. An entity
    		// that turns between two events gets the later effect mirrored to its new direction.
    		boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
    		// Names are compared with equalsIgnoreCase, so a case change in the animation data
    		// still matches. A name with no branch below falls through and does nothing.
    		final String eventName = event.getData().getName();
    		Bone boneData;
    		
    		if (eventName.equalsIgnoreCase("vfx_skill5")) {
    			boneData = skeleton.findBone("root");
    			// findBone returns null when the skeleton has no bone of that name. The spawn is
    			// then skipped without any error, which can make a renamed bone look like a
    			// missing effect.
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelicHerald_Skill5, flip, -1L));
    			}
    		}
    	}
    }

    /**
     * Same event-to-bone layout as AngelDragonAnimationAdapter, with the usercontest skin particle
     * types. A change to one branch usually has a matching branch in the other class.
     */
    public static final class SkinAngelDragonUsercontestAnimationAdapter extends AnimationState.AnimationStateAdapter {

    	private final Skeleton skeleton;
    	private final Entity entity;

    	public SkinAngelDragonUsercontestAnimationAdapter(Skeleton skeleton, Entity target) {
    		super();
    		this.skeleton = skeleton;
    		this.entity = target;
    	}

    	@Override
    	public final void event(int trackIndex, Event event) {
    		if (entity.isVisible() == false) {
    			return;
    		}
    		
    		boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
    		final String eventName = event.getData().getName();
    		Bone boneData;
    		
    		// The last argument to createSpawnParticleEvent differs per branch, either a positive
    		// value or -1L. Each branch's value is kept as written because effects are tuned one
    		// by one.
    		if (eventName.equalsIgnoreCase("vfx_attack_circle")) {
    			boneData = skeleton.findBone("vfx_bone");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_BasicAttack_Circle_skin_usercontest, flip, 1000L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_end")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill01_End_Stars_skin_usercontest, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_start1")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill01_Start01_Convergence_skin_usercontest, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_start2")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill01_Start02_Convergence_skin_usercontest, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_end1")) {
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_End01_Blast_skin_usercontest, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_end2")) {
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_End02_Blast_skin_usercontest, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_loop1")) {
    			// vfx_skill2_loop1 uses finger04-f, while the other skill2 loop and end events use
    			// finger06-f. Keep the bone per event rather than unifying them.
    			boneData = skeleton.findBone("finger04-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_Loop01_Convergence_skin_usercontest, flip, 1300L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_loop2")) {
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_Loop02_Blast_skin_usercontest, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_start")) {
    			boneData = skeleton.findBone("finger04-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_Start_Convergence_skin_usercontest, flip, -1L));
    			}
    		}
    	}
    }

    /**
     * Adapter for the Fallen skin. Unlike the other adapters, many events here spawn several
     * effects, and Attack_Fire on halo is reused across many events with a different last argument
     * each time.
     */
    public static final class SkinAngelDragonFallenAnimationAdapter extends AnimationState.AnimationStateAdapter {

    	private final Skeleton skeleton;
    	private final Entity entity;

    	public SkinAngelDragonFallenAnimationAdapter(Skeleton skeleton, Entity target) {
    		super();
    		this.skeleton = skeleton;
    		this.entity = target;
    	}

    	@Override
    	public final void event(int trackIndex, Event event) {
    		if (entity.isVisible() == false) {
    			return;
    		}
    		
    		boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
    		final String eventName = event.getData().getName();
    		Bone boneData;
    		
    		// Branches are checked in order, and the names are distinct, so exactly one branch at
    		// most runs per event.
    		if (eventName.equalsIgnoreCase("vfx_attack_circle")) {
    			boneData = skeleton.findBone("vfx_bone");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Circle_skin_Fallen, flip, 1000L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_attack_start")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 1350L));
    			}
    			// boneData is reassigned before each spawn. Reuse of the variable carries no state
    			// between the lookups.
    			boneData = skeleton.findBone("neck04");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Head_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_death")) {
    			// vfx_death, vfx_hit, vfx_idle, vfx_victory and vfx_walk all spawn the same
    			// Attack_Fire type on halo. Only the last argument tells them apart, for example
    			// 700L for death and 2300L for victory.
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 700L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_hit")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 600L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_idle")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 1000L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_end")) {
    			// This branch dispatches four effects, in this order: fire, stars, ring, then
    			// head. Three of them look up halo separately, and the result is the same bone
    			// each time.
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 300L));
    			}
    			// Looking halo up again is repeated work with no side effect. Removing it does not
    			// change which bone is used.
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill1_End_Stars_skin_Fallen, flip, -1L));
    			}
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill1_Start_Ring_skin_Fallen, flip, -1L));
    			}
    			boneData = skeleton.findBone("neck04");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill1_End_Head_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_loop1")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 900L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_loop4")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill1_Start_Ring_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_loop5")) {
    			boneData = skeleton.findBone("neck04");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill1_Loop_Head_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_start1")) {
    			// Two effects go on neck04 and one on halo. If neck04 is missing, only the halo
    			// fire remains.
    			boneData = skeleton.findBone("neck04");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill1_Start_Collect_skin_Fallen, flip, -1L));
    			}
    			boneData = skeleton.findBone("neck04");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill1_Start_Head_skin_Fallen, flip, -1L));
    			}
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 700L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_start2")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill1_Start_Ring_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_end1")) {
    			// Blast and Bomb are both spawned on finger06-f for the same event, and they are
    			// dispatched in that order.
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill2_End_Blast_skin_Fallen, flip, -1L));
    			}
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill2_End_Bomb_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_end2")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 500L));
    			}
    			// The skill2 head effects use neck05, while the skill1 head effects use neck04.
    			// Keep each event on its own bone.
    			boneData = skeleton.findBone("neck05");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill2_End_Head_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_loop1")) {
    			// Convergence and blast are split across finger04-f and finger06-f within one
    			// event. Either one can spawn without the other.
    			boneData = skeleton.findBone("finger04-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill2_Loop_Convergence_skin_Fallen, flip, 1300L));
    			}
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill2_Loop_Blast_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_loop2")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 1100L));
    			}
    			boneData = skeleton.findBone("neck05");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill2_Loop_Head_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_start")) {
    			boneData = skeleton.findBone("finger04-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill2_Start_Convergence_skin_Fallen, flip, -1L));
    			}
    			// 50L is the smallest last argument passed for Attack_Fire in this class.
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 50L));
    			}
    			boneData = skeleton.findBone("neck05");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill2_Start_Head_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_victory")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 2300L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_walk")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 800L));
    			}
    		}
    	}
    }

    /**
     * Base AngelDragon adapter. The usercontest skin adapter follows this same set of events and
     * bones.
     */
    public static final class AngelDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {

    	private final Skeleton skeleton;
    	private final Entity entity;

    	public AngelDragonAnimationAdapter(Skeleton skeleton, Entity target) {
    		super();
    		this.skeleton = skeleton;
    		this.entity = target;
    	}

    	@Override
    	public final void event(int trackIndex, Event event) {
    		if (entity.isVisible() == false) {
    			return;
    		}
    		
    		boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
    		final String eventName = event.getData().getName();
    		Bone boneData;
    		
    		// vfx_bone is used only by the attack circle effect. Every other event here attaches
    		// to halo or a finger bone.
    		if (eventName.equalsIgnoreCase("vfx_attack_circle")) {
    			boneData = skeleton.findBone("vfx_bone");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_BasicAttack_Circle, flip, 1000L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_end")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill01_End_Stars, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_start1")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill01_Start01_Convergence, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_start2")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill01_Start02_Convergence, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_end1")) {
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_End01_Blast, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_end2")) {
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_End02_Blast, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_loop1")) {
    			// Only the skill2 loop1 effect and the attack circle pass a positive last argument
    			// here, 1300L and 1000L. Every other spawn in this class passes -1L.
    			boneData = skeleton.findBone("finger04-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_Loop01_Convergence, flip, 1300L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_loop2")) {
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_Loop02_Blast, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_start")) {
    			boneData = skeleton.findBone("finger04-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_Start_Convergence, flip, -1L));
    			}
    		}
    	}
    }
}
