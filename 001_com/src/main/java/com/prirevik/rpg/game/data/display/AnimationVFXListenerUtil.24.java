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
 * Holds Spine animation listeners. Each one turns named animation events into particle-spawn
 * events pinned to a bone of the hero's skeleton. Each adapter reads only the event name;
 * trackIndex is ignored, so an event fires the same effect on any track.
 */
public class AnimationVFXListenerUtil {

	/**
	 * 当前不稳定助手播放动画时，我们需要设置一些VFX特效
	 */
	public static final class UnstableUnderstudyAnimationAdapter extends AnimationState.AnimationStateAdapter {
		/**
		 * The skeleton must be the one the listening AnimationState drives, or the bones found
		 * here will not follow the animation that raised the event.
		 */
		private final Skeleton skeleton;
		private final Entity entity;

		/**
		 * Neither argument is checked for null. A null entity fails on the first event, and a null
		 * skeleton fails on the first matching event name.
		 */
		public UnstableUnderstudyAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event theEvent) {
			// Invisible entities spawn nothing. The event is dropped rather than queued, so an
			// effect missed while hidden is never replayed once the entity shows again.
			if (entity.isVisible()) {
				// The facing is sampled once per event, so every particle spawned for this one
				// event gets the same flip even if the direction changes during dispatch.
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				// Event names are matched ignoring case, so "VFX_ATTACK" and "vfx_attack" behave
				// the same. Names that match no branch are silently ignored.
				if (eventName.equalsIgnoreCase("vfx_attack")) {
					// If the skeleton has no bone with this name, findBone returns null and the
					// effect is skipped without any error. Renaming a bone in the animation data
					// quietly turns the effect off.
					Bone spawnBone = skeleton.findBone("shooting_point");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroApprentice_StuffGlow, shouldFlip, 200L));
					}
					// This looks up the same bone a second time. The two particle types are
					// dispatched separately, so a glow and a sparkle spawn together at one point,
					// in this order.
					Bone spawnBone2 = skeleton.findBone("shooting_point");
					if (spawnBone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone2,
								ParticleType.HeroApprentice_StuffSparkle, shouldFlip, 200L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1")) {
					Bone spawnBone = skeleton.findBone("shoot_ground");
					if (spawnBone != null) {
						// The last argument is a duration in milliseconds. The values differ per
						// effect, for example 200 for a short stuff glow and 500 for a ground
						// impact.
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroApprentice_GroundHitImpact, shouldFlip, 500L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2")) {
					Bone spawnBone = skeleton.findBone("shooting_point");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroApprentice_StuffGlowBlue, shouldFlip, 300L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3")) {
					Bone spawnBone = skeleton.findBone("shooting_point");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroApprentice_StuffStun, shouldFlip, 500L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill6_1")) {
					Bone spawnBone = skeleton.findBone("hit");
					if (spawnBone != null) {
						// A duration of -1 is passed instead of a positive time. This value is
						// used throughout for effects whose lifetime is left to the spawn event
						// rather than set here.
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroApprentice_Skill6_Converge, shouldFlip, -1L));
					}
				}
			}
		}
	}

	/**
	 * 水手播放动画时，我们需要设置一些VFX特效
	 */
	public static final class AquaticManAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public AquaticManAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event theEvent) {
			if (entity.isVisible()) {
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				if (eventName.equalsIgnoreCase("vfx_attack")) {
					Bone spawnBone = skeleton.findBone("fromStuff");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroAquaticMan_AttackfromStuff, shouldFlip, 500L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_death")) {
					Bone spawnBone = skeleton.findBone("torso");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroAquaticMan_DeathSplush, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1")) {
					Bone spawnBone = skeleton.findBone("fromStuff");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroAquaticMan_Skill1fromStuff_Proj, shouldFlip, 500L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3")) {
					Bone spawnBone = skeleton.findBone("fromStuff");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroAquaticMan_Skill3fromStuff_Proj, shouldFlip, 500L));
					}
					// skill3 spawns two effects at two different bones. A projectile at fromStuff
					// is timed at 500, and a whirlpool at root uses -1. If one bone is missing,
					// only that effect is lost; the other still spawns.
					Bone spawnBone2 = skeleton.findBone("root");
					if (spawnBone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone2,
								ParticleType.HeroAquaticMan_Skill3WhirlpoolSelf, shouldFlip, -1L));
					}
				}
			}
		}
	}

	/**
	 * 英灵播放动画时，我们需要设置一些VFX特效
	 */
	public static final class BansheeAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public BansheeAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event theEvent) {
			if (entity.isVisible()) {
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				if (eventName.equalsIgnoreCase("vfx_skill0")) {
					Bone spawnBone = skeleton.findBone("vfx_breath_bone");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBanshee_skill0_breath, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3")) {
					Bone spawnBone = skeleton.findBone("vfx_skill3_touch");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBanshee_skill3_wisps_B, shouldFlip, -1L));
					}
				}
			}
		}
	}

    /**
     * Maps Bardbarian skill and victory events to effects on the cog, guitar1 and
     * bubble_location_bone bones.
     */
    public static final class BardbarianAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public BardbarianAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event theEvent) {
			if (entity.isVisible()) {
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				if (eventName.equalsIgnoreCase("vfx_skill1")) {
					Bone spawnBone = skeleton.findBone("cog");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBardbarian_BuffBardbarian, shouldFlip, 200L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2")) {
					Bone spawnBone = skeleton.findBone("guitar1");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBardbarian_AWave, shouldFlip, 500L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_victory")) {
					Bone spawnBone = skeleton.findBone("bubble_location_bone");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBardbarian_Victory, shouldFlip, -1L));
					}
				}
			}
		}
	}

    /**
     * Spawns HeroBruteDragon particle types even though the class is named SnapDragon. The pairing
     * is defined purely by this code and is not tied to the class name.
     */
    public static final class SnapDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public SnapDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event theEvent) {
			if (entity.isVisible()) {
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				if (eventName.equalsIgnoreCase("vfx_attack")) {
					Bone spawnBone = skeleton.findBone("jaw06");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBruteDragon_BiteSplash, shouldFlip, -1L));
					}
					// The bite splash and the fireworks both attach to jaw06 and both use -1. The
					// two dispatches are independent.
					Bone spawnBone2 = skeleton.findBone("jaw06");
					if (spawnBone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone2,
								ParticleType.HeroBruteDragon_BiteFireWorks, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1")) {
					Bone spawnBone = skeleton.findBone("jaw");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBruteDragon_SmokeMouth, shouldFlip, 100L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2")) {
					Bone spawnBone = skeleton.findBone("jaw");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBruteDragon_SmokeMouthGreen, shouldFlip, 100L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_victory")) {
					Bone spawnBone = skeleton.findBone("jaw");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBruteDragon_BurstFlame, shouldFlip, 400L));
					}
					// The victory event spawns a flame for 400 and a smoke for 600 at the same
					// bone, so the smoke outlasts the flame by 200.
					Bone spawnBone2 = skeleton.findBone("jaw");
					if (spawnBone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone2,
								ParticleType.HeroBruteDragon_BurstSmoke, shouldFlip, 600L));
					}
				}
			}
		}
	}

	/**
	 * 骨头龙播放动画时，我们需要设置一些VFX特效
	 */
	public static final class BoneDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public BoneDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event theEvent) {
			if (entity.isVisible()) {
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				if (eventName.equalsIgnoreCase("vfx_attack")) {
					Bone spawnBone = skeleton.findBone("shoot_mouth");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBoneDragon_AttackMouthSmoke, shouldFlip, 200L));
					}
					Bone spawnBone2 = skeleton.findBone("shoot_mouth");
					if (spawnBone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone2,
								ParticleType.HeroBoneDragon_AttackMouthFire, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_death")) {
					Bone spawnBone = skeleton.findBone("head02");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBoneDragon_DeathSmoke, shouldFlip, 1000L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1")) {
					Bone spawnBone = skeleton.findBone("shoot_mouth");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBoneDragon_Skill1MouthSmoke, shouldFlip, 200L));
					}
					Bone spawnBone2 = skeleton.findBone("shoot_mouth");
					if (spawnBone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone2,
								ParticleType.HeroBoneDragon_Skill1MouthFire, shouldFlip, 250L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1_ribfire")) {
					Bone spawnBone = skeleton.findBone("rib_cage");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBoneDragon_Skill1RibFire, shouldFlip, 2000L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2")) {
					// Spawns smoke for 200 and fire for -1 at shoot_mouth. This is the same
					// pattern as the attack branch, using the skill2 particle types.
					Bone spawnBone = skeleton.findBone("shoot_mouth");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBoneDragon_Skill2MouthSmoke, shouldFlip, 200L));
					}
					Bone spawnBone2 = skeleton.findBone("shoot_mouth");
					if (spawnBone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone2,
								ParticleType.HeroBoneDragon_Skill2MouthFire, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3")) {
					Bone spawnBone = skeleton.findBone("shoot_mouth");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBoneDragon_Skill3MouthSmoke, shouldFlip, 100L));
					}
				}
			}
		}

	}

	/**
	 * 暗灵忍者播放动画时，我们需要设置一些VFX特效
	 */
	public static final class BlackWingAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public BlackWingAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event theEvent) {
			if (entity.isVisible()) {
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				// This adapter keys on event names without the "vfx_" prefix. Animation data for
				// this hero must use exactly these names, including "skil2_1" as it is spelled
				// here.
				if (eventName.equalsIgnoreCase("attack_2")) {
					Bone spawnBone = skeleton.findBone("spear");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Attack_Fire, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("attack_3")) {
					Bone spawnBone = skeleton.findBone("spear");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Attack_Fire02, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skil2_1")) {
					Bone spawnBone = skeleton.findBone("bone");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill2_Wing, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skill3_2")) {
					Bone spawnBone = skeleton.findBone("spear2");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill1_Fire, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skill4_01")) {
					// The three skill4 events all attach to the belt bone. Each one spawns a
					// different stage of the effect with -1 as the duration.
					Bone spawnBone = skeleton.findBone("belt");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill4_Gather, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skill4_02")) {
					Bone spawnBone = skeleton.findBone("belt");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill4_Glow, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skill4_03")) {
					Bone spawnBone = skeleton.findBone("belt");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill4_Glow02, shouldFlip, -1L));
					}
				}
			}
		}
	}

	/**
	 * Uses the same event names and bones as BlackWingAnimationAdapter but swaps in the particle
	 * types with the _skin_black_wing_mecha suffix. When the base hero's mapping changes, this one
	 * has to be kept in step.
	 */
	public static final class SkinBlackWingMechaAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public SkinBlackWingMechaAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event theEvent) {
			if (entity.isVisible()) {
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				if (eventName.equalsIgnoreCase("attack_2")) {
					Bone spawnBone = skeleton.findBone("spear");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Attack_Fire_skin_black_wing_mecha, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("attack_3")) {
					Bone spawnBone = skeleton.findBone("spear");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Attack_Fire02_skin_black_wing_mecha, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skil2_1")) {
					Bone spawnBone = skeleton.findBone("bone");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill2_Wing_skin_black_wing_mecha, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skill3_2")) {
					Bone spawnBone = skeleton.findBone("spear2");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill1_Fire_skin_black_wing_mecha, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skill4_01")) {
					Bone spawnBone = skeleton.findBone("belt");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill4_Gather_skin_black_wing_mecha, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skill4_02")) {
					Bone spawnBone = skeleton.findBone("belt");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill4_Glow_skin_black_wing_mecha, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skill4_03")) {
					Bone spawnBone = skeleton.findBone("belt");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill4_Glow02_skin_black_wing_mecha, shouldFlip, -1L));
					}
				}
			}
		}
	}

    /**
     * 鲁莽者播放动画时，我们需要设置一些VFX特效
     */
    public static final class BrozerkerAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public BrozerkerAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event theEvent) {
			if (entity.isVisible()) {
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				if (eventName.equalsIgnoreCase("vfx_skill1_magic")) {
					// skel.leg04-f
					Bone magicBone = skeleton.findBone("leg04-f");
					if (magicBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, magicBone,
								ParticleType.HeroBrozerker_Magicshield, shouldFlip, 500L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2_magic")) {
					// skel.mace_center
					Bone magicBone = skeleton.findBone("mace_center");
					if (magicBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, magicBone,
								ParticleType.HeroBrozerker_MagicMace, shouldFlip, 200L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3_magic")) {
					// skel.mace_center
					Bone magicBone = skeleton.findBone("mace_center");
					if (magicBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, magicBone,
								ParticleType.HeroBrozerker_MagicMace, shouldFlip, 200L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_victory")) {
					// The victory stars attach to hair01 and use -1 as the duration.
					Bone spawnBone = skeleton.findBone("hair01");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBrozerker_Stars, shouldFlip, -1L));
					}
				}
			}
		}
	}

}
