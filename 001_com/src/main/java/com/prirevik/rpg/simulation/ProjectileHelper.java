/*
 * Works out where projectiles start, where they aim and how they steer, and builds them for a
 * scene. launchProjectile calls createProjectile, which takes a projectile from the scene's
 * factory, sets its start from a given point or from a bone on the firing unit's skeleton through
 * adjustLaunchPosition and adjustByBone, and sets its aim from a given point or from
 * calculateTargetPosition; launchProjectile then attaches a directed-attack action and adds the
 * projectile to the scene. calculateHomingVelocity, paired with getTurnSpeed, steers a moving
 * projectile each step. Vectors passed in are changed in place, and scratch vectors come from
 * TempVars and are freed before each method returns.
 */
package com.prirevik.rpg.simulation;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.unit.ProjectileStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.IScene;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.CatapultKnightSkill1;
import com.prirevik.rpg.simulation.skills.MedusaSkill1;
import com.prirevik.rpg.simulation.skills.MedusaSkill2;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.util.TempVars;

/**
 * All members are static and the class keeps no state of its own; results go back through the
 * Vector3 arguments or the returned projectiles.
 */
public class ProjectileHelper {
    /**
     * Turn rate for calculateHomingVelocity: BOUNCING_LIGHTNING turns at 2π (about 6.28) and every
     * other type at 1, so at the same speed and step a bouncing bolt bends its path about six
     * times as fast.
     */
    public static float getTurnSpeed(ProjectileType type) {
        switch (type) {
            case BOUNCING_LIGHTNING:
                return MathUtils.PI2;
            default:
                return 1f;
        }
    }

    /**
     * Steers velocity toward targetPosition for one step of length delta and reports whether
     * position is already within hitRadius of the target. velocity is changed in place only when
     * not arrived, and its length is then held at launchSpeed, so only its direction changes;
     * position and targetPosition are only read. If position equals targetPosition, libGDX leaves
     * the zero vector unnormalised, so correction is just minus velocity, but arrived is then true
     * for any positive hitRadius.
     */
    public static boolean calculateHomingVelocity(Vector3 position, Vector3 targetPosition, Vector3 velocity, float hitRadius,
                                                  float launchSpeed, float turnSpeed, float delta) {
        boolean arrived;
        Vector3 correction = TempVars.obtainVec3();
        // correction becomes (target - position) normalised and scaled to launchSpeed, minus the current
        // velocity. That is the correction that would turn velocity straight onto the target.
        correction.set(targetPosition).sub(position);
        correction.nor();
        correction.scl(launchSpeed);
        correction.sub(velocity);
        // With a radius of exactly 1 the squared distance is compared instead; since both sides
        // are non-negative and 1 squared is 1, this gives the same answer as a distance below 1
        // without taking a square root. Any other radius uses the true distance.
        if (hitRadius == 1f) {
            arrived = position.dst2(targetPosition) < hitRadius;
        } else {
            arrived = position.dst(targetPosition) < hitRadius;
        }
        if (!arrived) {
            // A positive turnSpeed adds a correction of fixed length (delta / 1000) × turnSpeed ×
            // launchSpeed, so the turn is gradual. Example: delta 16, turnSpeed 1 and launchSpeed
            // 500 give a nudge of 0.016 × 500 = 8 units against a velocity of length 500; with the
            // 2π rate of BOUNCING_LIGHTNING it is about 50.
            if (turnSpeed > 0) {
                correction.nor();
                correction.scl((delta / 1000f) * turnSpeed * launchSpeed);
                velocity.add(correction);
            } else {
                // Zero or negative turnSpeed points velocity straight at the target in a single
                // step.
                velocity.set(targetPosition).sub(position);
            }
            // Renormalising after either branch keeps the speed at launchSpeed; after a nudge the
            // vector sum would otherwise be longer or shorter than launchSpeed.
            velocity.nor();
            velocity.scl(launchSpeed);
        }
        // correction comes from the shared TempVars pool and must be released on every path, after its
        // last use.
        TempVars.free(correction);
        return arrived;
    }

    /**
     * Writes into targetPos the point a projectile of this type should aim at on target.
     * Ground-targeting types keep the target's x and y with height z set to 0. Other types aim at
     * the named bone: its world X is added to x, negated when the target faces LEFT, and its world
     * Y is added to z, so skeleton up becomes world height. Unlike adjustByBone, no scale is
     * applied to the bone offset. Without an animation element or that bone, targetPos stays at
     * the target's position.
     */
    public static void calculateTargetPosition(Entity target, ProjectileType type, Vector3 targetPos, String hitLocationBone) {
        // Put the projectiles on the ground for certain types.
        targetPos.set(target.getPosition());
        if (!ProjectileStats.getTargetsGround(type)) {
            AnimationElement animationElement = target.getAnimationElement();
            if (animationElement != null) {
                // The pose is refreshed first so the bone world coordinates read below reflect the
                // current animation state.
                animationElement.updateWorldTransform();

                // Spine's findBone returns null when the skeleton has no bone of that name, which
                // the check below handles by leaving targetPos unchanged.
                Bone hitLocation = animationElement.getSkeleton().findBone(hitLocationBone);
                if (hitLocation != null) {
                    boolean mirrored = AIHelper.getDirection(target) == Direction.LEFT;
                    // Example: a target at x 500 facing LEFT, with the bone at world X 40 and
                    // world Y 120, gives x 460 and z raised by 120.
                    targetPos.x += mirrored ? -hitLocation.getWorldX() : hitLocation.getWorldX();
                    targetPos.z += hitLocation.getWorldY();
                }
            }
        } else {
            // Only height is cleared; x and y keep the target's ground position.
            targetPos.z = 0;
        }
    }

    /**
     * Aims at the bone named hit_location_bone; createProjectile and createBeamProjectile both use
     * this form.
     */
    public static void calculateTargetPosition(Entity target, ProjectileType type, Vector3 targetPos) {
        calculateTargetPosition(target, type, targetPos, "hit_location_bone");
    }

    /**
     * Adds the offset of the named bone, scaled by scale, to position in place: bone world X goes
     * to x, negated when isLeft, bone world Y goes to z, and y is lowered by 0.1. The offset is
     * added to whatever position already holds, so two calls in a row sum both offsets and lower y
     * by 0.2. Example: position (100, 50, 0), bone at (30, 40), scale 2 and isLeft true give (40,
     * 49.9, 80). With no animation element or no such bone, position is left untouched, y
     * included.
     */
    public static void adjustByBone(AnimationElement animationElement, Vector3 position, String boneName, boolean isLeft, float scale) {
        if (animationElement != null) {
            animationElement.updateWorldTransform();
            Bone centralHand = animationElement.getSkeleton().findBone(boneName);
            if (centralHand != null) {
                float x = position.x + (isLeft ? -centralHand.getWorldX() : centralHand.getWorldX()) * scale;
                float y = position.y - 0.1f;
                float z = position.z + centralHand.getWorldY() * scale;
                position.x = x;
                position.y = y;
                position.z = z;
            }
        }
    }

    /**
     * Adjusts the vector returned by proj.getPosition() for the projectile's own type;
     * createProjectile and createBeamProjectile call it right after setting that position to the
     * parent's.
     */
    public static void adjustLaunchPosition(Entity parent, Projectile proj) {
        adjustLaunchPosition(parent, proj.getType(), proj.getPosition());
    }

    // Moves the launch position to the bone the unit fires this projectile type from.
    public static void adjustLaunchPosition(Entity entity, ProjectileType projType, Vector3 position) {
        // Only Unit entities are moved; any other entity leaves position as given. Inside a
        // matched unit case, a projectile type the inner switch does not list also leaves position
        // unchanged, while unit types with no case reach the default branch and only get y lowered
        // by 0.1, the same y shift adjustByBone applies.
        if (entity instanceof Unit) {
            Unit unit = (Unit) entity;
            AnimationElement animationElement = unit.getAnimationElement();
            // Offset size for the four Catapult Knight skill-1 throw points; it is negative, so
            // the signs in that branch read opposite to how they look.
            float forwardAmt = -33.0f;
            // Facing LEFT mirrors each x offset: adjustByBone negates the bone X, and each
            // hand-written x offset below picks its negated form.
            boolean mirrored = AIHelper.getDirection(entity) == Direction.LEFT;
            switch (unit.getData().getType()) {
                case ETERNAL_ENCHANTER:
                    // An Eternal Enchanter is moved to its cane and then also runs the Grand
                    // Huntress projectile switch, which only moves it again for GRAND_HUNTRESS_0
                    // or GRAND_HUNTRESS_3.
                    adjustByBone(animationElement, position, "cane", mirrored, unit.getScale());
                    // falls through to the Grand Huntress handling
                case GRAND_HUNTRESS:
                    switch (projType) {
                        case GRAND_HUNTRESS_0:
                            adjustByBone(animationElement, position, "hand-f", mirrored, unit.getScale());
                            break;
                        case GRAND_HUNTRESS_3:
                            adjustByBone(animationElement, position, "hand-b", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case SOJOURNER_SORCERESS:
                    switch (projType) {
                        case SOJOURNER_SORCERESS_0:
                            adjustByBone(animationElement, position, "staff9", mirrored, unit.getScale());
                            break;
                        case SOJOURNER_SORCERESS_1:
                            adjustByBone(animationElement, position, "finger223", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case SUN_SEEKER:
                    switch (projType) {
                        case SUN_SEEKER_1:
                            adjustByBone(animationElement, position, "hand-f", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case STEPLADDER_BROTHERS:
                    switch (projType) {
                        case STEPLADDER_BROTHERS_0:
                            adjustByBone(animationElement, position, "up-arm-low-b01", mirrored, unit.getScale());
                            break;
                        case STEPLADDER_BROTHERS_1:
                            adjustByBone(animationElement, position, "up-weapon01", mirrored, unit.getScale());
                            break;
                        case STEPLADDER_BROTHERS_4:
                            adjustByBone(animationElement, position, "root", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case KARAOKE_KING:
                    // Unit types handled without an inner switch, like this one, use the same bone
                    // for every projectile type they fire.
                    adjustByBone(animationElement, position, "mike1", mirrored, unit.getScale());
                    break;
                case NPC_CRYSTAL_LIZARD:
                    adjustByBone(animationElement, position, "vfx_attack", mirrored, unit.getScale());
                    break;
                case UNRIPE_MYTHOLOGY:
                    switch (projType) {
                        case UNRIPE_MYTHOLOGY_0:
                        case UNRIPE_MYTHOLOGY_3:
                            adjustByBone(animationElement, position, "bone9", mirrored, unit.getScale());
                            break;
                        case UNRIPE_MYTHOLOGY_1:
                            adjustByBone(animationElement, position, "root", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case BLACK_WING:
                    switch (projType) {
                        case BLACK_WING_0:
                        case BLACK_WING_1:
                            adjustByBone(animationElement, position, "spear", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case ANCIENT_DWARF:
                    switch (projType) {
                        case ANCIENT_DWARF_0:
                            adjustByBone(animationElement, position, "hand-b01", mirrored, unit.getScale());
                            break;
                        case ANCIENT_DWARF_4:
                            adjustByBone(animationElement, position, "skill4_stone", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case NPC_ANUBIS_DRAGON:
                    adjustByBone(animationElement, position, "hand1-f", mirrored, unit.getScale());
                    break;
                case WHITE_TIGRESS:
                    switch (projType) {
                        case WHITE_TIGRESS_0_0:
                        case WHITE_TIGRESS_0_1:
                        case WHITE_TIGRESS_0_2:
                            adjustByBone(animationElement, position, "bone2", mirrored, unit.getScale());
                            break;
                        case WHITE_TIGRESS_1:
                            adjustByBone(animationElement, position, "fore_arm1-f", mirrored, unit.getScale());
                            break;
                        case WHITE_TIGRESS_3:
                            adjustByBone(animationElement, position, "hand_shadow-f", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case VERMILION_PRIESTESS:
                    switch (projType) {
                        case VERMILION_PRIESTESS_0:
                        case VERMILION_PRIESTESS_1:
                            adjustByBone(animationElement, position, "bird_head2", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case NPC_BOSS_ANUBIS_DRAGON:
                case NPC_ABYSS_DRAGON:
                    adjustByBone(animationElement, position, "hand1-f", mirrored, unit.getScale());
                    break;
                case PCH_ANUBIS_DRAGON:
                    switch (projType) {
                        case PCH_ANUBIS_DRAGON_0:
                        case PCH_ANUBIS_DRAGON_1:
                            adjustByBone(animationElement, position, "hand1-f", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case NPC_SINISTER_ASSAILANT:
                    switch (projType) {
                        case NPC_SINISTER_ASSAILANT_1:
                            adjustByBone(animationElement, position, "fore_arm4-f", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case DARK_HERO:
                    switch (projType) {
                        case DARK_HERO_1:
                            adjustByBone(animationElement, position, "weapon2-2", mirrored, unit.getScale());
                            // DARK_HERO_1 and DARK_HERO_2 drop y by 160 scaled units plus a
                            // further 0.1, on top of the 0.1 adjustByBone already took off; other
                            // Dark Hero types get only the 0.1 shift and no bone offset.
                            position.y -= entityUnits(unit, 160f);
                            position.y -= 0.1f;
                            break;
                        case DARK_HERO_2:
                            adjustByBone(animationElement, position, "weapon2-2", mirrored, unit.getScale());
                            position.y -= entityUnits(unit, 160f);
                            position.y -= 0.1f;
                            break;
                        default:
                            position.y -= 0.1f;
                            break;
                    }
                    break;

                case DOPPELGANGER:
                    switch (projType) {
                        case DOPPELGANGER_2:
                            adjustByBone(animationElement, position, "hand-b", mirrored, unit.getScale());
                            break;
                        case DOPPELGANGER_0:
                            adjustByBone(animationElement, position, "hand_drop", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case DEEP_DRAGON:
                    switch (projType) {
                        case DEEP_DRAGON_0:
                            adjustByBone(animationElement, position, "water_ball", mirrored, unit.getScale());
                            break;
                        case DEEP_DRAGON_3:
                            adjustByBone(animationElement, position, "jaw", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case STOWAWAY:
                    switch (projType) {
                        case STOWAWAY_0:
                            adjustByBone(animationElement, position, "gun_tip", mirrored, unit.getScale());
                            break;
                        case STOWAWAY_1:
                            adjustByBone(animationElement, position, "bone9", mirrored, unit.getScale());
                            break;
                        case STOWAWAY_4:
                            adjustByBone(animationElement, position, "hand2-b", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case CURSED_STATUE:
                    switch (projType) {
                        case CURSED_STATUE_0:
                            adjustByBone(animationElement, position, "staff_top", mirrored, unit.getScale());
                            break;
                        case CURSED_STATUE_3:
                            adjustByBone(animationElement, position, "skull", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case PLANT_SOUL:
                    switch (projType) {
                        case PLANT_SOUL_1:
                            adjustByBone(animationElement, position, "sword_vein4", mirrored, unit.getScale());
                            // This 340 is added directly, not through entityUnits, so it does not
                            // grow or shrink with the unit's scale.
                            position.z += 340f;
                            break;
                    }
                    break;
                case VULTURE_DRAGON:
                    adjustByBone(animationElement, position, "jaw", mirrored, unit.getScale());
                    break;
                case BANSHEE:
                    switch (projType) {
                        case BANSHEE_0:
                            adjustByBone(animationElement, position, "vfx_breath_bone", mirrored, unit.getScale());
                            break;
                        case BANSHEE_1:
                            // Passing 1 as scale means the scream bone offset ignores the unit's
                            // scale, unlike the breath projectile above.
                            adjustByBone(animationElement, position, "vfx_scream_bone", mirrored, 1);
                            break;
                    }
                    break;
                case RAGING_REVENANT:
                    switch (projType) {
                        case RAGING_REVENANT_2:
                            adjustByBone(animationElement, position, "hand-f", mirrored, unit.getScale());
                            break;
                        case RAGING_REVENANT_0:
                            adjustByBone(animationElement, position, "hand-b", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case SPECTRAL_DRAGON:
                    // Every Spectral Dragon projectile starts at the jaw; SPECTRAL_DRAGON_0 is
                    // then pushed 200 scaled units forward and 75 along y.
                    adjustByBone(animationElement, position, "Jaw", mirrored, unit.getScale());
                    switch (projType) {
                        case SPECTRAL_DRAGON_0:
                            position.x += entityUnits(unit, mirrored ? -200 : 200);
                            position.y += entityUnits(unit, 75);
                            break;
                    }
                    break;

                case DUNGEON_MAN:
                    adjustByBone(animationElement, position, "hand-f", mirrored, unit.getScale());
                    break;

                case WEREDRAGON:
                    switch (projType) {
                        case WEREDRAGON_0:
                            adjustByBone(animationElement, position, "hand3-b", mirrored, unit.getScale());
                            break;
                    }
                    break;

                case WEE_WITCH:
                    // Both Wee Witch types start at finger3-b and then get fixed scaled offsets;
                    // afterwards control falls into the Plague Entrepreneur switch, whose only
                    // case matches neither of these types.
                    switch (projType) {
                        case WEE_WITCH_0:
                            adjustByBone(animationElement, position, "finger3-b", mirrored, unit.getScale());
                            position.y += entityUnits(unit, 120f);
                            break;
                        case WEE_WITCH_1:
                            adjustByBone(animationElement, position, "finger3-b", mirrored, unit.getScale());
                            position.x += entityUnits(unit, mirrored ? -90 : 90);
                            position.y += entityUnits(unit, 160f);
                            break;
                    }
                    // falls through to the Plague Entrepreneur handling
                case PLAGUE_ENTREPRENEUR:
                    switch (projType) {
                        case PLAGUE_ENTREPRENEUR_2:
                            adjustByBone(animationElement, position, "vial", mirrored, unit.getScale());
                            break;
                    }
                    break;

                case MISTRESS_MANICURE:
                    switch (projType) {
                        case MISTRESS_MANICURE_3:
                            adjustByBone(animationElement, position, "arm3-b", mirrored, unit.getScale());
                            break;
                    }
                    break;

                case VOID_WYVERN:
                    switch (projType) {
                        case VOID_WYVERN_0:
                            adjustByBone(animationElement, position, "vfx_attack_launchpoint", mirrored,
                                         unit.getScale());
                            break;
                    }
                    break;
                case TOMB_ANGEL:
                    switch (projType) {
                        case TOMB_ANGEL_0:
                            // Two bone offsets are added in turn, hit_location_bone then
                            // horn_projectile, so the result is the incoming position plus both
                            // offsets, with y lowered by 0.2.
                            adjustByBone(animationElement, position, "hit_location_bone", mirrored,
                                         unit.getScale());
                            adjustByBone(animationElement, position, "horn_projectile", mirrored,
                                         unit.getScale());
                            break;
                        case TOMB_ANGEL_2:
                            adjustByBone(animationElement, position, "staff", mirrored, unit.getScale());
                            // Random scatter around the launch point
                            float deltax = ((float) (Math.random() * 500)) - 250f;
                            float deltay = ((float) (Math.random() * 500)) - 250f;
                            position.x += entityUnits(unit, mirrored ? -deltax : deltax);
                            position.y += entityUnits(unit, mirrored ? -deltay : deltay);
                            adjustByBone(animationElement, position, "horn_projectile", mirrored,
                                         unit.getScale());
                            break;
                        default:
                            adjustByBone(animationElement, position, "horn_projectile", mirrored,
                                         unit.getScale());
                            break;
                    }
                    break;
                case ANGELIC_HERALD:
                    adjustByBone(animationElement, position, "horn_projectile", mirrored,
                                 unit.getScale());
                    break;

                case CRIMSON_WITCH:
                    adjustByBone(animationElement, position, "mid02-b", mirrored, unit.getScale());
                    break;
                case SATYR:
                    adjustByBone(animationElement, position, "bone8", mirrored, unit.getScale());
                    break;
                case NPC_SQUID:
                    adjustByBone(animationElement, position, "hips", mirrored, unit.getScale());
                    break;
                case DWARVEN_ARCHER:
                    adjustByBone(animationElement, position, "bow1", mirrored, unit.getScale());
                    break;
                case NPC_WILDLING_ARCHER:
                case NPC_WILDLING_SNIPER:
                case NPC_MYSTIC_WILDLING:
                    adjustByBone(animationElement, position, "wrist-b", mirrored, unit.getScale());
                    // Wildling shooters fire from the back wrist raised 80 scaled units in height.
                    position.z += entityUnits(unit, 80f);
                    break;
                case NPC_GIANT_PLANT:
                    adjustByBone(animationElement, position, "seed", mirrored, unit.getScale());
                    // Scatter of [-75, 75) scaled units around the seed bone; the second draw,
                    // though named deltaz, is applied to y. Both offsets flip sign when facing
                    // LEFT.
                    float deltax = (float) (Math.random() * 150) - 75f;
                    float deltaz = (float) (Math.random() * 150) - 75f;
                    position.x += entityUnits(unit, mirrored ? -deltax : deltax);
                    position.y += entityUnits(unit, mirrored ? -deltaz : deltaz);
                    break;
                case NPC_MUSHROOM:
                    adjustByBone(animationElement, position, "cap", mirrored, unit.getScale());
                    break;
                case STORM_DRAGON:
                    adjustByBone(animationElement, position, "hand08-f", mirrored, unit.getScale());
                    break;
                case FROST_GIANT:
                    adjustByBone(animationElement, position, "thumb02-b", mirrored, unit.getScale());
                    break;
                case DRUIDINATRIX:
                    adjustByBone(animationElement, position, "bone46", mirrored, unit.getScale());
                    break;
                case NPC_EVIL_WIZARD:
                    adjustByBone(animationElement, position, "finger03-f", mirrored, unit.getScale());
                    break;
                case NPC_GOLD_COLOSSUS:
                    adjustByBone(animationElement, position, "head", mirrored, unit.getScale());
                    break;
                case RABID_DRAGON:
                    adjustByBone(animationElement, position, "bone8", mirrored, unit.getScale());
                    position.x += entityUnits(unit, mirrored ? -75 : 75);
                    break;
                case NPC_SCARECROW:
                    adjustByBone(animationElement, position, "hand-f", mirrored, unit.getScale());
                    break;
                case SPIKEY_DRAGON:
                    switch (projType) {
                        case SPIKEY_DRAGON_0_0:
                        case SPIKEY_DRAGON_0_1:
                        case SPIKEY_DRAGON_0_2:
                        case SPIKEY_DRAGON_0_3:
                        case SPIKEY_DRAGON_0_4:
                            adjustByBone(animationElement, position, "tail12", mirrored, unit.getScale());
                            // Jitter of [-25, 25) scaled units on x and y, drawn from the scene's
                            // own random generator, spreads the SPIKEY_DRAGON_0 shots apart around
                            // the tail bone.
                            position.x += entityUnits(unit, unit.getScene().getRnd().nextFloat() * 50f - 25f);
                            position.y += entityUnits(unit, unit.getScene().getRnd().nextFloat() * 50f - 25f);
                            break;
                        case SPIKEY_DRAGON_1:
                        case SPIKEY_DRAGON_2:
                            adjustByBone(animationElement, position, "spike_launch", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case SKELETON_KING:
                    adjustByBone(animationElement, position, "sceptor01", mirrored, unit.getScale());
                    break;
                case GENIE:
                case SNIPER_WOLF:
                    adjustByBone(animationElement, position, "hand2-f", mirrored, unit.getScale());
                    break;
                case NPC_FIRE_IMP:
                    adjustByBone(animationElement, position, "yellow_ball", mirrored, unit.getScale());
                    break;
                case NPC_KING_IMP:
                case NPC_STONE_IMP:
                    adjustByBone(animationElement, position, "purple_ball", mirrored, unit.getScale());
                    break;
                case MOON_DRAKE:
                    adjustByBone(animationElement, position, "shooting_point", mirrored, unit.getScale());
                    break;
                case NPC_CRYSTAL_GOLEM:
                    // yes, same as ice golem
                case NPC_ICE_GOLEM:
                    adjustByBone(animationElement, position, "crystal07-f", mirrored, unit.getScale());
                    break;
                case NPC_SQUIRREL:
                    adjustByBone(animationElement, position, "head", mirrored, unit.getScale());
                    break;
                case SHADOW_ASSASSIN:
                    switch (projType) {
                        case SHADOW_ASSASSIN_3:
                            {
                                // later triggers of skill 3 throw from the back wrist
                                CastingSkill skill = (CastingSkill) unit.getCombatSkill(SkillType.SHADOW_ASSASSIN_3);
                                // The first trigger, count 0, throws from the front wrist; any
                                // later count uses the back wrist.
                                if (skill.getTriggerCount() == 0) {
                                    adjustByBone(animationElement, position, "wrist-f", mirrored, unit.getScale());
                                } else {
                                    adjustByBone(animationElement, position, "wrist-b", mirrored, unit.getScale());
                                }
                                break;
                            }
                        default:
                            adjustByBone(animationElement, position, "wrist-f", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case NPC_INFERNO_SPIDER:
                    adjustByBone(animationElement, position, "glow2", mirrored, unit.getScale());
                    break;

                case BARDBARIAN:
                    adjustByBone(animationElement, position, "wrist-b", mirrored, unit.getScale());
                    break;

                case BONE_DRAGON:
                    adjustByBone(animationElement, position, "shoot_mouth", mirrored, unit.getScale());
                    // This forward push uses only the display scale for the unit type, not
                    // unit.getScale(), and is added to x with the same sign whichever way the unit
                    // faces. Example: display scale 0.5 gives 100 units.
                    position.x += DisplayDataUtil.getUnitScale(unit.getData().getType()) * 200f;

                    // Height then differs by type: BONE_DRAGON_2 is lowered 60 scaled units, and
                    // every other Bone Dragon projectile is raised 40.
                    switch (projType) {
                        case BONE_DRAGON_1:
                            position.z += entityUnits(unit, 40f);
                            break;
                        case BONE_DRAGON_2:
                            position.z -= entityUnits(unit, 60f);
                            break;
                        default:
                            position.z += entityUnits(unit, 40f);
                            break;
                    }
                    break;
                case MAGIC_DRAGON:
                    adjustByBone(animationElement, position, "Launch", mirrored, unit.getScale());
                    break;
                case ELECTROYETI:

                    switch (projType) {
                        case BOUNCING_LIGHTNING:
                            // The bone offset is applied only while position still equals the
                            // unit's own position, as on the fallback path in createProjectile; a
                            // bouncing bolt started from some other point keeps that point. libGDX
                            // Vector3.equals compares the three components exactly.
                            if (position.equals(entity.getPosition())) {
                                adjustByBone(animationElement, position, "horn_r", mirrored, unit.getScale());
                            }
                            break;
                        case LIGHTNING:
                            adjustByBone(animationElement, position, "index03-f", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case HYDRA:
                    // Same check as for the bouncing lightning: only a position still at the Hydra
                    // itself is moved to the tongue bone.
                    if (position.equals(entity.getPosition())) {
                        adjustByBone(animationElement, position, "tongue4", mirrored, unit.getScale());
                    }
                    break;
                case CATAPULT_KNIGHT:
                    switch (projType) {
                        case CATAPULT_KNIGHT_VICTORY:
                            adjustByBone(animationElement, position, "victory_throw", mirrored, unit.getScale());
                            break;
                        case CATAPULT_KNIGHT_1: {
                            // Offset the throw point depending on which projectile of the skill this is.
                            CombatSkill cs = ((Unit) entity).getCombatSkill(SkillType.CATAPULT_KNIGHT_1);
                            if (cs != null) {
                                CatapultKnightSkill1 skill1 = (CatapultKnightSkill1) cs;
                                adjustByBone(animationElement, position, "skill1_throw", mirrored, unit.getScale());
                                // With forwardAmt at -33 the four projectile numbers land on the
                                // corners of a square 66 scaled units wide around the throw bone;
                                // for a unit facing right they are (x -33, z +33), (+33, +33),
                                // (+33, -33) and (-33, -33), with x flipped when facing LEFT. Any
                                // other number keeps just the bone offset, and a missing skill
                                // leaves position unchanged.
                                switch (skill1.getProjectileNum()) {
                                    case 1:
                                        position.x += entityUnits(unit, mirrored ? -forwardAmt : forwardAmt);
                                        position.z += entityUnits(unit, -forwardAmt);
                                        break;
                                    case 2:
                                        position.x += entityUnits(unit, mirrored ? forwardAmt : -forwardAmt);
                                        position.z += entityUnits(unit, -forwardAmt);
                                        break;
                                    case 3:
                                        position.x += entityUnits(unit, mirrored ? forwardAmt : -forwardAmt);
                                        position.z -= entityUnits(unit, -forwardAmt);
                                        break;
                                    case 4:
                                        position.x += entityUnits(unit, mirrored ? -forwardAmt : forwardAmt);
                                        position.z -= entityUnits(unit, -forwardAmt);
                                        break;

                                }
                            }
                            break;
                        }
                        case CATAPULT_KNIGHT_2:
                            adjustByBone(animationElement, position, "skill2_throw", mirrored, unit.getScale());
                            break;
                        case CATAPULT_KNIGHT_3:
                            adjustByBone(animationElement, position, "skill3_thrower", mirrored, unit.getScale());
                            break;
                        case CATAPULT_KNIGHT_0:
                            adjustByBone(animationElement, position, "FireBall", mirrored, unit.getScale());
                            break;
                    }
                    break;
                case MEDUSA: {
                    switch (projType) {
                        case MEDUSA_1: {
                            CombatSkill cs = ((Unit) entity).getCombatSkill(SkillType.MEDUSA_1);
                            if (cs != null) {
                                MedusaSkill1 skill1 = (MedusaSkill1) cs;
                                // Projectile numbers 0 to 5 each start from a different snake
                                // bone; other numbers get no bone offset but still receive the
                                // forward shift of 20 and the height shift of 150 scaled units
                                // below.
                                int projNum = skill1.getProjectileNum();
                                switch (projNum) {
                                    default:
                                        break;
                                    case 0:
                                        adjustByBone(animationElement, position, "snake011-f", mirrored,
                                                     unit.getScale());
                                        break;
                                    case 1:
                                        adjustByBone(animationElement, position, "snake04-f", mirrored, unit.getScale());
                                        break;
                                    case 2:
                                        adjustByBone(animationElement, position, "snake08-f", mirrored, unit.getScale());
                                        break;
                                    case 3:
                                        adjustByBone(animationElement, position, "snake03-b", mirrored, unit.getScale());
                                        break;
                                    case 4:
                                        adjustByBone(animationElement, position, "snake08-b", mirrored, unit.getScale());
                                        break;
                                    case 5:
                                        adjustByBone(animationElement, position, "snake16-f", mirrored, unit.getScale());
                                        break;
                                }
                                position.x += entityUnits(unit, mirrored ? -20 : 20);
                                position.z += entityUnits(unit, 150f);
                            }
                            break;
                        }
                        case MEDUSA_2: {
                            CombatSkill cs = ((Unit) entity).getCombatSkill(SkillType.MEDUSA_2);
                            if (cs != null) {
                                // Alternate between the two eyes.
                                MedusaSkill2 skill2 = (MedusaSkill2) cs;
                                // Even projectile numbers use pupil-f and odd ones pupil-b, so 0,
                                // 2 and 4 share one eye and 1, 3 and 5 the other.
                                if (skill2.getProjectileNum() % 2 == 0) {
                                    adjustByBone(animationElement, position, "pupil-f", mirrored, unit.getScale());
                                } else {
                                    adjustByBone(animationElement, position, "pupil-b", mirrored, unit.getScale());
                                }
                                // This 60 is subtracted from x when facing right and added when
                                // facing LEFT, the reverse of the other forward offsets in this
                                // method, and height rises 60 scaled units.
                                position.x += entityUnits(unit, mirrored ? 60 : -60);
                                position.z += entityUnits(unit, 60f);
                            }
                            break;
                        }
                        default: {
                            adjustByBone(animationElement, position, "pupil-f", mirrored, unit.getScale());
                            // This height shift uses only the type's display scale, not
                            // unit.getScale().
                            position.z += DisplayDataUtil.getUnitScale(unit.getData().getType()) * 60f;
                            break;
                        }
                    }
                    break;
                }
                case SNAP_DRAGON: {
                    adjustByBone(animationElement, position, "jaw", mirrored, unit.getScale());
                    switch (projType) {
                        // Snap Dragon matches BRUTE_DRAGON projectile types here; any other type
                        // stays at the jaw.
                        case BRUTE_DRAGON_1:
                            position.x += entityUnits(unit, mirrored ? -200 : 200);
                            break;
                        case BRUTE_DRAGON_2:
                            position.x += entityUnits(unit, mirrored ? -70 : 70);
                            position.z -= entityUnits(unit, 40f);
                            break;
                    }
                    break;
                }
                case COSMIC_ELF: {
                    adjustByBone(animationElement, position, "hand_center-b", mirrored, unit.getScale());
                    break;
                }
                case FAITH_HEALER: {
                    adjustByBone(animationElement, position, "book", mirrored, unit.getScale());
                    break;
                }
                case CENTAUR_OF_ATTENTION: {
                    adjustByBone(animationElement, position, "wrist-b", mirrored, unit.getScale());
                    switch (projType) {
                        case CENTAUR_OF_ATTENTION_3:
                        case CENTAUR_OF_ATTENTION_1:
                            // nextInt(200) − 100 gives an integer from -100 to 99, so these two
                            // arrow types leave at a random height within about 100 scaled units
                            // of the wrist.
                            position.z += entityUnits(unit, unit.getScene().getRnd().nextInt(200) - 100);
                            break;
                    }
                    break;
                }
                case NPC_LYING_LANTERN: {
                    adjustByBone(animationElement, position, "vfx_lantern_bone", mirrored, unit.getScale());
                    break;
                }
                case DUST_DEVIL: {
                    adjustByBone(animationElement, position, "jaw", mirrored, unit.getScale());
                    position.x += entityUnits(unit, mirrored ? -175 : 175);
                    break;
                }

                case UNSTABLE_UNDERSTUDY: {
                    switch (projType) {
                        case UNDERSTUDY_0_BEAM: {
                            adjustByBone(animationElement, position, "shooting_point", mirrored, unit.getScale());
                            break;
                        }
                        default: {
                            adjustByBone(animationElement, position, "shoot_ground", mirrored, unit.getScale());
                            break;
                        }
                    }
                    break;
                }

                case GROOVY_DRUID: {
                    switch (projType) {
                        case GROOVY_DRUID_1: {
                            adjustByBone(animationElement, position, "bone9", mirrored, unit.getScale());
                            position.x += entityUnits(unit, mirrored ? -200f : 200f);
                            break;
                        }
                        default: {
                            adjustByBone(animationElement, position, "hand-f", mirrored, unit.getScale());
                            break;
                        }
                    }
                    break;
                }

                case DARK_DRACUL: {
                    adjustByBone(animationElement, position, "bone66", mirrored, unit.getScale());
                    // Every Dark Dracul projectile starts 200 scaled units in front of bone66 and
                    // 25 lower.
                    position.x += entityUnits(unit, mirrored ? -200 : 200);
                    position.z -= entityUnits(unit, 25f);
                    break;
                }

                case PIRATE:
                    switch (projType) {
                        case PIRATE_5:
                        case PIRATE_4:
                        case PIRATE_0:
                            adjustByBone(animationElement, position, "shoot", mirrored, unit.getScale());
                            break;
                        case PIRATE_3:
                            adjustByBone(animationElement, position, "bone55", mirrored, unit.getScale());
                            break;
                        case PIRATE_1:
                            adjustByBone(animationElement, position, "shoot", mirrored, unit.getScale());
                            // PIRATE_1 shares the shoot bone with PIRATE_0, PIRATE_4 and PIRATE_5
                            // but starts 130 scaled units higher.
                            position.z += entityUnits(unit, 130);
                            break;
                    }
                    break;

                case DRAGZILLA:
                    // Dragzilla types are placed here and then fall into the Cyclops Wizard
                    // switch, which matches none of them.
                    switch (projType) {
                        case DRAGZILLA_0:
                            adjustByBone(animationElement, position, "beam_eye1", mirrored, unit.getScale());
                            break;
                        case DRAGZILLA_2:
                            adjustByBone(animationElement, position, "jaw", mirrored, unit.getScale());
                            position.x += entityUnits(unit, mirrored ? -80f : 80f);
                            position.z -= entityUnits(unit, 40f);
                            break;
                    }
                    // falls through to the Cyclops Wizard handling
                case CYCLOPS_WIZARD:
                    switch (projType) {
                        case CYCLOPS_WIZARD_1:
                        case CYCLOPS_WIZARD_2:
                            adjustByBone(animationElement, position, "hand-f", mirrored, unit.getScale());
                            break;
                        case CYCLOPS_WIZARD_0:
                        case CYCLOPS_WIZARD_3:
                            adjustByBone(animationElement, position, "staff-top", mirrored, unit.getScale());
                            break;
                    }
                    break;

                default:
                    // Unlisted unit types get no bone offset, only the 0.1 y shift that
                    // adjustByBone would have applied.
                    position.y -= 0.1f;
                    break;
            }
        }
    }

    /**
     * Converts a length given for the unit type's art into world units: the value times the type's
     * display scale times the unit's own scale. Example: 200 with display scale 0.5 and unit scale
     * 1.2 gives 120. Callers mirror by choosing the sign of the argument.
     */
    private static float entityUnits(Unit unit, float unitUnits) {
        return unitUnits * DisplayDataUtil.getUnitScale(unit.getData().getType()) * unit.getScale();
    }

    /**
     * Same as the full form with isClearable set to true.
     */
    public static Projectile createProjectile(Entity parent,
                                              Vector3 startPos,
                                              IProjectileEffect projEffect,
                                              ProjectileType type,
                                              Entity target,
                                              Vector3 launchTarget,
                                              IDamageProvider damageProvider) {
        return createProjectile(parent, startPos, projEffect, type, target, launchTarget, damageProvider, true);
    }

    /**
     * Builds and configures a projectile but does not add it to the scene; launchProjectile does
     * that. For ProjectileType.NONE it returns null and nothing else is done.
     */
    public static Projectile createProjectile(Entity parent,
                                              Vector3 startPos,
                                              IProjectileEffect projEffect,
                                              ProjectileType type,
                                              Entity target,
                                              Vector3 launchTarget,
                                              IDamageProvider damageProvider, boolean isClearable) {
        Projectile proj = null;
        if (type != ProjectileType.NONE) {
            IScene scene = parent.getScene();
            // Instances come from the scene's projectile factory, whereas createBeamProjectile
            // uses the Projectile constructor.
            proj = scene.getProjectileFactory().create(scene);
            proj.setParent(parent);
            proj.setScale(parent.getScale());
            proj.setTeam(parent.getTeam());
            proj.setProjectileEffect(projEffect);
            proj.setType(type);
            proj.setParent(parent);
            proj.setClearable(isClearable);
            // Projectiles from non-Unit parents use the default skin; Unit parents pass on their
            // own skin type.
            ItemType skin = ItemType.DEFAULT;
            if (parent != null && parent instanceof Unit) {
                skin = ((Unit) parent).getData().getSkinType();
            }
            proj.setSkin(skin);
            proj.setDamageProvider(damageProvider);

            // A supplied start position is used as is, with no bone adjustment; only when it is
            // null does the projectile start at the parent's position and get moved to the launch
            // bone for its type.
            if (startPos != null) {
                proj.setPosition(startPos);
            } else {
                // Fallback in case the start position wasn't provided
                proj.setPosition(parent.getPosition());
                adjustLaunchPosition(parent, proj);
            }

            // The launch position is recorded only after the start point is final, so it includes
            // any bone offset.
            proj.setLaunchPosition(proj.getPosition());


            // An explicit launchTarget wins over target; with neither, no launch target is set
            // here.
            if (launchTarget != null) {
                proj.setLaunchTarget(launchTarget);
            } else if (target != null) {
                Vector3 targetPos = TempVars.obtainVec3();
                calculateTargetPosition(target, type, targetPos);
                proj.setLaunchTarget(targetPos);
                // targetPos goes back to the pool right after setLaunchTarget, so this path relies
                // on the projectile not keeping hold of that pooled vector.
                TempVars.free(targetPos);
            }
        }
        return proj;
    }

    /**
     * Creates a beam spanning from the firer's launch bone to the target's hit point, adds it to
     * the scene and returns it, or returns null when target or type is null. The projectile is
     * placed at the midpoint of the span and turned to face the target.
     */
    public static Projectile createBeamProjectile(Entity target, Unit parent, ProjectileType type, long duration) {
        Projectile proj = null;
        if (target != null && type != null) {
            // Built directly with the parent; team, scale, skin and damage provider are not set
            // here, unlike in createProjectile.
            proj = new Projectile(parent.getScene(), parent);
            proj.setType(type);
            // A pause of duration followed by a remove action bounds how long the beam stays in
            // the scene.
            proj.addSimAction(ActionPool.createPauseAction(proj, duration));
            proj.addSimAction(ActionPool.createRemoveAction(proj));


            // We will create the effect at the base position
            proj.setPosition(parent.getPosition());

            // We will move it to the appropriate hand
            adjustLaunchPosition(parent, proj);

            Vector3 targetPos = TempVars.obtainVec3();
            calculateTargetPosition(target, type, targetPos);

            // difference is the vector from the adjusted launch point to the target hit point,
            // taken before the projectile is moved.
            Vector3 difference = TempVars.obtainVec3().set(targetPos).sub(proj.getPosition());

            proj.setLaunchPosition(proj.getPosition());
            proj.setLaunchTarget(targetPos);
            // The yaw is measured while the projectile still sits at the launch point, so it is
            // the angle of the whole span from launch point to target.
            float theta = AIHelper.getAngleBetween(proj, target);
            proj.setYaw(theta);
            // Halving difference and adding it places the beam at the midpoint of the span.
            // Example: launch (0, 0, 100) and target (400, 0, 50) give difference (400, 0, -50),
            // half is (200, 0, -25), so the beam sits at (200, 0, 75).
            difference.scl(0.5f);
            proj.setPosition(proj.getPosition().x + difference.x, proj.getPosition().y + difference.y,
                             proj.getPosition().z + difference.z);

            parent.getScene().addProjectile(proj);

            // Both scratch vectors are freed only after their last use above.
            TempVars.free(difference);
            TempVars.free(targetPos);
        }



        return proj;
    }

    /**
     * Creates the projectile, gives it a directed-attack action toward target and its launch
     * target, and adds it to the scene. Centaur of Attention arrow types also raise an ARROW_FIRE
     * legendary quest event for the parent. For ProjectileType.NONE the result is null and nothing
     * is added or dispatched.
     */
    public static Projectile launchProjectile(final Entity parent,
                                              Vector3 startPos,
                                              IProjectileEffect projEffect,
                                              ProjectileType type,
                                              final Unit target,
                                              Vector3 launchTarget,
                                              IDamageProvider damageProvider,
                                              boolean isClearable) {
        Projectile projectile = createProjectile(parent, startPos, projEffect, type, target, launchTarget, damageProvider, isClearable);

        if (projectile != null) {
            IScene scene = parent.getScene();
            // The action is added after createProjectile has set the launch target, so it reads
            // the final aim point.
            projectile.addSimAction(ProjectileAction.makeDirectedAttack(projectile, target, projectile.getLaunchTarget()));
            scene.addProjectile(projectile);
            if (isArrow(type)) {
                EventHelper.dispatchEvent(EventPool.createLegendaryQuestDataEvent(parent, "ARROW_FIRE"));
            }
        }
        return projectile;
    }

    /**
     * Same as the full form with isClearable set to true.
     */
    public static Projectile launchProjectile(final Entity parent,
                                              Vector3 startPos,
                                              IProjectileEffect projEffect,
                                              ProjectileType type,
                                              final Unit target,
                                              Vector3 launchTarget,
                                              IDamageProvider damageProvider) {
        return launchProjectile(parent, startPos, projEffect, type, target, launchTarget, damageProvider, true);
    }

    /**
     * Only these five Centaur of Attention types count as arrows for the quest event; every other
     * type returns false.
     */
    private static boolean isArrow(ProjectileType type) {
        boolean arrow;
        switch (type) {
            case CENTAUR_OF_ATTENTION_0:
            case CENTAUR_OF_ATTENTION_1:
            case CENTAUR_OF_ATTENTION_2:
            case CENTAUR_OF_ATTENTION_3:
            case CENTAUR_OF_ATTENTION_6:
                arrow = true;
                break;
            default:
                arrow = false;
                break;
        }
        return arrow;
    }
}
