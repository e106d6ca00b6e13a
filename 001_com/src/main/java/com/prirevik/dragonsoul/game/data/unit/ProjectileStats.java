/*
 * Loads per-projectile launch limits, gravity and homing flags from projectilestats.tab into enum
 * maps on one eagerly built instance, and adds switch-based rules for damage scaling, range
 * scaling, speed scaling and split shots. The setDefaults and saveStat overrides are the only code
 * here that writes the maps. The static getters read the maps through that instance, and the two
 * angle getters convert from degrees to radians on the way out. The scaling rules keep no state,
 * and the damage and range rules mix hard-coded factors with UnitStatCatalog multipliers. The
 * public effects map is filled once at class initialization and pairs some projectile types with a
 * particle type.
 */
package com.prirevik.dragonsoul.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonsoul.game.data.misc.UnitStatCatalog;
import com.prirevik.dragonsoul.game.objects.ProjectileType;
import com.prirevik.dragonsoul.particles.ParticleType;
import com.prirevik.dragonsoul.shared.types.UnitType;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class ProjectileStats extends GeneralStats<ProjectileType, ProjectileStat> {
    
    /**
     * Built eagerly when the class initializes. Static initializers run in textual order, so this
     * constructor runs while effects is still null, and the constructor must not touch effects.
     */
    private static final ProjectileStats instance = new ProjectileStats();
    public static final Map<ProjectileType, ParticleType> effects = new HashMap<>();

    /**
     * Per-type values as stored from the table. Angles are kept in degrees and converted only by
     * the angle getters; speeds and gravity are returned exactly as stored.
     */
    private final EnumMap<ProjectileType, Float> maxLaunchSpeeds;
    private final EnumMap<ProjectileType, Float> minLaunchSpeeds;
    private final EnumMap<ProjectileType, Float> maxLaunchAngles;
    private final EnumMap<ProjectileType, Float> minLaunchAngles;
    private final EnumMap<ProjectileType, Float> gravities;
    private final EnumMap<ProjectileType, Boolean> homing;

    /**
     * The six maps are assigned before parseStats is called, because the setDefaults and saveStat
     * overrides write into them and would find null fields otherwise.
     */
    private ProjectileStats() {
        this.maxLaunchSpeeds = new EnumMap<>(ProjectileType.class);
        this.minLaunchSpeeds = new EnumMap<>(ProjectileType.class);
        this.maxLaunchAngles = new EnumMap<>(ProjectileType.class);
        this.minLaunchAngles = new EnumMap<>(ProjectileType.class);
        this.gravities = new EnumMap<>(ProjectileType.class);
        this.homing = new EnumMap<>(ProjectileType.class);
        parseStats("projectilestats.tab", ProjectileType.class, ProjectileStat.class);
    }
    
    public static ProjectileStats getInstance() {
        return instance;
    }
    
    public static float getMinLaunchSpeed(ProjectileType projectile) {
        // The map holds a boxed Float. A type with no entry makes get return null, and unboxing
        // that null throws NullPointerException.
        return instance.minLaunchSpeeds.get(requireKind(projectile)) * 1.0F;
    }

    public static float getMaxLaunchSpeed(ProjectileType projectile) {
        // Reads the stored value directly. setDefaults seeds 750 and an empty table cell stores
        // 1000, so the value depends on which of the two last wrote the entry.
        return instance.maxLaunchSpeeds.get(requireKind(projectile)) * 1.0F;
    }

    // degrees to radians
    public static float getMinLaunchAngle(ProjectileType projectile) {
        // 0.017453292 is pi/180, so a stored 45 becomes about 0.7854. The default 0 stays 0.
        return instance.minLaunchAngles.get(requireKind(projectile)) * 0.017453292f;
    }

    // degrees to radians
    public static float getMaxLaunchAngle(ProjectileType projectile) {
        // A stored 90, which is both the setDefaults value and the empty-cell value, yields about
        // 1.5708 radians.
        return instance.maxLaunchAngles.get(requireKind(projectile)) * 0.017453292f;
    }

    public static float getGravity(ProjectileType projectile) {
        // Returned unconverted, unlike the angles. setDefaults seeds 0 here.
        return instance.gravities.get(requireKind(projectile));
    }

    /**
     * Yields 0 for every type, because the switch has no cases. A null type still throws
     * NullPointerException at the switch.
     */
    public static float getBaseOffset(ProjectileType projectile) {
        switch (projectile) {
        
        }
        return 0;
    }

    /**
     * Most cases multiply the given damage by the owning unit's catalog multiplier and a per-type
     * factor. For example, CATAPULT_KNIGHT_1 with baseDamage 10 and multiplier 2 gives 10 * 2 *
     * 0.75 = 15. There is no default branch, so types without a case return baseDamage unchanged.
     * A null type throws NullPointerException at the switch.
     */
    public static float getScaledDamage(ProjectileType projectile, float baseDamage) {
        switch (projectile) {
            case CENTAUR_OF_ATTENTION_0:
            case CENTAUR_OF_ATTENTION_2: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.CENTAUR_OF_ATTENTION) * 2.5f;
                break;
            }
            case CENTAUR_OF_ATTENTION_1: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.CENTAUR_OF_ATTENTION) * 3.5f;
                break;
            }
            case CENTAUR_OF_ATTENTION_3: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.CENTAUR_OF_ATTENTION) * 3.5f;
                break;
            }
            
            // These three types use a flat factor with no catalog multiplier, so a base damage of
            // 4 becomes 12.
            case WILDLING_ARCHER_0:
            case WILDLING_SNIPER_0:
            case MYSTIC_WILDLING_0: {
                baseDamage *= 3f;
                break;
            }
            
            case FROST_GIANT_0: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.FROST_GIANT) * 2;
                break;
            }
            
            case CATAPULT_KNIGHT_0: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.CATAPULT_KNIGHT) * 2.5f;
                break;
            }
            case CATAPULT_KNIGHT_1: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.CATAPULT_KNIGHT) * .75f;
                break;
            }
            case CATAPULT_KNIGHT_2: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.CATAPULT_KNIGHT) * 2.25f;
                break;
            }
            case CATAPULT_KNIGHT_3: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.CATAPULT_KNIGHT) * 1.75f;
                break;
            }

            case FAITH_HEALER_BOOK_1: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.FAITH_HEALER);
                break;
            }
            case FAITH_HEALER_BOOK_2: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.FAITH_HEALER) * 1.5f;
                break;
            }
            case DRAGON_LADY_DRAGON: {
                // Assigns instead of multiplying, so the incoming baseDamage is discarded. A
                // multiplier of 2 gives 10 whatever damage was passed in.
                baseDamage = UnitStatCatalog.getMultiplier(UnitType.DRAGON_LADY) * 5f;
                break;
            }
            case NPC_FIREBALL: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.NPC_FIRE_IMP) * 2.5f;
                break;
            }
            case MOON_DRAKE_LIGHT_BEAM: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.MOON_DRAKE) * 4f;
                break;
            }
            case UNDERSTUDY_1_HAND: {
                baseDamage *= 1.2f;
                break;
            }
            case UNDERSTUDY_0: {
                // A constant: every call for this type returns 2.25, regardless of baseDamage or
                // any catalog multiplier.
                baseDamage = 2.25f;
                break;
            }
            case DUST_DEVIL_0: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.DUST_DEVIL) * 2.5f;
                break;
            }
            case BRUTE_DRAGON_1: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.SNAP_DRAGON) * 2f;
                break;
            }
            case SHADOW_ASSASSIN_0:
            case SHADOW_ASSASSIN_2: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.SHADOW_ASSASSIN) * 1.75f;
                break;
            }
            case SHADOW_ASSASSIN_3: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.SHADOW_ASSASSIN) * 1.25f;
                break;
            }
            case GROOVY_DRUID_1: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.GROOVY_DRUID) * 1.25f;
                break;
            }
            case SPIKEY_DRAGON_1:
            case SPIKEY_DRAGON_2: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.SPIKEY_DRAGON) * 2.25f;
                break;
            }
            case FROST_GIANT_2: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.FROST_GIANT) * 3f;
                break;
            }
            case DRUIDINATRIX_1: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.DRUIDINATRIX) * 2f;
                break;
            }
            case DWARVEN_ARCHER_0:
            case DWARVEN_ARCHER_2: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.DWARVEN_ARCHER) * 6f;
                break;
            }
            case NPC_GOLD_COLOSSUS_GOLD: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.NPC_GOLD_COLOSSUS) * .5f;
                break;
            }   
            case RABID_DRAGON_0:
            case RABID_DRAGON_2: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.RABID_DRAGON) * 1f;
                break;
            }
            case NPC_SQUID_SQUIRT: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.NPC_SQUID) * 2f;
                break;
            }
            case NPC_GIANT_PLANT_SPEW_POISON:
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.NPC_GIANT_PLANT) * .5f;
                break;
            case NPC_MUSHROOM_0: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.NPC_MUSHROOM) * 4f;
                break;
            }
            case SATYR_1:
            case SATYR_2: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.SATYR) * 1.5f;
                break;
            }
            case STORM_DRAGON_0:
            case STORM_DRAGON_3: {
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.STORM_DRAGON) * 3f;
                break;
            }
            case GENIE_0:
            case GENIE_1: {
                // This case has no break. Any case added below it would also run for GENIE_0 and
                // GENIE_1; as the last case, it simply leaves the switch.
                baseDamage *= UnitStatCatalog.getMultiplier(UnitType.GENIE) * 1.35f;
            }
            
        }
        return baseDamage;
    }
    
    /**
     * Turns a base range into a distance by a per-type factor, with a catalog multiplier for some
     * types. Because of the default branch, every non-null type gets scaled. For example, a
     * default type with baseRange 2 gives 132 * 2 = 264. CENTAUR_OF_ATTENTION_1 with multiplier
     * 1.2 and baseRange 1 gives 1.2 * 500 * 1 = 600.
     */
    public static float getScaledRange(ProjectileType projectile, float baseRange) {
        switch (projectile) {
            case CENTAUR_OF_ATTENTION_0:
            case CENTAUR_OF_ATTENTION_2: {
                baseRange = UnitStatCatalog.getMultiplier(UnitType.CENTAUR_OF_ATTENTION) * 250f * baseRange;
                break;
            }
            case CENTAUR_OF_ATTENTION_1:
            case CENTAUR_OF_ATTENTION_3: {
                baseRange = UnitStatCatalog.getMultiplier(UnitType.CENTAUR_OF_ATTENTION) * 500f * baseRange;
                break;
            }
            case WILDLING_ARCHER_0:
            case WILDLING_SNIPER_0:
            case MYSTIC_WILDLING_0: {
                // All three types take the NPC_WILDLING_ARCHER multiplier here, while their damage
                // case uses no multiplier at all.
                baseRange = UnitStatCatalog.getMultiplier(UnitType.NPC_WILDLING_ARCHER) * 250f * baseRange;
                break;
            }
            case CATAPULT_KNIGHT_0:
            case CATAPULT_KNIGHT_1:
            case CATAPULT_KNIGHT_2:
            case CATAPULT_KNIGHT_3: {
                baseRange = UnitStatCatalog.getMultiplier(UnitType.CATAPULT_KNIGHT) * 500f * baseRange;
                break;
            }
            case NPC_AOE_MAGIC_CRYSTAL:
            case NPC_AOE_PHYS_CRYSTAL: {
                baseRange = UnitStatCatalog.getMultiplier(UnitType.NPC_CRYSTAL_GOLEM) * 500f * baseRange;
                break;
            }
            case SPIKEY_DRAGON_3: {
                // A fixed factor with no catalog multiplier, so a baseRange of 0.5 gives 300.
                baseRange = 600f * baseRange;
                break;
            }
            case SPIKEY_DRAGON_0_3: {
                baseRange = 264f * baseRange;
                break;
            }
            case FROST_GIANT_0:
            case SNIPER_WOLF_0:
            case DARK_DRACUL_0: {
                baseRange = 180f * baseRange;
                break;
            }
            case BARDBARIAN_0: {
                baseRange = 400f * baseRange;
                break;
            }
            case UNDERSTUDY_2: {
                baseRange = 20f * baseRange;
                break;
            }
            default: {
                // Unlisted types get the factor 132 with no catalog multiplier. This includes
                // types that getScaledDamage scales with one, such as NPC_FIREBALL.
                baseRange = 132f * baseRange;
                break;
            }
        }
        return baseRange;
    }

    /**
     * Returns 0.5 for the four listed types and 1.0 for every other type.
     */
    public static float getSpeedScale(ProjectileType projectile) {
        switch (projectile) {
            case DRAGON_LADY_DRAGON:
            case FROST_GIANT_2:
            case STORM_DRAGON_0:
            case STORM_DRAGON_3:
                return 0.5f;
        }
        return 1.0f;
    }

    /**
     * The switch has no default, so every type outside the nine listed cases reaches the final
     * return of false.
     */
    public static boolean isSplitShot(ProjectileType projectile) {
        switch (projectile) {
            case GROOVY_DRUID_1:
            case UNDERSTUDY_2:
            case UNDERSTUDY_1:
            case CATAPULT_KNIGHT_0:
            case CATAPULT_KNIGHT_1:
            case CATAPULT_KNIGHT_2:
            case CATAPULT_KNIGHT_3:
            case SPIKEY_DRAGON_1:
            case SPIKEY_DRAGON_2:
                return true;
        }
        return false;
    }
    
    /**
     * Returns its argument unchanged, because the switch has no cases. Switching on a null enum
     * throws NullPointerException, so a null type fails here, before any map lookup.
     */
    private static ProjectileType requireKind(ProjectileType projectile) {
        switch (projectile) {
        
        }
        return projectile;
    }
    
    /**
     * Stores one table cell for a type. GRAVITY goes straight to Float.parseFloat, so an empty or
     * malformed cell throws NumberFormatException. HOMING uses Boolean.parseBoolean, which gives
     * true only for "true" in any letter case and false for anything else, including an empty
     * cell. The four launch columns go through parseFloatOr, and any other ProjectileStat is
     * ignored by the default branch.
     */
    @Override
    protected void saveStat(ProjectileType enumKey, ProjectileStat enumStat, String value) {
        switch (enumStat) {
        case GRAVITY:
            gravities.put(enumKey, Float.parseFloat(value));
            break;
        case HOMING:
            homing.put(enumKey, Boolean.parseBoolean(value));
            break;
        case MAX_LAUNCH_ANGLE:
            // The empty-cell angle fallbacks (90 here, 0 for the minimum) match what setDefaults
            // seeds.
            maxLaunchAngles.put(enumKey, parseFloatOr(value, 90.0F));
            break;
        case MAX_LAUNCH_SPEED:
            // The speed fallbacks differ from setDefaults. An empty MAX_LAUNCH_SPEED stores 1000
            // and an empty MIN_LAUNCH_SPEED stores 100, where setDefaults puts 750 for both.
            maxLaunchSpeeds.put(enumKey, parseFloatOr(value, 1000.0F));
            break;
        case MIN_LAUNCH_ANGLE:
            minLaunchAngles.put(enumKey, parseFloatOr(value, 0.0F));
            break;
        case MIN_LAUNCH_SPEED:
            minLaunchSpeeds.put(enumKey, parseFloatOr(value, 100.0F));
            break;
        default:
            break;
        }
    }
    
    /**
     * Only an exactly empty string takes the default. Float.parseFloat trims surrounding
     * whitespace and then throws NumberFormatException on an all-blank string such as " ". A null
     * value throws NullPointerException at length().
     */
    private static Float parseFloatOr(String value, float defaultValue) {
        return (value.length() == 0) ? defaultValue : Float.parseFloat(value);
    }


    /**
     * Seeds all six maps for one type, so each getter finds an entry even for a column that
     * saveStat never writes for that type. The line argument is not read.
     */
    @Override
    protected void setDefaults(String line, ProjectileType value) {
        minLaunchAngles.put(value, 0F);
        maxLaunchAngles.put(value, 90F);
        minLaunchSpeeds.put(value, 750F);
        maxLaunchSpeeds.put(value, 750F);
        gravities.put(value, 0F);
        homing.put(value, true);
    }

    static {
        // Filled in the static block, which runs after the effects field initializer, so the map
        // exists here. A type without an entry gets null from effects.get, and a later put for the
        // same type would replace the earlier particle.
        effects.put(ProjectileType.BOUNCING_LIGHTNING, ParticleType.HeroElectroYeti_lightning_hit_projectile2);
        effects.put(ProjectileType.SNAKE_DRAGON_SONIC_WAVE, ParticleType.HeroSnakeDragon_concentric_ring_loop);
        effects.put(ProjectileType.FAITH_HEALER_BOOK_2, ParticleType.HeroFaithHealer_ProjectileBook_glow);
        effects.put(ProjectileType.DRAGON_LADY_DRAGON, ParticleType.HeroDragonLady_dragontrail);
        effects.put(ProjectileType.DUST_DEVIL_0, ParticleType.HeroSandDragon_sandball_onlyfront);
        effects.put(ProjectileType.DUST_DEVIL_1, ParticleType.HeroSandDragon_wind_blast);
        effects.put(ProjectileType.DUST_DEVIL_2, ParticleType.HeroSandDragon_FirePlume);
        effects.put(ProjectileType.DUST_DEVIL_3, ParticleType.HeroSandDragon_FirePlumeL);
        effects.put(ProjectileType.DUST_DEVIL_4, ParticleType.HeroSandDragon_BigFireBall);
        effects.put(ProjectileType.MOON_DRAKE_LIGHT_BEAM, ParticleType.HeroFairyDragon_LightBeamOnly);
        effects.put(ProjectileType.MOON_DRAKE_ENERGY_BLUE, ParticleType.HeroFairyDragon_BlueBallEnergy);
        effects.put(ProjectileType.MOON_DRAKE_ENERGY_RED, ParticleType.HeroFairyDragon_RedBallEnergy);
        effects.put(ProjectileType.UNDERSTUDY_1, ParticleType.HeroApprentice_ThrustUpTrail);
        effects.put(ProjectileType.UNDERSTUDY_2, ParticleType.HeroApprentice_Meteor);
        effects.put(ProjectileType.DARK_DRACUL_0, ParticleType.HeroVampireDragon_PurpleWave);
        effects.put(ProjectileType.DARK_DRACUL_1, ParticleType.HeroVampireDragon_SoulEnergy);
        effects.put(ProjectileType.BRUTE_DRAGON_1, ParticleType.HeroBruteDragon_FirePlume);
        effects.put(ProjectileType.BRUTE_DRAGON_2, ParticleType.HeroBruteDragon_GreenGas);
        effects.put(ProjectileType.CATAPULT_KNIGHT_0, ParticleType.HeroCatapultKnight_FireBallTrail);
        effects.put(ProjectileType.CATAPULT_KNIGHT_2, ParticleType.HeroCatapultKnight_FireBall2Trail);
        effects.put(ProjectileType.MEDUSA_1, ParticleType.HeroMedusa_SnakeLaser);
        effects.put(ProjectileType.AQUATIC_1, ParticleType.HeroAquaticMan_Skill1Wave_Proj);
        effects.put(ProjectileType.BARDBARIAN_0, ParticleType.HeroBardbarian_AWaveB);
        effects.put(ProjectileType.BONE_DRAGON_0, ParticleType.HeroBoneDragon_AttackSmoke_Proj);
        effects.put(ProjectileType.BONE_DRAGON_1, ParticleType.HeroBoneDragon_Skill1Smoke_Proj);
        effects.put(ProjectileType.BONE_DRAGON_2, ParticleType.HeroBoneDragon_Skill2Smoke_Proj);
        effects.put(ProjectileType.NPC_INFERNO_SPIDER_0, ParticleType.MonsterInfernoSpider_AttackFire_Proj);
        effects.put(ProjectileType.MAGIC_DRAGON_0, ParticleType.HeroMagicDragon_AttackBall_Proj);
        effects.put(ProjectileType.MAGIC_DRAGON_1, ParticleType.HeroMagicDragon_SKill1Ball_Proj);
        effects.put(ProjectileType.MAGIC_DRAGON_2, ParticleType.HeroMagicDragon_Skill2Ball_Proj);
        effects.put(ProjectileType.MAGIC_DRAGON_3, ParticleType.HeroMagicDragon_SKill3Ball_Proj);
        effects.put(ProjectileType.MAGIC_DRAGON_VICTORY, ParticleType.HeroMagicDragon_Victory_Proj);
        effects.put(ProjectileType.SHADOW_ASSASSIN_0, ParticleType.HeroShadowAssassin_AttackYKnifeProj);
        effects.put(ProjectileType.SHADOW_ASSASSIN_2, ParticleType.HeroShadowAssassin_Skill2BKnifeProj);
        effects.put(ProjectileType.SHADOW_ASSASSIN_3, ParticleType.HeroShadowAssassin_Skill3WKnifeProj);
        effects.put(ProjectileType.GROOVY_DRUID_0, ParticleType.HeroGroovyDruid_AttackBee_Proj);
        effects.put(ProjectileType.GROOVY_DRUID_1, ParticleType.HeroGroovyDruid_HedgehogSpike_Proj);
        effects.put(ProjectileType.GROOVY_DRUID_2, ParticleType.HeroGroovyDruid_Skill2BeeSwarm_Proj);
        effects.put(ProjectileType.NPC_SCARECROW_0, ParticleType.MonsterScarecrow_PumpkinProj);
        effects.put(ProjectileType.SPIKEY_DRAGON_0_0, ParticleType.HeroSpikeyDragon_AttackSpike_Proj1);
        effects.put(ProjectileType.SPIKEY_DRAGON_0_1, ParticleType.HeroSpikeyDragon_AttackSpike_Proj2);
        effects.put(ProjectileType.SPIKEY_DRAGON_0_2, ParticleType.HeroSpikeyDragon_AttackSpike_Proj3);
        effects.put(ProjectileType.SPIKEY_DRAGON_0_3, ParticleType.HeroSpikeyDragon_AttackSpike_Proj4);
        effects.put(ProjectileType.SPIKEY_DRAGON_0_4, ParticleType.HeroSpikeyDragon_AttackSpike_Proj5);
        effects.put(ProjectileType.SPIKEY_DRAGON_1, ParticleType.HeroSpikeyDragon_Skill1Spike_Proj);
        effects.put(ProjectileType.SPIKEY_DRAGON_2, ParticleType.HeroSpikeyDragon_Skill2Spike_Proj);
        effects.put(ProjectileType.SPIKEY_DRAGON_3, ParticleType.HeroSpikeyDragon_Skill3Spike_Proj);
        effects.put(ProjectileType.FROST_GIANT_0, ParticleType.HeroFrostGiant_AttackSBall_Proj);
        effects.put(ProjectileType.FROST_GIANT_1, ParticleType.HeroFrostGiant_Skill1SnowBreeze_Proj);
        effects.put(ProjectileType.FROST_GIANT_2, ParticleType.HeroFrostGiant_Skill2Icecle_Proj);
        effects.put(ProjectileType.DRUIDINATRIX_1, ParticleType.HeroDruidinatrix_Skill1Darts);
        effects.put(ProjectileType.DRUIDINATRIX_3, ParticleType.HeroDruidinatrix_Skill3Energy_Proj);
        effects.put(ProjectileType.DWARVEN_ARCHER_2, ParticleType.HeroDwarvenArcher_Skill2_ArrowGreen);
        effects.put(ProjectileType.RABID_DRAGON_0, ParticleType.HeroRabidDragon_AttackFireBallv2);
        effects.put(ProjectileType.RABID_DRAGON_2, ParticleType.HeroRabidDragon_Skill2MachineGun);
        effects.put(ProjectileType.NPC_SQUID_SQUIRT, ParticleType.MonsterSquid_AttackInk_Proj);
        effects.put(ProjectileType.NPC_EVIL_WIZARD_BOMB, ParticleType.BosspitEvilWizard_ThrowHand);
        effects.put(ProjectileType.NPC_MUSHROOM_0, ParticleType.MonsterMushroom_AttackSpore);
        effects.put(ProjectileType.SATYR_1, ParticleType.HeroSatyr_Skill1_arrowTrail);
        effects.put(ProjectileType.SATYR_2, ParticleType.HeroSatyr_Skill2_ballTrail);
        effects.put(ProjectileType.STORM_DRAGON_0, ParticleType.HeroStormDragon_AttackBolt);
        effects.put(ProjectileType.STORM_DRAGON_1, ParticleType.HeroStormDragon_Skill1Tornado_Dust);
        effects.put(ProjectileType.STORM_DRAGON_3, ParticleType.HeroStormDragon_Skill3Bolt);
        effects.put(ProjectileType.SKELETON_KING_0, ParticleType.HeroSkeletonKing_Attack_Ink_proj);
        effects.put(ProjectileType.SNIPER_WOLF_0, ParticleType.HeroSniperWolf_AttackEnemy_Proj);
    }
}
