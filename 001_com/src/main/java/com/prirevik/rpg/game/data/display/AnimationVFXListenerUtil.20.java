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
 * Holds Spine animation listeners that each map a hero's or skin's named animation events to
 * particle spawns at skeleton bones. Each event name is matched ignoring case, and names with no
 * branch spawn nothing.
 */
public class AnimationVFXListenerUtil {

	/**
	 * Spawns particle effects on skeleton bones when named animation events fire.
	 */
	public static final class DruidinatrixAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		/**
		 * Keeps references to both arguments for the listener's lifetime and does not check them.
		 * A null entity fails at the first event, and a null skeleton fails at the first matching
		 * event.
		 */
		public DruidinatrixAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			// Hidden entities spawn no effects. The event is dropped rather than deferred, so a
			// particle whose key frame passes while the entity is hidden is never shown.
			if (this.entity.isVisible()) {
				// Facing left is passed as the flip flag so the particle mirrors with the sprite.
				// Direction is read when the event fires, so an effect started before a turn keeps
				// its old flip.
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_attack")) {
					// findBone returns null when the skeleton has no bone of that name. Every
					// lookup is null-checked so a renamed or missing bone skips its effect instead
					// of throwing.
					Bone bone8 = this.skeleton.findBone("bone8");
					if (bone8 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, bone8, ParticleType.HeroDruidinatrix_AttackWhip, flipped,
										-1L));
					}
				} else if (name.equalsIgnoreCase("vfx_attack_glow")) {
					Bone bone9 = this.skeleton.findBone("bone9");
					if (bone9 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, bone9, ParticleType.HeroDruidinatrix_AttackGlow, flipped,
										-1L));
					}
				} else if (name.equalsIgnoreCase("vfx_backward_walk")) {
					Bone cog = this.skeleton.findBone("cog");
					if (cog != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, cog, ParticleType.HeroDruidinatrix_BackwardWalk_Glow,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_clone")) {
					Bone cog = this.skeleton.findBone("cog");
					if (cog != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, cog, ParticleType.HeroDruidinatrix_CloneGlow, flipped,
										-1L));
					}
				} else if (name.equalsIgnoreCase("vfx_death")) {
					Bone hit_location_bone = this.skeleton.findBone("hit_location_bone");
					if (hit_location_bone != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, hit_location_bone, ParticleType.HeroDruidinatrix_Death,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_glow")) {
					Bone cog = this.skeleton.findBone("cog");
					if (cog != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, cog, ParticleType.HeroDruidinatrix_Skill1GlowBody,
										flipped, -1L));
					}
					// One event may spawn several effects. Each bone is checked on its own, so a
					// missing bone drops only its effect and the others still spawn.
					Bone bone9 = this.skeleton.findBone("bone9");
					if (bone9 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, bone9, ParticleType.HeroDruidinatrix_Skill1DartsHand,
										flipped, 1000L));
					}
					// Same particle type as the bone9 spawn above on a second bone, so the effect
					// shows on both bones at once, each with a 1000 value.
					Bone bone12 = this.skeleton.findBone("bone12");
					if (bone12 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, bone12, ParticleType.HeroDruidinatrix_Skill1DartsHand,
										flipped, 1000L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill2")) {
					Bone bone8 = this.skeleton.findBone("bone8");
					if (bone8 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, bone8, ParticleType.HeroDruidinatrix_Skill2Whip, flipped,
										-1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3")) {
					Bone bone27 = this.skeleton.findBone("bone27");
					if (bone27 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, bone27, ParticleType.HeroDruidinatrix_Skill3HandRelease,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_return")) {
					Bone bone27 = this.skeleton.findBone("bone27");
					if (bone27 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, bone27, ParticleType.HeroDruidinatrix_Skill3HandReceive,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_victory_whip")) {
					Bone bone43 = this.skeleton.findBone("bone43");
					if (bone43 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, bone43, ParticleType.HeroDruidinatrix_VictoryWhip,
										flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Listener for the Dragzilla skeleton. Its event names are matched in the same
	 * case-insensitive way as the other adapters.
	 */
	public static final class DragzillaAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public DragzillaAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_attack")) {
					Bone beam_eye1 = this.skeleton.findBone("beam_eye1");
					if (beam_eye1 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, beam_eye1, ParticleType.HeroDragzilla_Attack_BeamEye,
										flipped, -1L));
					}
					Bone beam_eye2 = this.skeleton.findBone("beam_eye2");
					if (beam_eye2 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, beam_eye2, ParticleType.HeroDragzilla_Attack_BeamEye,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1")) {
					Bone beam_eye1 = this.skeleton.findBone("beam_eye1");
					if (beam_eye1 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, beam_eye1, ParticleType.HeroDragzilla_Skill1_OnEye,
										flipped, -1L));
					}
					Bone beam_eye2 = this.skeleton.findBone("beam_eye2");
					if (beam_eye2 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, beam_eye2, ParticleType.HeroDragzilla_Skill1_OnEye,
										flipped, -1L));
					}
					// The jaw bone is looked up twice, once per blob particle, so two different
					// particles spawn on the same bone from one event.
					Bone jaw = this.skeleton.findBone("jaw");
					if (jaw != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, jaw, ParticleType.HeroDragzilla_Skill1_MouthBlob2,
										flipped, -1L));
					}
					Bone jaw2 = this.skeleton.findBone("jaw");
					if (jaw2 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, jaw2, ParticleType.HeroDragzilla_Skill1_MouthBlob3,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill2")) {
					Bone jaw = this.skeleton.findBone("jaw");
					if (jaw != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, jaw, ParticleType.HeroDragzilla_Skill2_MouthBlob,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_victory")) {
					// Two smoke particle types, a background one and a foreground one, both attach
					// to the "building" bone from a single victory event.
					Bone building = this.skeleton.findBone("building");
					if (building != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, building, ParticleType.HeroDragzilla_Victory_smokeBG,
										flipped, -1L));
					}
					Bone building2 = this.skeleton.findBone("building");
					if (building2 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, building2, ParticleType.HeroDragzilla_Victory_smoke,
										flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Unicorn skin listener. Several event names share a bone and particle type, so each branch is
	 * kept separate to preserve the exact event-to-effect mapping.
	 */
	public static final class SkinDragonSlayerUnicornAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public SkinDragonSlayerUnicornAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_skill1_born")) {
					Bone flag5 = this.skeleton.findBone("flag5");
					if (flag5 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, flag5,
										ParticleType.HeroDragonSlayer_Skill1_Knife_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_born")) {
					Bone vfx_hit = this.skeleton.findBone("vfx_hit");
					if (vfx_hit != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, vfx_hit,
										ParticleType.HeroDragonSlayer_Skill3_Hit_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_born1")) {
					Bone vfx_hit = this.skeleton.findBone("vfx_hit");
					if (vfx_hit != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, vfx_hit,
										ParticleType.HeroDragonSlayer_Skill3_Circle_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_end1")) {
					Bone vfx_hit = this.skeleton.findBone("vfx_hit");
					if (vfx_hit != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, vfx_hit,
										ParticleType.HeroDragonSlayer_Skill3_Circle_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_end2")) {
					Bone vfx_hit = this.skeleton.findBone("vfx_hit");
					if (vfx_hit != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, vfx_hit,
										ParticleType.HeroDragonSlayer_Skill3_Hit_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_jump")) {
					// The lookup uses a mixed-case bone name. Only event names are compared
					// ignoring case; this bone string is passed to findBone as written.
					Bone thoughtbubble = this.skeleton.findBone("ThoughtBubble");
					if (thoughtbubble != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, thoughtbubble,
										ParticleType.HeroDragonSlayer_Skill3_Jump_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_loop1")) {
					Bone foot_r = this.skeleton.findBone("foot_r");
					if (foot_r != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, foot_r,
										ParticleType.HeroDragonSlayer_Skill3_Jump_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_loop2")) {
					// The "root" bone is used here, so the effect is placed at the skeleton's base
					// rather than following a limb.
					Bone root = this.skeleton.findBone("root");
					if (root != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, root,
										ParticleType.HeroDragonSlayer_Skill3_Assemble_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_special_end1")) {
					Bone vfx_hit = this.skeleton.findBone("vfx_hit");
					if (vfx_hit != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, vfx_hit,
										ParticleType.HeroDragonSlayer_Skill3_Circle_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_special_end2")) {
					Bone vfx_hit = this.skeleton.findBone("vfx_hit");
					if (vfx_hit != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, vfx_hit,
										ParticleType.HeroDragonSlayer_Skill3_Hit_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_special_loop1")) {
					Bone foot_r = this.skeleton.findBone("foot_r");
					if (foot_r != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, foot_r,
										ParticleType.HeroDragonSlayer_Skill3_Jump_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_special_loop2")) {
					Bone root = this.skeleton.findBone("root");
					if (root != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, root,
										ParticleType.HeroDragonSlayer_Skill3_Assemble_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_start")) {
					Bone root = this.skeleton.findBone("root");
					if (root != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, root,
										ParticleType.HeroDragonSlayer_Skill3_Assemble_skin_Unicorn, flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Base Dragon Slayer listener. It shares event names with the Unicorn skin but maps them to
	 * different bones and particle types, so the two adapters are not interchangeable.
	 */
	public static final class DragonSlayerAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public DragonSlayerAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_skill1_born")) {
					Bone flag5 = this.skeleton.findBone("flag5");
					if (flag5 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, flag5, ParticleType.HeroDragonSlayer_Skill1_Swoosh,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_born")) {
					Bone banner_pole_tip = this.skeleton.findBone("banner_pole_tip");
					if (banner_pole_tip != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, banner_pole_tip, ParticleType.HeroDragonSlayer_Skill3_Hit,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_born1")) {
					Bone banner_pole_tip = this.skeleton.findBone("banner_pole_tip");
					if (banner_pole_tip != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, banner_pole_tip,
										ParticleType.HeroDragonSlayer_Skill3_Circle, flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Space Knight skin listener. Its skill-one events only use the "sword02" bone, while the base
	 * Dragon Lady adapter also uses "sword01".
	 */
	public static final class SkinDragonLadySpaceKnightAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public SkinDragonLadySpaceKnightAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_skill1_beam")) {
					Bone sword02 = this.skeleton.findBone("sword02");
					if (sword02 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, sword02,
										ParticleType.HeroDragonLady_Skill1_Up_skin_Spaceknight, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_charge")) {
					Bone sword02 = this.skeleton.findBone("sword02");
					if (sword02 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, sword02,
										ParticleType.HeroDragonLady_Skill1_Gather_skin_Spaceknight, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_slap")) {
					// The bone name contains a hyphen and must match the skeleton data exactly,
					// even though the variable name uses an underscore.
					Bone mid01_f = this.skeleton.findBone("mid01-f");
					if (mid01_f != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, mid01_f,
										ParticleType.HeroDragonLady_Skill3_Palm_skin_Spaceknight, flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Base Dragon Lady listener. Unlike most branches in this file, it passes positive timing
	 * values instead of -1.
	 */
	public static final class DragonLadyAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public DragonLadyAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String name = event.getData().getName();
				// The charge event spawns two particles with different timing values (500 and 300)
				// on two separate sword bones.
				if (name.equalsIgnoreCase("vfx_skill1_charge")) {
					Bone sword01 = this.skeleton.findBone("sword01");
					if (sword01 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, sword01,
										ParticleType.HeroDragonLady_energycharge, flipped, 500L));
					}
					Bone sword02 = this.skeleton.findBone("sword02");
					if (sword02 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, sword02,
										ParticleType.HeroDragonLady_energy_beam3, flipped, 300L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill2_slap")) {
					// The skill-two and skill-three slap events spawn an identical effect, so
					// changing one branch does not change the other.
					Bone hand_f = this.skeleton.findBone("hand-f");
					if (hand_f != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, hand_f, ParticleType.HeroDragonLady_slap, flipped, 100L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_slap")) {
					Bone hand_f = this.skeleton.findBone("hand-f");
					if (hand_f != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, hand_f, ParticleType.HeroDragonLady_slap, flipped, 100L));
					}
				}
			}
		}
	}

	/**
	 * Molten skin listener for the Doppelganger. Every branch except the hand effect passes a
	 * positive timing value.
	 */
	public static final class SkinDoppelgangerMoltenAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public SkinDoppelgangerMoltenAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_skill1")) {
					Bone splash11 = this.skeleton.findBone("splash11");
					if (splash11 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, splash11,
										ParticleType.HeroDoppelganger_Skill1_Blast_skin_molten, flipped, 900L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill2")) {
					// The pillar particle and the hand particle come from the same event but use
					// different timing values, 200 and -1.
					Bone mime_base1 = this.skeleton.findBone("mime_base1");
					if (mime_base1 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, mime_base1,
										ParticleType.HeroDoppelganger_Skill2_pillar_skin_molten, flipped, 200L));
					}
					Bone hand_b = this.skeleton.findBone("hand-b");
					if (hand_b != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, hand_b,
										ParticleType.HeroDoppelganger_Skill2_hand_skin_molten, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill2_push")) {
					// The event name is matched in full, so this branch never fires for the plain
					// "vfx_skill2" event, which has its own branch above.
					Bone hand_drop = this.skeleton.findBone("hand_drop");
					if (hand_drop != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, hand_drop,
										ParticleType.HeroDoppelganger_Skill2_flies_skin_molten, flipped, 100L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_death")) {
					// The skill-three death effect is placed at the "mime_cog" bone with a timing
					// value of 250.
					Bone mime_cog = this.skeleton.findBone("mime_cog");
					if (mime_cog != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, mime_cog,
										ParticleType.HeroDoppelganger_skill3_death_skin_molten, flipped, 250L));
					}
				}
			}
		}
	}
}
