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
 * Helpers for animation-driven visual effects. Holds nested animation-state adapters that spawn particle
 * effects on skeleton bones when named animation events fire, depending on the entity's visibility and
 * facing direction.
 */
public class AnimationVFXListenerUtil {

	/**
	 * Listener for various vfx for plant soul master.
	 */
	public static final class SkinPlantSoulMasteryAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		/**
		 * The adapter keeps these references for its whole life. Spawned effects attach to bones
		 * of this skeleton and are credited to this entity, so pair each adapter with the skeleton
		 * that emits its events.
		 */
		public SkinPlantSoulMasteryAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event (int trackIndex, Event event) {
			// Invisible entities spawn nothing, so events that fire while hidden are dropped, not
			// queued for later.
			if (!this.entity.isVisible()) {
				return;
			}
			// Facing is sampled once per event, so every effect spawned by this event shares the
			// same flip even if direction changes during dispatch.
			boolean hFlip = AIHelper.getDirection(entity) == Direction.LEFT;

			// Names match case-insensitively, so "VFX_Idle1" in the skeleton data selects the same
			// branch as "vfx_idle1". Only the first matching branch runs, and unknown names do
			// nothing.
			String eventName = event.getData().getName();
			// Each test compares the whole name, so "vfx_death_glow" does not also catch
			// "vfx_death_glow2". Branch order matters only if two names differ by case alone.
			if (eventName.equalsIgnoreCase("vfx_attack_hit")) {
				// A skeleton without the named bone skips the effect silently instead of failing,
				// so renaming a bone in the rig quietly disables its effect.
				Bone bone = skeleton.findBone("attack_sword");
				if (bone != null) {
					// Most effects pass -1L as the last argument. Only the death-glow and
					// death-mote spawns pass a positive value (1000L or 1500L), so keep those
					// numbers when moving or merging branches.
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordTrail_sm, hFlip,
						-1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_attack_strat")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Enchant_Currency, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_death_glow")) {
				// "vfx_death_glow" and "vfx_skill3_death_glow1" spawn the same effect on the same
				// bone with the same 1000L value. Change them together if they should stay alike.
				Bone bone = skeleton.findBone("bone3");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_deathGlow_A, hFlip,
						1000L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_death_glow2")) {
				Bone bone = skeleton.findBone("bone3");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_coreGlow1, hFlip,
						-1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_death_strat")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Death_Currency, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_hit2")) {
				// "vfx_hit2", "vfx_idle1" and "vfx_walk" all spawn the idle effect on
				// "sword_vein4".
				Bone bone = skeleton.findBone("sword_vein4");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Idle_Currency, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_idle1")) {
				Bone bone = skeleton.findBone("sword_vein4");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Idle_Currency, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill1_idle")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Skill1_Enchant, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill1_loop2")) {
				Bone bone = skeleton.findBone("root");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoul_swordTrail_anim, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill1_loop3")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordBang, hFlip,
						-1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill3_death_glow1")) {
				Bone bone = skeleton.findBone("bone3");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_deathGlow_A, hFlip,
						1000L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill3_death_glow2")) {
				Bone bone = skeleton.findBone("bone3");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_coreGlow1, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill3_death_glow3")) {
				// This is the only branch in this adapter that passes 1500L.
				Bone bone = skeleton.findBone("root");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_deathMote_A, hFlip,
						1500L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill3_death_glow4")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Death_Currency, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill3_death_motes1")) {
				Bone bone = skeleton.findBone("hips");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_deathMote_B1, hFlip,
						-1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill3_death_motes2")) {
				Bone bone = skeleton.findBone("hips");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoul_deathMote_coreGen, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_sword_glow")) {
				Bone bone = skeleton.findBone("attack_sword");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordSlash_A,
						hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_sword_pulseGlow")) {
				Bone bone = skeleton.findBone("attack_sword");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Hit_Petals, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_sword_slash")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Enchant_Currency, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_victory")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Enchant_Currency, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_walk")) {
				Bone bone = skeleton.findBone("sword_vein4");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Idle_Currency, hFlip, -1L));
				}
			}
		}
	}

	/**
	 * Listener for various vfx for skin plant soul country.
	 */
	public static final class SkinPlantSoulCountryAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		/**
		 * The adapter keeps both references for its whole life, as in the other adapters in this
		 * file.
		 */
		public SkinPlantSoulCountryAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event (int trackIndex, Event event) {
			// Hidden entities spawn nothing, and events fired while hidden are not replayed.
			if (!this.entity.isVisible()) {
				return;
			}
			boolean hFlip = AIHelper.getDirection(entity) == Direction.LEFT;

			// Matching is case-insensitive and whole-name. Names without a branch are ignored.
			String eventName = event.getData().getName();
			if (eventName.equalsIgnoreCase("vfx_hit")) {
				Bone bone = skeleton.findBone("hit_location_bone");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_hit, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_swordBang")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordBang, hFlip,
						-1L));
				}
				// The bone is looked up again and the result re-checked, so the second effect is
				// spawned independently of the first. Both spawn in this order when the bone
				// exists, and neither spawns when it does not.
				bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordHit_leaves,
						hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_sword_glow")) {
				Bone bone = skeleton.findBone("attack_sword");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoul_swordTrail_sm, hFlip, -1L));
				}
				// Two effects share one event here: the small trail is dispatched before the
				// slash.
				bone = skeleton.findBone("attack_sword");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordSlash_A,
						hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_sword_slash")) {
				// The slash trail is anchored to "root" rather than a sword bone, as in the other
				// plant adapters.
				Bone bone = skeleton.findBone("root");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoul_swordTrail_anim, hFlip, -1L));
				}
			}
		}
	}

	// PLANT

	/**
	 * Listener for various vfx for plant soul.
	 */
	public static final class PlantSoulAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		/**
		 * The adapter keeps both references for its whole life. Events are resolved against this
		 * skeleton's bones.
		 */
		public PlantSoulAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event (int trackIndex, Event event) {
			// Nothing is spawned for an invisible entity, and the event is not retried when it
			// becomes visible.
			if (!this.entity.isVisible()) {
				return;
			}
			boolean hFlip = AIHelper.getDirection(entity) == Direction.LEFT;

			// Matching is case-insensitive on the full name, and only the first matching branch
			// runs.
			String eventName = event.getData().getName();
			if (eventName.equalsIgnoreCase("trigger_effect")) {
				Bone bone = skeleton.findBone("attack_sword");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordTrail_sm, hFlip,
						-1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_death_glow")) {
				Bone bone = skeleton.findBone("bone3");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_deathGlow_A, hFlip,
						1000L));
				}
				// One death-glow event spawns two effects on different bones: "bone3" with 1000L,
				// then "root" with 1500L. A missing "bone3" does not stop the "root" effect.
				bone = skeleton.findBone("root");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_deathMote_A, hFlip,
						1500L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_death_glow2")) {
				Bone bone = skeleton.findBone("bone3");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_coreGlow1, hFlip, -1L));
				}
				// The core glow is dispatched before the death glow on the same bone. The second
				// lookup repeats the first, so both effects depend on "bone3" existing.
				bone = skeleton.findBone("bone3");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_deathGlow_A, hFlip,
						1000L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_death_motes")) {
				Bone bone = skeleton.findBone("hips");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_deathMote_B1,
						hFlip, -1L));
				}
				// Both mote effects attach to "hips", and the B1 mote is dispatched first.
				bone = skeleton.findBone("hips");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoul_deathMote_coreGen, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_hit")) {
				Bone bone = skeleton.findBone("hit_location_bone");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_hit, hFlip, -1L));
				}
				// The plain hit and the leaf hit both anchor to "hit_location_bone", in that
				// order.
				bone = skeleton.findBone("hit_location_bone");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_hit_leaves, hFlip,
						-1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_swordBang")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordBang, hFlip,
						-1L));
				}
				// The bang is dispatched before the leaf hit, both on "sword_vein5".
				bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordHit_leaves,
						hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_sword_glow")) {
				Bone bone = skeleton.findBone("attack_sword");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordSlash_A,
						hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_sword_pulseGlow")) {
				// Unlike the master adapter, the pulse glow here reuses the leaf-hit effect on the
				// sword bone.
				Bone bone = skeleton.findBone("attack_sword");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_hit_leaves, hFlip,
						-1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_sword_slash")) {
				Bone bone = skeleton.findBone("root");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoul_swordTrail_anim, hFlip, -1L));
				}
			}
		}
	}

	// PLAGUE

	/**
	 * Listener for various vfx for plague entrepreneur.
	 */
	public static final class PlagueEntrepreneurAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		/**
		 * The adapter keeps both references for its whole life. Bone names below must exist in
		 * this skeleton or their effects are skipped.
		 */
		public PlagueEntrepreneurAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event (int trackIndex, Event event) {
			// Hidden entities dispatch no effects, and missed events are not replayed.
			if (!this.entity.isVisible()) {
				return;
			}
			boolean hFlip = AIHelper.getDirection(entity) == Direction.LEFT;

			// Matching ignores case and requires the full name, so the "_a" and "_b" variants each
			// need their own branch.
			String eventName = event.getData().getName();
			if (eventName.equalsIgnoreCase("vfx_attack")) {
				Bone bone = skeleton.findBone("vfx_weapon1");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_attack, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_death_a")) {
				// The death steam uses a coat bone rather than "vial", so it still appears where
				// that coat bone is.
				Bone bone = skeleton.findBone("coat10-f");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill2_vialSteam, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_death_b")) {
				Bone bone = skeleton.findBone("hit_location_bone");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_death_gas, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill1_a")) {
				// "vfx_skill1_a" and "vfx_skill1_b" spawn the identical drip on "vfx_weapon2".
				// Keep them in step when changing either.
				Bone bone = skeleton.findBone("vfx_weapon2");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill1_bladeDrip, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill1_b")) {
				Bone bone = skeleton.findBone("vfx_weapon2");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill1_bladeDrip, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill2_opt1_a")) {
				// All four skill2 option events spawn the same steam effect on "vial".
				Bone bone = skeleton.findBone("vial");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill2_vialSteam, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill2_opt1_b")) {
				Bone bone = skeleton.findBone("vial");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill2_vialSteam, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill2_opt2_a")) {
				Bone bone = skeleton.findBone("vial");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill2_vialSteam, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill2_opt2_b")) {
				Bone bone = skeleton.findBone("vial");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill2_vialSteam, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill3_blade_on")) {
				Bone bone = skeleton.findBone("vfx_weapon1");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill3_spear, hFlip, -1L));
				}
				// Blade-on stacks the spear effect and then the attack effect on the same bone.
				// The attack effect is the same one "vfx_attack" spawns.
				bone = skeleton.findBone("vfx_weapon1");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_attack, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_victory")) {
				// Victory reuses the vial steam but anchors it to "coat4-f".
				Bone bone = skeleton.findBone("coat4-f");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill2_vialSteam, hFlip, -1L));
				}
			}
		}
	}
}
