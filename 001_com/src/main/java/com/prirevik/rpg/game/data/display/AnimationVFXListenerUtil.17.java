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
 * Spine animation listeners that map animation event names to particle spawns attached to skeleton
 * bones. Each adapter is bound to one skeleton and one entity for its whole life.
 */
public class AnimationVFXListenerUtil {

	/**
	 * The listener for the GroovyDruid Disco skin.
	 */
	public static final class SkinGroovyDruidDiscoAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		/**
		 * Both references are kept for the adapter's life and used on every event without a null
		 * check. Neither may be null.
		 */
		public SkinGroovyDruidDiscoAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			// Animation events fired while the entity is hidden spawn nothing. These events are
			// not queued, so they are not replayed when the entity becomes visible again.
			if (entity.isVisible()) {
				Direction direction = AIHelper.getDirection(entity);
				// Only LEFT counts as flipped; every other direction spawns unmirrored. The facing
				// is read when the event fires, so a turn mid-animation changes the next spawn.
				boolean flipped = direction == Direction.LEFT;
				String eventName = event.getData().getName();
				// This is the default delay passed when a branch sets none. Branches that need a
				// delay assign it just before their own dispatch, so the value applies only to the
				// spawn that follows.
				long initialDelay = -1L;
				// Event names match case-insensitively, and the first matching branch wins. Names
				// with no branch are ignored. The bone names, by contrast, are passed to
				// Skeleton.findBone as written and must match the skeleton's bone names exactly.
				if (eventName.equalsIgnoreCase("vfx_attack1")) {
					Bone boneToAttach = skeleton.findBone("pinky02-f");
					// If the skin's skeleton lacks the bone, the particle is skipped silently
					// rather than failing.
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_AttackHandRelease_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_attack3")) {
					Bone boneToAttach = skeleton.findBone("Staff head");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine3_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_attack4")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine2_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_attack_hand1")) {
					Bone boneToAttach = skeleton.findBone("pinky02-f");
					if (boneToAttach != null) {
						// This spawn uses a delay of 700, while "vfx_attack1" on the same bone
						// uses the default. The hand and release effects are therefore timed
						// differently.
						initialDelay = 700L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_AttackHand_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_death1")) {
					Bone boneToAttach = skeleton.findBone("root");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Flower_skin_disco, flipped, initialDelay));
					}
					// The same "root" bone is looked up again so each of the two spawns keeps its
					// own independent null check. Both particles attach to that bone.
					boneToAttach = skeleton.findBone("root");
					if (boneToAttach != null) {
						// The delay is set only after the Flower particle has been dispatched.
						// Flower therefore goes out with the default -1 and only DeathDust gets
						// 100.
						initialDelay = 100L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_DeathDust_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_death2")) {
					Bone boneToAttach = skeleton.findBone("Staff head");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Honour_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_death3")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						initialDelay = 100L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Streamer_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_hedgehog1")) {
					Bone boneToAttach = skeleton.findBone("head_h");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Path_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_hedgehog2")) {
					Bone boneToAttach = skeleton.findBone("head_h");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Radiance_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_hit2")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine2_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_hit3")) {
					Bone boneToAttach = skeleton.findBone("Staff head");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine3_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_idle")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine2_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_idle2")) {
					Bone boneToAttach = skeleton.findBone("Staff head");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine3_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1_1")) {
					Bone boneToAttach = skeleton.findBone("spine01");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Tailing_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1_2")) {
					Bone boneToAttach = skeleton.findBone("root");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Injured_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1_3")) {
					Bone boneToAttach = skeleton.findBone("buff_location_bone");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Seedling_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1_4")) {
					Bone boneToAttach = skeleton.findBone("Staff head");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine3_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1_5")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine2_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2_2")) {
					Bone boneToAttach = skeleton.findBone("buff_location_bone");
					if (boneToAttach != null) {
						// This branch uses the longest delay in this listener, 2500. The base
						// GroovyDruid skill2 uses 2000.
						initialDelay = 2500L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Blink_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2_3")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine2_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2_4")) {
					Bone boneToAttach = skeleton.findBone("Staff head");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine3_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3_1")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine4_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3_2")) {
					Bone boneToAttach = skeleton.findBone("hair02-f");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Swing_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3_4")) {
					Bone boneToAttach = skeleton.findBone("Staff head");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine5_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_victory1")) {
					Bone boneToAttach = skeleton.findBone("Staff head");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_victory2")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine6_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_walk1")) {
					Bone boneToAttach = skeleton.findBone("bone9");
					if (boneToAttach != null) {
						// The walk effects 1 to 3 use a delay of 800, while walk4 and walk5 keep
						// the default.
						initialDelay = 800L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Staff_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_walk2")) {
					Bone boneToAttach = skeleton.findBone("bone9");
					if (boneToAttach != null) {
						initialDelay = 800L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Line_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_walk3")) {
					Bone boneToAttach = skeleton.findBone("bone29");
					if (boneToAttach != null) {
						initialDelay = 800L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Ears_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_walk4")) {
					Bone boneToAttach = skeleton.findBone("bone30");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Lug_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_walk5")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine2_skin_disco, flipped, initialDelay));
					}
				}
			}
		}
	}

	/**
	 * The listener for GroovyDruid.
	 */
	public static final class GroovyDruidAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public GroovyDruidAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (entity.isVisible()) {
				Direction direction = AIHelper.getDirection(entity);
				boolean flipped = direction == Direction.LEFT;
				String eventName = event.getData().getName();
				// This is the default delay, used by "vfx_attack". Every other branch here sets
				// its own delay before dispatching.
				long initialDelay = -1L;
				if (eventName.equalsIgnoreCase("vfx_attack")) {
					Bone boneToAttach = skeleton.findBone("pinky02-f");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_AttackHandRelease, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_attack_hand")) {
					Bone boneToAttach = skeleton.findBone("pinky02-f");
					if (boneToAttach != null) {
						initialDelay = 700L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_AttackHand, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_death")) {
					Bone boneToAttach = skeleton.findBone("root");
					if (boneToAttach != null) {
						initialDelay = 100L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_DeathDust, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1")) {
					// Attaches to "spine01_h", not the "spine01" bone used by the Disco skin. A
					// skeleton without this bone produces no skill1 effect.
					Bone boneToAttach = skeleton.findBone("spine01_h");
					if (boneToAttach != null) {
						initialDelay = 500L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Skill1Hand, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2")) {
					Bone boneToAttach = skeleton.findBone("buff_location_bone");
					if (boneToAttach != null) {
						initialDelay = 2000L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Skill2BeeCast, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3")) {
					Bone boneToAttach = skeleton.findBone("hair02-f");
					if (boneToAttach != null) {
						initialDelay = 2000L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Skill3MagicalCast, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_walk")) {
					Bone boneToAttach = skeleton.findBone("spine02");
					if (boneToAttach != null) {
						initialDelay = 700L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_WalkFlower, flipped, initialDelay));
					}
				}
			}
		}
	}

	/**
	 * The listener for Greed Dragon.
	 */
	public static final class GreedDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public GreedDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (entity.isVisible()) {
				Direction direction = AIHelper.getDirection(entity);
				boolean flipped = direction == Direction.LEFT;
				String eventName = event.getData().getName();
				long initialDelay = -1L;
				// The comparison ignores case, so "ATTACK_02" would also match. Any name not
				// listed, such as "attack_01", spawns nothing.
				if (eventName.equalsIgnoreCase("attack_02")) {
					Bone boneToAttach = skeleton.findBone("upper_arm1-b");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGreedyDragon_Attack_Tooth, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill1_end_01")) {
					Bone boneToAttach = skeleton.findBone("tongue1");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGreedyDragon_Skill1_End_Fire, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill1_loop_01")) {
					// The start, loop and end fire effects all attach to "tongue1". Each is
					// spawned once per matching event, so a looping animation that repeats the
					// event spawns a particle on each pass.
					Bone boneToAttach = skeleton.findBone("tongue1");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGreedyDragon_Skill1_Fire, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill1_start_01")) {
					Bone boneToAttach = skeleton.findBone("tongue1");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGreedyDragon_Skill1_Start_Fire, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill2_02")) {
					Bone boneToAttach = skeleton.findBone("foot1-f");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGreedyDragon_Skill2_Smoke, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill2_03")) {
					Bone boneToAttach = skeleton.findBone("foot1-f");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGreedyDragon_Skill2_Ground, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("victory_02")) {
					Bone boneToAttach = skeleton.findBone("bone3");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGreedyDragon_Victory_Fire, flipped, initialDelay));
					}
				}
			}
		}
	}

	/**
	 * The listener for GrandHuntress.
	 */
	public static final class GrandHuntressAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public GrandHuntressAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(int trackIndex, Event event) {
			if (entity.isVisible()) {
				Direction direction = AIHelper.getDirection(entity);
				boolean flipped = direction == Direction.LEFT;
				String eventName = event.getData().getName();
				long initialDelay = -1L;
				// The event name is matched exactly, ignoring case. "attack" does not also catch
				// "skill1_attack", because equalsIgnoreCase compares the whole string.
				if (eventName.equalsIgnoreCase("attack")) {
					Bone boneToAttach = skeleton.findBone("FX1");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGrandHuntress_attack1, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill1_attack")) {
					Bone boneToAttach = skeleton.findBone("FX1");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGrandHuntress_skill1_attack, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill1_focusenergy")) {
					// The bone has the same name as the event role. If it is missing, this spawn
					// is skipped but the bow spawn below still runs.
					Bone boneToAttach = skeleton.findBone("focusenergy");
					if (boneToAttach != null) {
						initialDelay = 1000L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGrandHuntress_skill1_focusenergy, flipped, initialDelay));
					}
					// A second effect for the same event goes on a different bone. It is spawned
					// whether or not the "focusenergy" bone exists, since each lookup has its own
					// null check.
					boneToAttach = skeleton.findBone("FX1");
					if (boneToAttach != null) {
						// Reset to -1 here, because the variable still holds 1000 from the
						// focus-energy spawn above. Without this reset the bow effect would
						// inherit that delay.
						initialDelay = -1L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGrandHuntress_skill1_bow, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill2_inhale")) {
					Bone boneToAttach = skeleton.findBone("skill2_inhale");
					if (boneToAttach != null) {
						initialDelay = 1000L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGrandHuntress_skill2_inhale, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill2_roar1")) {
					Bone boneToAttach = skeleton.findBone("FX1");
					if (boneToAttach != null) {
						initialDelay = 1000L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGrandHuntress_skill2_roar, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill2_roar2")) {
					Bone boneToAttach = skeleton.findBone("FX2");
					if (boneToAttach != null) {
						initialDelay = 1000L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGrandHuntress_skill2_roar, flipped, initialDelay));
					}
				}
			}
		}
	}
}
