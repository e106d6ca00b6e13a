/*
 * Holds two static lookup tables that turn projectile types and skill types into hit particle
 * descriptions, plus factories for the Spine animation listeners that spawn particles when
 * animation events fire. Both tables are filled once, in static initializers, while the class
 * loads. Skill entries are wrapped in a state-keyed container, and getVfxData picks a variant from
 * the source's current animation mapping state, falling back to the DEFAULT key. The getBaseVFX
 * overloads dispatch on the runtime kind of entity. Units go to a shared listener helper,
 * environment entities and projectiles get a listener chosen by their type (and, for one case,
 * skin), and anything else gets null. Each listener reacts to named animation events by
 * dispatching particle events built by EventPool through EventHelper.
 */
package com.prirevik.rpg.game.data.display;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.prirevik.rpg.animation.CustomAnimationMapping;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class with lookup tables for hit VFX and methods to create the base VFX animation listeners of entities.
 *
 */
public class VFXUtil {

    /**
     * Every ParticleHitData built below carries one of these values, chosen per entry, so one
     * particle type can appear at different spots for different skills. For example, ELECTROYETI_2
     * places HeroElectroYeti_impact at HIT_POS, while ELECTROYETI_0, _1 and _3 place the same
     * particle at EVENT_POS.
     */
    public enum HIT_LOCATION {
        HIT_POS, // spawn at the position that was hit
        EVENT_POS, // spawn at the position of the event
        UNIT_BASE // spawn at the bottom center of the unit
    }
    
    /**
     * Keyed by projectile type. Each value is a single ParticleHitData stored as a
     * MultiParticleHitData, which the compiler only accepts if ParticleHitData is that type or a
     * subtype. Unlike the skill table, these values carry no state variants. The map is created at
     * its declaration, which runs before the first static block in textual order, so the puts
     * there find it non-null. A projectile type without an entry gets null from get.
     */
    public static final Map<ProjectileType, MultiParticleHitData> PROJECTILE_HIT_DATA = new HashMap<>();
    /**
     * Declared final with no initializer, so Java requires exactly one assignment, made in the
     * second static block. Every value is a MultiMappedParticleHitData. Single-particle skills are
     * wrapped by putVfxData, while skills whose look depends on a skin or stance get several
     * particles keyed by mapping-state names. Read it through getVfxData, which applies the state
     * selection and the DEFAULT fallback; a plain get returns the whole container.
     */
    public static final Map<SkillType, MultiMappedParticleHitData> VFX_HIT_DATA;
    static {
        // Most projectile impacts spawn at the hit position. DUST_DEVIL_3, UNDERSTUDY_2,
        // NPC_INFERNO_SPIDER_0 and GROOVY_DRUID_1 use the event position, and
        // NPC_GIANT_PLANT_SPEW_POISON uses the unit base.
        PROJECTILE_HIT_DATA.put(ProjectileType.NPC_AOE_PHYS_CRYSTAL, new ParticleHitData(ParticleType.MonsterPhysGolem_MissileImpact, HIT_LOCATION.HIT_POS));
        PROJECTILE_HIT_DATA.put(ProjectileType.NPC_AOE_MAGIC_CRYSTAL, new ParticleHitData(ParticleType.MonsterMagicGolem_MissileImpact, HIT_LOCATION.HIT_POS));
        PROJECTILE_HIT_DATA.put(ProjectileType.DUST_DEVIL_3, new ParticleHitData(ParticleType.HeroSandDragon_fireballlanded, HIT_LOCATION.EVENT_POS));
        PROJECTILE_HIT_DATA.put(ProjectileType.MOON_DRAKE_ENERGY_RED, new ParticleHitData(ParticleType.HeroFairyDragon_RedBallExplode, HIT_LOCATION.HIT_POS));
        PROJECTILE_HIT_DATA.put(ProjectileType.UNDERSTUDY_2, new ParticleHitData(ParticleType.HeroApprentice_MeteorHitGround, HIT_LOCATION.EVENT_POS));
        PROJECTILE_HIT_DATA.put(ProjectileType.NPC_INFERNO_SPIDER_0, new ParticleHitData(ParticleType.MonsterInfernoSpider_AttackLanded, HIT_LOCATION.EVENT_POS));
        PROJECTILE_HIT_DATA.put(ProjectileType.SPIKEY_DRAGON_1, new ParticleHitData(ParticleType.HeroSpikeyDragon_Skill1ImpactGround, HIT_LOCATION.HIT_POS));
        PROJECTILE_HIT_DATA.put(ProjectileType.SPIKEY_DRAGON_2, new ParticleHitData(ParticleType.HeroSpikeyDragon_Skill2ImpactGround, HIT_LOCATION.HIT_POS));
        PROJECTILE_HIT_DATA.put(ProjectileType.GROOVY_DRUID_1, new ParticleHitData(ParticleType.HeroGroovyDruid_Skill1Impact, HIT_LOCATION.EVENT_POS));
        PROJECTILE_HIT_DATA.put(ProjectileType.NPC_GIANT_PLANT_SPEW_POISON, new ParticleHitData(ParticleType.BosspitGiantPlant_SpewSeeds_explode, HIT_LOCATION.UNIT_BASE));
        PROJECTILE_HIT_DATA.put(ProjectileType.DRAGZILLA_2, new ParticleHitData(ParticleType.HeroDragzilla_Skill2_OrangeGas_Landed, HIT_LOCATION.HIT_POS));
        // DOPPELGANGER_2 also appears in the skill table with the same particle and location. The
        // two maps are keyed by different enum types, so each lookup stands alone and changing one
        // entry does not change the other.
        PROJECTILE_HIT_DATA.put(ProjectileType.DOPPELGANGER_2, new ParticleHitData(ParticleType.HeroDoppelganger_attackImpact, HIT_LOCATION.HIT_POS));
        // The three WHITE_TIGRESS_0 projectile variants each map to their own numbered hit
        // particle, so each variant spawns a different particle type instead of sharing one.
        PROJECTILE_HIT_DATA.put(ProjectileType.WHITE_TIGRESS_0_0, new ParticleHitData(ParticleType.HeroWhiteTiger_Attack_Hit01, HIT_LOCATION.HIT_POS));
        PROJECTILE_HIT_DATA.put(ProjectileType.WHITE_TIGRESS_0_1, new ParticleHitData(ParticleType.HeroWhiteTiger_Attack_Hit02, HIT_LOCATION.HIT_POS));
        PROJECTILE_HIT_DATA.put(ProjectileType.WHITE_TIGRESS_0_2, new ParticleHitData(ParticleType.HeroWhiteTiger_Attack_Hit03, HIT_LOCATION.HIT_POS));
        PROJECTILE_HIT_DATA.put(ProjectileType.NPC_SINISTER_ASSAILANT_1, new ParticleHitData(ParticleType.MonsterSinisterAssailant_Skill1_Hit1, HIT_LOCATION.HIT_POS));
        PROJECTILE_HIT_DATA.put(ProjectileType.DARK_HERO_2, new ParticleHitData(ParticleType.HeroDarkHero_Skill2_Gunfiren_Hit, HIT_LOCATION.HIT_POS));        
    }
    static {
        // Assigned before any putVfxData call because that helper writes straight into
        // VFX_HIT_DATA. If this line moved below the first put, the helper would read the field
        // while it is still null, and class initialization would fail with a NullPointerException.
        VFX_HIT_DATA = new HashMap<>();
        // From here down to the first multi-state block, each line maps one skill to one particle
        // through putVfxData. Skills often share a particle type: NINJA_DWARF_1 and NINJA_DWARF_2
        // both use HeroNinjaDwarf_ImpactNew, and the four HYDRA skills all use
        // HeroSnakeDragon_impact. Some calls pass a third long argument and others use the
        // two-argument constructor, so both ParticleHitData constructors are in use.
        putVfxData(SkillType.NINJA_DWARF_0, new ParticleHitData(ParticleType.HeroNinjaDwarf_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NINJA_DWARF_1, new ParticleHitData(ParticleType.HeroNinjaDwarf_ImpactNew, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NINJA_DWARF_2, new ParticleHitData(ParticleType.HeroNinjaDwarf_ImpactNew, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.BROZERKER_0, new ParticleHitData(ParticleType.HeroBrozerker_Impact, HIT_LOCATION.HIT_POS, 50l));
        putVfxData(SkillType.BROZERKER_2, new ParticleHitData(ParticleType.HeroBrozerker_Damage, HIT_LOCATION.HIT_POS, 50l));
        putVfxData(SkillType.FAITH_HEALER_0, new ParticleHitData(ParticleType.HeroFaithHealer_impactbook, HIT_LOCATION.HIT_POS, 50l));
        putVfxData(SkillType.FAITH_HEALER_2, new ParticleHitData(ParticleType.HeroFaithHealer_impactbook, HIT_LOCATION.HIT_POS, 50l));
        putVfxData(SkillType.HYDRA_0, new ParticleHitData(ParticleType.HeroSnakeDragon_impact, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.HYDRA_1, new ParticleHitData(ParticleType.HeroSnakeDragon_impact, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.HYDRA_2, new ParticleHitData(ParticleType.HeroSnakeDragon_impact, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.HYDRA_3, new ParticleHitData(ParticleType.HeroSnakeDragon_impact, HIT_LOCATION.HIT_POS, -1l));
        // ELECTROYETI_2 keeps the impact at the hit position, while the three Electroyeti skills
        // that follow place the same particle type at the event position.
        putVfxData(SkillType.ELECTROYETI_2, new ParticleHitData(ParticleType.HeroElectroYeti_impact, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.ELECTROYETI_0, new ParticleHitData(ParticleType.HeroElectroYeti_impact, HIT_LOCATION.EVENT_POS, -1l));
        putVfxData(SkillType.ELECTROYETI_1, new ParticleHitData(ParticleType.HeroElectroYeti_impact, HIT_LOCATION.EVENT_POS, -1l));
        putVfxData(SkillType.ELECTROYETI_3, new ParticleHitData(ParticleType.HeroElectroYeti_impact, HIT_LOCATION.EVENT_POS, -1l));
        putVfxData(SkillType.CENTAUR_OF_ATTENTION_0, new ParticleHitData(ParticleType.HeroCentaur_HitImpact, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.CENTAUR_OF_ATTENTION_1, new ParticleHitData(ParticleType.HeroCentaur_HitImpact, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.CENTAUR_OF_ATTENTION_2, new ParticleHitData(ParticleType.HeroCentaur_HitImpact, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.CENTAUR_OF_ATTENTION_TITAN, new ParticleHitData(ParticleType.HeroCentaur_HitImpact, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.NPC_FIRE_IMP_0, new ParticleHitData(ParticleType.MonsterMagicImp_EnergyExplosion, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.NPC_STONE_IMP_0, new ParticleHitData(ParticleType.MonsterPhysImp_EnergyExplosion, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.NPC_GOBLIN_0, new ParticleHitData(ParticleType.MonsterGoblin_impact, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.NPC_CRYSTAL_GOLEM_0, new ParticleHitData(ParticleType.MonsterPhysGolem_hit, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.NPC_ICE_GOLEM_0, new ParticleHitData(ParticleType.MonsterMagicGolem_hit, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.ROLLER_WARRIOR_0, new ParticleHitData(ParticleType.HeroRollerViking_punchImpact, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.ROLLER_WARRIOR_1, new ParticleHitData(ParticleType.HeroRollerViking_punchImpact, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.DUST_DEVIL_0, new ParticleHitData(ParticleType.HeroSandDragon_sandball_impact, HIT_LOCATION.HIT_POS, -1l));
        // Unlike the neighbouring Dust Devil entries, this one spawns at the event position and
        // uses the two-argument constructor.
        putVfxData(SkillType.DUST_DEVIL_2, new ParticleHitData(ParticleType.HeroSandDragon_FirePlumeLanded, HIT_LOCATION.EVENT_POS));
        putVfxData(SkillType.DUST_DEVIL_4, new ParticleHitData(ParticleType.HeroSandDragon_FireBallHit, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.MOON_DRAKE_0, new ParticleHitData(ParticleType.HeroFairyDragon_BlueBallExplode, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.UNSTABLE_UNDERSTUDY_0, new ParticleHitData(ParticleType.HeroApprentice_Whack, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.UNSTABLE_UNDERSTUDY_1, new ParticleHitData(ParticleType.HeroApprentice_Whack, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.UNSTABLE_UNDERSTUDY_4, new ParticleHitData(ParticleType.HeroApprentice_Whack, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.NPC_WILDLING_ARCHER_0, new ParticleHitData(ParticleType.MonsterArcherGrunt_ArrowImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_WILDLING_SNIPER_0, new ParticleHitData(ParticleType.MonsterArcherPhys_ArrowImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_MYSTIC_WILDLING_0, new ParticleHitData(ParticleType.MonsterArcherMagic_ArrowImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.POLEMASTER_0, new ParticleHitData(ParticleType.HeroPolemaster_SplashyGreen, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.POLEMASTER_1, new ParticleHitData(ParticleType.HeroPolemaster_SplashyGreenMulti, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.DARK_DRACUL_0, new ParticleHitData(ParticleType.HeroVampireDragon_hit, HIT_LOCATION.HIT_POS));
        // COSMIC_ELF_0 and COSMIC_ELF_4 both map to the laser point particle with the same third
        // argument, while COSMIC_ELF_3 below uses a separate hit particle built with the
        // two-argument constructor.
        putVfxData(SkillType.COSMIC_ELF_0, new ParticleHitData(ParticleType.HeroVulcanElf_LaserPoint, HIT_LOCATION.HIT_POS, 199l));
        putVfxData(SkillType.COSMIC_ELF_4,new ParticleHitData(ParticleType.HeroVulcanElf_LaserPoint, HIT_LOCATION.HIT_POS, 199l));
        putVfxData(SkillType.COSMIC_ELF_3, new ParticleHitData(ParticleType.HeroVulcanElf_Hit, HIT_LOCATION.HIT_POS));
        // Both Catapult Knight entries spawn at the event position rather than the hit position.
        putVfxData(SkillType.CATAPULT_KNIGHT_0, new ParticleHitData(ParticleType.HeroCatapultKnight_Hit, HIT_LOCATION.EVENT_POS));
        putVfxData(SkillType.CATAPULT_KNIGHT_3, new ParticleHitData(ParticleType.HeroCatapultKnight_Skill3RockLand, HIT_LOCATION.EVENT_POS));
        putVfxData(SkillType.MEDUSA_0, new ParticleHitData(ParticleType.HeroMedusa_EyeLaserImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.MEDUSA_1, new ParticleHitData(ParticleType.HeroMedusa_Skill1Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.MEDUSA_2, new ParticleHitData(ParticleType.HeroMedusa_Skill2Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.BARDBARIAN_0, new ParticleHitData(ParticleType.HeroBardbarian_AWaveBImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.BARDBARIAN_3, new ParticleHitData(ParticleType.HeroBardbarian_Skill3Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.AQUATIC_MAN_0, new ParticleHitData(ParticleType.HeroAquaticMan_AttackWaterSpout, HIT_LOCATION.EVENT_POS));
        putVfxData(SkillType.BONE_DRAGON_0, new ParticleHitData(ParticleType.HeroBoneDragon_AttackSmoke_Landed, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.BONE_DRAGON_1, new ParticleHitData(ParticleType.HeroBoneDragon_Skill1Fire_Landed, HIT_LOCATION.EVENT_POS));
        putVfxData(SkillType.MAGIC_DRAGON_0, new ParticleHitData(ParticleType.HeroMagicDragon_AttackExplosion, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.MAGIC_DRAGON_1, new ParticleHitData(ParticleType.HeroMagicDragon_SKill1Explosion, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.MAGIC_DRAGON_2, new ParticleHitData(ParticleType.HeroMagicDragon_SKill2Explosion, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.MAGIC_DRAGON_3, new ParticleHitData(ParticleType.HeroMagicDragon_SKill3Explosion, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.SHADOW_ASSASSIN_1, new ParticleHitData(ParticleType.HeroShadowAssassin_Skill1Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.SHADOW_ASSASSIN_2, new ParticleHitData(ParticleType.HeroShadowAssassin_Skill2Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.SHADOW_ASSASSIN_3, new ParticleHitData(ParticleType.HeroShadowAssassin_Skill3Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_SCARECROW_0, new ParticleHitData(ParticleType.MonsterScarecrow_PumpkinBurst, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.SPIKEY_DRAGON_0, new ParticleHitData(ParticleType.HeroSpikeyDragon_AttackImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_MR_SMASHY_0, new ParticleHitData(ParticleType.MonsterMrSmashy_Hit, HIT_LOCATION.EVENT_POS));
        putVfxData(SkillType.MINOTAUR_0, new ParticleHitData(ParticleType.HeroMinotaur_AttackHitImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.MINOTAUR_1, new ParticleHitData(ParticleType.HeroMinotaur_Skill1_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.MINOTAUR_2, new ParticleHitData(ParticleType.HeroMinotaur_Skill2_AttackImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.FROST_GIANT_0, new ParticleHitData(ParticleType.HeroFrostGiant_AttackExplode, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.FROST_GIANT_1, new ParticleHitData(ParticleType.HeroFrostGiant_Skill1Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.DWARVEN_ARCHER_0, new ParticleHitData(ParticleType.HeroDwarvenArcher_Attack_ArrowHit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.DWARVEN_ARCHER_2, new ParticleHitData(ParticleType.HeroDwarvenArcher_Skill2_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.RABID_DRAGON_0, new ParticleHitData(ParticleType.HeroRabidDragon_AttackFireBall_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.RABID_DRAGON_2, new ParticleHitData(ParticleType.HeroRabidDragon_Skill2MachineGun_Impact, HIT_LOCATION.HIT_POS));
        // The three Evil Wizard bomb skills share one explode particle and location. Each gets its
        // own wrapper instance through putVfxData.
        putVfxData(SkillType.NPC_EVIL_WIZARD_BOMB_0, new ParticleHitData(ParticleType.BosspitEvilWizard_ThrowExplode, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_EVIL_WIZARD_BOMB_1, new ParticleHitData(ParticleType.BosspitEvilWizard_ThrowExplode, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_EVIL_WIZARD_BOMB_2, new ParticleHitData(ParticleType.BosspitEvilWizard_ThrowExplode, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.UNSTABLE_UNDERSTUDY_TITAN, new ParticleHitData(ParticleType.HeroApprentice_Whack, HIT_LOCATION.HIT_POS, -1l));
        putVfxData(SkillType.NPC_CAULDRON_MONSTER_0, new ParticleHitData(ParticleType.MonsterCauldron_Vicotry_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_MUSHROOM_0, new ParticleHitData(ParticleType.MonsterMushroom_AttackSpore_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.STORM_DRAGON_0, new ParticleHitData(ParticleType.HeroStormDragon_Attack_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.STORM_DRAGON_1, new ParticleHitData(ParticleType.HeroStormDragon_Skill1Tornado_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.STORM_DRAGON_3, new ParticleHitData(ParticleType.HeroStormDragon_Skill3_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.SKELETON_KING_0, new ParticleHitData(ParticleType.HeroSkeletonKing_Attack_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.SKELETON_KING_2, new ParticleHitData(ParticleType.HeroSkeletonKing_Skill2_DamageSmoke, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_SKELETON_DEER_1, new ParticleHitData(ParticleType.MonsterSkeletonDeer_stunSwipe_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.UNICORGI_0, new ParticleHitData(ParticleType.HeroUnicorgi_Attack_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.UNICORGI_1, new ParticleHitData(ParticleType.HeroUnicorgi_Skill1_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.UNICORGI_2, new ParticleHitData(ParticleType.HeroUnicorgi_Skill2_Impact, HIT_LOCATION.UNIT_BASE));
        putVfxData(SkillType.GENIE_1, new ParticleHitData(ParticleType.HeroGenie_Skill1_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.GENIE_3, new ParticleHitData(ParticleType.HeroGenie_Skill3_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.SNIPER_WOLF_0, new ParticleHitData(ParticleType.HeroSniperWolf_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.PIRATE_0, new ParticleHitData(ParticleType.HeroPirate_Attack_HitImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.PIRATE_1, new ParticleHitData(ParticleType.HeroPirate_Skill1_HitImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.PIRATE_3, new ParticleHitData(ParticleType.HeroPirate_Skill3_HitImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.PIRATE_4, new ParticleHitData(ParticleType.HeroPirate_Skill4_HitImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.PIRATE_5, new ParticleHitData(ParticleType.HeroPirate_Skill4_HitImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_EYEBALL_0, new ParticleHitData(ParticleType.MonsterEyeball_HitImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_SQUIRREL_0, new ParticleHitData(ParticleType.MonsterSquirrel_hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.DRAGZILLA_0, new ParticleHitData(ParticleType.HeroDragzilla_Attack_BeamImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.DRAGZILLA_1, new ParticleHitData(ParticleType.HeroDragzilla_Skill1_YellowGas_Landed, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.CYCLOPS_WIZARD_0, new ParticleHitData(ParticleType.HeroCyclopsWizard_Attack_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.CYCLOPS_WIZARD_2, new ParticleHitData(ParticleType.HeroCyclopsWizard_Skill2_Eball_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.CYCLOPS_WIZARD_3, new ParticleHitData(ParticleType.HeroCyclopsWizard_Skill3_burstImpact, HIT_LOCATION.UNIT_BASE));
        putVfxData(SkillType.DOPPELGANGER_0, new ParticleHitData(ParticleType.HeroDoppelganger_attackImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.DOPPELGANGER_2, new ParticleHitData(ParticleType.HeroDoppelganger_attackImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.DOPPELGANGER_3, new ParticleHitData(ParticleType.HeroDoppelganger_skill3_death, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.DEEP_DRAGON_0, new ParticleHitData(ParticleType.HeroDeepDragon_Attack_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.DEEP_DRAGON_2, new ParticleHitData(ParticleType.HeroDeepDragon_Attack_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.DEEP_DRAGON_3, new ParticleHitData(ParticleType.HeroDeepDragon_Attack_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.STOWAWAY_0, new ParticleHitData(ParticleType.HeroStowaway_attack_impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.STOWAWAY_4, new ParticleHitData(ParticleType.HeroStowaway_skill4_vanishAppear, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_SHARK_0, new ParticleHitData(ParticleType.MonsterSharkWarrior_attackImpact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_SHARK_1, new ParticleHitData(ParticleType.MonsterSharkWarrior_counterBite, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.VULTURE_DRAGON_0, new ParticleHitData(ParticleType.HeroVultureDragon_attack, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.VULTURE_DRAGON_1, new ParticleHitData(ParticleType.HeroVultureDragon_attack, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.CURSED_STATUE_0, new ParticleHitData(ParticleType.HeroCursedStatue_attack, HIT_LOCATION.HIT_POS));
        // Particle names are not tied to the skill they serve. NPC_ANT_0 and NPC_ANT_1 reuse
        // HeroApprentice_Whack, and RAGING_REVENANT_0 below reuses the Skeleton King attack
        // impact. Changing one of these particle types therefore affects every skill that shares
        // it.
        putVfxData(SkillType.NPC_ANT_0, new ParticleHitData(ParticleType.HeroApprentice_Whack, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_ANT_1, new ParticleHitData(ParticleType.HeroApprentice_Whack, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.SILENT_SPIRIT_0, new ParticleHitData(ParticleType.HeroSilentSpirit_attack_smoke_blk, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.SPECTRAL_DRAGON_0, new ParticleHitData(ParticleType.HeroSpectralDragon_attack_hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.SPECTRAL_DRAGON_2, new ParticleHitData(ParticleType.HeroSpectralDragon_talismanFire_hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.SPECTRAL_DRAGON_3, new ParticleHitData(ParticleType.HeroSpectralDragon_skill3_hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.SPECTRAL_DRAGON_4, new ParticleHitData(ParticleType.HeroSpectralDragon_skill4_mote_hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.RAGING_REVENANT_0, new ParticleHitData(ParticleType.HeroSkeletonKing_Attack_Impact, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_PLAGUE_SKULKER_1, new ParticleHitData(ParticleType.MonsterPlagueSkulker_death_ratrun1, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_PLAGUE_SKULKER_1, new ParticleHitData(ParticleType.MonsterPlagueSkulker_death_ratrun2, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_PLAGUE_SKULKER_1, new ParticleHitData(ParticleType.MonsterPlagueSkulker_death_ratrun3, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.PLAGUE_ENTREPRENEUR_0, new ParticleHitData(ParticleType.HeroPlagueEntrepreneur_attack_hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.PLAGUE_ENTREPRENEUR_1, new ParticleHitData(ParticleType.HeroPlagueEntrepreneur_attack_hit, HIT_LOCATION.HIT_POS));
        // Of the five Plague Entrepreneur entries, only PLAGUE_ENTREPRENEUR_2 spawns at the unit
        // base. The others share the attack hit particle at the hit position.
        putVfxData(SkillType.PLAGUE_ENTREPRENEUR_2, new ParticleHitData(ParticleType.HeroPlagueEntrepreneur_skill2_plagueGas_hit, HIT_LOCATION.UNIT_BASE));
        putVfxData(SkillType.PLAGUE_ENTREPRENEUR_3, new ParticleHitData(ParticleType.HeroPlagueEntrepreneur_attack_hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.PLAGUE_ENTREPRENEUR_4, new ParticleHitData(ParticleType.HeroPlagueEntrepreneur_attack_hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_LYING_LANTERN_1, new ParticleHitData(ParticleType.MonsterLyingLantern_skill, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.WEE_WITCH_0, new ParticleHitData(ParticleType.HeroWeeWitch_attack_hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.WEE_WITCH_1, new ParticleHitData(ParticleType.HeroWeeWitch_skill1_hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.WEE_WITCH_2, new ParticleHitData(ParticleType.HeroWeeWitch_attack_hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.MISTRESS_MANICURE_0, new ParticleHitData(ParticleType.HeroMistressManicure_attack_hit, HIT_LOCATION.HIT_POS));
        // ANGELIC_HERALD_0 and ANGELIC_HERALD_2 share the Skill2 hit particle.
        putVfxData(SkillType.ANGELIC_HERALD_0, new ParticleHitData(ParticleType.HeroAngelicHerald_Skill2_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.ANGELIC_HERALD_2, new ParticleHitData(ParticleType.HeroAngelicHerald_Skill2_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.ETERNAL_ENCHANTER_0, new ParticleHitData(ParticleType.HeroEternalEnchanter_Attack_Hit_Issue, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.ETERNAL_ENCHANTER_1, new ParticleHitData(ParticleType.HeroEternalEnchanter_Skill1_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.ETERNAL_ENCHANTER_2, new ParticleHitData(ParticleType.HeroEternalEnchanter_Skill2_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.TRIPLE_THREAT_3, new ParticleHitData(ParticleType.HeroTripleThreat_skill3_explode, HIT_LOCATION.EVENT_POS));
        putVfxData(SkillType.SOJOURNER_SORCERESS_0, new ParticleHitData(ParticleType.HeroSojournerSorceress_Attack_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.SOJOURNER_SORCERESS_1, new ParticleHitData(ParticleType.HeroSojournerSorceress_Skill1_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.SOJOURNER_SORCERESS_2, new ParticleHitData(ParticleType.HeroSojournerSorceress_Skill2_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.KARAOKE_KING_0, new ParticleHitData(ParticleType.HeroKaraokeKing_Attack_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.KARAOKE_KING_2, new ParticleHitData(ParticleType.HeroKaraokeKing_Attack_Hit_Other, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.STEPLADDER_BROTHERS_0, new ParticleHitData(ParticleType.HeroStepladderBrothers_basic_attack_hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.STEPLADDER_BROTHERS_1, new ParticleHitData(ParticleType.HeroStepladderBrothers_Skill1_End_hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.STEPLADDER_BROTHERS_4, new ParticleHitData(ParticleType.HeroStepladderBrothers_Skill4_hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.FORGOTTEN_DRAGON_0, new ParticleHitData(ParticleType.HeroForgottenDragon_Attack_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_CRYSTAL_LIZARD_0, new ParticleHitData(ParticleType.MonsterCrystalLizard_Attack_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_CRYSTAL_LIZARD_1, new ParticleHitData(ParticleType.MonsterCrystalLizard_Attack_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.UNRIPE_MYTHOLOGY_1, new ParticleHitData(ParticleType.HeroUnripeMythology_Skill1_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.UNRIPE_MYTHOLOGY_3, new ParticleHitData(ParticleType.HeroUnripeMythology_Skill3_End_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.BLACK_WING_0, new ParticleHitData(ParticleType.HeroBlackWing_Attack_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_BREAKER_MKII_0, new ParticleHitData(ParticleType.MonsterBreakerMkii_Attack, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.ANCIENT_DWARF_0, new ParticleHitData(ParticleType.HeroAncientDwarf_Attack_Range_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.ANCIENT_DWARF_4, new ParticleHitData(ParticleType.HeroAncientDwarf_Skill4_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.DIGGER_MOLE_2, new ParticleHitData(ParticleType.HeroDiggerMole_Skill2_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_ANUBIS_DRAGON_0, new ParticleHitData(ParticleType.MonsterAnubisDragon_Attack_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_ANUBIS_DRAGON_1, new ParticleHitData(ParticleType.MonsterAnubisDragon_Skill1_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_KING_IMP_0, new ParticleHitData(ParticleType.MonsterKingImp_Gold_EnergyExplosion, HIT_LOCATION.HIT_POS, -1l));
        // WHITE_TIGRESS_1 and WHITE_TIGRESS_3 share the Skill1 hit particle. The tigress basic
        // attack particles live in the projectile table instead.
        putVfxData(SkillType.WHITE_TIGRESS_1, new ParticleHitData(ParticleType.HeroWhiteTiger_Skill1_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.WHITE_TIGRESS_3, new ParticleHitData(ParticleType.HeroWhiteTiger_Skill1_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.VERMILION_PRIESTESS_0, new ParticleHitData(ParticleType.HeroVermilionBird_Attack_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_BOSS_ANUBIS_DRAGON_0, new ParticleHitData(ParticleType.MonsterBossAnubisDragon_Attack_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_BOSS_ANUBIS_DRAGON_1, new ParticleHitData(ParticleType.MonsterBossAnubisDragon_Skill1_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.PCH_ANUBIS_DRAGON_0, new ParticleHitData(ParticleType.HeroPchAnubisDragon_Attack_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.PCH_ANUBIS_DRAGON_1, new ParticleHitData(ParticleType.HeroPchAnubisDragon_Skill1_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.UMLAUT_THE_FIRST_0, new ParticleHitData(ParticleType.HeroUmlautTheFirst_Attack, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_UMLAUT_THE_FIFTH_FIRST_0, new ParticleHitData(ParticleType.MonsterUmlautthefifthFirst_Attack_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_BOSS_UMLAUT_THE_FIFTH_FIRST_0, new ParticleHitData(ParticleType.MonsterBossUmlautthefifthFirst_Attack_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_SINISTER_ASSAILANT_0, new ParticleHitData(ParticleType.MonsterSinisterAssailant_Attack_Hit1, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.NPC_RED_TIGER_0, new ParticleHitData(ParticleType.MonsterRedtiger_Attack_Hit, HIT_LOCATION.HIT_POS));
        putVfxData(SkillType.DARK_HERO_0, new ParticleHitData(ParticleType.HeroDarkHero_Attack_Gunfiren_Hit, HIT_LOCATION.HIT_POS));
        
        
        // One local is reused for every multi-state entry. Each block starts with a fresh instance
        // so that states added for one skill never land in the container already stored for the
        // previous skill.
        MultiMappedParticleHitData data;
        
        // For DEMON_TOTEM_0, getVfxData with a source in state RED returns the HitT2 particle. A
        // state with no key here, or a null state, falls back to DEFAULT and returns HitAll.
        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroDemonTotem_HitAll, HIT_LOCATION.HIT_POS));
        data.addParticles("GREEN", new ParticleHitData(ParticleType.HeroDemonTotem_HitT1, HIT_LOCATION.HIT_POS));
        data.addParticles("RED", new ParticleHitData(ParticleType.HeroDemonTotem_HitT2, HIT_LOCATION.HIT_POS));
        data.addParticles("BLUE", new ParticleHitData(ParticleType.HeroDemonTotem_HitT3, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.DEMON_TOTEM_0, data);

        // DEMON_TOTEM_1 adds only the three colour states and no DEFAULT key. So getVfxData
        // returns a particle only when the source's mapping state is GREEN, RED or BLUE; any other
        // state reaches the DEFAULT lookup, and nothing was added under that key.
        data = new MultiMappedParticleHitData();
        data.addParticles("GREEN", new ParticleHitData(ParticleType.HeroDemonTotem_Skill1_t1Impact, HIT_LOCATION.HIT_POS));
        data.addParticles("RED", new ParticleHitData(ParticleType.HeroDemonTotem_Skill1_t2Impact, HIT_LOCATION.HIT_POS));
        data.addParticles("BLUE", new ParticleHitData(ParticleType.HeroDemonTotem_Skill1_t3Impact, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.DEMON_TOTEM_1, data);

        // DEMON_TOTEM_3 reuses the colour-tier particles of DEMON_TOTEM_0 but has no DEFAULT
        // entry. It follows the same rule as DEMON_TOTEM_1: only the three colour states resolve.
        data = new MultiMappedParticleHitData();
        data.addParticles("GREEN", new ParticleHitData(ParticleType.HeroDemonTotem_HitT1, HIT_LOCATION.HIT_POS));
        data.addParticles("RED", new ParticleHitData(ParticleType.HeroDemonTotem_HitT2, HIT_LOCATION.HIT_POS));
        data.addParticles("BLUE", new ParticleHitData(ParticleType.HeroDemonTotem_HitT3, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.DEMON_TOTEM_3, data);

        // Shield hit is the fallback. A source whose mapping state is exactly HAMMER_STATE gets
        // the hammer hit instead.
        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroLastDefender_Attack_Shield_Hit, HIT_LOCATION.HIT_POS));
        data.addParticles("HAMMER_STATE", new ParticleHitData(ParticleType.HeroLastDefender_Attack_Hammer_Hit, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.LAST_DEFENDER_0, data);

        // Each of the three Zombie Squire skills pairs a blood splash DEFAULT with a
        // SKIN_DIGITAL_STATE variant, so the same skin state selects a different particle per
        // skill.
        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroZombieSquire_BloodSplash, HIT_LOCATION.HIT_POS));
        data.addParticles("SKIN_DIGITAL_STATE", new ParticleHitData(ParticleType.HeroZombieSquire_Attack_Pop_skin_Digital, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.ZOMBIE_SQUIRE_0, data);

        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroZombieSquire_BloodSplashLeg, HIT_LOCATION.HIT_POS));
        data.addParticles("SKIN_DIGITAL_STATE", new ParticleHitData(ParticleType.HeroZombieSquire_Skill1_Hit_skin_Digital, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.ZOMBIE_SQUIRE_1, data);

        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroZombieSquire_BloodSplashSk2, HIT_LOCATION.HIT_POS));
        data.addParticles("SKIN_DIGITAL_STATE", new ParticleHitData(ParticleType.HeroZombieSquire_Skill2_Hit_skin_Digital, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.ZOMBIE_SQUIRE_2, data);

        // All three Dragon Lady containers share HeroDragonLady_impact as DEFAULT and differ only
        // in the space knight skin particle for each skill.
        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroDragonLady_impact, HIT_LOCATION.HIT_POS));
        data.addParticles("SKIN_SPACE_KNIGHT_STATE", new ParticleHitData(ParticleType.HeroDragonLady_Attack_Hit_skin_Spaceknight, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.DRAGON_LADY_0, data);

        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroDragonLady_impact, HIT_LOCATION.HIT_POS));
        data.addParticles("SKIN_SPACE_KNIGHT_STATE", new ParticleHitData(ParticleType.HeroDragonLady_Skill1_Hit_skin_Spaceknight, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.DRAGON_LADY_1, data);

        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroDragonLady_impact, HIT_LOCATION.HIT_POS));
        data.addParticles("SKIN_SPACE_KNIGHT_STATE", new ParticleHitData(ParticleType.HeroDragonLady_Skill2_Hit_skin_Spaceknight, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.DRAGON_LADY_2, data);

        // No new instance here. DRAGON_LADY_3 maps to the very object built for DRAGON_LADY_2, so
        // both skills resolve to the same particles, and any later addParticles on that object
        // would show up for both skills.
        VFX_HIT_DATA.put(SkillType.DRAGON_LADY_3, data);

        // Only SHADOW_ASSASSIN_0 has a watch skin variant. SHADOW_ASSASSIN_1 to _3 are
        // single-particle entries earlier in this block.
        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroShadowAssassin_AttackHit, HIT_LOCATION.HIT_POS));
        data.addParticles("SKIN_WATCH_STATE", new ParticleHitData(ParticleType.HeroShadowAssassin_Attack_Splash_skin_watch, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.SHADOW_ASSASSIN_0, data);

        // This container holds only the DEFAULT_VOODOO key, so getVfxData finds a particle only
        // for a source whose mapping state is exactly DEFAULT_VOODOO. It is one of the few entries
        // that spawn at the unit base.
        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT_VOODOO", new ParticleHitData(ParticleType.HeroBurntOne_Attack_Hit_skin_voodoo, HIT_LOCATION.UNIT_BASE));
        VFX_HIT_DATA.put(SkillType.BURNT_ONE_0, data);

        // BURNT_ONE_3 uses the same single DEFAULT_VOODOO key as BURNT_ONE_0 but spawns at the hit
        // position.
        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT_VOODOO", new ParticleHitData(ParticleType.HeroBurntOne_Skill1_Hit_skin_voodoo, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.BURNT_ONE_3, data);

        // getVfxData passes the mapping state unchanged to getParticles. So every state
        // combination that should show a given particle needs its own key here. DEFAULT and
        // DRAGON_EYES share the plain blink, and both unicorn-suffixed states share the unicorn
        // skin blink.
        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroDragonSlayer_Attack_Blink, HIT_LOCATION.HIT_POS));
        data.addParticles("DRAGON_EYES", new ParticleHitData(ParticleType.HeroDragonSlayer_Attack_Blink, HIT_LOCATION.HIT_POS));
        data.addParticles("DEFAULT_UNICORN_UNICORN", new ParticleHitData(ParticleType.HeroDragonSlayer_Attack_Blink_skin_Unicorn, HIT_LOCATION.HIT_POS));
        data.addParticles("DRAGON_EYES_UNICORN", new ParticleHitData(ParticleType.HeroDragonSlayer_Attack_Blink_skin_Unicorn, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.DRAGON_SLAYER_0, data);

        data = new MultiMappedParticleHitData();
        // DRAGON_SLAYER_1 mirrors the four-key layout of DRAGON_SLAYER_0, with the Skill1 hit in
        // place of the blink.
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroDragonSlayer_Skill1_Hit, HIT_LOCATION.HIT_POS));
        data.addParticles("DRAGON_EYES", new ParticleHitData(ParticleType.HeroDragonSlayer_Skill1_Hit, HIT_LOCATION.HIT_POS));
        data.addParticles("DEFAULT_UNICORN_UNICORN", new ParticleHitData(ParticleType.HeroDragonSlayer_Skill1_Hit_skin_Unicorn, HIT_LOCATION.HIT_POS));
        data.addParticles("DRAGON_EYES_UNICORN", new ParticleHitData(ParticleType.HeroDragonSlayer_Skill1_Hit_skin_Unicorn, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.DRAGON_SLAYER_1, data);

        // GROOVY_DRUID_0 switches to the disco skin particle for the DEFAULT_DISCO state.
        // GROOVY_DRUID_1 is handled through the projectile table instead.
        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroGroovyDruid_AttackImpact, HIT_LOCATION.HIT_POS));
        data.addParticles("DEFAULT_DISCO", new ParticleHitData(ParticleType.HeroGroovyDruid_Impact_skin_disco, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.GROOVY_DRUID_0, data);

        // The three Kraken King containers each pair a plain particle with a mechalord skin
        // particle under DEFAULT_MECHALORD.
        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroKrakenKing_attack, HIT_LOCATION.HIT_POS));
        data.addParticles("DEFAULT_MECHALORD", new ParticleHitData(ParticleType.HeroKrakenKing_Roquet_skin_mechalord, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.KRAKEN_KING_0, data);

        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroKrakenKing_skill1_drop, HIT_LOCATION.HIT_POS));
        data.addParticles("DEFAULT_MECHALORD", new ParticleHitData(ParticleType.HeroKrakenKing_Drop_skin_mechalord, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.KRAKEN_KING_1, data);

        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroKrakenKing_skill3Impact, HIT_LOCATION.HIT_POS));
        data.addParticles("DEFAULT_MECHALORD", new ParticleHitData(ParticleType.HeroKrakenKing_Impact_skin_mechalord, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.KRAKEN_KING_3, data);

        // Druidinatrix varies on two axes, wing stance and mastery, giving four keys. Worked
        // through getVfxData: state WING_STATE returns Skill1Hit at the hit position, while
        // WING_STATE_MASTERY returns Skill1_Darts at the unit base.
        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroDruidinatrix_Hit, HIT_LOCATION.HIT_POS));
        data.addParticles("WING_STATE", new ParticleHitData(ParticleType.HeroDruidinatrix_Skill1Hit, HIT_LOCATION.HIT_POS));
        data.addParticles("DEFAULT_MASTERY", new ParticleHitData(ParticleType.HeroDruidinatrix_Attack_Hit, HIT_LOCATION.HIT_POS));
        data.addParticles("WING_STATE_MASTERY", new ParticleHitData(ParticleType.HeroDruidinatrix_Skill1_Darts, HIT_LOCATION.UNIT_BASE));
        VFX_HIT_DATA.put(SkillType.DRUIDINATRIX_0, data);

        // For DRUIDINATRIX_1, both non-mastery states share Skill1Hit at the hit position, and
        // both mastery states share the darts particle at the unit base.
        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroDruidinatrix_Skill1Hit, HIT_LOCATION.HIT_POS));
        data.addParticles("WING_STATE", new ParticleHitData(ParticleType.HeroDruidinatrix_Skill1Hit, HIT_LOCATION.HIT_POS));
        data.addParticles("DEFAULT_MASTERY", new ParticleHitData(ParticleType.HeroDruidinatrix_Skill1_Darts, HIT_LOCATION.UNIT_BASE));
        data.addParticles("WING_STATE_MASTERY", new ParticleHitData(ParticleType.HeroDruidinatrix_Skill1_Darts, HIT_LOCATION.UNIT_BASE));
        VFX_HIT_DATA.put(SkillType.DRUIDINATRIX_1, data);

        // Two distinct particle constants are used here: Skill2Hit for the plain states and
        // Skill2_Hit for the mastery states.
        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroDruidinatrix_Skill2Hit, HIT_LOCATION.HIT_POS));
        data.addParticles("WING_STATE", new ParticleHitData(ParticleType.HeroDruidinatrix_Skill2Hit, HIT_LOCATION.HIT_POS));
        data.addParticles("DEFAULT_MASTERY", new ParticleHitData(ParticleType.HeroDruidinatrix_Skill2_Hit, HIT_LOCATION.HIT_POS));
        data.addParticles("WING_STATE_MASTERY", new ParticleHitData(ParticleType.HeroDruidinatrix_Skill2_Hit, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.DRUIDINATRIX_2, data);
        
        // The user contest skin state gets its own attack hit particle. The same skin also
        // switches the tomb environment entity's listener in getBaseVFX for EnvEntity.
        data = new MultiMappedParticleHitData();
        data.addParticles("DEFAULT", new ParticleHitData(ParticleType.HeroTombAngel_Attack_Hit, HIT_LOCATION.HIT_POS));
        data.addParticles("SKIN_USERCONTEST_STATE", new ParticleHitData(ParticleType.HeroTombAngel_Attack_Hit_skin_usercontest, HIT_LOCATION.HIT_POS));
        VFX_HIT_DATA.put(SkillType.TOMB_ANGEL_0, data);

        

    }
    
    /**
     * Wraps a lone particle in the multi-state container so that every VFX_HIT_DATA value has one
     * type and getVfxData needs no special case for single entries. Each call builds a new
     * wrapper, so skills that pass equal particle types still hold separate containers. Its only
     * callers are in the static block.
     */
    private static void putVfxData(SkillType skillType, MultiParticleHitData particle) {
        VFX_HIT_DATA.put(skillType, new MultiMappedParticleHitData(particle));
    }

    /**
     * Resolves the particle set a skill should spawn for a given source, and returns null when the
     * skill has no entry. Otherwise it asks the source's animation mapping for its current state
     * and returns the particles stored under that state. If the source, its animation element or
     * its mapping is null, or the state is null or has no particles, it returns whatever is stored
     * under DEFAULT. Example: LAST_DEFENDER_0 with state HAMMER_STATE gives the hammer hit, and
     * with state WING_STATE gives the shield hit from DEFAULT.
     */
    public static MultiParticleHitData getVfxData(SkillType type, Entity source) {
        MultiMappedParticleHitData data = VFX_HIT_DATA.get(type);
        // Stays null when the skill has no table entry, and that null is the method's result in
        // that case.
        MultiParticleHitData vfx = null;
        // This starting value is never read. It is overwritten by the mapping state before any
        // use, and the fallback below names DEFAULT directly.
        String state = "DEFAULT";
        if (data != null) {
            if (source != null) {
                AnimationElement anim = source.getAnimationElement();
                if (anim != null) {
                    // The cast assumes the element's mapping is a CustomAnimationMapping. A
                    // mapping of another class throws ClassCastException here instead of taking
                    // the DEFAULT path, while a null mapping casts without error and falls
                    // through.
                    CustomAnimationMapping animMapping = (CustomAnimationMapping) anim.getAnimMapping();
                    if (animMapping != null) {
                        // the current mapping state (e.g. a skin state) selects the particles, falling back to DEFAULT
                        state = animMapping.getMappingState();
                        // The null check on state comes first so that no lookup is made with a
                        // null key. For a matching state, getParticles is called once to test and
                        // again to return the result.
                        if (state != null && data.getParticles(state) != null) {
                            return data.getParticles(state);
                        }
                    }
                }
            }
        
            // Reached whenever no state-specific set applies. If the container holds nothing under
            // DEFAULT and getParticles returns null for it, as with DEMON_TOTEM_1 in an unlisted
            // state, vfx stays null, so callers must handle a null result.
            vfx = data.getParticles("DEFAULT");
        }
        return vfx;
    }
    
    /**
     * Picks the overload by runtime type. The checks run in order, so an entity matching more than
     * one branch is handled by the first. A null entity fails every instanceof test and, like any
     * entity of another kind, gets null, so callers must be ready to receive no listener.
     */
    public static AnimationStateListener getBaseVFX(final Entity entity) {
        
        if (entity instanceof Unit) {
            // The cast selects the Unit overload at compile time. Without it, the call would
            // resolve to this same method and recurse until the stack overflows.
            return getBaseVFX((Unit)entity);
        } else if (entity instanceof EnvEntity) {
            return getBaseVFX((EnvEntity)entity);
        } else if (entity instanceof Projectile) {
            return getBaseVFX((Projectile)entity);
        }
        
        return null;
    }
    
    /**
     * Every unit goes through the same default builder. Any per-type or per-skin choice for units
     * is made inside AnimationVFXListenerUtil, not here.
     */
    public static AnimationStateListener getBaseVFX(final Unit unit) {
        return defaultUnitVFX(unit);
    }
    
    /**
     * A private indirection, so the public Unit overload reaches AnimationVFXListenerUtil through
     * one call site.
     */
    private static AnimationStateListener defaultUnitVFX(final Unit unit) {
        return AnimationVFXListenerUtil.defaultUnitVFX(unit);
    }

    /**
     * Builds a listener for an environment entity from its type, and for the tomb also from its
     * skin. It returns null when the entity has no animation element, or when its type has no case
     * below, since the switch has no default. A null entity throws NullPointerException at the
     * first call. Bone lookups inside the adapters run when an event fires, against the skeleton
     * object captured here.
     */
    public static AnimationStateListener getBaseVFX(final EnvEntity entity) {
        AnimationStateAdapter adapter = null;
        AnimationElement element = entity.getAnimationElement();
        if(element != null) {
            // Declared final so that the anonymous adapters below can capture it.
            final Skeleton skeleton = element.getSkeleton();
            switch(entity.getType()) {
            case TOMB_ANGEL_TOMB: {
                // the user contest skin has its own tomb VFX
                ItemType skin = entity.getSkin();
                if (skin == ItemType.SKIN_TOMB_ANGEL_USERCONTEST) {
                    adapter = new AnimationVFXListenerUtil.SkinTombAngelUsercontestAnimationAdapter(skeleton, entity);
                } else {
                    adapter = new AnimationVFXListenerUtil.TombAngelAnimationAdapter(skeleton, entity);
                }
                break;
            }
            case SNAKE: {
                // Spine's AnimationStateAdapter implements every listener callback as a no-op, so
                // overriding only event is enough. Start, end, complete and the other track
                // callbacks do nothing for this entity.
                adapter = new AnimationStateAdapter() {
                    @Override
                    public final void event(AnimationState.TrackEntry trackIndex, Event event) {
                        // Facing is read each time an event fires, not when the listener is built,
                        // so the particle follows the entity's direction at that moment. It is
                        // computed even for events this adapter ignores.
                        boolean isFacingLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                        
                        String eventName = event.getData().getName();
                        // Event names are matched ignoring case, so the animation data may spell
                        // them in any letter case.
                        if (eventName.equalsIgnoreCase("vfx_minionattack_wetspatter")) {
                            Bone jaw1 = skeleton.findBone("jaw1");
                            // If the skeleton has no jaw1 bone, the event is skipped silently
                            // instead of failing.
                            if (jaw1 != null) {
                                // Only the sea dragon skin selects the alternate spatter particle.
                                // Any other skin, including null, gets the standard one.
                                ParticleType particleType = entity.getSkin() == ItemType.SKIN_HYDRA_SEA_DRAGON ?
                                        ParticleType.HeroSnakeDragon_spatter_top_skin_sea_dragon : ParticleType.HeroSnakeDragon_spatter_top;
                                // Anchors the particle to the jaw bone and passes the facing flag,
                                // so the spawn point and mirroring come from the snake's current
                                // pose.
                                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, jaw1, particleType, isFacingLeft, 200L));
                            }
                        }
                    }
                };
                break;
            }
            // Reacts to two events: deflate spawns silk and children particles, and pop spawns the
            // cocoon burst. Any other event name is ignored.
            case SPIDER_QUEEN_COCOON: {
                adapter = new AnimationStateAdapter() {
                    @Override
                    public final void event(AnimationState.TrackEntry trackIndex, Event event) {
                        boolean isFacingLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                        
                        String eventName = event.getData().getName();
                        // Both deflate particles are anchored to the root bone, and each dispatch
                        // is guarded by its own null check on the bone.
                        if (eventName.equalsIgnoreCase("vfx_cocoon_deflate")) {
                            Bone bone = skeleton.findBone("root");
                            if (bone != null) {
                                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueen_silk_baseEmit, isFacingLeft, -1L));
                            }
                            bone = skeleton.findBone("root");
                            if (bone != null) {
                                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueen_children, isFacingLeft, -1L));
                            }
                        } else if (eventName.equalsIgnoreCase("vfx_cocoon_pop")) {
                            // The pop particle is anchored to a different bone, base, than the
                            // deflate particles.
                            Bone bone = skeleton.findBone("base");
                            if (bone != null) {
                                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueen_cocoon_pop, isFacingLeft, -1L));
                            }     
                        }
                    }
                };
                break;
            }
            // Unlike the other cases, this one dispatches entity-level particle events instead of
            // bone-anchored spawns, and it never reads the facing direction. The toxic_puddle bone
            // is looked up only to decide whether to dispatch and is not passed on.
            case VILE_BILE_PUDDLE: {
                adapter = new AnimationStateAdapter() {
                    @Override
                    public final void event(AnimationState.TrackEntry trackIndex, Event event) {
                        String eventName = event.getData().getName();
                        if (eventName.equalsIgnoreCase("vfx_skill2_b")) {
                            Bone toxicPuddle = skeleton.findBone("toxic_puddle");
                            // The first dispatch passes an extra true flag, while the steam
                            // dispatch below uses the overload without it.
                            if (toxicPuddle != null)
                                EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(entity, ParticleType.HeroVileBile_skill2_puddle_gen, true));

                            toxicPuddle = skeleton.findBone("toxic_puddle");
                            if (toxicPuddle != null)
                                EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(entity, ParticleType.HeroVileBile_skill2_puddle_gen_steam));
                        }
                    }
                };
                break;
            }
            // Facing is computed only inside the matching branch, so events other than vfx_death_a
            // cost one string comparison and nothing more.
            case PLAGUE_SKULKER_CORPSE: {
                adapter = new AnimationStateAdapter() {
                    @Override
                    public final void event(AnimationState.TrackEntry trackIndex, Event event) {
                        String eventName = event.getData().getName();
                        if (eventName.equalsIgnoreCase("vfx_death_a")) {
                            boolean isFacingLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                            // The two death particles use separate bones with separate null
                            // checks. If one bone is missing, the other particle still spawns.
                            Bone bone = skeleton.findBone("vfx_death_pop");
                            if (bone != null) {
                                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterPlagueSkulker_death_soft, isFacingLeft, -1L));
                            }
                            bone = skeleton.findBone("root");
                            if (bone != null) {
                                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterPlagueSkulker_death_gutSplat, isFacingLeft, -1L));
                            }
                        }
                    }
                };
                break;
            }
            }
        }
        // Null when the entity has no animation element or its type has no case, and callers
        // receive that null as is.
        return adapter;  
    }
    
    /**
     * Only GENIE_0 projectiles get a listener, built by AnimationVFXListenerUtil from the skeleton
     * and the projectile. Every other projectile type, and any projectile without an animation
     * element, gets null. A null projectile throws NullPointerException at the first call.
     */
    public static AnimationStateListener getBaseVFX(final Projectile projectile) {
        AnimationStateAdapter adapter = null;
        AnimationElement anim = projectile.getAnimationElement();
        
        if (anim != null) {
            final Skeleton skeleton = anim.getSkeleton();
            // There is a single case and no default, so any other projectile type leaves adapter
            // null.
            switch(projectile.getType()) {
            case GENIE_0: {
                adapter = new AnimationVFXListenerUtil.GenieAnimationAdapter(skeleton, projectile);
                break;
            }
            }
        }
        
        return adapter;
    }
}
