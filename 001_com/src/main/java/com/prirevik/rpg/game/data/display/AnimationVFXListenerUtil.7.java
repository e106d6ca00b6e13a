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
 * Nested animation event adapters that spawn particle effects on skeleton bones for several
 * heroes and skins.
 */
public class AnimationVFXListenerUtil {

	/**
	 * Adapter attached to one skeleton's animation state. It turns named Spine events into
	 * particle spawn events for the entity that owns the skeleton. Both references are fixed at
	 * construction, so one instance serves exactly one skeleton and entity pair.
	 */
	public static final class CosmicElfAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public CosmicElfAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		/**
		 * Runs for every keyed event on any track; trackIndex is ignored, so the same event name
		 * fires the same effect whichever track plays it.
		 */
		@Override
		public final void event(int trackIndex, Event event) {
			// Effects are spawned only while the entity is visible. Events that fire while it is
			// hidden are dropped, not queued, so no effect appears later when it becomes visible
			// again.
			if (this.entity.isVisible()) {
				// Effects are mirrored only when the entity faces LEFT. Any other direction counts
				// as unflipped. The facing is read at event time, so a turn between two events
				// changes the second effect only.
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				// Matching uses equalsIgnoreCase, so "VFX_Attack" and "vfx_attack" select the same
				// branch. Names that match no branch are ignored without error.
				String animName = event.getData().getName();
				if (animName.equalsIgnoreCase("vfx_attack")) {
					// A bone missing from the skeleton only skips this effect; the event is
					// otherwise consumed. Renaming a bone in the rig therefore makes the effect
					// vanish without any error.
					Bone bone = this.skeleton.findBone("wrist-b");
					if (bone != null) {
						// The last argument differs across adapters (100L, 300L, 500L, -1L) and is
						// passed straight to EventPool. Keep it in step with the hero when copying
						// a branch.
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVulcanElf_HandSplash, flipped, 100L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill2")) {
					Bone bone = this.skeleton.findBone("bone12");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVulcanElf_TeleporterHand, flipped, 300L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill3")) {
					Bone bone = this.skeleton.findBone("wrist-b");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVulcanElf_HandSplash, flipped, 100L));
					}
				}
			}
		}
	}

	/**
	 * Mastery skin of the Void Wyvern. It reacts to the same event and bone names as
	 * VoidWyvernAnimationAdapter, except that detonation listens for vfx_skill1_launch_a. Only the
	 * particle types differ, and every spawn passes -1L.
	 */
	public static final class SkinVoidWyvernMasteryAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public SkinVoidWyvernMasteryAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String animName = event.getData().getName();
				if (animName.equalsIgnoreCase("vfx_attack_a")) {
					Bone bone = this.skeleton.findBone("vfx_tailPoint_fx");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvernMastery_Attack_Tail_Precharge, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_death")) {
					Bone bone = this.skeleton.findBone("root");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvernMastery_death, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_build_b")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvernMastery_Skill1_Loop, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_launch_a")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvernMastery_Skill1_Detonation, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill3_a")) {
					Bone bone = this.skeleton.findBone("spine02");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvernMastery_Skill3_Gust_00, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill3_b")) {
					// This branch and the victory branch reuse the skill 1 launch point, so the
					// rig must keep that bone for skill 3 and victory as well.
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvernMastery_Skill3_Gust_01, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_victory")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvernMastery_Victory, flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Imagination skin of the Void Wyvern. Its event-to-bone mapping matches the Mastery skin line
	 * for line, so a change to one mapping usually belongs in both.
	 */
	public static final class SkinVoidWyvernImaginationAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public SkinVoidWyvernImaginationAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String animName = event.getData().getName();
				if (animName.equalsIgnoreCase("vfx_attack_a")) {
					Bone bone = this.skeleton.findBone("vfx_tailPoint_fx");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_tail_precharge_imagination, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_death")) {
					Bone bone = this.skeleton.findBone("root");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_death_imagination, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_build_b")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_skill1_loop_imagination, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_launch_a")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_skill1_detonation_imagination, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill3_a")) {
					Bone bone = this.skeleton.findBone("spine02");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_skill3_gust_00_imagination, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill3_b")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_skill3_gust_01_imagination, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_victory")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_victory_imagination, flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Base Void Wyvern. Unlike both skins, the detonation branch listens for vfx_skill1_launch_c.
	 */
	public static final class VoidWyvernAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public VoidWyvernAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String animName = event.getData().getName();
				if (animName.equalsIgnoreCase("vfx_attack_a")) {
					Bone bone = this.skeleton.findBone("vfx_tailPoint_fx");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_tail_precharge, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_death")) {
					Bone bone = this.skeleton.findBone("root");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_death, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_build_b")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_skill1_loop, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_launch_c")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_skill1_detonation, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill3_a")) {
					Bone bone = this.skeleton.findBone("spine02");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_skill3_gust_00, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill3_b")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_skill3_gust_01, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_victory")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_victory, flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Vile Bile adapter. Some events spawn several effects at once, and each bone is looked up and
	 * checked separately. A missing bone drops only its own effect, not the others from the same
	 * event.
	 */
	public static final class VileBileAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public VileBileAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String animName = event.getData().getName();
				if (animName.equalsIgnoreCase("vfx_attack")) {
					Bone bone = this.skeleton.findBone("vfx_attack");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVileBile_attack, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_loop_a")) {
					// Loop frame "a" pairs the right stomp with drips from the drool bone and a
					// hand. Frame "c" below uses the mirrored set: left stomp on ik_leg1-b,
					// drool_c and the other hand.
					Bone stompBone = this.skeleton.findBone("leg3-f");
					if (stompBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, stompBone, ParticleType.HeroVileBile_stomp_R, flipped, -1L));
					}
					Bone droolBone = this.skeleton.findBone("vfx_drool_a");
					if (droolBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, droolBone, ParticleType.HeroVileBile_drips, flipped, -1L));
					}
					Bone handBone = this.skeleton.findBone("hand3-b");
					if (handBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, handBone, ParticleType.HeroVileBile_drips, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_loop_c")) {
					Bone droolBone = this.skeleton.findBone("vfx_drool_c");
					if (droolBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, droolBone, ParticleType.HeroVileBile_drips, flipped, -1L));
					}
					Bone stompBone = this.skeleton.findBone("ik_leg1-b");
					if (stompBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, stompBone, ParticleType.HeroVileBile_stomp_L, flipped, -1L));
					}
					Bone handBone = this.skeleton.findBone("hand3-f");
					if (handBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, handBone, ParticleType.HeroVileBile_drips, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_loop_d")) {
					Bone bone = this.skeleton.findBone("vfx_drool_c");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVileBile_drips, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill2_b")) {
					// Both skill 2 effects attach to toxic_puddle. The bone is looked up once per
					// effect, and the puddle is dispatched before the steam.
					Bone puddleBone = this.skeleton.findBone("toxic_puddle");
					if (puddleBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, puddleBone, ParticleType.HeroVileBile_skill2_puddle_gen, flipped, -1L));
					}
					Bone steamBone = this.skeleton.findBone("toxic_puddle");
					if (steamBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, steamBone, ParticleType.HeroVileBile_skill2_puddle_gen_steam, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill5_a")) {
					// Skill 5 reuses the toxic_puddle bone from skill 2, so both skills depend on
					// that bone name.
					Bone bone = this.skeleton.findBone("toxic_puddle");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVileBile_skill5_puddle_reversal, flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Vermilion Priestess adapter; every spawn passes -1L. Events are keyed by numbered frame
	 * names such as vfx_attack_05, so renumbering keys in the animation requires matching edits
	 * here.
	 */
	public static final class VermilionPriestessAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public VermilionPriestessAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String animName = event.getData().getName();
				if (animName.equalsIgnoreCase("vfx_attack_05")) {
					Bone bone = this.skeleton.findBone("rod12");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVermilionBird_Attack_Rune, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_idle_01")) {
					Bone bone = this.skeleton.findBone("skirt2");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVermilionBird_Skill4_Caster, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_loop_02")) {
					Bone bone = this.skeleton.findBone("bird");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVermilionBird_Skill1_Rune, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_start_01")) {
					Bone bone = this.skeleton.findBone("bird");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVermilionBird_Skill1_Rune, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill2_01")) {
					Bone bone = this.skeleton.findBone("root");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVermilionBird_Skill2_Rune, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill2_05")) {
					Bone bone = this.skeleton.findBone("root");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVermilionBird_Skill2_Sole, flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Horror skin of Dark Dracul. Unlike DarkDraculAnimationAdapter, it passes -1L for skill 1
	 * instead of 300L, has no vfx_skill3 branch, and fires both hand splashes together on
	 * vfx_skill2.
	 */
	public static final class SkinDarkDraculHorrorAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public SkinDarkDraculHorrorAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String animName = event.getData().getName();
				if (animName.equalsIgnoreCase("vfx_attack")) {
					Bone bone = this.skeleton.findBone("jaw");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVampireDragon_PurpleMouth_skin_vamp, flipped, 100L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1")) {
					Bone bone = this.skeleton.findBone("bone45");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVampireDragon_PurpleMagicTwist02_skin_vamp, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill2")) {
					// Both splashes use bone39. HandSplash2 is dispatched first, and each spawn
					// passes 500L.
					Bone splash2Bone = this.skeleton.findBone("bone39");
					if (splash2Bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, splash2Bone, ParticleType.HeroVampireDragon_HandSplash2_skin_vamp, flipped, 500L));
					}
					Bone splashBone = this.skeleton.findBone("bone39");
					if (splashBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, splashBone, ParticleType.HeroVampireDragon_HandSplash_skin_vamp, flipped, 500L));
					}
				}
			}
		}
	}

	/**
	 * Base Dark Dracul. It splits the two hand splashes across vfx_skill2 and vfx_skill3, where
	 * the Horror skin plays both on vfx_skill2.
	 */
	public static final class DarkDraculAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public DarkDraculAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String animName = event.getData().getName();
				if (animName.equalsIgnoreCase("vfx_attack")) {
					Bone bone = this.skeleton.findBone("jaw");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVampireDragon_PurpleMouth, flipped, 100L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1")) {
					Bone bone = this.skeleton.findBone("bone45");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVampireDragon_PurpleMagicTwist, flipped, 300L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill2")) {
					Bone bone = this.skeleton.findBone("bone39");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVampireDragon_HandSplash, flipped, 500L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill3")) {
					Bone bone = this.skeleton.findBone("bone39");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVampireDragon_HandSplash2, flipped, 500L));
					}
				}
			}
		}
	}
}
