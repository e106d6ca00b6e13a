/*
 * Loads per-projectile launch stats (speed range, angle range, gravity, homing) from
 * "projectilestats.tab" into six enum maps when the class is first used, and serves them through
 * static getters. Alongside that data it holds hard-coded tables, written as maps and switches,
 * for the particle effect drawn with each projectile, its proximity range, its draw scale, its
 * pitch multiplier and whether it aims at the ground. Creating the single INSTANCE triggers the
 * parse; the saveStat and onMissingRow overrides are the only code that writes the six maps. Every
 * getter reads through getInternalType, which passes the type through unchanged, and through
 * INSTANCE, so all callers share one set of maps.
 */
package com.prirevik.rpg.game.data.unit;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains general stats for all projectiles
 */
public class ProjectileStats extends GeneralStats<ProjectileType, ProjectileStats.Col> {
    /**
     * Eager singleton built during static initialisation. Static initialisers run in textual
     * order, so this constructor runs before the PROJECTILE_EFFECT block below; the constructor
     * must not read PROJECTILE_EFFECT, which is still null at that point.
     */
    private static final ProjectileStats INSTANCE = new ProjectileStats();

    /**
     * Default particle for each projectile type, with no skin applied. A type that is missing here
     * makes getProjectileEffect return null unless a skin case supplies a particle. The map is a
     * public mutable HashMap, so anything that writes to it changes what every caller sees.
     */
    public static final Map<ProjectileType, ParticleType> PROJECTILE_EFFECT;

    static {
        // Runs once, after INSTANCE has been built; each put adds a new key, and a repeated key
        // would silently replace the earlier particle.
        PROJECTILE_EFFECT = new HashMap<>();
        PROJECTILE_EFFECT.put(ProjectileType.BOUNCING_LIGHTNING, ParticleType.HeroElectroYeti_lightning_hit_projectile2);
        PROJECTILE_EFFECT.put(ProjectileType.SNAKE_DRAGON_SONIC_WAVE, ParticleType.HeroSnakeDragon_concentric_ring_loop);
        PROJECTILE_EFFECT.put(ProjectileType.FAITH_HEALER_BOOK_2, ParticleType.HeroFaithHealer_ProjectileBook_glow);
        PROJECTILE_EFFECT.put(ProjectileType.DRAGON_LADY_DRAGON, ParticleType.HeroDragonLady_dragontrail);
        PROJECTILE_EFFECT.put(ProjectileType.DUST_DEVIL_0, ParticleType.HeroSandDragon_sandball_onlyfront);
        PROJECTILE_EFFECT.put(ProjectileType.DUST_DEVIL_1, ParticleType.HeroSandDragon_wind_blast);
        PROJECTILE_EFFECT.put(ProjectileType.DUST_DEVIL_2, ParticleType.HeroSandDragon_FirePlume);
        PROJECTILE_EFFECT.put(ProjectileType.DUST_DEVIL_3, ParticleType.HeroSandDragon_FirePlumeL);
        PROJECTILE_EFFECT.put(ProjectileType.DUST_DEVIL_4, ParticleType.HeroSandDragon_BigFireBall);
        PROJECTILE_EFFECT.put(ProjectileType.MOON_DRAKE_LIGHT_BEAM, ParticleType.HeroFairyDragon_LightBeamOnly);
        PROJECTILE_EFFECT.put(ProjectileType.MOON_DRAKE_ENERGY_BLUE, ParticleType.HeroFairyDragon_BlueBallEnergy);
        PROJECTILE_EFFECT.put(ProjectileType.MOON_DRAKE_ENERGY_RED, ParticleType.HeroFairyDragon_RedBallEnergy);
        PROJECTILE_EFFECT.put(ProjectileType.UNDERSTUDY_1, ParticleType.HeroApprentice_ThrustUpTrail);
        PROJECTILE_EFFECT.put(ProjectileType.UNDERSTUDY_2, ParticleType.HeroApprentice_Meteor);
        PROJECTILE_EFFECT.put(ProjectileType.DARK_DRACUL_0, ParticleType.HeroVampireDragon_PurpleWave);
        PROJECTILE_EFFECT.put(ProjectileType.DARK_DRACUL_1, ParticleType.HeroVampireDragon_SoulEnergy);
        PROJECTILE_EFFECT.put(ProjectileType.BRUTE_DRAGON_1, ParticleType.HeroBruteDragon_FirePlume);
        PROJECTILE_EFFECT.put(ProjectileType.BRUTE_DRAGON_2, ParticleType.HeroBruteDragon_GreenGas);
        PROJECTILE_EFFECT.put(ProjectileType.COSMIC_ELF_3, ParticleType.HeroVulcanElf_Torpedo);
        PROJECTILE_EFFECT.put(ProjectileType.CATAPULT_KNIGHT_0, ParticleType.HeroCatapultKnight_FireBallTrail);
        PROJECTILE_EFFECT.put(ProjectileType.CATAPULT_KNIGHT_2, ParticleType.HeroCatapultKnight_FireBall2Trail);
        PROJECTILE_EFFECT.put(ProjectileType.MEDUSA_1, ParticleType.HeroMedusa_SnakeLaser);
        PROJECTILE_EFFECT.put(ProjectileType.AQUATIC_1, ParticleType.HeroAquaticMan_Skill1Wave_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.BARDBARIAN_0, ParticleType.HeroBardbarian_AWaveB);
        PROJECTILE_EFFECT.put(ProjectileType.BONE_DRAGON_0, ParticleType.HeroBoneDragon_AttackSmoke_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.BONE_DRAGON_1, ParticleType.HeroBoneDragon_Skill1Smoke_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.BONE_DRAGON_2, ParticleType.HeroBoneDragon_Skill2Smoke_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.NPC_INFERNO_SPIDER_0, ParticleType.MonsterInfernoSpider_AttackFire_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.MAGIC_DRAGON_0, ParticleType.HeroMagicDragon_AttackBall_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.MAGIC_DRAGON_1, ParticleType.HeroMagicDragon_SKill1Ball_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.MAGIC_DRAGON_2, ParticleType.HeroMagicDragon_Skill2Ball_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.MAGIC_DRAGON_3, ParticleType.HeroMagicDragon_SKill3Ball_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.MAGIC_DRAGON_VICTORY, ParticleType.HeroMagicDragon_Victory_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.SHADOW_ASSASSIN_0, ParticleType.HeroShadowAssassin_AttackYKnifeProj);
        PROJECTILE_EFFECT.put(ProjectileType.SHADOW_ASSASSIN_2, ParticleType.HeroShadowAssassin_Skill2BKnifeProj);
        PROJECTILE_EFFECT.put(ProjectileType.SHADOW_ASSASSIN_3, ParticleType.HeroShadowAssassin_Skill3WKnifeProj);
        PROJECTILE_EFFECT.put(ProjectileType.GROOVY_DRUID_0, ParticleType.HeroGroovyDruid_AttackBee_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.GROOVY_DRUID_1, ParticleType.HeroGroovyDruid_HedgehogSpike_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.GROOVY_DRUID_2, ParticleType.HeroGroovyDruid_Skill2BeeSwarm_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.NPC_SCARECROW_0, ParticleType.MonsterScarecrow_PumpkinProj);
        // The five SPIKEY_DRAGON_0_x attack variants each get their own particle, so adding a
        // sixth variant needs its own entry here.
        PROJECTILE_EFFECT.put(ProjectileType.SPIKEY_DRAGON_0_0, ParticleType.HeroSpikeyDragon_AttackSpike_Proj1);
        PROJECTILE_EFFECT.put(ProjectileType.SPIKEY_DRAGON_0_1, ParticleType.HeroSpikeyDragon_AttackSpike_Proj2);
        PROJECTILE_EFFECT.put(ProjectileType.SPIKEY_DRAGON_0_2, ParticleType.HeroSpikeyDragon_AttackSpike_Proj3);
        PROJECTILE_EFFECT.put(ProjectileType.SPIKEY_DRAGON_0_3, ParticleType.HeroSpikeyDragon_AttackSpike_Proj4);
        PROJECTILE_EFFECT.put(ProjectileType.SPIKEY_DRAGON_0_4, ParticleType.HeroSpikeyDragon_AttackSpike_Proj5);
        PROJECTILE_EFFECT.put(ProjectileType.SPIKEY_DRAGON_1, ParticleType.HeroSpikeyDragon_Skill1Spike_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.SPIKEY_DRAGON_2, ParticleType.HeroSpikeyDragon_Skill2Spike_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.SPIKEY_DRAGON_3, ParticleType.HeroSpikeyDragon_Skill3Spike_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.FROST_GIANT_0, ParticleType.HeroFrostGiant_AttackSBall_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.FROST_GIANT_1, ParticleType.HeroFrostGiant_Skill1SnowBreeze_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.FROST_GIANT_2, ParticleType.HeroFrostGiant_Skill2Icecle_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.DRUIDINATRIX_1, ParticleType.HeroDruidinatrix_Skill1Darts);
        PROJECTILE_EFFECT.put(ProjectileType.DRUIDINATRIX_3, ParticleType.HeroDruidinatrix_Skill3Energy_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.DWARVEN_ARCHER_2, ParticleType.HeroDwarvenArcher_Skill2_ArrowGreen);
        PROJECTILE_EFFECT.put(ProjectileType.RABID_DRAGON_0, ParticleType.HeroRabidDragon_AttackFireBallv2);
        PROJECTILE_EFFECT.put(ProjectileType.RABID_DRAGON_2, ParticleType.HeroRabidDragon_Skill2MachineGun);
        PROJECTILE_EFFECT.put(ProjectileType.NPC_SQUID_SQUIRT, ParticleType.MonsterSquid_AttackInk_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.NPC_EVIL_WIZARD_BOMB, ParticleType.BosspitEvilWizard_ThrowHand);
        PROJECTILE_EFFECT.put(ProjectileType.NPC_MUSHROOM_0, ParticleType.MonsterMushroom_AttackSpore);
        PROJECTILE_EFFECT.put(ProjectileType.SATYR_1, ParticleType.HeroSatyr_Skill1_arrowTrail);
        PROJECTILE_EFFECT.put(ProjectileType.SATYR_2, ParticleType.HeroSatyr_Skill2_ballTrail);
        PROJECTILE_EFFECT.put(ProjectileType.STORM_DRAGON_0, ParticleType.HeroStormDragon_AttackBolt);
        PROJECTILE_EFFECT.put(ProjectileType.STORM_DRAGON_1, ParticleType.HeroStormDragon_Skill1Tornado_Dust);
        PROJECTILE_EFFECT.put(ProjectileType.STORM_DRAGON_3, ParticleType.HeroStormDragon_Skill3Bolt);
        PROJECTILE_EFFECT.put(ProjectileType.SKELETON_KING_0, ParticleType.HeroSkeletonKing_Attack_Ink_proj);
        PROJECTILE_EFFECT.put(ProjectileType.SNIPER_WOLF_0, ParticleType.HeroSniperWolf_AttackEnemy_Proj);
        PROJECTILE_EFFECT.put(ProjectileType.PIRATE_0, ParticleType.HeroPirate_Attack_CannonBall);
        PROJECTILE_EFFECT.put(ProjectileType.PIRATE_1, ParticleType.HeroPirate_Skill1_WaterBullet);
        PROJECTILE_EFFECT.put(ProjectileType.PIRATE_3, ParticleType.HeroPirate_Skill3_AnchorTrail);
        // PIRATE_4 and PIRATE_5 share the same cannonball particle; they are also treated alike in
        // getProximityRange, while only PIRATE_5 counts as ground-targeting.
        PROJECTILE_EFFECT.put(ProjectileType.PIRATE_4, ParticleType.HeroPirate_Skill4_CannonBall);
        PROJECTILE_EFFECT.put(ProjectileType.PIRATE_5, ParticleType.HeroPirate_Skill4_CannonBall);
        PROJECTILE_EFFECT.put(ProjectileType.DRAGZILLA_2, ParticleType.HeroDragzilla_Skill2_OrangeBlob_proj);
        PROJECTILE_EFFECT.put(ProjectileType.CYCLOPS_WIZARD_1, ParticleType.HeroCyclopsWizard_Skill1_lightning);
        PROJECTILE_EFFECT.put(ProjectileType.CYCLOPS_WIZARD_2, ParticleType.HeroCyclopsWizard_Skill2_Eball);
        PROJECTILE_EFFECT.put(ProjectileType.DOPPELGANGER_0, ParticleType.HeroDoppelganger_attack_proj);
        PROJECTILE_EFFECT.put(ProjectileType.DOPPELGANGER_2, ParticleType.HeroDoppelganger_skill2_push2);
        PROJECTILE_EFFECT.put(ProjectileType.DEEP_DRAGON_0, ParticleType.HeroDeepDragon_Attack_proj);
        PROJECTILE_EFFECT.put(ProjectileType.DEEP_DRAGON_3, ParticleType.HeroDeepDragon_Skill3_proj);
        PROJECTILE_EFFECT.put(ProjectileType.STOWAWAY_4, ParticleType.HeroStowaway_skill4_handglow);
        PROJECTILE_EFFECT.put(ProjectileType.PLANT_SOUL_1, ParticleType.HeroPlantSoul_skill1_blast);
        PROJECTILE_EFFECT.put(ProjectileType.VULTURE_DRAGON_2, ParticleType.HeroVultureDragon_skill4);
        PROJECTILE_EFFECT.put(ProjectileType.BANSHEE_0, ParticleType.HeroBanshee_skill0_projectile);
        PROJECTILE_EFFECT.put(ProjectileType.BANSHEE_1, ParticleType.HeroBanshee_skill1);
        PROJECTILE_EFFECT.put(ProjectileType.RAGING_REVENANT_0, ParticleType.HeroRagingRevenant_attack);
        PROJECTILE_EFFECT.put(ProjectileType.RAGING_REVENANT_2, ParticleType.HeroRagingRevenant_skill2_projectile);
        PROJECTILE_EFFECT.put(ProjectileType.SPECTRAL_DRAGON_0, ParticleType.HeroSpectralDragon_attack_projectile);
        PROJECTILE_EFFECT.put(ProjectileType.SPECTRAL_DRAGON_1, ParticleType.HeroSpectralDragon_skill1_projectile);
        PROJECTILE_EFFECT.put(ProjectileType.DUNGEON_MAN_1, ParticleType.HeroDungeonMan_skill1_D20);
        PROJECTILE_EFFECT.put(ProjectileType.DUNGEON_MAN_2, ParticleType.HeroDungeonMan_skill2_rat_running);
        PROJECTILE_EFFECT.put(ProjectileType.WEREDRAGON_0, ParticleType.HeroWereDragon_attack_projectile);
        PROJECTILE_EFFECT.put(ProjectileType.NPC_LYING_LANTERN_1, ParticleType.MonsterLyingLantern_skill);
        PROJECTILE_EFFECT.put(ProjectileType.WEE_WITCH_0, ParticleType.HeroWeeWitch_attack);
        PROJECTILE_EFFECT.put(ProjectileType.WEE_WITCH_1, ParticleType.HeroWeeWitch_skill1_projectile);
        PROJECTILE_EFFECT.put(ProjectileType.MISTRESS_MANICURE_0, ParticleType.HeroMistressManicure_attack_projectile);
        PROJECTILE_EFFECT.put(ProjectileType.MISTRESS_MANICURE_3, ParticleType.HeroMistressManicure_skill3_projectile);
        PROJECTILE_EFFECT.put(ProjectileType.VOID_WYVERN_2, ParticleType.HeroVoidWyvern_skill2_projectile);
        PROJECTILE_EFFECT.put(ProjectileType.TOMB_ANGEL_0, ParticleType.HeroTombAngel_Attack_Projectile);
        PROJECTILE_EFFECT.put(ProjectileType.TOMB_ANGEL_2, ParticleType.HeroTombAngel_Skill2_Projectile);
        PROJECTILE_EFFECT.put(ProjectileType.ETERNAL_ENCHANTER_0, ParticleType.HeroEternalEnchanter_Attack_Missile_Issue);
        PROJECTILE_EFFECT.put(ProjectileType.GRAND_HUNTRESS_3, ParticleType.HeroGrandHuntress_skill3_trail);
        PROJECTILE_EFFECT.put(ProjectileType.SOJOURNER_SORCERESS_0, ParticleType.HeroSojournerSorceress_Attack_Fireball);
        PROJECTILE_EFFECT.put(ProjectileType.SOJOURNER_SORCERESS_1, ParticleType.HeroSojournerSorceress_Skill1_fly);
        PROJECTILE_EFFECT.put(ProjectileType.SUN_SEEKER_1, ParticleType.HeroSunSeeker_Skill1_ballFollow);
        PROJECTILE_EFFECT.put(ProjectileType.STEPLADDER_BROTHERS_0, ParticleType.HeroStepladderBrothers_Attack_Hammer);
        PROJECTILE_EFFECT.put(ProjectileType.STEPLADDER_BROTHERS_1, ParticleType.HeroStepladderBrothers_Skill1_End_Flight);
        PROJECTILE_EFFECT.put(ProjectileType.STEPLADDER_BROTHERS_4, ParticleType.HeroStepladderBrothers_Skill4_Board);
        PROJECTILE_EFFECT.put(ProjectileType.NPC_CRYSTAL_LIZARD_0, ParticleType.MonsterCrystalLizard_Attack_Hit);
        PROJECTILE_EFFECT.put(ProjectileType.UNRIPE_MYTHOLOGY_0, ParticleType.HeroUnripeMythology_Attack_Papaw);
        PROJECTILE_EFFECT.put(ProjectileType.BLACK_WING_1, ParticleType.HeroBlackWing_Skill1_Blade);
        PROJECTILE_EFFECT.put(ProjectileType.ANCIENT_DWARF_0, ParticleType.HeroAncientDwarf_Attack_Range_Hatchet);
        PROJECTILE_EFFECT.put(ProjectileType.ANCIENT_DWARF_4, ParticleType.HeroAncientDwarf_Skill4_Stone02);
        PROJECTILE_EFFECT.put(ProjectileType.NPC_ANUBIS_DRAGON_0, ParticleType.MonsterAnubisDragon_Attack_Drop);
        PROJECTILE_EFFECT.put(ProjectileType.SADISTIC_DANCER_2_1, ParticleType.HeroSadisticDancer_Skill2_End_02);
        PROJECTILE_EFFECT.put(ProjectileType.SADISTIC_DANCER_2_2, ParticleType.HeroSadisticDancer_Skill2_End_Shere);
        PROJECTILE_EFFECT.put(ProjectileType.WHITE_TIGRESS_0_0, ParticleType.HeroWhiteTiger_Attack_Line01);
        PROJECTILE_EFFECT.put(ProjectileType.WHITE_TIGRESS_0_1, ParticleType.HeroWhiteTiger_Attack_Line02);
        PROJECTILE_EFFECT.put(ProjectileType.WHITE_TIGRESS_0_2, ParticleType.HeroWhiteTiger_Attack_Line03);
        PROJECTILE_EFFECT.put(ProjectileType.WHITE_TIGRESS_3, ParticleType.HeroWhiteTiger_Skill3_Ballistic);
        PROJECTILE_EFFECT.put(ProjectileType.VERMILION_PRIESTESS_0, ParticleType.HeroVermilionBird_Attack_FireFlight);
        PROJECTILE_EFFECT.put(ProjectileType.VERMILION_PRIESTESS_1, ParticleType.HeroVermilionBird_Skill1_Sprint);
        // The NPC_ABYSS_DRAGON keys are split by skill and sub-step (0_0 to 2_0), and each gets
        // its own particle.
        PROJECTILE_EFFECT.put(ProjectileType.NPC_ABYSS_DRAGON_0_0, ParticleType.MonsterBlueDragon_Attack_Water);
        PROJECTILE_EFFECT.put(ProjectileType.NPC_ABYSS_DRAGON_0_1, ParticleType.MonsterBlueDragon_Attack_WaterSpray);
        PROJECTILE_EFFECT.put(ProjectileType.NPC_ABYSS_DRAGON_0_2, ParticleType.MonsterBlueDragon_Attack_Hit);
        PROJECTILE_EFFECT.put(ProjectileType.NPC_ABYSS_DRAGON_1_0, ParticleType.MonsterBlueDragon_Skill1_Gather);
        PROJECTILE_EFFECT.put(ProjectileType.NPC_ABYSS_DRAGON_1_1, ParticleType.MonsterBlueDragon_Skill1_SwordRain);
        PROJECTILE_EFFECT.put(ProjectileType.NPC_ABYSS_DRAGON_2_0, ParticleType.MonsterBlueDragon_Skill2_buff);
        PROJECTILE_EFFECT.put(ProjectileType.NPC_BOSS_ANUBIS_DRAGON_0, ParticleType.MonsterBossAnubisDragon_Attack_Drop);
        PROJECTILE_EFFECT.put(ProjectileType.PCH_ANUBIS_DRAGON_0, ParticleType.HeroPchAnubisDragon_Attack_Drop);
        PROJECTILE_EFFECT.put(ProjectileType.PCH_ANUBIS_DRAGON_1, ParticleType.HeroPchAnubisDragon_Skill1_Drop2);
        PROJECTILE_EFFECT.put(ProjectileType.UNDERSTUDY_6, ParticleType.HeroApprentice_Skill6_Absorb);
        PROJECTILE_EFFECT.put(ProjectileType.DEEP_DRAGON_6, ParticleType.HeroDeepDragon_Skill6_Green_Absorb);
        PROJECTILE_EFFECT.put(ProjectileType.NPC_SINISTER_ASSAILANT_1, ParticleType.MonsterSinisterAssailant_Skill1_Ballistic);
        PROJECTILE_EFFECT.put(ProjectileType.DARK_HERO_1, ParticleType.HeroDarkHero_Skill1_End_Ballistic);
        PROJECTILE_EFFECT.put(ProjectileType.DARK_HERO_2, ParticleType.HeroDarkHero_Skill2_Ballistic_01);
    }

    /**
     * Launch speed bounds per type. A blank cell becomes 2500 (min) or 4000 (max) in saveStat; a
     * type handled by onMissingRow gets 750 for both, which fixes the speed.
     */
    private final EnumMap<ProjectileType, Float> MAX_LAUNCH_SPEED;
    private final EnumMap<ProjectileType, Float> MIN_LAUNCH_SPEED;
    /**
     * Launch angle bounds in degrees. A blank cell, or onMissingRow, gives the range 0 to 90; the
     * getters convert to radians on every read.
     */
    private final EnumMap<ProjectileType, Float> MAX_LAUNCH_ANGLE;
    private final EnumMap<ProjectileType, Float> MIN_LAUNCH_ANGLE;
    /**
     * Gravity per type. There is no blank-cell default here, unlike the speed and angle maps; only
     * onMissingRow supplies one (0).
     */
    private final EnumMap<ProjectileType, Float> GRAVITY;
    /**
     * Homing flag per type; onMissingRow sets it to true, while a blank cell parses to false.
     */
    private final EnumMap<ProjectileType, Boolean> HOMING;

    /**
     * Private, so INSTANCE is the only instance and all static getters read its maps.
     */
    private ProjectileStats() {
        // Hands the parent the full key sets: every ProjectileType constant as a row key and every
        // Col constant as a column key.
        super(new EnumKeys<>(ProjectileType.class), new EnumKeys<>(Col.class));
        // All six maps are created before parseStats runs, so the saveStat and onMissingRow
        // overrides find them non-null if they are called during parsing.
        MAX_LAUNCH_SPEED = new EnumMap<>(ProjectileType.class);
        MIN_LAUNCH_SPEED = new EnumMap<>(ProjectileType.class);
        MAX_LAUNCH_ANGLE = new EnumMap<>(ProjectileType.class);
        MIN_LAUNCH_ANGLE = new EnumMap<>(ProjectileType.class);
        GRAVITY = new EnumMap<>(ProjectileType.class);
        HOMING = new EnumMap<>(ProjectileType.class);

        // Parsing happens inside the constructor, so any exception thrown while parsing escapes
        // from the static initialiser, and the class then fails to load.
        parseStats("projectilestats.tab");
    }

    /**
     * Returns the shared instance; the stat getters below are static and use INSTANCE directly, so
     * callers seldom need this.
     */
    public static ProjectileStats get() {
        return INSTANCE;
    }

    /**
     * Chooses the particle to draw for a projectile, letting a skin replace the default. Each skin
     * case either returns a replacement (or null for no particle) or breaks to the default lookup
     * at the end. A null skin, or a skin with no case here, goes straight to that default lookup.
     */
    public static ParticleType getProjectileEffect(ProjectileType pType, ItemType skin) {
        if (skin != null) {
            // Switching on a non-null skin that matches no case does nothing, so control reaches
            // the PROJECTILE_EFFECT lookup below.
            switch (skin) {
                // Void Wyvern: the mastery skin replaces the projectile on skill 2
                case SKIN_VOID_WYVERN_MASTERY: {
                    // Only skill 2 is replaced; any other Void Wyvern projectile under this skin
                    // breaks out and uses its normal particle.
                    if (pType == ProjectileType.VOID_WYVERN_2) {
                        return ParticleType.HeroVoidWyvernMastery_Skill2_Projectile;
                    }
                    break;
                }
                case SKIN_DRAGON_LADY_SPACE_KNIGHT: {
                    // Returned for any pType, not only Dragon Lady projectiles, because the
                    // projectile type is not checked under this skin.
                    return ParticleType.HeroDragonLady_Skill1_Dragon_skin_Spaceknight;
                }
                case SKIN_VOID_WYVERN_IMAGINATION: {
                    // Like the Space Knight case, this ignores pType, so every projectile fired
                    // under this skin gets this particle.
                    return ParticleType.HeroVoidWyvern_skill2_projectile_imagination;
                }
                // For these skins, the particle is either activated or not based on which projectile is being fired,
                // and we need to let it flow to the bottom and get the normal particle if this isn't affected.
                case SKIN_GROOVY_DRUID_DISCO:
                    // A nested switch on an enum throws NullPointerException if pType is null. The
                    // default lookup alone would just return null for a null key, because HashMap
                    // accepts it.
                    switch (pType) {
                        case GROOVY_DRUID_0:
                        case GROOVY_DRUID_2:
                            // GROOVY_DRUID_0 and GROOVY_DRUID_2 share the disco flight particle;
                            // GROOVY_DRUID_1 gets a separate tail particle.
                            return ParticleType.HeroGroovyDruid_Flight_skin_disco;
                        case GROOVY_DRUID_1:
                            return ParticleType.HeroGroovyDruid_Tailing_skin_disco;
                        default:
                            break;
                    }
                    break;
                case SKIN_TOMB_ANGEL_USERCONTEST: {
                    // The same pattern follows for each skin below: match the affected projectile
                    // types and return the skin's particle, or break so that unaffected types use
                    // the default map.
                    switch (pType) {
                        case TOMB_ANGEL_2:
                            return ParticleType.HeroTombAngel_Skill2_Projectile_skin_usercontest;
                        default:
                            break;
                    }
                    break;
                } // end TOMB_ANGEL_USERCONTEST
                case SKIN_ANCIENT_DWARF_MECHA: {
                    switch (pType) {
                        case ANCIENT_DWARF_0:
                            return ParticleType.HeroAncientDwarf_Attack_Range_Hatchet_skin_ancient_dwarf_mecha;
                        default:
                            break;
                    }
                    break;
                } // end ANCIENT_DWARF_MECHA
                case SKIN_BLACK_WING_MECHA: {
                    switch (pType) {
                        case BLACK_WING_1:
                            return ParticleType.HeroBlackWing_Skill1_Blade_skin_black_wing_mecha;
                        default:
                            break;
                    }
                    break;
                } // end BLACK_WING_MECHA
                // Both Dungeon Man projectiles that have a default particle (skill 1 and skill 2)
                // have a mecha replacement.
                case SKIN_DUNGEON_MAN_MECHA: {
                    switch (pType) {
                        case DUNGEON_MAN_1:
                            return ParticleType.HeroDungeonMan_skill1_D20_skin_dungeon_man_mecha;
                        case DUNGEON_MAN_2:
                            return ParticleType.HeroDungeonMan_skill2_rat_running_skin_dungeon_man_mecha;
                        default:
                            break;
                    }
                    break;
                } // end DUNGEON_MAN_MECHA
                case SKIN_SADISTIC_DANCER_MECHA: {
                    switch (pType) {
                        case SADISTIC_DANCER_2_1:
                            return ParticleType.HeroSadisticDancer_skin_sadistic_dancer_mecha_Skill2_End_02;
                        case SADISTIC_DANCER_2_2:
                            return ParticleType.HeroSadisticDancer_skin_sadistic_dancer_mecha_Skill2_End_Shere;
                        default:
                            // With no break after this block, an unmatched type continues into the
                            // Sun Seeker case below. That case only matches SUN_SEEKER_1, so an
                            // unmatched Sadistic Dancer projectile still ends at the default
                            // lookup.
                            break;
                    }
                } // end SADISTIC_DANCER_MECHA
                case SKIN_SUN_SEEKER_SNOW: {
                    switch (pType) {
                        case SUN_SEEKER_1:
                            return ParticleType.HeroSunSeeker_skin_sun_seeker_snow_Skill1_ballFollow;
                        default:
                            break;
                    }
                    break;
                }

                // These skins show no projectile particle at all
                case SKIN_MOON_DRAKE_MECHA:
                case SKIN_DOPPELGANGER_MOLTEN:
                case SKIN_SKELETON_KING_ASCENDANT: {
                    // Returns null for every projectile under these skins. A caller cannot tell
                    // this null from that of a type with no entry in PROJECTILE_EFFECT.
                    return null;
                }
            }

        }

        // Reached for a null skin, an unlisted skin, or a skin case that broke out. It yields null
        // for any type not put in the static block.
        return PROJECTILE_EFFECT.get(pType);
    }

    @Override
    protected void saveStat(ProjectileType type, Col col, String value) {
        switch (col) {
            case MIN_LAUNCH_SPEED:
                // The int default 2500 widens to float. An empty cell gives 2500; non-numeric text
                // throws NumberFormatException from Float.parseFloat.
                MIN_LAUNCH_SPEED.put(type, safeFloatParse(value, 2500));
                break;
            case MAX_LAUNCH_SPEED:
                // An empty max-speed cell gives 4000, so a row with both speed cells blank
                // launches somewhere between 2500 and 4000.
                MAX_LAUNCH_SPEED.put(type, safeFloatParse(value, 4000f));
                break;
            case MIN_LAUNCH_ANGLE:
                // Blank angle cells give 0 to 90 degrees, the same range that onMissingRow sets.
                MIN_LAUNCH_ANGLE.put(type, safeFloatParse(value, 0));
                break;
            case MAX_LAUNCH_ANGLE:
                MAX_LAUNCH_ANGLE.put(type, safeFloatParse(value, 90));
                break;
            case GRAVITY:
                // No empty-string guard: Float.parseFloat("") throws NumberFormatException, so
                // every row needs a numeric gravity value.
                GRAVITY.put(type, Float.parseFloat(value));
                break;
            case HOMING:
                // Boolean.parseBoolean gives true only for "true" in any letter case. Any other
                // text, including an empty cell or "1", gives false.
                HOMING.put(type, Boolean.parseBoolean(value));
                // The switch has a case for all six Col constants, so every column value is stored
                // somewhere.
                break;
        }
    }

    @Override
    protected void onMissingRow(String id, ProjectileType type) {
        MIN_LAUNCH_ANGLE.put(type, 0f);
        MAX_LAUNCH_ANGLE.put(type, 90f);
        MIN_LAUNCH_SPEED.put(type, 750f);
        MAX_LAUNCH_SPEED.put(type, 750f);
        GRAVITY.put(type, 0f);
        HOMING.put(type, true);
    }

    /**
     * Treats only a zero-length string as missing. A string of spaces has length above zero, so it
     * reaches Float.parseFloat, which trims it to "" and throws NumberFormatException. A null
     * argument throws NullPointerException at length().
     */
    private static Float safeFloatParse(String toParse, float defaultValue) {
        if (toParse.length() == 0) {
            return defaultValue;
        } else {
            return Float.parseFloat(toParse);
        }
    }

    /**
     * Maps every type to itself through the default branch, so each getter looks up exactly the
     * type it was given.
     */
    private static ProjectileType getInternalType(ProjectileType type) {
        switch (type) {
            default:
                return type;
        }
    }

    public static float getMaxLaunchSpeed(ProjectileType type) {
        // Unboxing the Float throws NullPointerException if the type has no entry, that is, if
        // neither saveStat nor onMissingRow stored one for it.
        return INSTANCE.MAX_LAUNCH_SPEED.get(getInternalType(type));
    }

    public static float getMinLaunchSpeed(ProjectileType type) {
        return INSTANCE.MIN_LAUNCH_SPEED.get(getInternalType(type));
    }

    // Angles are stored in degrees and returned in radians
    public static float getMaxLaunchAngle(ProjectileType type) {
        // 0.017453292 is π/180, converting degrees to radians. For example, a stored 90 returns
        // about 1.5707963 and 45 returns about 0.7853982.
        return INSTANCE.MAX_LAUNCH_ANGLE.get(getInternalType(type)) * 0.017453292f;
    }

    public static float getMinLaunchAngle(ProjectileType type) {
        // Same degree-to-radian conversion as the max angle. The onMissingRow default of 0 stays 0
        // radians.
        return INSTANCE.MIN_LAUNCH_ANGLE.get(getInternalType(type)) * 0.017453292f;
    }

    public static float getGravity(ProjectileType type) {
        // Unboxes the stored gravity; a type that reached onMissingRow returns 0.
        return INSTANCE.GRAVITY.get(getInternalType(type));
    }

    public static boolean isHoming(ProjectileType type) {
        // Unboxes the Boolean; a type without an entry throws NullPointerException here, as the
        // float getters do.
        return INSTANCE.HOMING.get(getInternalType(type));
    }

    /**
     * Every type takes the default branch, so this returns 0 for all projectiles.
     */
    public static float getPitchRotationSpeed(ProjectileType type) {
        switch (type) {
            default:
                return 0;
        }
    }

    /**
     * Builds a range from a base distance per type, multiplied by monsterStrength and, for many
     * types, by the owner unit's display scale. Types not listed use 132 × monsterStrength; for
     * example, a strength of 1.5 gives 198.
     */
    public static float getProximityRange(ProjectileType type, float monsterStrength) {
        float range;
        switch (type) {
            case GROOVY_DRUID_1:
            case DUNGEON_MAN_2:
                // Same formula as the default branch, listed explicitly for these two types.
                range = 132 * monsterStrength;
                break;
            case DUNGEON_MAN_0:
                // Scales with the Dungeon Man display scale: if getUnitScale returns 0.8 and
                // monsterStrength is 1, the range is 250 × 0.8 = 200.
                range = 250 * DisplayDataUtil.getUnitScale(UnitType.DUNGEON_MAN) * monsterStrength;
                break;
            case DUNGEON_MAN_1:
                // The base of 4 gives a very short range; with a unit scale of 1 and strength 1 it
                // is just 4.
                range = 4 * DisplayDataUtil.getUnitScale(UnitType.DUNGEON_MAN) * monsterStrength;
                break;
            case TOMB_ANGEL_2:
                range = 80 * DisplayDataUtil.getUnitScale(UnitType.TOMB_ANGEL) * monsterStrength;
                break;
            case ANCIENT_DWARF_0:
            case ANCIENT_DWARF_4:
                range = 200 * DisplayDataUtil.getUnitScale(UnitType.ANCIENT_DWARF) * monsterStrength;
                break;
            case SUN_SEEKER_1:
                range = 500 * DisplayDataUtil.getUnitScale(UnitType.SUN_SEEKER) * monsterStrength;
                break;
            case CENTAUR_OF_ATTENTION_0:
            case CENTAUR_OF_ATTENTION_2:
            case CENTAUR_OF_ATTENTION_6:
                range = 250 * DisplayDataUtil.getUnitScale(UnitType.CENTAUR_OF_ATTENTION) * monsterStrength;
                break;
            case CENTAUR_OF_ATTENTION_1:
            case CENTAUR_OF_ATTENTION_3:
                range = 500 * DisplayDataUtil.getUnitScale(UnitType.CENTAUR_OF_ATTENTION) * monsterStrength;
                break;
            case NPC_AOE_PHYS_CRYSTAL:
            case NPC_AOE_MAGIC_CRYSTAL:
                // Both crystal projectiles use the crystal golem's scale and not a unit of their
                // own.
                range = 500 * DisplayDataUtil.getUnitScale(UnitType.NPC_CRYSTAL_GOLEM) * monsterStrength;
                break;
            case UNDERSTUDY_2:
                // The smallest fixed base here, with no unit scale: a strength of 2 gives 40.
                range = 20 * monsterStrength;
                break;
            case WILDLING_ARCHER_0:
            case WILDLING_SNIPER_0:
            case MYSTIC_WILDLING_0:
                // The three wildling projectile types share the NPC_WILDLING_ARCHER scale.
                range = 250 * DisplayDataUtil.getUnitScale(UnitType.NPC_WILDLING_ARCHER) * monsterStrength;
                break;
            case BARDBARIAN_0:
                range = 400 * monsterStrength;
                break;
            case DARK_DRACUL_0:
            case FROST_GIANT_0:
            case PIRATE_0:
            case PIRATE_4:
            case PIRATE_5:
            case SNIPER_WOLF_0:
                // A fixed base of 180 with no unit scale for all six types: a strength of 1 gives
                // 180.
                range = 180 * monsterStrength;
                break;
            case SPIKEY_DRAGON_0_3:
                range = 264 * monsterStrength;
                break;
            case SPIKEY_DRAGON_3:
                range = 600 * monsterStrength;
                break;

            case GRAND_HUNTRESS_3:
            case CATAPULT_KNIGHT_0:
            case CATAPULT_KNIGHT_1:
            case CATAPULT_KNIGHT_2:
            case CATAPULT_KNIGHT_3:
                // GRAND_HUNTRESS_3 is grouped with the catapult types and so uses the
                // CATAPULT_KNIGHT unit scale.
                range = 500 * DisplayDataUtil.getUnitScale(UnitType.CATAPULT_KNIGHT) * monsterStrength;
                break;

            case COSMIC_ELF_3:
                range = 200 * DisplayDataUtil.getUnitScale(UnitType.COSMIC_ELF) * monsterStrength;
                break;

            case DOPPELGANGER_2:
                range = 200 * DisplayDataUtil.getUnitScale(UnitType.DOPPELGANGER) * monsterStrength;
                break;

            case SOJOURNER_SORCERESS_0:
            case SOJOURNER_SORCERESS_1:
                range = 280 * DisplayDataUtil.getUnitScale(UnitType.SOJOURNER_SORCERESS) * monsterStrength;
                break;
            case KARAOKE_KING_0:
            case KARAOKE_KING_2:
                // Worked out in double because of the 200.0 literal, then cast back to float. The
                // value matches 200 × scale × strength up to float rounding.
                range = (float) (monsterStrength * (DisplayDataUtil.getUnitScale(UnitType.KARAOKE_KING) * 200.0));
                break;

            case STEPLADDER_BROTHERS_1:
                range = 500 * DisplayDataUtil.getUnitScale(UnitType.STEPLADDER_BROTHERS) * monsterStrength;
                break;
            case STEPLADDER_BROTHERS_4:
                // The same double-then-cast form as the Karaoke King case, with a base of 200.
                range = (float) (monsterStrength * (DisplayDataUtil.getUnitScale(UnitType.STEPLADDER_BROTHERS) * 200.0));
                break;
            case UNRIPE_MYTHOLOGY_0:
            case UNRIPE_MYTHOLOGY_1:
                range = 160 * DisplayDataUtil.getUnitScale(UnitType.UNRIPE_MYTHOLOGY) * monsterStrength;
                break;
            case UNRIPE_MYTHOLOGY_3:
                range = 200 * DisplayDataUtil.getUnitScale(UnitType.UNRIPE_MYTHOLOGY) * monsterStrength;
                break;
            default:
                // Any new projectile type without a case here gets this range.
                range = 132 * monsterStrength;
                break;
        }
        return range;
    }

    /**
     * Adjusts a projectile's draw scale. Most cases multiply the scale passed in by a factor,
     * often times the owner unit's display scale. A few cases replace it outright, and unlisted or
     * empty cases return it unchanged. For example, UNDERSTUDY_1_HAND turns 2.0 into 2.4.
     */
    public static float getProjectileScale(ProjectileType type, float existingScale) {
        switch (type) {
            case GROOVY_DRUID_1:
                // Compound assignment: with existingScale 1.0 and a Groovy Druid unit scale of
                // 0.8, the result is 1.0 × 1.25 × 0.8 = 1.0.
                existingScale *= 1.25f * DisplayDataUtil.getUnitScale(UnitType.GROOVY_DRUID);
                break;
            case TOMB_ANGEL_2:
                existingScale *= 0.2f * DisplayDataUtil.getUnitScale(UnitType.TOMB_ANGEL);
                break;
            case SUN_SEEKER_1:
                existingScale *= 3f * DisplayDataUtil.getUnitScale(UnitType.SUN_SEEKER);
                break;
            case CENTAUR_OF_ATTENTION_0:
            case CENTAUR_OF_ATTENTION_2:
            case CENTAUR_OF_ATTENTION_6:
                existingScale *= 2.5f * DisplayDataUtil.getUnitScale(UnitType.CENTAUR_OF_ATTENTION);
                break;
            case CENTAUR_OF_ATTENTION_1:
                // Skills 1 and 3 both use 3.5, in separate but identical cases.
                existingScale *= 3.5f * DisplayDataUtil.getUnitScale(UnitType.CENTAUR_OF_ATTENTION);
                break;
            case CENTAUR_OF_ATTENTION_3:
                existingScale *= 3.5f * DisplayDataUtil.getUnitScale(UnitType.CENTAUR_OF_ATTENTION);
                break;
            case WILDLING_ARCHER_0:
            case WILDLING_SNIPER_0:
            case MYSTIC_WILDLING_0:
                // A flat ×3 with no unit scale, so it does not follow any unit's display size.
                existingScale *= 3;
                break;
            case FROST_GIANT_0:
                existingScale *= 2 * DisplayDataUtil.getUnitScale(UnitType.FROST_GIANT);
                break;
            case CATAPULT_KNIGHT_0:
                existingScale *= 2.5f * DisplayDataUtil.getUnitScale(UnitType.CATAPULT_KNIGHT);
                break;
            case CATAPULT_KNIGHT_1:
                existingScale *= 0.75f * DisplayDataUtil.getUnitScale(UnitType.CATAPULT_KNIGHT);
                break;
            case CATAPULT_KNIGHT_2:
                existingScale *= 2.25f * DisplayDataUtil.getUnitScale(UnitType.CATAPULT_KNIGHT);
                break;
            case CATAPULT_KNIGHT_3:
                existingScale *= 1.75f * DisplayDataUtil.getUnitScale(UnitType.CATAPULT_KNIGHT);
                break;
            case DOPPELGANGER_2:
                existingScale *= 4f * DisplayDataUtil.getUnitScale(UnitType.DOPPELGANGER);
                break;
            case KARAOKE_KING_0:
                existingScale *= 2 * DisplayDataUtil.getUnitScale(UnitType.KARAOKE_KING);
                break;
            case KARAOKE_KING_2:
                existingScale *= 2 * DisplayDataUtil.getUnitScale(UnitType.KARAOKE_KING);
                break;
            case STEPLADDER_BROTHERS_4:
                existingScale *= 2 * DisplayDataUtil.getUnitScale(UnitType.STEPLADDER_BROTHERS);
                break;
            case UNRIPE_MYTHOLOGY_0:
            case UNRIPE_MYTHOLOGY_1:
            case UNRIPE_MYTHOLOGY_3:
                existingScale *= 2 * DisplayDataUtil.getUnitScale(UnitType.UNRIPE_MYTHOLOGY);
                break;
            case FAITH_HEALER_BOOK_1:
                existingScale *= DisplayDataUtil.getUnitScale(UnitType.FAITH_HEALER);
                break;
            case FAITH_HEALER_BOOK_2:
                existingScale *= 1.5f * DisplayDataUtil.getUnitScale(UnitType.FAITH_HEALER);
                break;
            case DRAGON_LADY_DRAGON:
                // Plain assignment, not *=: the incoming scale is dropped and the result is always
                // 5 × the Dragon Lady unit scale.
                existingScale = 5 * DisplayDataUtil.getUnitScale(UnitType.DRAGON_LADY);
                break;
            case NPC_FIREBALL:
                existingScale *= 2.5f * DisplayDataUtil.getUnitScale(UnitType.NPC_FIRE_IMP);
                break;
            case MOON_DRAKE_LIGHT_BEAM:
                existingScale *= 4 * DisplayDataUtil.getUnitScale(UnitType.MOON_DRAKE);
                break;
            case UNDERSTUDY_1_HAND:
                existingScale *= 1.2f;
                break;
            case UNDERSTUDY_0:
                // Also a plain assignment: the result is the constant 2.25 whatever scale was
                // passed in.
                existingScale = 2.25f;
                break;
            // These empty cases, and those for PIRATE_0 and UNRIPE_MYTHOLOGY_2/4 further down,
            // leave the scale unchanged, just as an unlisted type would.
            case WEREDRAGON_0:
                break;
            case RAGING_REVENANT_0:
                break;
            case SPECTRAL_DRAGON_0:
                break;
            case DUST_DEVIL_0:
                existingScale *= 2.5f * DisplayDataUtil.getUnitScale(UnitType.DUST_DEVIL);
                break;
            case PIRATE_0:
                break;
            case BRUTE_DRAGON_1:
                existingScale *= 2 * DisplayDataUtil.getUnitScale(UnitType.SNAP_DRAGON);
                break;
            case SHADOW_ASSASSIN_0:
            case SHADOW_ASSASSIN_2:
                existingScale *= 1.75f * DisplayDataUtil.getUnitScale(UnitType.SHADOW_ASSASSIN);
                break;
            case SHADOW_ASSASSIN_3:
                existingScale *= 1.25f * DisplayDataUtil.getUnitScale(UnitType.SHADOW_ASSASSIN);
                break;
            case SPIKEY_DRAGON_1:
                existingScale *= 2.25f * DisplayDataUtil.getUnitScale(UnitType.SPIKEY_DRAGON);
                break;
            case SPIKEY_DRAGON_2:
                existingScale *= 2.25f * DisplayDataUtil.getUnitScale(UnitType.SPIKEY_DRAGON);
                break;
            case FROST_GIANT_2:
                existingScale *= 3 * DisplayDataUtil.getUnitScale(UnitType.FROST_GIANT);
                break;
            case DRUIDINATRIX_1:
                existingScale *= 2 * DisplayDataUtil.getUnitScale(UnitType.DRUIDINATRIX);
                break;
            case DWARVEN_ARCHER_0:
            case DWARVEN_ARCHER_2:
                existingScale *= 6 * DisplayDataUtil.getUnitScale(UnitType.DWARVEN_ARCHER);
                break;
            case NPC_GOLD_COLOSSUS_GOLD:
                existingScale *= 0.50f * DisplayDataUtil.getUnitScale(UnitType.NPC_GOLD_COLOSSUS);
                break;
            case RABID_DRAGON_0:
            case RABID_DRAGON_2:
                // A factor of 1 here, so the result is the incoming scale times the Rabid Dragon
                // unit scale.
                existingScale *= 1 * DisplayDataUtil.getUnitScale(UnitType.RABID_DRAGON);
                break;
            case NPC_SQUID_SQUIRT:
                existingScale *= 2 * DisplayDataUtil.getUnitScale(UnitType.NPC_SQUID);
                break;
            case NPC_GIANT_PLANT_SPEW_POISON:
                existingScale *= 0.25f * DisplayDataUtil.getUnitScale(UnitType.NPC_GIANT_PLANT);
                break;
            case NPC_MUSHROOM_0:
                existingScale *= 4 * DisplayDataUtil.getUnitScale(UnitType.NPC_MUSHROOM);
                break;
            case SATYR_1:
            case SATYR_2:
                existingScale *= 1.5f * DisplayDataUtil.getUnitScale(UnitType.SATYR);
                break;
            case STORM_DRAGON_0:
            case STORM_DRAGON_3:
                existingScale *= 3 * DisplayDataUtil.getUnitScale(UnitType.STORM_DRAGON);
                break;
            case GENIE_0:
            case GENIE_1:
                existingScale *= 1.35f * DisplayDataUtil.getUnitScale(UnitType.GENIE);
                break;
            case PIRATE_1:
                existingScale *= 2.75f * DisplayDataUtil.getUnitScale(UnitType.PIRATE);
                break;
            case PIRATE_3:
                existingScale *= 2 * DisplayDataUtil.getUnitScale(UnitType.PIRATE);
                break;
            case NPC_EYEBALL_0:
                existingScale *= 2 * DisplayDataUtil.getUnitScale(UnitType.NPC_EYEBALL);
                break;
            case DEEP_DRAGON_0:
                existingScale *= 0.5f * DisplayDataUtil.getUnitScale(UnitType.DEEP_DRAGON);
                break;
            case STOWAWAY_0:
                existingScale *= 0.5f * DisplayDataUtil.getUnitScale(UnitType.STOWAWAY);
                break;
            case GENIE_TITAN:
                // A flat doubling with no unit scale.
                existingScale *= 2f;
                break;
            case SPECTRAL_DRAGON_2_0:
            case SPECTRAL_DRAGON_2_1:
            case SPECTRAL_DRAGON_2_2:
            case SPECTRAL_DRAGON_2_3:
            case SPECTRAL_DRAGON_2_4:
            case SPECTRAL_DRAGON_2_5:
            case SPECTRAL_DRAGON_2_6:
            case SPECTRAL_DRAGON_2_7:
            case SPECTRAL_DRAGON_2_0_SKIN_REDDRAGON:
            case SPECTRAL_DRAGON_2_1_SKIN_REDDRAGON:
            case SPECTRAL_DRAGON_2_2_SKIN_REDDRAGON:
            case SPECTRAL_DRAGON_2_3_SKIN_REDDRAGON:
                existingScale *= 2f * DisplayDataUtil.getUnitScale(UnitType.SPECTRAL_DRAGON);
                break;
            case NPC_PLAGUE_SKULKER_1_RAT1:
            case NPC_PLAGUE_SKULKER_1_RAT2:
            case NPC_PLAGUE_SKULKER_1_RAT3:
                existingScale *= 4f * DisplayDataUtil.getUnitScale(UnitType.NPC_PLAGUE_SKULKER);
                break;
            case TRIPLE_THREAT_3:
                // The largest factor in this switch: with a unit scale of 1, an incoming 0.05
                // becomes 3.
                existingScale *= 60 * DisplayDataUtil.getUnitScale(UnitType.TRIPLE_THREAT);
                break;
            case BLACK_WING_0:
                existingScale *= 6f * DisplayDataUtil.getUnitScale(UnitType.BLACK_WING);
                break;
            case NPC_KING_IMP_0:
                existingScale *= 2.5f * DisplayDataUtil.getUnitScale(UnitType.NPC_KING_IMP);
                break;
            case WHITE_TIGRESS_1:
                existingScale *= 5f * DisplayDataUtil.getUnitScale(UnitType.WHITE_TIGRESS);
                break;
            case UNRIPE_MYTHOLOGY_2:
                break;
            case UNRIPE_MYTHOLOGY_4:
                break;
        }
        // Returns the value after at most one case has applied, because every case ends with
        // break.
        return existingScale;
    }

    /**
     * Types not listed in the switch get 1, so only the five cases below have their pitch cut, all
     * to 0.5.
     */
    public static float getPitchMultiplier(ProjectileType type) {
        switch (type) {
            /*
             * Decrease the pitch of some projectiles so they don't shoot too far up into the air,
             * which looks bad, value is between 0 and 1. 0 means the projectile won't be affected by height,
             * and 1 means it actually shoots the projectile up the amount of units that it's up
             */
            case DRAGON_LADY_DRAGON:
                return 0.5f;
            case FROST_GIANT_2:
                return 0.5f;
            case STORM_DRAGON_3:
                return 0.5f;
            case STORM_DRAGON_0:
                return 0.5f;
            case PIRATE_1:
                return 0.5f;
            default:
                // The full multiplier of 1 for all remaining types.
                return 1;
        }
    }

    /**
     * Column keys for the stat table, passed to the parent through EnumKeys; saveStat has one case
     * for each of the six constants.
     */
    public enum Col {
        MIN_LAUNCH_SPEED, MAX_LAUNCH_SPEED, MIN_LAUNCH_ANGLE, MAX_LAUNCH_ANGLE, GRAVITY, HOMING;
    }

    /**
     * Returns true only for the fifteen types listed in the switch, and false for all others,
     * including any newly added type.
     */
    public static boolean getTargetsGround(ProjectileType projType) {
        switch (projType) {
            case CATAPULT_KNIGHT_0:
            case CATAPULT_KNIGHT_1:
            case CATAPULT_KNIGHT_2:
            case CATAPULT_KNIGHT_3:
            case DRAGZILLA_2:
            case DUNGEON_MAN_1:
            case GROOVY_DRUID_1:
            case PIRATE_3:
            case PIRATE_5:
            case SPIKEY_DRAGON_1:
            case SPIKEY_DRAGON_2:
            case TRIPLE_THREAT_3:
            case UNDERSTUDY_1:
            case UNDERSTUDY_2:
            case PLAGUE_ENTREPRENEUR_2:
                // The four CATAPULT_KNIGHT types are all listed here and also share one
                // proximity-range case above.
                return true;
            default:
                return false;
        }
    }
}
