/*
 * Serves as the static lookup point for unit data, answering per-UnitType questions (base stats,
 * growth, gear per rarity, tags, stone and exp costs) by delegating to per-type stats objects,
 * GeneralUnitStats and six tab-file tables loaded by the nested GeneralStats subclasses. Every
 * table is built once during class initialization, in textual order, and is then only read, except
 * for the lazily filled promotion-use cache. Hero power is the sum of skill power and a weighted
 * sum of computed stats, with weights from the power table. Formula objects are shared between
 * callers, so each evaluation sets its variables and evaluates inside one synchronized block on
 * that formula.
 */
package com.prirevik.rpg.game.data.unit;

import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.util.KeyValuePair;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.game.buff.IHeroTagBuff;
import com.prirevik.rpg.game.buff.TastyBuff;
import com.prirevik.rpg.game.buff.UnTastyBuff;
import com.prirevik.rpg.game.data.HeroRole;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.item.enchanting.EnchantingStats;
import com.prirevik.rpg.game.data.unit.gear.AbyssDragonGearStats;
import com.prirevik.rpg.game.data.unit.gear.AncientDwarfGearStats;
import com.prirevik.rpg.game.data.unit.gear.AngelDragonGearStats;
import com.prirevik.rpg.game.data.unit.gear.AngelicHeraldGearStats;
import com.prirevik.rpg.game.data.unit.gear.AquaticManGearStats;
import com.prirevik.rpg.game.data.unit.gear.BansheeGearStats;
import com.prirevik.rpg.game.data.unit.gear.BardbarianGearStats;
import com.prirevik.rpg.game.data.unit.gear.BaseHeroGearStats;
import com.prirevik.rpg.game.data.unit.gear.BlackWingGearStats;
import com.prirevik.rpg.game.data.unit.gear.BoneDragonGearStats;
import com.prirevik.rpg.game.data.unit.gear.BrozerkerGearStats;
import com.prirevik.rpg.game.data.unit.gear.BulwarkAngelGearStats;
import com.prirevik.rpg.game.data.unit.gear.BurntOneGearStats;
import com.prirevik.rpg.game.data.unit.gear.CatapultKnightGearStats;
import com.prirevik.rpg.game.data.unit.gear.CentaurOfAttentionGearStats;
import com.prirevik.rpg.game.data.unit.gear.ClawManGearStats;
import com.prirevik.rpg.game.data.unit.gear.CosmicElfGearStats;
import com.prirevik.rpg.game.data.unit.gear.CrimsonWitchGearStats;
import com.prirevik.rpg.game.data.unit.gear.CursedStatueGearStats;
import com.prirevik.rpg.game.data.unit.gear.CyclopsWizardGearStats;
import com.prirevik.rpg.game.data.unit.gear.DarkDraculGearStats;
import com.prirevik.rpg.game.data.unit.gear.DarkHeroGearStats;
import com.prirevik.rpg.game.data.unit.gear.DarkHorseGearStats;
import com.prirevik.rpg.game.data.unit.gear.DeepDragonGearStats;
import com.prirevik.rpg.game.data.unit.gear.DemonTotemGearStats;
import com.prirevik.rpg.game.data.unit.gear.DiggerMoleGearStats;
import com.prirevik.rpg.game.data.unit.gear.DoppelgangerGearStats;
import com.prirevik.rpg.game.data.unit.gear.DragonLadyGearStats;
import com.prirevik.rpg.game.data.unit.gear.DragonSlayerGearStats;
import com.prirevik.rpg.game.data.unit.gear.DragzillaGearStats;
import com.prirevik.rpg.game.data.unit.gear.DruidinatrixGearStats;
import com.prirevik.rpg.game.data.unit.gear.DungeonManGearStats;
import com.prirevik.rpg.game.data.unit.gear.DustDevilGearStats;
import com.prirevik.rpg.game.data.unit.gear.DwarvenArcherGearStats;
import com.prirevik.rpg.game.data.unit.gear.ElectroyetiGearStats;
import com.prirevik.rpg.game.data.unit.gear.EternalEnchanterGearStats;
import com.prirevik.rpg.game.data.unit.gear.FaithHealerGearStats;
import com.prirevik.rpg.game.data.unit.gear.ForgottenDragonGearStats;
import com.prirevik.rpg.game.data.unit.gear.FrostGiantGearStats;
import com.prirevik.rpg.game.data.unit.gear.GenieGearStats;
import com.prirevik.rpg.game.data.unit.gear.GrandHuntressGearStats;
import com.prirevik.rpg.game.data.unit.gear.GreedDragonGearStats;
import com.prirevik.rpg.game.data.unit.gear.GroovyDruidGearStats;
import com.prirevik.rpg.game.data.unit.gear.HydraGearStats;
import com.prirevik.rpg.game.data.unit.gear.KaraokeKingGearStats;
import com.prirevik.rpg.game.data.unit.gear.KrakenKingGearStats;
import com.prirevik.rpg.game.data.unit.gear.LastDefenderGearStats;
import com.prirevik.rpg.game.data.unit.gear.MagicDragonGearStats;
import com.prirevik.rpg.game.data.unit.gear.MedusaGearStats;
import com.prirevik.rpg.game.data.unit.gear.MinotaurGearStats;
import com.prirevik.rpg.game.data.unit.gear.MistressManicureGearStats;
import com.prirevik.rpg.game.data.unit.gear.MoonDrakeGearStats;
import com.prirevik.rpg.game.data.unit.gear.NinjaDwarfGearStats;
import com.prirevik.rpg.game.data.unit.gear.OrcMonkGearStats;
import com.prirevik.rpg.game.data.unit.gear.PchAnubisDragonGearStats;
import com.prirevik.rpg.game.data.unit.gear.PirateGearStats;
import com.prirevik.rpg.game.data.unit.gear.PlagueEntrepreneurGearStats;
import com.prirevik.rpg.game.data.unit.gear.PlantSoulGearStats;
import com.prirevik.rpg.game.data.unit.gear.PolemasterGearStats;
import com.prirevik.rpg.game.data.unit.gear.RabidDragonGearStats;
import com.prirevik.rpg.game.data.unit.gear.RagingRevenantGearStats;
import com.prirevik.rpg.game.data.unit.gear.RollerWarriorGearStats;
import com.prirevik.rpg.game.data.unit.gear.SadisticDancerGearStats;
import com.prirevik.rpg.game.data.unit.gear.SatyrGearStats;
import com.prirevik.rpg.game.data.unit.gear.SavageCutieGearStats;
import com.prirevik.rpg.game.data.unit.gear.ShadowAssassinGearStats;
import com.prirevik.rpg.game.data.unit.gear.ShadowofSvenGearStats;
import com.prirevik.rpg.game.data.unit.gear.SilentSpiritGearStats;
import com.prirevik.rpg.game.data.unit.gear.SkeletonKingGearStats;
import com.prirevik.rpg.game.data.unit.gear.SnapDragonGearStats;
import com.prirevik.rpg.game.data.unit.gear.SnapperBoneGearStats;
import com.prirevik.rpg.game.data.unit.gear.SniperWolfGearStats;
import com.prirevik.rpg.game.data.unit.gear.SojournerSorceressGearStats;
import com.prirevik.rpg.game.data.unit.gear.SpectralDragonGearStats;
import com.prirevik.rpg.game.data.unit.gear.SpiderQueenGearStats;
import com.prirevik.rpg.game.data.unit.gear.SpikeyDragonGearStats;
import com.prirevik.rpg.game.data.unit.gear.StepladderBrothersGearStats;
import com.prirevik.rpg.game.data.unit.gear.StormDragonGearStats;
import com.prirevik.rpg.game.data.unit.gear.StowawayGearStats;
import com.prirevik.rpg.game.data.unit.gear.SunSeekerGearStats;
import com.prirevik.rpg.game.data.unit.gear.TombAngelGearStats;
import com.prirevik.rpg.game.data.unit.gear.TripleThreatGearStats;
import com.prirevik.rpg.game.data.unit.gear.UmlautTheFirstGearStats;
import com.prirevik.rpg.game.data.unit.gear.UnicorgiGearStats;
import com.prirevik.rpg.game.data.unit.gear.UnripeMythologyGearStats;
import com.prirevik.rpg.game.data.unit.gear.UnstableUnderstudyGearStats;
import com.prirevik.rpg.game.data.unit.gear.VermilionPriestessGearStats;
import com.prirevik.rpg.game.data.unit.gear.VileBileGearStats;
import com.prirevik.rpg.game.data.unit.gear.VoidWyvernGearStats;
import com.prirevik.rpg.game.data.unit.gear.VultureDragonGearStats;
import com.prirevik.rpg.game.data.unit.gear.WeeWitchGearStats;
import com.prirevik.rpg.game.data.unit.gear.WeredragonGearStats;
import com.prirevik.rpg.game.data.unit.gear.WhiteTigerGearStats;
import com.prirevik.rpg.game.data.unit.gear.ZombieSquireGearStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.IEntity;
import com.prirevik.rpg.game.objects.IEquippedItem;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.SectionType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.skills.generic.CombatSkillHelper;
import com.prirevik.rpg.util.TempVars;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;

import org.apache.commons.lang.math.RandomUtils;
import org.formula.eval.Formula;

public class UnitStats {

    /**
     * Filled in the static block below with every UnitType that GeneralUnitStats lists as a hero;
     * only the random test pickers read it.
     */
    private static final List<UnitType> TEST_HEROES;
    /**
     * Complement of TEST_HEROES: every UnitType that isHero rejects, so together the two lists
     * hold each type exactly once.
     */
    private static final List<UnitType> TEST_NPCS;
    public static final float BASE_MOVE_SPEED = 600f;
    public static final float SPEED_SCALAR = 1.0F;
    
    static {
        // Runs when the class is first initialized, so GeneralUnitStats must already be loadable
        // at that moment or initialization of UnitStats fails.
        TEST_HEROES = new ArrayList<>();
        for (UnitType type : UnitType.valuesCached()) {
            if (UnitStats.isHero(type)) {
                TEST_HEROES.add(type);
            }
        }
        TEST_NPCS = new ArrayList<>();
        for (UnitType type : UnitType.valuesCached()) {
            if (!UnitStats.isHero(type)) {
                TEST_NPCS.add(type);
            }
        }
        
    }
    
    /**
     * Fallback entry for unit types with no dedicated stats class; it must be declared before
     * UNIT_STATS because the map's initializer reads it, and static fields initialize in textual
     * order.
     */
    private static BaseUnitStats NULL_UNIT_STATS = new BaseUnitStats() {};
    
    /**
     * Maps each UnitType to its stats object, built in an anonymous-subclass instance initializer
     * so the map is complete before any static method can run.
     */
    private static final EnumMap<UnitType, BaseUnitStats> UNIT_STATS = new EnumMap<UnitType, BaseUnitStats>(UnitType.class) {

        {

                put(UnitType.ELECTROYETI, ElectroyetiStats.get());
                put(UnitType.MEDUSA, MedusaStats.get());
                put(UnitType.FAITH_HEALER, FaithHealerStats.get());
                put(UnitType.DARK_DRACUL, DarkDraculStats.get());
                put(UnitType.COSMIC_ELF, CosmicElfStats.get());
                put(UnitType.ROLLER_WARRIOR, RollerWarriorStats.get());
                put(UnitType.DRAGON_LADY, DragonLadyStats.get());
                put(UnitType.CENTAUR_OF_ATTENTION, CentaurOfAttentionStats.get());
                put(UnitType.UNSTABLE_UNDERSTUDY, UnstableUnderstudyStats.get());
                put(UnitType.MOON_DRAKE, MoonDrakeStats.get());
                put(UnitType.POLEMASTER, PolemasterStats.get());
                put(UnitType.CATAPULT_KNIGHT, CatapultKnightStats.get());
                put(UnitType.BARDBARIAN, BardbarianStats.get());
                put(UnitType.SHADOW_ASSASSIN, ShadowAssassinStats.get());
                put(UnitType.DUST_DEVIL, DustDevilStats.get());
                put(UnitType.SNAP_DRAGON, SnapDragonStats.get());
                put(UnitType.HYDRA, HydraStats.get());
                put(UnitType.SAVAGE_CUTIE, SavageCutieStats.get());
                put(UnitType.ZOMBIE_SQUIRE, ZombieSquireStats.get());
                put(UnitType.MAGIC_DRAGON, MagicDragonStats.get());
                put(UnitType.AQUATIC_MAN, AquaticManStats.get());
                put(UnitType.CRIMSON_WITCH, CrimsonWitchStats.get());
                put(UnitType.NINJA_DWARF, NinjaDwarfStats.get());
                put(UnitType.BROZERKER, BrozerkerStats.get());
                put(UnitType.GROOVY_DRUID, GroovyDruidStats.get());
                put(UnitType.BONE_DRAGON, BoneDragonStats.get());
                put(UnitType.SPIKEY_DRAGON, SpikeyDragonStats.get());
                put(UnitType.FROST_GIANT, FrostGiantStats.get());
                put(UnitType.MINOTAUR, MinotaurStats.get());
                put(UnitType.DARK_HORSE, DarkHorseStats.get());
                put(UnitType.DRUIDINATRIX, DruidinatrixStats.get());
                put(UnitType.ORC_MONK, OrcMonkStats.get());
                put(UnitType.DWARVEN_ARCHER, DwarvenArcherStats.get());
                put(UnitType.RABID_DRAGON, RabidDragonStats.get());
                put(UnitType.SKELETON_KING, SkeletonKingStats.get());
                put(UnitType.SATYR, SatyrStats.get());
                put(UnitType.STORM_DRAGON, StormDragonStats.get());
                put(UnitType.UNICORGI, UnicorgiStats.get());
                put(UnitType.SNIPER_WOLF, SniperWolfStats.get());
                put(UnitType.GENIE, GenieStats.get());
                put(UnitType.DRAGZILLA, DragzillaStats.get());
                put(UnitType.PIRATE, PirateStats.get());
                put(UnitType.DEMON_TOTEM, DemonTotemStats.get());
                put(UnitType.CYCLOPS_WIZARD, CyclopsWizardStats.get());
                put(UnitType.DEEP_DRAGON, DeepDragonStats.get());
                put(UnitType.DOPPELGANGER, DoppelgangerStats.get());
                put(UnitType.KRAKEN_KING, KrakenKingStats.get());
                put(UnitType.STOWAWAY, StowawayStats.get());
                put(UnitType.CURSED_STATUE, CursedStatueStats.get());
                put(UnitType.PLANT_SOUL, PlantSoulStats.get());
                put(UnitType.SPIDER_QUEEN, SpiderQueenStats.get());
                put(UnitType.VULTURE_DRAGON, VultureDragonStats.get());
                put(UnitType.BANSHEE, BansheeStats.get());
                put(UnitType.RAGING_REVENANT, RagingRevenantStats.get());
                put(UnitType.SILENT_SPIRIT, SilentSpiritStats.get());
                put(UnitType.SPECTRAL_DRAGON, SpectralDragonStats.get());
                put(UnitType.DUNGEON_MAN, DungeonManStats.get());
                put(UnitType.WEREDRAGON, WeredragonStats.get());
                put(UnitType.WEE_WITCH, WeeWitchStats.get());
                put(UnitType.PLAGUE_ENTREPRENEUR, PlagueEntrepreneurStats.get());
                put(UnitType.VILE_BILE, VileBileStats.get());
                put(UnitType.MISTRESS_MANICURE, MistressManicureStats.get());
                put(UnitType.VOID_WYVERN, VoidWyvernStats.get());
                put(UnitType.BURNT_ONE, BurntOneStats.get());
                put(UnitType.BULWARK_ANGEL, BulwarkAngelStats.get());
                put(UnitType.ANGEL_DRAGON, AngelDragonStats.get());
                put(UnitType.TOMB_ANGEL, TombAngelStats.get());
                put(UnitType.ANGELIC_HERALD, AngelicHeraldStats.get());
                put(UnitType.DRAGON_SLAYER, DragonSlayerStats.get());
                put(UnitType.ETERNAL_ENCHANTER, EternalEnchanterStats.get());
                put(UnitType.GRAND_HUNTRESS, GrandHuntressStats.get());
                put(UnitType.TRIPLE_THREAT, TripleThreatStats.get());
                put(UnitType.LAST_DEFENDER, LastDefenderStats.get());
                put(UnitType.SOJOURNER_SORCERESS, SojournerSorceressStats.get());
                put(UnitType.KARAOKE_KING, KaraokeKingStats.get());
                put(UnitType.SHADOW_OF_SVEN, ShadowofSvenStats.get());
                put(UnitType.SUN_SEEKER, SunSeekerStats.get());
                put(UnitType.STEPLADDER_BROTHERS, StepladderBrothersStats.get());
                put(UnitType.FORGOTTEN_DRAGON, ForgottenDragonStats.get());
                put(UnitType.BLACK_WING, BlackWingStats.get());
                put(UnitType.GREED_DRAGON, GreedDragonStats.get());
                put(UnitType.UNRIPE_MYTHOLOGY, UnripeMythologyStats.get());
                put(UnitType.ANCIENT_DWARF, AncientDwarfStats.get());
                put(UnitType.DIGGER_MOLE, DiggerMoleStats.get());
                put(UnitType.SADISTIC_DANCER, SadisticDancerStats.get());
                put(UnitType.WHITE_TIGRESS, WhiteTigerStats.get());
                put(UnitType.SNAPPER_BONE, SnapperBoneStats.get());
                put(UnitType.VERMILION_PRIESTESS, VermilionPriestessStats.get());
                put(UnitType.PCH_ANUBIS_DRAGON, PchAnubisDragonStats.get());
                put(UnitType.UMLAUT_THE_FIRST, UmlautTheFirstStats.get());
                put(UnitType.ABYSS_DRAGON, AbyssDragonStats.get());
                put(UnitType.DARK_HERO, DarkHeroStats.get());
                put(UnitType.CLAW_MAN, ClawManStats.get());

            // Fills the remaining keys with NULL_UNIT_STATS, so UNIT_STATS.get never returns null
            // and the growth getters can dereference the result directly.
            for (UnitType type : UnitType.values()) {
                if (!containsKey(type)) {
                    put(type, NULL_UNIT_STATS);
                }
            }
        }
    };
    
    /**
     * Shared fallback gear object; like NULL_UNIT_STATS it has to precede its map, and
     * getUnitPromotionUses compares against it by identity to skip types without real gear.
     */
    private static BaseHeroGearStats NULL_HERO_GEAR_STATS = new BaseHeroGearStats() {};
    
    /**
     * Maps each UnitType to its per-rarity, per-slot gear table, using the same fill-everything
     * pattern as UNIT_STATS.
     */
    private static final EnumMap<UnitType, BaseHeroGearStats> HERO_GEAR_STATS = new EnumMap<UnitType, BaseHeroGearStats>(UnitType.class) {
        {

            put(UnitType.ELECTROYETI, ElectroyetiGearStats.get());
            put(UnitType.MEDUSA, MedusaGearStats.get());
            put(UnitType.FAITH_HEALER, FaithHealerGearStats.get());
            put(UnitType.DARK_DRACUL, DarkDraculGearStats.get());
            put(UnitType.COSMIC_ELF, CosmicElfGearStats.get());
            put(UnitType.ROLLER_WARRIOR, RollerWarriorGearStats.get());
            put(UnitType.DRAGON_LADY, DragonLadyGearStats.get());
            put(UnitType.CENTAUR_OF_ATTENTION, CentaurOfAttentionGearStats.get());
            put(UnitType.UNSTABLE_UNDERSTUDY, UnstableUnderstudyGearStats.get());
            put(UnitType.MOON_DRAKE, MoonDrakeGearStats.get());
            put(UnitType.POLEMASTER, PolemasterGearStats.get());
            put(UnitType.CATAPULT_KNIGHT, CatapultKnightGearStats.get());
            put(UnitType.BARDBARIAN, BardbarianGearStats.get());
            put(UnitType.SHADOW_ASSASSIN, ShadowAssassinGearStats.get());
            put(UnitType.DUST_DEVIL, DustDevilGearStats.get());
            put(UnitType.SNAP_DRAGON, SnapDragonGearStats.get());
            put(UnitType.HYDRA, HydraGearStats.get());
            put(UnitType.SAVAGE_CUTIE, SavageCutieGearStats.get());
            put(UnitType.ZOMBIE_SQUIRE, ZombieSquireGearStats.get());
            put(UnitType.MAGIC_DRAGON, MagicDragonGearStats.get());
            put(UnitType.AQUATIC_MAN, AquaticManGearStats.get());
            put(UnitType.CRIMSON_WITCH, CrimsonWitchGearStats.get());
            put(UnitType.NINJA_DWARF, NinjaDwarfGearStats.get());
            put(UnitType.BROZERKER, BrozerkerGearStats.get());
            put(UnitType.GROOVY_DRUID, GroovyDruidGearStats.get());
            put(UnitType.BONE_DRAGON, BoneDragonGearStats.get());
            put(UnitType.SPIKEY_DRAGON, SpikeyDragonGearStats.get());
            put(UnitType.FROST_GIANT, FrostGiantGearStats.get());
            put(UnitType.MINOTAUR, MinotaurGearStats.get());
            put(UnitType.DARK_HORSE, DarkHorseGearStats.get());
            put(UnitType.DRUIDINATRIX, DruidinatrixGearStats.get());
            put(UnitType.ORC_MONK, OrcMonkGearStats.get());
            put(UnitType.DWARVEN_ARCHER, DwarvenArcherGearStats.get());
            put(UnitType.RABID_DRAGON, RabidDragonGearStats.get());
            put(UnitType.SKELETON_KING, SkeletonKingGearStats.get());
            put(UnitType.SATYR, SatyrGearStats.get());
            put(UnitType.STORM_DRAGON, StormDragonGearStats.get());
            put(UnitType.UNICORGI, UnicorgiGearStats.get());
            put(UnitType.SNIPER_WOLF, SniperWolfGearStats.get());
            put(UnitType.GENIE, GenieGearStats.get());
            put(UnitType.DRAGZILLA, DragzillaGearStats.get());
            put(UnitType.PIRATE, PirateGearStats.get());
            put(UnitType.DEMON_TOTEM, DemonTotemGearStats.get());
            put(UnitType.CYCLOPS_WIZARD, CyclopsWizardGearStats.get());
            put(UnitType.DEEP_DRAGON, DeepDragonGearStats.get());
            put(UnitType.DOPPELGANGER, DoppelgangerGearStats.get());
            put(UnitType.KRAKEN_KING, KrakenKingGearStats.get());
            put(UnitType.STOWAWAY, StowawayGearStats.get());
            put(UnitType.CURSED_STATUE, CursedStatueGearStats.get());
            put(UnitType.PLANT_SOUL, PlantSoulGearStats.get());
            put(UnitType.SPIDER_QUEEN, SpiderQueenGearStats.get());
            put(UnitType.VULTURE_DRAGON, VultureDragonGearStats.get());
            put(UnitType.BANSHEE, BansheeGearStats.get());
            put(UnitType.RAGING_REVENANT, RagingRevenantGearStats.get());
            put(UnitType.SILENT_SPIRIT, SilentSpiritGearStats.get());
            put(UnitType.SPECTRAL_DRAGON, SpectralDragonGearStats.get());
            put(UnitType.WEREDRAGON, WeredragonGearStats.get());
            put(UnitType.WEE_WITCH, WeeWitchGearStats.get());
            put(UnitType.DUNGEON_MAN, DungeonManGearStats.get());
            put(UnitType.PLAGUE_ENTREPRENEUR, PlagueEntrepreneurGearStats.get());
            put(UnitType.VILE_BILE, VileBileGearStats.get());
            put(UnitType.MISTRESS_MANICURE, MistressManicureGearStats.get());
            put(UnitType.VOID_WYVERN, VoidWyvernGearStats.get());
            put(UnitType.BURNT_ONE, BurntOneGearStats.get());
            put(UnitType.BULWARK_ANGEL, BulwarkAngelGearStats.get());
            put(UnitType.ANGEL_DRAGON, AngelDragonGearStats.get());
            put(UnitType.TOMB_ANGEL, TombAngelGearStats.get());
            put(UnitType.ANGELIC_HERALD, AngelicHeraldGearStats.get());
            put(UnitType.DRAGON_SLAYER, DragonSlayerGearStats.get());
            put(UnitType.ETERNAL_ENCHANTER, EternalEnchanterGearStats.get());
            put(UnitType.GRAND_HUNTRESS, GrandHuntressGearStats.get());
            put(UnitType.TRIPLE_THREAT, TripleThreatGearStats.get());
            put(UnitType.LAST_DEFENDER, LastDefenderGearStats.get());
            put(UnitType.SOJOURNER_SORCERESS, SojournerSorceressGearStats.get());
            put(UnitType.KARAOKE_KING, KaraokeKingGearStats.get());
            put(UnitType.SHADOW_OF_SVEN, ShadowofSvenGearStats.get());
            put(UnitType.SUN_SEEKER, SunSeekerGearStats.get());
            put(UnitType.STEPLADDER_BROTHERS, StepladderBrothersGearStats.get());
            put(UnitType.FORGOTTEN_DRAGON, ForgottenDragonGearStats.get());
            put(UnitType.BLACK_WING, BlackWingGearStats.get());
            put(UnitType.GREED_DRAGON, GreedDragonGearStats.get());
            put(UnitType.UNRIPE_MYTHOLOGY, UnripeMythologyGearStats.get());
            put(UnitType.ANCIENT_DWARF, AncientDwarfGearStats.get());
            put(UnitType.DIGGER_MOLE, DiggerMoleGearStats.get());
            put(UnitType.SADISTIC_DANCER, SadisticDancerGearStats.get());
            put(UnitType.WHITE_TIGRESS, WhiteTigerGearStats.get());
            put(UnitType.SNAPPER_BONE, SnapperBoneGearStats.get());
            put(UnitType.VERMILION_PRIESTESS, VermilionPriestessGearStats.get());
            put(UnitType.PCH_ANUBIS_DRAGON, PchAnubisDragonGearStats.get());
            put(UnitType.UMLAUT_THE_FIRST, UmlautTheFirstGearStats.get());
            put(UnitType.ABYSS_DRAGON, AbyssDragonGearStats.get());
            put(UnitType.DARK_HERO, DarkHeroGearStats.get());
            put(UnitType.CLAW_MAN, ClawManGearStats.get());

            // After this loop every UnitType has an entry, so getItem, getItems and getGear can
            // call methods on the looked-up value without a null check.
            for (UnitType type : UnitType.values()) {
                if (!containsKey(type)) {
                    put(type, NULL_HERO_GEAR_STATS);
                }
            }
        }
    };

    /**
     * Each of these tables parses its tab file in its constructor, so they load here, in this
     * order, during class initialization.
     */
    public static final PromotionStats PROMOTION_STATS = new PromotionStats();
    
    public static final CoreStats CORE_STATS = new CoreStats();

    public static final PowerStats POWER_STATS = new PowerStats();

    public static final HeroStoneStats HERO_STONE_STATS = new HeroStoneStats();

    public static final HeroEXPStats HERO_EXP_STATS = new HeroEXPStats();

    public static final NpcGrowthStats NPC_GROWTH_STATS = new NpcGrowthStats();
    

    /**
     * Returns the live values view of the map, one element per UnitType, including repeated
     * NULL_UNIT_STATS entries for types without dedicated stats.
     */
    public static Collection<BaseUnitStats> getUnitStatClasses() {
        return UNIT_STATS.values();
    }

    /**
     * Like getUnitStatClasses, the view contains NULL_HERO_GEAR_STATS once for every type lacking
     * gear data.
     */
    public static Collection<BaseHeroGearStats> getHeroGearStatClasses() {
        return HERO_GEAR_STATS.values();
    }

    /**
     * Reads the tag collection that GeneralUnitStats holds for the type; the chained call assumes
     * every type has a non-null tag collection.
     */
    public static boolean isDragon(UnitType type) {
        return GeneralUnitStats.get().tags.get(type).contains(HeroTag.DRAGON);
    }

    /**
     * True only when the entity is a Unit whose data is present and whose type matches; any other
     * entity, or a Unit without data, gives false.
     */
    public static boolean isType(IEntity entity, UnitType type) {
        if (entity instanceof Unit) {
            UnitData unitData = ((Unit) entity).getData();
            if (unitData != null) {
                if (unitData.getType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Set<UnitType> getHeroes() {
        return GeneralUnitStats.get().heroes;
    }

    public static boolean isHero(UnitType unitType) {
        return GeneralUnitStats.get().heroes.contains(unitType);
    }

    /**
     * Membership is fixed in code here rather than read from a table; any type not listed returns
     * false.
     */
    public static boolean isBosspitMonster(UnitType unitType) {
        switch (unitType) {
            case NPC_GIANT_PLANT:
            case NPC_GIANT_PLANT_ROOT:
            case NPC_GOLD_COLOSSUS:
            case NPC_EVIL_WIZARD:
                return true;
            default:
                return false;
        }
    }

    public static int getStartingStars(UnitType unitType) {
        // The boxed map value is unboxed, so a type with no starting-stars entry cannot be looked
        // up here.
        return GeneralUnitStats.get().startingStars.get(unitType).intValue();
    }

    public static SectionType getSection(UnitType unitType) {
        return GeneralUnitStats.get().section.get(unitType);
    }

    public static HeroRole getRole(UnitType unitType) {
        return GeneralUnitStats.get().roles.get(unitType);
    }

    public static int getSubSection(UnitType unitType) {
        return GeneralUnitStats.get().subSection.get(unitType).intValue();
    }

    /**
     * These getters auto-unbox the GeneralUnitStats map value, so each expects an entry for the
     * requested type.
     */
    public static int getBaseStrength(UnitType unitType) {
        return GeneralUnitStats.get().strength.get(unitType);
    }

    public static int getBaseIntellect(UnitType unitType) {
        return GeneralUnitStats.get().intellect.get(unitType);
    }

    public static int getBaseAgility(UnitType unitType) {
        return GeneralUnitStats.get().agility.get(unitType);
    }

    private static int getMaxHP(UnitType unitType) {
        return GeneralUnitStats.get().maxHP.get(unitType);
    }

    private static int getAttackDamage(UnitType unitType) {
        return GeneralUnitStats.get().attackDamage.get(unitType);
    }

    private static int getMagicPower(UnitType unitType) {
        return GeneralUnitStats.get().magicPower.get(unitType);
    }

    private static int getArmor(UnitType unitType) {
        return GeneralUnitStats.get().armor.get(unitType);
    }

    private static int getMagicResistance(UnitType unitType) {
        return GeneralUnitStats.get().magicResistance.get(unitType);
    }

    private static int getPhysicalCrit(UnitType unitType) {
        return GeneralUnitStats.get().physicalCrit.get(unitType);
    }

    private static int getAccuracy(UnitType unitType) {
        return GeneralUnitStats.get().accuracy.get(unitType);
    }

    public static int getVerticalSorting(UnitType unitType) {
        return GeneralUnitStats.get().verticalSorting.get(unitType);
    }

    public static StatType getCoreStat(UnitType unitType) {
        return GeneralUnitStats.get().coreStat.get(unitType);
    }

    public static com.badlogic.gdx.utils.Array<SkillType> getQueuedSkills(UnitType type) {
        return GeneralUnitStats.get().startingSkills.get(type);
    }

    /**
     * Routes a StatType to the matching base-value getter; stat types without a base column, such
     * as DODGE, yield 0 rather than an error.
     */
    static float getBaseStat(UnitType unitType, StatType statType) {
        switch (statType) {
            case MAX_HP:
                return getMaxHP(unitType);
            case ATTACK_DAMAGE:
                return getAttackDamage(unitType);
            case MAGIC_POWER:
                return getMagicPower(unitType);
            case ARMOR:
                return getArmor(unitType);
            case MAGIC_RESISTANCE:
                return getMagicResistance(unitType);
            case PHYSICAL_CRIT:
                return getPhysicalCrit(unitType);
            case ACCURACY:
                return getAccuracy(unitType);
            case STRENGTH:
                return getBaseStrength(unitType);
            case INTELLECT:
                return getBaseIntellect(unitType);
            case AGILITY:
                return getBaseAgility(unitType);
            default:
                return 0;
        }
    }

    /**
     * Indexes the per-level growth array directly, so level must be within its bounds; a type
     * whose stats object holds no array contributes 0.
     */
    static float getStrengthGrowth(UnitType unitType, int level) {
        float[] grow = UNIT_STATS.get(unitType).STRENGTH;
        return grow != null ? grow[level] : 0;
    }

    /**
     * Same contract as getStrengthGrowth, applied to the intellect array.
     */
    static float getIntellectGrowth(UnitType unitType, int level) {
        float[] grow = UNIT_STATS.get(unitType).INTELLECT;
        return grow != null ? grow[level] : 0;
    }

    /**
     * Same contract as getStrengthGrowth, applied to the agility array.
     */
    static float getAgilityGrowth(UnitType unitType, int level) {
        float[] grow = UNIT_STATS.get(unitType).AGILITY;
        return grow != null ? grow[level] : 0;
    }

    @Deprecated
    public static float getSkillsStat(IHero<?> hero, StatType statType) {
        float stat = 0;
        for (Entry<SkillType, Integer> e : hero.getSkills()) {
            if (hero.getSkillLevel(e.getKey()) > 0 && CombatSkillHelper.isStatBoost(e.getKey())) {
                stat += SkillStats.getStat(e.getKey(), hero, statType);
            }
        }
        return stat;
    }

    /**
     * A stat with no MAX_VALUE cell in the core table is effectively uncapped, because
     * Float.MAX_VALUE is returned for it.
     */
    public static float getMaxStatValue(StatType statType) {
        return CORE_STATS.max_value.containsKey(statType) ? CORE_STATS.max_value.get(statType) : Float.MAX_VALUE;
    }

    
    /**
     * Picks the per-type formula map for the stat; any stat outside the six NPC growth columns
     * leaves formulas null and the method returns 0.
     */
    static float getNpcGrowthStat(IHero<?> hero, StatType statType) {
        EnumMap<UnitType, Formula> formulas = null;
        switch (statType) {
            case STRENGTH:
                formulas = NPC_GROWTH_STATS.strength;
                break;
            case INTELLECT:
                formulas = NPC_GROWTH_STATS.intellect;
                break;
            case AGILITY:
                formulas = NPC_GROWTH_STATS.agility;
                break;
            case ACCURACY:
                formulas = NPC_GROWTH_STATS.accuracy;
                break;
            case DODGE:
                formulas = NPC_GROWTH_STATS.dodge;
                break;
            case LIFE_STEAL_RATING:
                formulas = NPC_GROWTH_STATS.life_steal_rating;
                break;
        }
        if (formulas != null) {
            // A type with an empty cell in the npc growth table has no formula, which also yields
            // 0.
            Formula formula = formulas.get(hero.getType());
            if (formula != null) {
                // The Formula is shared by every caller for this type, so setting S (stars), L
                // (level) and R and then evaluating must happen under one lock or another thread
                // could overwrite a variable between the two steps.
                synchronized(formula) {
                    formula.setVariable("S", hero.getStars());
                    formula.setVariable("L", hero.getLevel());
                    formula.setVariable("R", hero.getRarity().ordinal() - 1); // rarity as a 0-based index
                    return (float) formula.evaluate();
                }
            }
        }
        return 0;
    }

    /**
     * Returns the item type that the hero's gear table assigns to that rarity and slot; types
     * without gear resolve through NULL_HERO_GEAR_STATS.
     */
    public static ItemType getItem(UnitType unitType, Rarity rarity, HeroEquipSlot slot) {
        return HERO_GEAR_STATS.get(unitType).getItem(rarity, slot);
    }

    static Iterable<ItemType> getItems(UnitType unitType, Rarity rarity) {
        return HERO_GEAR_STATS.get(unitType).getItems(rarity);
    }

    public static Iterable<Entry<HeroEquipSlot, ItemType>> getGear(UnitType unitType, Rarity rarity) {
        return HERO_GEAR_STATS.get(unitType).getGear(rarity);
    }

    /**
     * The slot's item adds its base stat plus, when it has stars, an enchant bonus computed from
     * that base; e.g. a base of 100 at 2 stars adds 100 plus EnchantingStats.getStatIncrease(100,
     * 2, statType). An empty slot gives 0.
     */
    private static float getCurrentGearStat(IHero<?> hero, HeroEquipSlot slot, StatType statType) {
        float stat = 0;
        IEquippedItem item = hero.getItem(slot);
        if (item != null) {
            float pureItemStat = ItemStats.getStat(item.getType(), statType);
            stat += pureItemStat;
            int enchantmentLevel = item.getStars();
            if (enchantmentLevel > 0) {
                stat += EnchantingStats.getStatIncrease(pureItemStat, enchantmentLevel, statType);
            }
        }
        return stat;
    }

    /**
     * Keeps StatType.UNIT_STATS order by using a LinkedHashMap and omits stats that come out as 0,
     * so an empty slot yields an empty map.
     */
    public static Map<StatType, Float> getCurrentGearStats(IHero<?> hero, HeroEquipSlot slot) {
        Map<StatType, Float> out = new LinkedHashMap<StatType, Float>();
        for (StatType statType : StatType.UNIT_STATS) {
            float f = getCurrentGearStat(hero, slot, statType);
            if (f != 0) {
                out.put(statType, f);
            }
        }
        return out;
    }
    

    /**
     * Counts the gear items a hero used at earlier rarities, so their stats remain after promotion
     * even though the items are no longer equipped.
     */
    static float getOldGearStat(IHero<?> hero, StatType statType) {
        float stat = 0;
        // Sums the stats of the gear from every rarity below the hero's current one.
        for (int i = 1; i < hero.getRarity().ordinal(); i++) {
            Rarity oldRarity = Rarity.valuesCached()[i];
            Iterable<ItemType> oldItems = getItems(hero.getType(), oldRarity);
            for (ItemType oldItem : oldItems) {
                stat += ItemStats.getStat(oldItem, statType);
            }
        }
        return stat;
    }

    /**
     * WHITE returns 0 without reading the table, matching PromotionStats.onMissingRow, which lets
     * the WHITE row be absent; only the three primary stats have promotion values.
     */
    static float getPromotionStat(Rarity rarity, StatType statType) {
        float stat = 0;
        if (rarity != Rarity.WHITE) {
            switch (statType) {
                case STRENGTH:
                    stat = PROMOTION_STATS.strength.get(rarity);
                    break;
                case INTELLECT:
                    stat = PROMOTION_STATS.intellect.get(rarity);
                    break;
                case AGILITY:
                    stat = PROMOTION_STATS.agility.get(rarity);
                    break;
            }
        }
        return stat;
    }

    /**
     * Evaluates the core-table formula that derives targetStat from strength, intellect and
     * agility; a stat with no formula returns 0.
     */
    public static float getCoreStat(StatType targetStat, float str, float intel, float agi, StatType origStat) {
        Formula formula = CORE_STATS.value.get(targetStat);
        if (formula != null) {
            // The shared Formula is mutated by setVariable, so all six assignments and the
            // evaluation stay inside one synchronized block.
            synchronized(formula) {
                formula.setVariable("S", str);
                formula.setVariable("I", intel);
                formula.setVariable("A", agi);
                // The _S, _I and _A flags are 1 only for the unit's own core stat, so a formula
                // can weight it differently; e.g. origStat INTELLECT sets _S=0, _I=1, _A=0.
                formula.setVariable("_S", origStat == StatType.STRENGTH ? 1.0 : 0.0);
                formula.setVariable("_I", origStat == StatType.INTELLECT ? 1.0 : 0.0);
                formula.setVariable("_A", origStat == StatType.AGILITY ? 1.0 : 0.0);
                return (float) formula.evaluate();
            }
        }
        return 0;
    }

    /**
     * Sums power over the listed types, looking each up on the user; a type the user does not own
     * adds 0 rather than failing.
     */
    public static int getTeamPower(IUser<?> user, Collection<UnitType> heroes) {
        int teamPower = 0;
        for (UnitType unitType : heroes) {
            IHero<?> hero = user.getHero(unitType);
            teamPower += hero != null ? getPower(hero) : 0;
        }
        return teamPower;
    }

    /**
     * Sums getPower over hero objects directly; unlike the user overload it expects no null
     * entries.
     */
    public static int getTeamPower(Collection<? extends IHero<?>> heroes) {
        int teamPower = 0;
        for (IHero<?> hero : heroes) {
            teamPower += getPower(hero);
        }
        return teamPower;
    }

    /**
     * Recomputes all stats of the hero before weighting them; use the overload below when a stats
     * map is already at hand.
     */
    public static int getPower(IHero<?> hero) {
        return getSkillPower(hero) + getStatPower(hero);
    }
    
    /**
     * Skips stat computation by weighting the caller's precomputed map, which must hold the hero's
     * full stats for the result to match getPower(hero).
     */
    public static int getPower(IHero<?> hero, ObjectFloatMap<StatType> stats) {
        return getSkillPower(hero) + getStatPower(hero, stats);
    }

    /**
     * Adds SkillStats.getSkillPower for each (skill, level) pair the hero has; an empty skill list
     * gives 0.
     */
    public static int getSkillPower(IHero<?> hero) {
        int skillPower = 0;
        for (Entry<SkillType, Integer> e : hero.getSkills()) {
            skillPower += SkillStats.getSkillPower(e.getKey(), e.getValue());
        }
        return skillPower;
    }

    /**
     * Same sum as the IHero overload, but over the skills map of a HeroData network message.
     */
    public static int getSkillPower(HeroData hero) {
        int skillPower = 0;
        for (Entry<SkillType, Integer> e : hero.skills.entrySet()) {
            skillPower += SkillStats.getSkillPower(e.getKey(), e.getValue());
        }
        return skillPower;
    }
    
    
    private static int getStatPower(IHero<?> hero) {
        // Borrows a pooled map from TempVars, which must be returned with TempVars.free once the
        // weighted sum has been read.
        ObjectFloatMap<StatType> stats = TempVars.obtainObjectFloatMap();
        UnitStatsMath.getStats(hero, stats, UnitStatsMath.CONFIG_ALL);
        float power = 0;
        // Each power weight multiplies the matching stat, with missing stats counted as 0; e.g.
        // weights ATTACK_DAMAGE 2.0 and ARMOR 0.5 with 150 damage and 40 armor give 300 + 20 =
        // 320.
        for (Entry<StatType, Float> e : POWER_STATS.power.entrySet()) {
            power += e.getValue() * stats.get(e.getKey(), 0f); 
        }
        // Rounds once after summing, so fractional contributions from several stats can add up
        // before rounding.
        int val = Math.round(power);
        TempVars.free(stats);
        return val;
    }

    /**
     * Same weighting as the method above, reading the supplied map and leaving it unreleased,
     * since the caller owns it.
     */
    private static int getStatPower(IHero<?> hero, ObjectFloatMap<StatType> stats) {
        float power = 0;
        for (Entry<StatType, Float> e : POWER_STATS.power.entrySet()) {
            power += e.getValue() * stats.get(e.getKey(), 0f); 
        }
        return Math.round(power);
    }
    
    
    /**
     * Converts a single stat gain into a power delta; e.g. a weight of 1.5 and an increase of 10
     * give 15, while a stat without a weight gives 0.
     */
    public static int getStatPowerIncrease(StatType statType, float increase) {
        Float s = POWER_STATS.power.get(statType);
        return s == null ? 0 : Math.round(s.floatValue() * increase);
    }


    // how many stones it takes to unlock a hero
    public static int getUnlockStones(UnitType hero) {
        // Adds the stone cost of every star from 1 up to the starting stars; e.g. starting stars 2
        // gives stones[1] + stones[2], and stones[0] is never counted.
        int ret = 0;
        int max = getStartingStars(hero);
        for (int i = 1; i <= max; i++) {
            ret += HERO_STONE_STATS.stones[i];
        }
        return ret;
    }

    // how many stones it takes to evolve from this star level to the next
    public static int getEvolveStones(int level) {
        // Reads the next row's stone count; at or beyond the last row it returns -1, e.g. with 5
        // rows (array length 6) level 5 gives -1 and level 4 gives stones[5].
        return level >= HERO_STONE_STATS.stones.length - 1 ? -1 : HERO_STONE_STATS.stones[level + 1];
    }

    /**
     * Precomputed at class load so getStoneType never parses an enum name at call time.
     */
    private static final Map<UnitType, ItemType> GET_STONE_TYPE_CACHE = new HashMap<>();

    static {
        for (UnitType type : UnitType.valuesCached()) {
            // Looks up the ItemType named "STONE_" plus the unit type's name, falling back to
            // ItemType.DEFAULT when no such constant exists.
            GET_STONE_TYPE_CACHE.put(type, (ItemType) CommonUtils.tryValueOf(ItemType.class, "STONE_" + type.name(), ItemType.DEFAULT));
        }
    }

    public static ItemType getStoneType(UnitType type) {
        // Entries exist for every UnitType, so the null branch only matters if the lookup stored
        // null; callers then still get DEFAULT.
        ItemType result = GET_STONE_TYPE_CACHE.get(type);
        return result == null ? ItemType.DEFAULT : result;
    }

    private static final Map<UnitType, ItemType> GET_HERO_ITEM_TYPE_CACHE = new HashMap<>();

    static {
        for (UnitType type : UnitType.valuesCached()) {
            // Same scheme as the stone cache, using the "HERO_" prefix.
            GET_HERO_ITEM_TYPE_CACHE.put(type, (ItemType) CommonUtils.tryValueOf(ItemType.class, "HERO_" + type.name(), ItemType.DEFAULT));
        }
    }

    public static ItemType getHeroItemType(UnitType type) {
        ItemType result = GET_HERO_ITEM_TYPE_CACHE.get(type);
        return result == null ? ItemType.DEFAULT : result;
    }

    /**
     * Unlike getEvolveStones, this reads the current row rather than the next one; -1 marks the
     * last row and beyond.
     */
    public static int getEvolveCost(int level) {
        return level >= HERO_STONE_STATS.evolveCost.length - 1 ? -1 : HERO_STONE_STATS.evolveCost[level];
    }

    /**
     * Indexes the array directly, so newStars must be within 0 and the row count or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static int getUnlockCost(int newStars) {
        return HERO_STONE_STATS.unlockCost[newStars];
    }

    /**
     * Gives the exp needed to leave the given level; the index must be within the exp table's
     * rows.
     */
    public static int getEXPToNextLevel(int level) {
        return HERO_EXP_STATS.exp[level];
    }

    public static int getMaxHeroLevel() {
        // Caps the table's level limit by the team level limit from ContentHelper;
        // getGlobalMaxHeroLevel returns the uncapped table value.
        return Math.min(HERO_EXP_STATS.maxLevel, ContentHelper.getStats().getMaxTeamLevel());
    }

    public static int getGlobalMaxHeroLevel() {
        return HERO_EXP_STATS.maxLevel;
    }

    
    /**
     * Memoizes getUnitPromotionUses per item type; entries are added on first request and never
     * removed.
     */
    private static final Map<ItemType, List<KeyValuePair<UnitType, Rarity>>> ITEM_PROMOTION_USES = new EnumMap<ItemType, List<KeyValuePair<UnitType, Rarity>>>(ItemType.class);

    /**
     * Lists every (hero type, rarity) whose gear table contains the item, computing it once per
     * item and returning the same cached list on later calls.
     */
    public static Collection<KeyValuePair<UnitType, Rarity>> getUnitPromotionUses(ItemType gear) {
        List<KeyValuePair<UnitType, Rarity>> pairs = ITEM_PROMOTION_USES.get(gear);
        if (pairs == null) {
            pairs = new ArrayList<KeyValuePair<UnitType, Rarity>>();
            for (Entry<UnitType, BaseHeroGearStats> entry : HERO_GEAR_STATS.entrySet()) {
                BaseHeroGearStats value = entry.getValue();
                // Types mapped to the shared fallback are skipped by identity, so they never
                // appear in the result.
                if (value != NULL_HERO_GEAR_STATS) {
                    for (Rarity rarity : Rarity.valuesCached()) {
                        if (rarity != Rarity.DEFAULT) {
                            for (ItemType item : value.getItems(rarity)) {
                                // Once the item is found for this rarity, the break stops scanning
                                // the rest of that rarity's items, so each (type, rarity) pair is
                                // added at most once.
                                if (item == gear) {
                                    pairs.add(new KeyValuePair<UnitType, Rarity>(entry.getKey(), rarity));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            ITEM_PROMOTION_USES.put(gear, pairs);
        }
        return pairs;
    }

    
    public static boolean hasTag(UnitType unitType, HeroTag tag) {
        return hasTag(unitType, tag, null);
    }

    /**
     * With a parent entity, buffs are checked before static tags; without one, only the type's tag
     * data decides.
     */
    public static boolean hasTag(UnitType unitType, HeroTag tag, Entity parent) {
        if (parent != null) {
            // A Tasty buff takes priority over an UnTasty buff
            switch (tag) {
                case TASTY:
                    // TASTY resolves from buffs first; e.g. a parent carrying both a TastyBuff and
                    // an UnTastyBuff returns true, and only an UnTastyBuff returns false even if
                    // the type is tagged TASTY.
                    if (TastyBuff.isTastyBuff(parent)) {
                        return true;
                    } else if (UnTastyBuff.isUnTastyBuff(parent)) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
            // Any IHeroTagBuff on the parent that grants the tag wins next, whatever the unit
            // type's own tags say.
            if (hasTagBuff(parent, tag)) {
                return true;
            } else if (parent.getParent() != null && UnitType.DOPPELGANGER.equals(((Unit) parent.getParent()).getData().getType())) {
                return getHeroTags(UnitType.DOPPELGANGER).contains(tag);
            }
        }

        // Reached when parent is null or no buff or Doppelganger rule decided the answer.
        return getHeroTags(unitType).contains(tag);
    }

    public static Collection<HeroTag> getHeroTags(UnitType unitType) {
        return GeneralUnitStats.get().tags.get(unitType);
    }

    /**
     * Builds an ordered list: the type's tags first, then new tags from the basic attack, then new
     * tags from each skill, with each contains check keeping later duplicates out.
     */
    public static Collection<HeroTag> getHeroAndSkillTags(IHero<?> hero) {
        ArrayList<HeroTag> tags = new ArrayList<>();
        tags.addAll(getHeroTags(hero.getType()));

        Collection<HeroTag> basicTags = SkillStats.getHeroTags(SkillStats.getBasicAttack(hero.getType()));
        // The basic attack may report no tags, hence the null check here.
        if (basicTags != null) {
            for (HeroTag tag : basicTags) {
                if (!tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }

        for (Entry<SkillType, Integer> entry : hero.getSkills()) {
            Collection<HeroTag> skillTags = SkillStats.getHeroTags(entry.getKey());
            for (HeroTag tag : skillTags) {
                if (!tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    /**
     * Copies the type's tags into a new set, so callers can change the result without touching
     * GeneralUnitStats data.
     */
    public static HashSet<HeroTag> getHeroTagArray(IHero<?> hero) {
        final HashSet<HeroTag> tags = new HashSet<HeroTag>();
        tags.addAll(UnitStats.getHeroTags(hero.getType()));
        return tags;
    }

    /**
     * Same copy as the IHero overload, keyed by the type in a HeroData message.
     */
    public static HashSet<HeroTag> getHeroTagArray(HeroData hero) {
        final HashSet<HeroTag> tags = new HashSet<HeroTag>();
        tags.addAll(UnitStats.getHeroTags(hero.type));
        return tags;
    }

    /**
     * Holds only the basic attack's tags; a basic attack with no tags gives an empty set.
     */
    public static HashSet<HeroTag> getBasicSkillTagArray(IHero<?> hero) {
        final HashSet<HeroTag> tags = new HashSet<HeroTag>();
        Collection<HeroTag> basicTags = SkillStats.getHeroTags(SkillStats.getBasicAttack(hero.getType()));
        if (basicTags != null) {
            tags.addAll(basicTags);
        }
        return tags;
    }
    
    /**
     * HeroData variant of the basic-attack tag set.
     */
    public static HashSet<HeroTag> getBasicSkillTagArray(HeroData hero) {
        final HashSet<HeroTag> tags = new HashSet<HeroTag>();
        Collection<HeroTag> basicTags = SkillStats.getHeroTags(SkillStats.getBasicAttack(hero.type));
        if (basicTags != null) {
            tags.addAll(basicTags);
        }
        return tags;
    }

    /**
     * Union of the tags of every listed skill, taken regardless of skill level.
     */
    public static HashSet<HeroTag> getSkillTagArray(Iterable<Entry<SkillType, Integer>> skills) {
        final HashSet<HeroTag> tags = new HashSet<HeroTag>();
        for (Entry<SkillType, Integer> entry : skills) {
            Collection<HeroTag> skillTags = SkillStats.getHeroTags(entry.getKey());
            tags.addAll(skillTags);
        }
        return tags;
    }

    /**
     * Collapses a sub-tier rarity to its base colour; e.g. PURPLE_3 maps to PURPLE, and each base
     * colour maps to itself.
     */
    public static Rarity getBaseRarity(Rarity rarity) {
    	return switch (rarity) {
			case WHITE -> Rarity.WHITE;
			case GREEN, GREEN_1 -> Rarity.GREEN;
			case BLUE, BLUE_1, BLUE_2 -> Rarity.BLUE;
			case PURPLE, PURPLE_1, PURPLE_2, PURPLE_3, PURPLE_4 -> Rarity.PURPLE;
			case ORANGE, ORANGE_1, ORANGE_2, ORANGE_3, ORANGE_4, ORANGE_5, ORANGE_6, ORANGE_7, ORANGE_8 -> Rarity.ORANGE;
			case CYAN, CYAN_1, CYAN_2, CYAN_3, CYAN_4 -> Rarity.CYAN;
			case RED -> Rarity.RED;
			default -> {
				// For any rarity not listed, a name of the form BASE_N is cut at its first
				// underscore and BASE is looked up; a name without an underscore, or a prefix that
				// isn't a constant, returns the input unchanged.
				String rarityName = rarity.name();
				int uIndex = rarityName.indexOf("_");
				yield uIndex >= 0 ? CommonUtils.tryValueOf(Rarity.class, rarityName.substring(0, uIndex), rarity) : rarity;
			}
		};
    }

    /**
     * Uses the caller's Random so test runs can be repeated with a seed; the list must not be
     * empty or nextInt throws.
     */
    public static UnitType getTestRandomHeroType(Random random) {
        return TEST_HEROES.get(random.nextInt(TEST_HEROES.size()));
    }

    /**
     * Draws from commons-lang's shared RandomUtils generator, so unlike the hero picker it cannot
     * be seeded by the caller.
     */
    public static UnitType getTestRandomNPCType() {
        return TEST_NPCS.get(RandomUtils.nextInt(TEST_NPCS.size()));
    }

    public static boolean hasTagBuff(Entity entity, HeroTag tag) {
        // The array comes from the TempVars pool and is freed on both exit paths; returning early
        // without freeing would leak it from the pool.
        com.badlogic.gdx.utils.Array buffs = entity.getBuffs(IHeroTagBuff.class);
        for (IHeroTagBuff buff : (com.badlogic.gdx.utils.Array<IHeroTagBuff>) buffs) {
            // Null slots in the buff array are skipped rather than dereferenced.
            if (buff != null && buff.hasBuff(tag)) {
                TempVars.free(buffs);
                return true;
            }
        }
        TempVars.free(buffs);
        return false;
    }

    /**
     * Reads promotionstats.tab into one map per primary stat, keyed by rarity; getPromotionStat is
     * the reader.
     */
    public static class PromotionStats extends GeneralStats<Rarity, PromotionStats.Col> {

        enum Col {
            STRENGTH, INTELLECT, AGILITY
        }

        protected Map<Rarity, Integer> strength;
        protected Map<Rarity, Integer> intellect;
        protected Map<Rarity, Integer> agility;

        protected PromotionStats() {
            super(new EnumKeys<Rarity>(Rarity.class), new EnumKeys<Col>(Col.class));
            // parseStats calls initStats before any saveStat, so the maps exist by the time cells
            // are stored.
            parseStats("promotionstats.tab");
        }

        @Override
        protected void initStats(int rows, int cols) {
            this.strength = new EnumMap<Rarity, Integer>(Rarity.class);
            this.intellect = new EnumMap<Rarity, Integer>(Rarity.class);
            this.agility = new EnumMap<Rarity, Integer>(Rarity.class);
        }

        @Override
        protected void saveStat(Rarity rarity, Col col, String rawValue) {
            switch (col) {
                case STRENGTH:
                    // An unparsable cell is stored as 0, so a bad value gives no promotion bonus
                    // instead of failing the load.
                    this.strength.put(rarity, ParseUtil.parseIntOr(rawValue, 0));
                    return;
                case INTELLECT:
                    this.intellect.put(rarity, ParseUtil.parseIntOr(rawValue, 0));
                    return;
                case AGILITY:
                    this.agility.put(rarity, ParseUtil.parseIntOr(rawValue, 0));
                    return;
                default:
                    return;
            }
        }

        @Override
        protected void onMissingRow(String line, Rarity key) {
            if (key == Rarity.DEFAULT || key == Rarity.WHITE) {
                return;
            }
            super.onMissingRow(line, key);
        }
    }
    
    /**
     * Reads coreunitstats.tab: per StatType a formula over strength, intellect and agility plus an
     * optional cap, used by getCoreStat and getMaxStatValue.
     */
    public static class CoreStats extends GeneralStats<StatType, CoreStats.Col> {

        enum Col {
            STAT, MAX_VALUE
        }

        protected EnumMap<StatType, Formula> value;
        protected EnumMap<StatType, Float> max_value;

        protected CoreStats() {
            super(new EnumKeys<StatType>(StatType.class), new EnumKeys<Col>(Col.class));
            parseStats("coreunitstats.tab");
        }

        @Override
        protected void initStats(int rows, int cols) {
            this.value = new EnumMap<StatType, Formula>(StatType.class);
            this.max_value = new EnumMap<StatType, Float>(StatType.class);
        }

        @Override
        protected void saveStat(StatType stat, Col col, String rawValue) {
            // An empty cell leaves the stat out of the map, which readers treat as no formula (0)
            // or no cap (Float.MAX_VALUE).
            if (rawValue.isEmpty()) {
                return;
            }
            switch (col) {
                case STAT:
                    // Each stat gets its own Formula instance, which getCoreStat later locks on
                    // while evaluating it.
                    value.put(stat, new Formula(rawValue));
                    return;
                case MAX_VALUE:
                    // An unparsable cap becomes Float.MAX_VALUE, which leaves the stat uncapped.
                    max_value.put(stat, ParseUtil.parseFloatOr(rawValue, Float.MAX_VALUE));
                    return;
                default:
                    return;
            }
        }

        @Override
        protected void onMissingRow(String line, StatType stat) {
        }

    }

    /**
     * Reads unitpowerstats.tab: the weight each StatType carries when hero power is computed.
     */
    public static class PowerStats extends GeneralStats<StatType, PowerStats.Col> {

        enum Col {
            POWER
        }

        protected EnumMap<StatType, Float> power;

        protected PowerStats() {
            super(new EnumKeys<StatType>(StatType.class), new EnumKeys<Col>(Col.class));
            parseStats("unitpowerstats.tab");
        }

        @Override
        protected void initStats(int rows, int cols) {
            this.power = new EnumMap<StatType, Float>(StatType.class);
        }

        @Override
        protected void saveStat(StatType stat, Col col, String rawValue) {
            // Skipping empty cells leaves the stat unweighted, so getStatPower ignores it and
            // getStatPowerIncrease returns 0 for it.
            if (rawValue.isEmpty()) {
                return;
            }

            switch (col) {
                case POWER:
                    power.put(stat, ParseUtil.parseFloatOr(rawValue, 0f));
                    break;
            }
        }

        @Override
        protected void onMissingRow(String row, StatType key) {
        }
    }

    /**
     * Reads herostonestats.tab, keyed by integer star level, into parallel arrays indexed by that
     * level.
     */
    public static class HeroStoneStats extends GeneralStats<Integer, HeroStoneStats.Col> {

        enum Col {
            STONES, EVOLVE_COST, UNLOCK_COST
        }

        protected int[] stones;
        protected int[] evolveCost;
        protected int[] unlockCost;

        protected HeroStoneStats() {
            super(com.prirevik.common.keys.IntegerKeys.INSTANCE,
            new EnumKeys<Col>(Col.class));
            parseStats("herostonestats.tab");
        }

        @Override
        protected void initStats(int rows, int cols) {
            // Arrays get rows + 1 slots so the last key, equal to the row count when keys run from
            // 1, fits; slot 0 stays 0 unless the file has a row 0.
            this.stones = new int[rows + 1];
            this.evolveCost = new int[rows + 1];
            this.unlockCost = new int[rows + 1];
        }

        @Override
        protected void saveStat(Integer level, Col col, String rawValue) {
            // Unparsable cells become 0, and the integer key is used directly as the array index.
            switch (col) {
                case STONES:
                    this.stones[level] = ParseUtil.parseIntOr(rawValue, 0);
                    return;
                case EVOLVE_COST:
                    this.evolveCost[level] = ParseUtil.parseIntOr(rawValue, 0);
                    return;
                case UNLOCK_COST:
                    this.unlockCost[level] = ParseUtil.parseIntOr(rawValue, 0);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Reads heroexpstats.tab: the exp needed at each level and, from the row count, the global
     * level cap.
     */
    public static class HeroEXPStats extends GeneralStats<Integer, HeroEXPStats.Col> {

        enum Col {
            EXP
        }

        protected int[] exp;
        protected int maxLevel;

        protected HeroEXPStats() {
            super(com.prirevik.common.keys.IntegerKeys.INSTANCE,
            new EnumKeys<Col>(Col.class));
            parseStats("heroexpstats.tab");
        }

        @Override
        protected void initStats(int rows, int cols) {
            // The cap equals the number of rows, so adding a row to the file raises
            // getGlobalMaxHeroLevel by one.
            this.maxLevel = rows;
            this.exp = new int[rows + 1];
        }

        @Override
        protected void saveStat(Integer level, Col col, String rawValue) {
            switch (col) {
                case EXP:
                    this.exp[level] = ParseUtil.parseIntOr(rawValue, 0);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Reads npcgrowthstats.tab: per unit type, one formula per growth stat, evaluated by
     * getNpcGrowthStat with S, L and R.
     */
    public static class NpcGrowthStats extends GeneralStats<UnitType, NpcGrowthStats.Col> {

        enum Col {
            STRENGTH, INTELLECT, AGILITY, ACCURACY, DODGE, LIFE_STEAL_RATING
        }

        protected EnumMap<UnitType, Formula> strength;
        protected EnumMap<UnitType, Formula> intellect;
        protected EnumMap<UnitType, Formula> agility;
        protected EnumMap<UnitType, Formula> accuracy;
        protected EnumMap<UnitType, Formula> dodge;
        protected EnumMap<UnitType, Formula> life_steal_rating;

        protected NpcGrowthStats() {
            super(new EnumKeys<UnitType>(UnitType.class),
            new EnumKeys<Col>(Col.class));
            parseStats("npcgrowthstats.tab");
        }

        @Override
        protected void initStats(int rows, int cols) {
            this.strength = new EnumMap<UnitType, Formula>(UnitType.class);
            this.intellect = new EnumMap<UnitType, Formula>(UnitType.class);
            this.agility = new EnumMap<UnitType, Formula>(UnitType.class);
            this.accuracy = new EnumMap<UnitType, Formula>(UnitType.class);
            this.dodge = new EnumMap<UnitType, Formula>(UnitType.class);
            this.life_steal_rating = new EnumMap<UnitType, Formula>(UnitType.class);
        }

        @Override
        protected void saveStat(UnitType type, Col col, String rawValue) {
            // Empty cells store no formula, so that type and stat evaluate to 0 in
            // getNpcGrowthStat.
            if (rawValue.isEmpty()) {
                return;
            }
            switch (col) {
                case STRENGTH:
                    // A fresh Formula per cell keeps each type's formula separate, and
                    // getNpcGrowthStat locks on that individual instance.
                    this.strength.put(type, new Formula(rawValue));
                    return;
                case INTELLECT:
                    this.intellect.put(type, new Formula(rawValue));
                    return;
                case AGILITY:
                    this.agility.put(type, new Formula(rawValue));
                    return;
                case ACCURACY:
                    this.accuracy.put(type, new Formula(rawValue));
                    return;
                case DODGE:
                    this.dodge.put(type, new Formula(rawValue));
                    return;
                case LIFE_STEAL_RATING:
                    this.life_steal_rating.put(type, new Formula(rawValue));
                    return;
                default:
                    return;
            }
        }

        @Override
        protected void onMissingRow(String line, UnitType key) {
            return;
        }
    }

}
