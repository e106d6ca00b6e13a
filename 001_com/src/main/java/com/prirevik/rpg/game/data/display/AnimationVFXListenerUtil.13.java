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
 * Animation event adapters that spawn particle effects on named bones when a skeleton
 * animation event fires.
 */
public class AnimationVFXListenerUtil {

	/**
	 * Skin variant of SadisticDancerAnimationAdapter. It handles the same event names on the same
	 * bones and swaps only the particle types, so a skeleton change on the base hero needs the
	 * same change here.
	 */
	public final static class SkinSadisticDancerWinterAnimationAdapter extends AnimationState.AnimationStateAdapter {

		private final Skeleton skeleton;
		private final Entity entity;

		public SkinSadisticDancerWinterAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		/**
		 * Event names are compared with equalsIgnoreCase, so the rig's event names must match
		 * apart from case. Since this is an else-if chain, at most one branch runs per event, and
		 * an unmatched name does nothing.
		 */
		@Override
		public final void event(int trackIndex, Event event) {
			// Nothing is spawned while the entity is hidden. Events that fire during that time are
			// dropped, not queued for later.
			if (entity.isVisible()) {
				// The facing is read fresh on every event, so an effect mirrors the direction the
				// entity faces when the event fires, not when the animation started.
				final boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
				final String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_attack_04")) {
					// findBone returns null when the skeleton has no bone with this name. The
					// spawn is then skipped silently, so renaming a bone in the rig turns this
					// effect off without any error.
					final Bone bone = skeleton.findBone("bone51");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_Attack_Bolt02_skin_scarlett_fox, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_attack_05")) {
					final Bone bone = skeleton.findBone("bone67");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_Attack_Bolt_skin_scarlett_fox, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_end_03")) {
					// The end and loop skill events both anchor on the bone named "bone", so they
					// appear at the same spot.
					final Bone bone = skeleton.findBone("bone");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_Skill1_End_Heart_skin_scarlett_fox, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_loop_01")) {
					final Bone bone = skeleton.findBone("bone");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_Skill1_Star_Gas_skin_scarlett_fox, flipX, -1));
					}
				}
			}
		}
	}

	/**
	 * Mecha skin variant. Its event names and bones match SadisticDancerAnimationAdapter, and only
	 * the particle types differ.
	 */
	public final static class SkinSadisticDancerMechaAnimationAdapter extends AnimationState.AnimationStateAdapter {

		private final Skeleton skeleton;
		private final Entity entity;

		public SkinSadisticDancerMechaAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (entity.isVisible()) {
				final boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
				final String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_attack_04")) {
					final Bone bone = skeleton.findBone("bone51");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_skin_sadistic_dancer_mecha_Attack_Bolt02, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_attack_05")) {
					final Bone bone = skeleton.findBone("bone67");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_skin_sadistic_dancer_mecha_Attack_Bolt, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_end_03")) {
					final Bone bone = skeleton.findBone("bone");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_skin_sadistic_dancer_mecha_Skill1_End_Heart, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_loop_01")) {
					final Bone bone = skeleton.findBone("bone");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_skin_sadistic_dancer_mecha_Skill1_Star_Gas, flipX, -1));
					}
				}
			}
		}
	}

	/**
	 * Base Sadistic Dancer adapter. The two skin adapters above copy this event-to-bone layout, so
	 * keep all three in step.
	 */
	public final static class SadisticDancerAnimationAdapter extends AnimationState.AnimationStateAdapter {

		private final Skeleton skeleton;
		private final Entity entity;

		public SadisticDancerAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (entity.isVisible()) {
				final boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
				final String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_attack_04")) {
					final Bone bone = skeleton.findBone("bone51");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_Attack_Bolt02, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_attack_05")) {
					final Bone bone = skeleton.findBone("bone67");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_Attack_Bolt, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_end_03")) {
					final Bone bone = skeleton.findBone("bone");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_Skill1_End_Heart, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_loop_01")) {
					final Bone bone = skeleton.findBone("bone");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_Skill1_Star_Gas, flipX, -1));
					}
				}
			}
		}
	}

	/**
	 * Spawns Roller Warrior effects. Unlike the Sadistic Dancer adapters, these calls pass
	 * explicit positive last arguments (100 or 500) instead of -1 for most effects.
	 */
	public final static class RollerWarriorAnimationAdapter extends AnimationState.AnimationStateAdapter {

		private final Skeleton skeleton;
		private final Entity entity;

		public RollerWarriorAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (entity.isVisible()) {
				final boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
				final String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_skill1_last")) {
					final Bone bone1 = skeleton.findBone("wrist-b");
					if (bone1 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone1, ParticleType.HeroRollerViking_punchLast, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_punch")) {
					final Bone bone1 = skeleton.findBone("wrist-b");
					if (bone1 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone1, ParticleType.HeroRollerViking_punchImpactMulti, flipX, 100));
					}

					final Bone bone2 = skeleton.findBone("wrist-f");
					if (bone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.HeroRollerViking_punchImpactMulti, flipX, 100));
					}
				} else if (name.equalsIgnoreCase("vfx_skill2_landed")) {
					final Bone bone1 = skeleton.findBone("cog");
					if (bone1 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone1, ParticleType.HeroRollerViking_CrackGroundImpact, flipX, 500));
					}

					final Bone bone2 = skeleton.findBone("root");
					if (bone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.HeroRollerViking_ShockWave, flipX, 500));
					}
				} else if (name.equalsIgnoreCase("vfx_skill2_rock")) {
					final Bone bone1 = skeleton.findBone("root");
					if (bone1 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone1, ParticleType.HeroRollerViking_RockImpact, flipX, 500));
					}
				}
			}
		}
	}

	/**
	 * Crimson Witch adapter. Its particle types carry the HeroRedShaman prefix.
	 */
	public final static class CrimsonWitchAnimationAdapter extends AnimationState.AnimationStateAdapter {

		private final Skeleton skeleton;
		private final Entity entity;

		public CrimsonWitchAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (entity.isVisible()) {
				final boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
				final String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_attack")) {
					final Bone bone2 = skeleton.findBone("mid02-b");
					if (bone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.HeroRedShaman_SummonBall, flipX, 200));
					}
				} else if (name.equalsIgnoreCase("vfx_death")) {
					final Bone bone = skeleton.findBone("spine01");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRedShaman_DeathSmoke, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_ball")) {
					final Bone bone2 = skeleton.findBone("lower_arm-b");
					if (bone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.HeroRedShaman_SummonBallMulti, flipX, 600));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_ring")) {
					final Bone bone3 = skeleton.findBone("bone19");
					if (bone3 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone3, ParticleType.HeroRedShaman_SummonRing, flipX, 500));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_ball")) {
					final Bone bone2 = skeleton.findBone("lower_arm-b");
					if (bone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.HeroRedShaman_SummonBallMulti, flipX, 600));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_ring")) {
					final Bone bone3 = skeleton.findBone("bone19");
					if (bone3 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone3, ParticleType.HeroRedShaman_SummonRing, flipX, 500));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_shimmer")) {
					// The shimmer shares the bone name "hit_location_bone" with Polemaster's hit
					// effect, so both rigs must keep that exact name.
					final Bone bone = skeleton.findBone("hit_location_bone");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRedShaman_ShimmerBuff, flipX, 1000));
					}
				}
			}
		}
	}

	/**
	 * Raging Revenant adapter. Every effect passes -1 as the last argument.
	 */
	public final static class RagingRevenantAnimationAdapter extends AnimationState.AnimationStateAdapter {

		private final Skeleton skeleton;
		private final Entity entity;

		public RagingRevenantAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (entity.isVisible()) {
				final boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
				final String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_skill_1a")) {
					final Bone bone = skeleton.findBone("vfx_skill1_back");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRagingRevenant_skill1_sacrifice_back, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill_1c")) {
					final Bone bone = skeleton.findBone("vfx_skill1_back");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRagingRevenant_skill1_smoke, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill_3b")) {
					final Bone bone = skeleton.findBone("vfx_skill_3_LOC");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRagingRevenant_skill3_shockwave, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill_3c")) {
					final Bone bone = skeleton.findBone("vfx_skill_3_LOC");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRagingRevenant_skill3_shockwave_Fr, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill_4_load")) {
					final Bone bone = skeleton.findBone("root");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRagingRevenant_skill4_energyPull_root, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill_4a")) {
					// The bone is looked up as "vxf_skill4_LOC", spelled as it stands. The lookup
					// only succeeds if the rig uses this exact name.
					final Bone bone = skeleton.findBone("vxf_skill4_LOC");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRagingRevenant_skill4, flipX, -1));
					}
				}
			}
		}
	}

	/**
	 * Rabid Dragon adapter. Several events share bones "bone7" and "bone66", so the mouth and nose
	 * effects stack on one point.
	 */
	public final static class RabidDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {

		private final Skeleton skeleton;
		private final Entity entity;

		public RabidDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (entity.isVisible()) {
				final boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
				final String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_attack")) {
					final Bone bone = skeleton.findBone("bone7");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRabidDragon_AttackFireBall_Mouth, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_attack_nosesmoke")) {
					final Bone bone = skeleton.findBone("bone66");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRabidDragon_AttackNose_Smoke, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_4seg")) {
					final Bone bone = skeleton.findBone("bone66");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRabidDragon_Skill1_4thseg, flipX, -1));
					}

					final Bone bone3 = skeleton.findBone("bone67");
					if (bone3 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone3, ParticleType.HeroRabidDragon_Skill1_4thseg, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_5segBite")) {
					final Bone bone = skeleton.findBone("bone7");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRabidDragon_Skill1_5thsegBite, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_5segBite_1")) {
					final Bone bone = skeleton.findBone("bone7");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRabidDragon_Skill1_5thsegBite1, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_5segCloud")) {
					// Two different cloud particle types are spawned on the same bone "cog". The
					// second lookup returns the same bone as the first, so both effects share one
					// anchor.
					final Bone bone = skeleton.findBone("cog");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRabidDragon_Skill1_5thsegCloud, flipX, 500));
					}

					final Bone bone2 = skeleton.findBone("cog");
					if (bone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.HeroRabidDragon_Skill1_5thsegCloudBg, flipX, 500));
					}
				}else if (name.equalsIgnoreCase("vfx_skill2")) {
					final Bone bone = skeleton.findBone("bone7");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRabidDragon_Skill2MachineGun_Mouth, flipX, -1));
					}
				}
				else if (name.equalsIgnoreCase("vfx_skill3_charging")) {
					final Bone bone = skeleton.findBone("bone66");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRabidDragon_Skill3GlowNose, flipX, -1));
					}
				}
			}
		}
	}

	/**
	 * Polemaster adapter. It reads the fields through this, which works the same as the
	 * unqualified access in the other adapters.
	 */
	public final static class PolemasterAnimationAdapter extends AnimationState.AnimationStateAdapter {

		private final Skeleton skeleton;
		private final Entity entity;

		public PolemasterAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		/**
		 * The parameters are final here and nowhere else, which does not change behaviour.
		 */
		@Override
		public final void event(final int trackIndex, final Event event) {
			if (this.entity.isVisible()) {
				final boolean flipX = AIHelper.getDirection(this.entity) == Direction.LEFT;
				final String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_hit")) {
					final Bone bone = this.skeleton.findBone("hit_location_bone");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroPolemaster_SplashyGreen, flipX, 200));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_impacts")) {
					final Bone bone = this.skeleton.findBone("pole");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroPolemaster_SplashyGreenRing, flipX, 200));
					}
				} else if (name.equalsIgnoreCase("vfx_skill2_ground")) {
					final Bone bone = this.skeleton.findBone("bone6");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroPolemaster_GroundHit, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_ground")) {
					final Bone bone = this.skeleton.findBone("bone6");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroPolemaster_GroundHit, flipX, 100));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_hit")) {
					// The kick is anchored on the front ankle bone "ankle-f". If that bone is
					// missing, no kick effect appears.
					final Bone bone = this.skeleton.findBone("ankle-f");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroPolemaster_Kick, flipX, 100));
					}
				}
			}
		}
	}

}
