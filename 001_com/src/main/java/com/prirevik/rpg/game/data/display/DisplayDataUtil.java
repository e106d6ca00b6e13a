package com.prirevik.rpg.game.data.display;

import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.prirevik.rpg.g2d.RotationType;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.SpineUIType;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import com.prirevik.rpg.g2d.layers.RenderGroupType;
import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.AnimationStateData;
import com.prirevik.rpg.animation.AnubisDragonAnimMapping;
import com.prirevik.rpg.animation.BossPlantAnimMapping;
import com.prirevik.rpg.animation.BurntOneAnimMapping;
import com.prirevik.rpg.animation.ColossusAnimMapping;
import com.prirevik.rpg.animation.DemonTotemAnimMapping;
import com.prirevik.rpg.animation.DoppelgangerAnimMapping;
import com.prirevik.rpg.animation.DragonLadyAnimMapping;
import com.prirevik.rpg.animation.DragonSlayerAnimMapping;
import com.prirevik.rpg.animation.DruidinatrixAnimMapping;
import com.prirevik.rpg.animation.GroovyDruidAnimMapping;
import com.prirevik.rpg.animation.KaraokeKingAnimMapping;
import com.prirevik.rpg.animation.KrakenKingAnimMapping;
import com.prirevik.rpg.animation.LastDefenderAnimMapping;
import com.prirevik.rpg.animation.NpcKingImpAnimMapping;
import com.prirevik.rpg.animation.PlantSoulAnimMapping;
import com.prirevik.rpg.animation.ShadowAssassinAnimMapping;
import com.prirevik.rpg.animation.TombAngelAnimMapping;
import com.prirevik.rpg.animation.UnripeMythologyAnimMapping;
import com.prirevik.rpg.animation.VileBileAnimMapping;
import com.prirevik.rpg.animation.WeredragonAnimMapping;
import com.prirevik.rpg.animation.ZombieSquireAnimMapping;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.SceneInt;
import com.prirevik.rpg.game.objects.Unit;

/**
 * Registry of display data for units, skins, projectiles, environments, environment entities and
 * spine UI elements, filled when the class is loaded.
 */
public class DisplayDataUtil {
    /**
     * Apache Commons logger shared by the registry: addDisplayDataBase warns through it when a key
     * is registered twice, getSpineDisplayData warns when a display does not start with spine
     * data, and both getShadowData overloads warn when a type has no shadow. It is declared above
     * the static block because Java runs static field initializers and static blocks in textual
     * order, and the first overwrite warning could already come during that block.
     */
    private static Log LOG = LogFactory.getLog(DisplayDataUtil.class);

    /**
     * Public multiplier of 0.75 for titans in combat; getTitanEntityScale applies the same 0.75
     * factor to the temple UI scale, so the two agree only as long as both keep this value.
     */
    public static final float TITAN_COMBAT_SCALE_MULT = 0.75f;

    /**
     * Shared DisplayData that getDisplayData hands back for any key absent from ALL_DATA, so no
     * lookup here returns null from the map. Callers therefore cannot detect a miss with a null
     * check; the skin-aware getters instead test the layer count of a skin entry before accepting
     * it, and getSpineDisplayData tests the type of the first layer.
     */
    public static final DisplayData NULL_DATA = new DisplayData();
    /**
     * Fallback that both getShadowData overloads return, after logging a warning, for any type
     * with no SHADOW_DATA entry. Its first argument is null and its numbers are used exactly as
     * written, while shadows added through addUnitShadow are multiplied by the unit's scale first,
     * so a unit without its own shadow gets an unscaled one.
     */
    public static final ShadowData DEFAULT_SHADOW = new ShadowData(null, 0f, 0f, 0.75f, 0.75f);

    /**
     * Base factor behind every unit scale: getUnitScale multiplies it by the type's UNIT_SCALING
     * entry, or returns it alone for types with no entry, and getFlyingHeight starts from it too.
     * Scales are copied into SpineDisplayData and ShadowData objects while the class loads, so
     * this one value moves every stored unit scale and unit shadow together; with 0.9, a factor of
     * 1.0 gives 0.9 and a factor of 0.75 gives 0.675.
     */
    private static float GLOBAL_SCALE = 0.9f;
    /**
     * First of three single-layer displays from the apprentice particle atlas, all with full
     * rotation, that getProjectileDisplay chooses between at random for UNDERSTUDY_0. They are
     * held in fields rather than in ALL_DATA, so getDisplayData never returns them, and they carry
     * no unit scale.
     */
    private static DisplayData UNDERSTUDY_CACTUS =
            new DisplayData().addLayer(new StaticDisplayData("world/particles/hero_apprentice.atlas", "Cactus", RotationType.FULL));
    private static DisplayData UNDERSTUDY_CLUB = new DisplayData().addLayer(new StaticDisplayData("world/particles/hero_apprentice.atlas", "Club", RotationType.FULL));
    private static DisplayData UNDERSTUDY_FRYING_PAN = new DisplayData().addLayer(new StaticDisplayData("world/particles/hero_apprentice.atlas", "fryingpan", RotationType.FULL));

    /**
     * Key "NPC_GIANT_PLANT_STAGE2", built from the enum name so it follows the same naming as the
     * other keys. No UnitType has this name, so getUnitDisplay cannot reach the entry; callers
     * look it up with getDisplayData and this constant, and the static block registers it through
     * the string overload of addUnit with the plant's scale passed in explicitly.
     */
    public static final String GIANT_PLANT_STAGE2_KEY = UnitType.NPC_GIANT_PLANT.name() + "_STAGE2";

    /**
     * Per-type factors that getUnitScale multiplies with GLOBAL_SCALE; setupScaling fills the map
     * before anything else in the static block reads it, and types missing from it keep the plain
     * 0.9. The map is public and mutable, but its values are consumed while the class loads, so a
     * later put changes only later getUnitScale results, not the scales already stored in
     * registered displays and shadows.
     */
    public static final Map<UnitType, Float> UNIT_SCALING = new HashMap<>();
    /**
     * Shadow settings keyed by enum name and shared by UnitType and EnvEntityType entries, so a
     * unit and an environment entity with the same name would share one slot with the later put
     * winning. Unlike ALL_DATA, writes here go straight to put and log nothing when they replace
     * an entry.
     */
    private static final Map<String, ShadowData> SHADOW_DATA = new HashMap<>();
    /**
     * Single namespace for units, unit skins, projectiles, projectile skins, environments,
     * environment entities and spine UI, keyed by enum name or by name plus "_" plus ItemType
     * name. Only addDisplayDataBase writes to it and only getDisplayData reads it; a second
     * registration under an existing key replaces the first after a warning, so registration order
     * decides which entry survives.
     */
    private static final Map<String, DisplayData> ALL_DATA = new HashMap<>();

    static {
        // Scaling has to run first: addUnitShadow, addUnit, addUnitSkin and several scaled layers
        // below call getUnitScale, which reads UNIT_SCALING. Had shadows or units been registered
        // before this call, every type would be built at GLOBAL_SCALE alone, for example
        // ELECTROYETI at 0.9 instead of 0.9 × 0.75 = 0.675.
        setupScaling();
        // Shadows read UNIT_SCALING but nothing from ALL_DATA, and they go to SHADOW_DATA, so
        // their place relative to the display registrations below changes no result; only their
        // place after setupScaling matters.
        setupShadows();

        // Each addUnit call builds one SpineDisplayData from the first two paths at the type's
        // getUnitScale and stores it under the UnitType name; here the key is "ELECTROYETI" and
        // the scale 0.9 × 0.75 = 0.675. The third string is handed to the DisplayData constructor.
        // Skins registered later for this type look up the same scale, so a skin never needs its
        // own UNIT_SCALING entry.
        addUnit(UnitType.ELECTROYETI, "world/units/hero_electroyeti.atlas",
                "world/units/hero_electroyeti.skel", "base/units/hero_button_electroyeti");
        addUnit(UnitType.MEDUSA, "world/units/hero_medusa.atlas",
                "world/units/hero_medusa.skel", "base/units/hero_button_medusa");
        addUnit(UnitType.FAITH_HEALER, "world/units/hero_faith_healer.atlas",
                "world/units/hero_faith_healer.skel", "base/units/hero_button_faith_healer");
        addUnit(UnitType.DARK_DRACUL, "world/units/hero_vampire_dragon.atlas",
                "world/units/hero_vampire_dragon.skel", "base/units/hero_button_vampiredragon");
        // The key is "COSMIC_ELF" while the files carry vulcan_elf names; lookups only ever use
        // the enum name, so file names can differ from the type name without affecting anything in
        // this registry. Its factor 0.86 gives a stored scale of 0.774.
        addUnit(UnitType.COSMIC_ELF, "world/units/hero_vulcan_elf.atlas",
                "world/units/hero_vulcan_elf.skel", "external_units/external_units/hero_button_vulcan_elf");
        addUnit(UnitType.ROLLER_WARRIOR, "world/units/hero_roller_viking.atlas",
                "world/units/hero_roller_viking.skel", "external_units/external_units/hero_button_rollerviking");
        addUnit(UnitType.DRAGON_LADY, "world/units/hero_dragon_lady.atlas",
                "world/units/hero_dragon_lady.skel", "base/units/hero_button_dragon_lady");
        addUnit(UnitType.CENTAUR_OF_ATTENTION, "world/units/hero_centaur.atlas",
                "world/units/hero_centaur.skel", "base/units/hero_button_centaur");
        addUnit(UnitType.UNSTABLE_UNDERSTUDY, "world/units/hero_apprentice.atlas",
                "world/units/hero_apprentice.skel", "base/units/hero_apprentice");
        addUnit(UnitType.MOON_DRAKE, "world/units/hero_fairy_dragon.atlas",
                "world/units/hero_fairy_dragon.skel", "base/units/hero_button_fairydragon");
        addUnit(UnitType.POLEMASTER, "world/units/hero_polemaster.atlas",
                "world/units/hero_polemaster.skel", "external_units/external_units/hero_button_polemaster");
        addUnit(UnitType.CATAPULT_KNIGHT, "world/units/hero_catapult_knight.atlas",
                "world/units/hero_catapult_knight.skel", "external_units/external_units/hero_button_catapult_knight");
        addUnit(UnitType.BARDBARIAN, "world/units/hero_bardbarian.atlas",
                "world/units/hero_bardbarian.skel", "external_units/external_units/hero_button_bardbarian");
        addUnit(UnitType.SHADOW_ASSASSIN, "world/units/hero_shadow_assassin.atlas",
                "world/units/hero_shadow_assassin.skel", "external_units/external_units/hero_button_shadow_assassin");
        addUnit(UnitType.DUST_DEVIL, "world/units/hero_sand_dragon.atlas",
                "world/units/hero_sand_dragon.skel", "external_units/external_units/hero_button_sanddragon");
        // SNAP_DRAGON is stored at 0.9 × 1.33 = 1.197, one of the larger hero scales;
        // getTempleUiScale and getCastingScaleMultiplier also single out this type, independently
        // of this value.
        addUnit(UnitType.SNAP_DRAGON, "world/units/hero_brute_dragon.atlas",
                "world/units/hero_brute_dragon.skel", "base/units/hero_button_brutedragon");
        addUnit(UnitType.HYDRA, "world/units/hero_snake_dragon.atlas",
                "world/units/hero_snake_dragon.skel", "external_units/external_units/hero_button_snakedragon");
        addUnit(UnitType.SAVAGE_CUTIE, "world/units/hero_savage_cutie.atlas",
                "world/units/hero_savage_cutie.skel", "external_units/external_units/hero_button_savage_cutie");
        addUnit(UnitType.ZOMBIE_SQUIRE, "world/units/hero_zombie_squire.atlas",
                "world/units/hero_zombie_squire.skel", "external_units/external_units/hero_button_zombie");
        addUnit(UnitType.MAGIC_DRAGON, "world/units/hero_magic_dragon.atlas",
                "world/units/hero_magic_dragon.skel", "base/units/hero_button_magic_dragon");
        addUnit(UnitType.AQUATIC_MAN, "world/units/hero_aquatic_man.atlas",
                "world/units/hero_aquatic_man.skel", "external_units/external_units/hero_button_aquaticman");
        addUnit(UnitType.CRIMSON_WITCH, "world/units/hero_red_shaman.atlas",
                "world/units/hero_red_shaman.skel", "base/units/hero_button_red_shaman");
        addUnit(UnitType.NINJA_DWARF, "world/units/hero_ninja_dwarf.atlas",
                "world/units/hero_ninja_dwarf.skel", "external_units/external_units/hero_button_ninjadwarf");
        addUnit(UnitType.BROZERKER, "world/units/hero_brozerker.atlas",
                "world/units/hero_brozerker.skel", "base/units/hero_button_brozerker");
        addUnit(UnitType.GROOVY_DRUID, "world/units/hero_groovy_druid.atlas",
                "world/units/hero_groovy_druid.skel", "base/units/hero_button_groovy_druid");
        addUnit(UnitType.BONE_DRAGON, "world/units/hero_bone_dragon.atlas",
                "world/units/hero_bone_dragon.skel", "external_units/external_units/hero_button_bonedragon");
        addUnit(UnitType.SPIKEY_DRAGON, "world/units/hero_spikey_dragon.atlas",
                "world/units/hero_spikey_dragon.skel", "external_units/external_units/hero_button_spikey_dragon");
        addUnit(UnitType.FROST_GIANT, "world/units/hero_frost_giant.atlas",
                "world/units/hero_frost_giant.skel", "external_units/external_units/hero_button_frost_giant");
        addUnit(UnitType.MINOTAUR, "world/units/hero_minotaur.atlas",
                "world/units/hero_minotaur.skel", "external_units/external_units/hero_button_minotaur");
        addUnit(UnitType.DARK_HORSE, "world/units/hero_dark_horse.atlas",
                "world/units/hero_dark_horse.skel", "external_units/external_units/hero_button_dark_horse");
        addUnit(UnitType.DRUIDINATRIX, "world/units/hero_druidinatrix.atlas",
                "world/units/hero_druidinatrix.skel", "external_units/external_units/hero_button_druidinatrix");
        addUnit(UnitType.DWARVEN_ARCHER, "world/units/hero_dwarven_archer.atlas",
                "world/units/hero_dwarven_archer.skel", "external_units/external_units/hero_button_dwarven_archer");
        addUnit(UnitType.ORC_MONK, "world/units/hero_orc_monk.atlas",
                "world/units/hero_orc_monk.skel", "external_units/external_units/hero_button_orc_monk");
        addUnit(UnitType.RABID_DRAGON, "world/units/hero_rabid_dragon.atlas",
                "world/units/hero_rabid_dragon.skel", "external_units/external_units/hero_button_rabid_dragon");
        addUnit(UnitType.SATYR, "world/units/hero_satyr.atlas",
                "world/units/hero_satyr.skel", "external_units/external_units/hero_button_satyr");
        addUnit(UnitType.SKELETON_KING, "world/units/hero_skeleton_king.atlas",
                "world/units/hero_skeleton_king.skel", "external_units/external_units/hero_button_skeleton_king");
        addUnit(UnitType.STORM_DRAGON, "world/units/hero_storm_dragon.atlas",
                "world/units/hero_storm_dragon.skel", "external_units/external_units/hero_button_storm_dragon");
        addUnit(UnitType.UNICORGI, "world/units/hero_unicorgi.atlas",
                "world/units/hero_unicorgi.skel", "external_units/external_units/hero_button_unicorgi");
        addUnit(UnitType.GENIE, "world/units/hero_genie.atlas",
                "world/units/hero_genie.skel", "external_units/external_units/hero_button_genie");
        addUnit(UnitType.SNIPER_WOLF, "world/units/hero_sniper_wolf.atlas",
                "world/units/hero_sniper_wolf.skel", "external_units/external_units/hero_button_sniper_wolf");
        addUnit(UnitType.PIRATE, "world/units/hero_pirate.atlas",
                "world/units/hero_pirate.skel", "external_units/external_units/hero_button_pirate");
        addUnit(UnitType.DEMON_TOTEM, "world/units/hero_demon_totem.atlas",
                "world/units/hero_demon_totem.skel", "external_units/external_units/hero_button_demon_totem");
        addUnit(UnitType.DRAGZILLA, "world/units/hero_dragzilla.atlas",
                "world/units/hero_dragzilla.skel", "external_units/external_units/hero_button_dragzilla");
        addUnit(UnitType.CYCLOPS_WIZARD, "world/units/hero_cyclops_wizard.atlas",
                "world/units/hero_cyclops_wizard.skel", "external_units/external_units/hero_button_cyclops_wizard");
        addUnit(UnitType.DEEP_DRAGON, "world/units/hero_deep_dragon.atlas",
                "world/units/hero_deep_dragon.skel", "external_units/external_units/hero_button_deep_dragon");
        addUnit(UnitType.DOPPELGANGER, "world/units/hero_doppelganger.atlas",
                "world/units/hero_doppelganger.skel", "external_units/external_units/hero_button_doppelganger");
        addUnit(UnitType.KRAKEN_KING, "world/units/hero_kraken_king.atlas",
                "world/units/hero_kraken_king.skel", "external_units/external_units/hero_button_kraken_king");
        addUnit(UnitType.STOWAWAY, "world/units/hero_stowaway.atlas",
                "world/units/hero_stowaway.skel", "external_units/external_units/hero_button_stowaway");
        addUnit(UnitType.CURSED_STATUE, "world/units/hero_cursed_statue.atlas",
                "world/units/hero_cursed_statue.skel", "external_units/external_units/hero_button_cursed_statue");
        addUnit(UnitType.PLANT_SOUL, "world/units/hero_plant_soul.atlas",
                "world/units/hero_plant_soul.skel", "external_units/external_units/hero_button_plant_soul");
        addUnit(UnitType.SPIDER_QUEEN, "world/units/hero_spider_queen.atlas",
                "world/units/hero_spider_queen.skel", "external_units/external_units/hero_button_spider_queen");
        addUnit(UnitType.VULTURE_DRAGON, "world/units/hero_vulture_dragon.atlas",
                "world/units/hero_vulture_dragon.skel", "external_units/external_units/hero_button_vulture_dragon");
        addUnit(UnitType.BANSHEE, "world/units/hero_banshee.atlas",
                "world/units/hero_banshee.skel", "external_units/external_units/hero_button_banshee");
        addUnit(UnitType.RAGING_REVENANT, "world/units/hero_raging_revenant.atlas",
                "world/units/hero_raging_revenant.skel", "external_units/external_units/hero_button_raging_revenant");
        addUnit(UnitType.SILENT_SPIRIT, "world/units/hero_silent_spirit.atlas",
                "world/units/hero_silent_spirit.skel", "external_units/external_units/hero_button_silent_spirit");
        addUnit(UnitType.SPECTRAL_DRAGON, "world/units/hero_spectral_dragon.atlas",
                "world/units/hero_spectral_dragon.skel", "external_units/external_units/hero_button_spectral_dragon");
        addUnit(UnitType.DUNGEON_MAN, "world/units/hero_dungeon_man.atlas",
                "world/units/hero_dungeon_man.skel", "external_units/external_units/hero_button_dungeon_man");
        addUnit(UnitType.WEREDRAGON, "world/units/hero_weredragon.atlas",
                "world/units/hero_weredragon.skel", "external_units/external_units/hero_button_weredragon");
        addUnit(UnitType.WEE_WITCH, "world/units/hero_wee_witch.atlas",
                "world/units/hero_wee_witch.skel", "external_units/external_units/hero_button_wee_witch");
        addUnit(UnitType.PLAGUE_ENTREPRENEUR, "world/units/hero_plague_entrepreneur.atlas",
                "world/units/hero_plague_entrepreneur.skel", "external_units/external_units/hero_button_plague_entrepreneur");
        addUnit(UnitType.MISTRESS_MANICURE, "world/units/hero_mistress_manicure.atlas",
                "world/units/hero_mistress_manicure.skel", "external_units/external_units/hero_button_mistress_manicure");
        addUnit(UnitType.VILE_BILE, "world/units/hero_vile_bile.atlas",
                "world/units/hero_vile_bile.skel", "external_units/external_units/hero_button_vile_bile");
        addUnit(UnitType.VOID_WYVERN, "world/units/hero_void_wyvern.atlas",
                "world/units/hero_void_wyvern.skel", "external_units/external_units/hero_button_void_wyvern");
        addUnit(UnitType.BURNT_ONE, "world/units/hero_burnt_one.atlas",
                "world/units/hero_burnt_one.skel", "external_units/external_units/hero_button_burnt_one");
        addUnit(UnitType.BULWARK_ANGEL, "world/units/hero_bulwark_angel.atlas",
                "world/units/hero_bulwark_angel.skel", "external_units/external_units/hero_button_bulwark_angel");
        addUnit(UnitType.ANGEL_DRAGON, "world/units/hero_angel_dragon.atlas",
                "world/units/hero_angel_dragon.skel", "external_units/external_units/hero_button_angel_dragon");
        addUnit(UnitType.TOMB_ANGEL, "world/units/hero_tomb_angel.atlas",
                "world/units/hero_tomb_angel.skel", "external_units/external_units/hero_button_tomb_angel");
        addUnit(UnitType.ANGELIC_HERALD, "world/units/hero_angelic_herald.atlas",
                "world/units/hero_angelic_herald.skel", "external_units/external_units/hero_button_angelic_herald");
        addUnit(UnitType.DRAGON_SLAYER, "world/units/hero_dragon_slayer.atlas",
                "world/units/hero_dragon_slayer.skel", "external_units/external_units/hero_button_dragon_slayer");
        addUnit(UnitType.ETERNAL_ENCHANTER, "world/units/hero_eternal_enchanter.atlas",
                "world/units/hero_eternal_enchanter.skel", "external_units/external_units/hero_button_eternal_enchanter");
        addUnit(UnitType.GRAND_HUNTRESS, "world/units/hero_grand_huntress.atlas",
                "world/units/hero_grand_huntress.skel", "external_units/external_units/hero_button_grand_huntress");
        addUnit(UnitType.TRIPLE_THREAT, "world/units/hero_triple_threat.atlas",
                "world/units/hero_triple_threat.skel", "external_units/external_units/hero_button_triple_threat");
        addUnit(UnitType.SADISTIC_DANCER, "world/units/hero_sadistic_dancer.atlas",
                "world/units/hero_sadistic_dancer.skel", "external_units/external_units/hero_button_sadistic_dancer");

        // Monster units share the key scheme and the scale rule of heroes: NPC_GOBLIN is stored
        // under its enum name at 0.9 × 0.68 = 0.612.
        addUnit(UnitType.NPC_GOBLIN, "world/units/monster_goblin.atlas",
                "world/units/monster_goblin.skel", "external_units/external_units/hero_button_monstergoblin");
        addUnit(UnitType.NPC_WILDLING_ARCHER, "world/units/monster_archer_grunt.atlas",
                "world/units/monster_archer_grunt.skel", "base/units/hero_button_wildling");
        addUnit(UnitType.NPC_CRYSTAL_GOLEM, "world/units/monster_phys_golem.atlas",
                "world/units/monster_phys_golem.skel", "external_units/external_units/hero_button_crystal_golem");
        addUnit(UnitType.NPC_ICE_GOLEM, "world/units/monster_magic_golem.atlas",
                "world/units/monster_magic_golem.skel", "external_units/external_units/hero_button_ice_golem");
        addUnit(UnitType.NPC_FIRE_IMP, "world/units/monster_magic_imp.atlas",
                "world/units/monster_magic_imp.skel", "external_units/external_units/hero_button_fire_imp");
        addUnit(UnitType.NPC_STONE_IMP, "world/units/monster_phys_imp.atlas",
                "world/units/monster_phys_imp.skel", "external_units/external_units/hero_button_stone_imp");
        addUnit(UnitType.NPC_MYSTIC_WILDLING, "world/units/monster_archer_magic.atlas",
                "world/units/monster_archer_magic.skel", "external_units/external_units/hero_button_wildling2");
        addUnit(UnitType.NPC_WILDLING_SNIPER, "world/units/monster_archer_phys.atlas",
                "world/units/monster_archer_phys.skel", "external_units/external_units/hero_button_wildling1");
        addUnit(UnitType.NPC_HEALER_SPRITE, "world/units/monster_sprite_heal.atlas",
                "world/units/monster_sprite_heal.skel", "external_units/external_units/hero_button_monster_sprite_heal");
        addUnit(UnitType.NPC_BUFF_SPRITE, "world/units/monster_sprite_buff.atlas",
                "world/units/monster_sprite_buff.skel", "external_units/external_units/hero_button_monster_sprite_buff");
        addUnit(UnitType.NPC_TROLL_BLOB, "world/units/monster_troll_blob.atlas",
                "world/units/monster_troll_blob.skel", "external_units/external_units/hero_button_trollblob");
        addUnit(UnitType.NPC_INFERNO_SPIDER, "world/units/monster_inferno_spider.atlas",
                "world/units/monster_inferno_spider.skel", "external_units/external_units/hero_button_inferno_spider");
        addUnit(UnitType.NPC_SCARECROW, "world/units/monster_scarecrow.atlas",
                "world/units/monster_scarecrow.skel", "external_units/external_units/hero_button_punkin_scarecrow");
        addUnit(UnitType.NPC_POTTED_PLANT, "world/units/monster_man_eating_plant.atlas",
                "world/units/monster_man_eating_plant.skel", "external_units/external_units/hero_button_man_eating_plant");
        addUnit(UnitType.NPC_KAMIKAZE_GNOME, "world/units/monster_kamikaze_gnome.atlas",
                "world/units/monster_kamikaze_gnome.skel", "external_units/external_units/hero_button_kamikaze_gnome");
        addUnit(UnitType.NPC_MR_SMASHY, "world/units/monster_mr_smashy.atlas",
                "world/units/monster_mr_smashy.skel", "external_units/external_units/hero_button_mr_smashy");
        addUnit(UnitType.NPC_CAULDRON_MONSTER, "world/units/monster_cauldron.atlas",
                "world/units/monster_cauldron.skel", "external_units/external_units/hero_button_cauldron_monster");
        addUnit(UnitType.NPC_SQUID, "world/units/monster_squid.atlas",
                "world/units/monster_squid.skel", "external_units/external_units/hero_button_squid");
        // NPC_EVIL_WIZARD, NPC_GOLD_COLOSSUS and NPC_GIANT_PLANT are the three bosses
        // getBossPitEnvironmentType has starting environments for; the wizard's scale works out to
        // 0.9 × 1.35 = 1.215.
        addUnit(UnitType.NPC_EVIL_WIZARD, "world/units/bosspit_evil_wizard.atlas",
                "world/units/bosspit_evil_wizard.skel", "external_units/external_units/hero_button_evil_wizard");
        // The colossus factor 1.5 gives 1.35; COLOSSUS_FLAG in the environment-entity section
        // reuses this scale through getUnitScale.
        addUnit(UnitType.NPC_GOLD_COLOSSUS, "world/units/bosspit_gold_colossus.atlas",
                "world/units/bosspit_gold_colossus.skel", "external_units/external_units/hero_button_gold_colossus");
        // The plant's factor 1.45 gives 1.305, a value reused by its second form just below and by
        // the GIANT_PLANT environment entity.
        addUnit(UnitType.NPC_GIANT_PLANT, "world/units/bosspit_giant_plant.atlas",
                "world/units/bosspit_giant_plant.skel", "external_units/external_units/hero_giant_boss_plant");
        // Second plant form, stored under GIANT_PLANT_STAGE2_KEY with the same atlas and a
        // rootball skeleton. The string overload takes the scale as an argument because there is
        // no UnitType to look it up by; passing getUnitScale(NPC_GIANT_PLANT) keeps both forms at
        // 1.305.
        addUnit(GIANT_PLANT_STAGE2_KEY, "world/units/bosspit_giant_plant.atlas",
                "world/units/bosspit_giant_plant_rootball.skel", "external_units/external_units/hero_giant_boss_plant", getUnitScale(UnitType.NPC_GIANT_PLANT));
        // The root's own factor 0.90 makes it smaller than the plant it belongs to: 0.9 × 0.90 =
        // 0.81 against 1.305.
        addUnit(UnitType.NPC_GIANT_PLANT_ROOT, "world/units/bosspit_giant_plant_root.atlas",
                "world/units/bosspit_giant_plant_root.skel", "external_units/external_units/hero_giant_boss_plant");
        addUnit(UnitType.NPC_MUSHROOM, "world/units/monster_mushroom.atlas",
                "world/units/monster_mushroom.skel", "external_units/external_units/hero_button_mushroom");
        addUnit(UnitType.NPC_SKELETON_DEER, "world/units/monster_skeleton_deer.atlas",
                "world/units/monster_skeleton_deer.skel", "external_units/external_units/hero_button_skeleton_deer");
        addUnit(UnitType.NPC_HEAD_CRAB, "world/units/monster_head_crab.atlas",
                "world/units/monster_head_crab.skel", "external_units/external_units/hero_button_monster_head_crab");
        addUnit(UnitType.NPC_CLOUD_MONSTER, "world/units/monster_cloud.atlas",
                "world/units/monster_cloud.skel", "external_units/external_units/hero_button_monster_cloud");
        addUnit(UnitType.NPC_EYEBALL, "world/units/monster_eyeball.atlas",
                "world/units/monster_eyeball.skel", "external_units/external_units/hero_button_eyeball_monster");
        // NPC_TEST_DUMMY has no UNIT_SCALING entry, so it is built at GLOBAL_SCALE alone, 0.9; its
        // button string is the same one the two NPC_SKELETON_DEER skins pass later.
        addUnit(UnitType.NPC_TEST_DUMMY, "world/units/monster_test_dummy.atlas",
                "world/units/monster_test_dummy.skel", "base/units/hero_button_slot");
        addUnit(UnitType.NPC_SHARK, "world/units/monster_shark.atlas",
                "world/units/monster_shark.skel", "external_units/external_units/hero_button_shark");
        addUnit(UnitType.NPC_SQUIRREL, "world/units/monster_squirrel.atlas",
                "world/units/monster_squirrel.skel", "external_units/external_units/hero_button_squirrel");
        addUnit(UnitType.NPC_ANT, "world/units/monster_ant.atlas",
                "world/units/monster_ant.skel", "external_units/external_units/hero_button_monster_ant");
        addUnit(UnitType.NPC_LYING_LANTERN, "world/units/monster_lying_lantern.atlas",
                "world/units/monster_lying_lantern.skel", "external_units/external_units/hero_button_lying_lantern");
        addUnit(UnitType.NPC_PLAGUE_SKULKER, "world/units/monster_plague_skulker.atlas",
                "world/units/monster_plague_skulker.skel", "external_units/external_units/hero_button_plague_skulker");
        addUnit(UnitType.NPC_FLEA_DEMON, "world/units/monster_flea_demon.atlas",
                "world/units/monster_flea_demon.skel", "external_units/external_units/hero_button_flea_demon");
        addUnit(UnitType.NPC_ANGELIC_AVENGER, "world/units/monster_angelic_avenger.atlas",
                "world/units/monster_angelic_avenger.skel", "external_units/external_units/hero_button_angelic_avenger");
        // The cow, chicken and goat pass the genie's button string but load their own atlases and
        // skeletons; none of them has a UNIT_SCALING entry, so each is stored at 0.9 while GENIE
        // itself gets 0.9 × 0.95 = 0.855.
        addUnit(UnitType.NPC_GENIE_COW, "world/units/monster_genie_cow.atlas",
                "world/units/monster_genie_cow.skel", "external_units/external_units/hero_button_genie");
        addUnit(UnitType.NPC_GENIE_CHICKEN, "world/units/monster_genie_chicken.atlas",
                "world/units/monster_genie_chicken.skel", "external_units/external_units/hero_button_genie");
        addUnit(UnitType.NPC_GENIE_GOAT, "world/units/monster_genie_goat.atlas",
                "world/units/monster_genie_goat.skel", "external_units/external_units/hero_button_genie");

        // LAST_DEFENDER, with factor 1.1, is stored at 0.99; initAnimMapping also gives this type
        // its own mapping, which is chosen by type and not stored in this entry.
        addUnit(UnitType.LAST_DEFENDER, "world/units/hero_last_defender.atlas",
                "world/units/hero_last_defender.skel", "external_units/external_units/hero_button_Last_Defender");
        addUnit(UnitType.SOJOURNER_SORCERESS, "world/units/hero_sojourner_sorceress.atlas",
                "world/units/hero_sojourner_sorceress.skel", "external_units/external_units/hero_button_sojourner_sorceress");
        addUnit(UnitType.KARAOKE_KING, "world/units/hero_karaoke_king.atlas",
                "world/units/hero_karaoke_king.skel", "external_units/external_units/hero_button_karaoke_king");
        addUnit(UnitType.SHADOW_OF_SVEN, "world/units/hero_shadow_of_sven.atlas",
                "world/units/hero_shadow_of_sven.skel", "external_units/external_units/hero_button_shadow_of_sven");
        addUnit(UnitType.SUN_SEEKER, "world/units/hero_sun_seeker.atlas",
                "world/units/hero_sun_seeker.skel", "external_units/external_units/hero_button_sun_seeker");
        addUnit(UnitType.STEPLADDER_BROTHERS, "world/units/hero_stepladder_brothers.atlas",
                "world/units/hero_stepladder_brothers.skel", "external_units/external_units/hero_button_stepladder_brothers");
        addUnit(UnitType.FORGOTTEN_DRAGON, "world/units/hero_forgotten_dragon.atlas",
                "world/units/hero_forgotten_dragon.skel", "external_units/external_units/hero_button_forgotten_dragon");
        addUnit(UnitType.NPC_CRYSTAL_LIZARD, "world/units/monster_crystal_lizard.atlas",
                "world/units/monster_crystal_lizard.skel", "external_units/external_units/hero_button_crystal_lizard");
        addUnit(UnitType.BLACK_WING, "world/units/hero_black_wing.atlas",
                "world/units/hero_black_wing.skel", "external_units/external_units/hero_button_black_wing");
        addUnit(UnitType.GREED_DRAGON, "world/units/hero_greedy_dragon.atlas",
                "world/units/hero_greedy_dragon.skel", "external_units/external_units/hero_button_greedy_dragon");

        addUnit(UnitType.UNRIPE_MYTHOLOGY, "world/units/hero_unripe_mythology.atlas",
                "world/units/hero_unripe_mythology.skel", "external_units/external_units/hero_button_unripe_mythology");
        addUnit(UnitType.NPC_BREAKER_MKII, "world/units/monster_breaker_mkii.atlas",
                "world/units/monster_breaker_mkii.skel", "external_units/external_units/hero_button_breaker_mkii");
        addUnit(UnitType.ANCIENT_DWARF, "world/units/hero_ancient_dwarf.atlas",
                "world/units/hero_ancient_dwarf.skel", "external_units/external_units/hero_button_ancient_dwarf");
        addUnit(UnitType.DIGGER_MOLE, "world/units/hero_digger_mole.atlas",
                "world/units/hero_digger_mole.skel", "external_units/external_units/hero_button_digger_mole");
        addUnit(UnitType.NPC_ANUBIS_DRAGON, "world/units/monster_anubis_dragon.atlas",
                "world/units/monster_anubis_dragon.skel", "external_units/external_units/hero_button_anubis_dragon");
        addUnit(UnitType.NPC_KING_IMP, "world/units/monster_king_imp.atlas",
                "world/units/monster_king_imp.skel", "external_units/external_units/hero_button_king_imp");
        addUnit(UnitType.WHITE_TIGRESS, "world/units/hero_white_tiger.atlas",
                "world/units/hero_white_tiger.skel", "external_units/external_units/hero_button_white_tiger");
        addUnit(UnitType.SNAPPER_BONE, "world/units/hero_solid_longevity.atlas",
                "world/units/hero_solid_longevity.skel", "external_units/external_units/hero_button_solid_longevity");
        addUnit(UnitType.VERMILION_PRIESTESS, "world/units/hero_vermilion_bird.atlas",
                "world/units/hero_vermilion_bird.skel", "external_units/external_units/hero_button_vermilion_bird");

        // NPC_ABYSS_DRAGON here and ABYSS_DRAGON below pass the same button string while loading
        // different atlases and skeletons; both have factor 1.00, so both are stored at 0.9.
        addUnit(UnitType.NPC_ABYSS_DRAGON, "world/units/monster_blue_dragon.atlas",
                "world/units/monster_blue_dragon.skel", "external_units/external_units/hero_button_blue_dragon");
        addUnit(UnitType.NPC_BOSS_ANUBIS_DRAGON, "world/units/monster_boss_anubis_dragon.atlas",
                "world/units/monster_boss_anubis_dragon.skel", "external_units/external_units/hero_button_boss_anubis_dragon");
        addUnit(UnitType.PCH_ANUBIS_DRAGON, "world/units/hero_pch_anubis_dragon.atlas",
                "world/units/hero_pch_anubis_dragon.skel", "external_units/external_units/hero_button_anubis_dragon");
        addUnit(UnitType.ABYSS_DRAGON, "world/units/hero_abyss_dragon.atlas",
                "world/units/hero_abyss_dragon.skel", "external_units/external_units/hero_button_blue_dragon");

        addUnit(UnitType.UMLAUT_THE_FIRST, "world/units/hero_umlaut_the_first.atlas",
                "world/units/hero_umlaut_the_first.skel", "external_units/external_units/hero_button_umlaut_the_first");
        // The fifth-first Umlaut and its boss version both use factor 0.84, so both are stored at
        // 0.756, and getFlyingHeight also treats the pair alike.
        addUnit(UnitType.NPC_UMLAUT_THE_FIFTH_FIRST, "world/units/monster_umlautthefifth_first.atlas",
                "world/units/monster_umlautthefifth_first.skel", "external_units/external_units/monster_button_umlaut_the_fifth");
        addUnit(UnitType.NPC_BOSS_ABYSS_DRAGON, "world/units/monster_boss_abyss_dragon.atlas",
                "world/units/monster_boss_abyss_dragon.skel", "external_units/external_units/hero_button_boss_abyss_dragon");
        // The key comes from the enum name NPC_BOSS_ANDRAGONUS_THE_FIRST, not from the file names,
        // which read umlaut_the_first; its factor 1.1 gives 0.99.
        addUnit(UnitType.NPC_BOSS_ANDRAGONUS_THE_FIRST, "world/units/monster_boss_umlaut_the_first.atlas",
                "world/units/monster_boss_umlaut_the_first.skel", "external_units/external_units/hero_button_boss_umlaut_the_first");
        addUnit(UnitType.NPC_BOSS_UMLAUT_THE_FIFTH_FIRST, "world/units/monster_boss_umlautthefifth_first.atlas",
                "world/units/monster_boss_umlautthefifth_first.skel", "external_units/external_units/monster_button_umlaut_the_fifth");
        addUnit(UnitType.NPC_SINISTER_ASSAILANT, "world/units/monster_sinister_assailant.atlas",
                "world/units/monster_sinister_assailant.skel", "external_units/external_units/monster_button_sinister_assailant");
        addUnit(UnitType.NPC_RED_TIGER, "world/units/monster_redtiger.atlas",
                "world/units/monster_redtiger.skel", "external_units/external_units/monster_button_redtiger");
        addUnit(UnitType.DARK_HERO, "world/units/hero_dark_hero.atlas",
                "world/units/hero_dark_hero.skel", "external_units/external_units/hero_button_dark_hero");
        // CLAW_MAN has a shadow entry but no UNIT_SCALING entry, so both its display and its
        // shadow are scaled by 0.9 alone.
        addUnit(UnitType.CLAW_MAN, "world/units/hero_claw_man.atlas",
                "world/units/hero_claw_man.skel", "external_units/external_units/hero_button_claw_man");

        // Skin keys join the UnitType name and the ItemType name with an underscore, here
        // "DARK_HORSE_SKIN_DARK_HORSE_ZEBRA", and reuse the base unit's scale, 0.9 × 0.95 = 0.855,
        // whatever skeleton the skin loads. This skin swaps only the atlas and keeps the base
        // skeleton path.
        addUnitSkin(UnitType.DARK_HORSE, ItemType.SKIN_DARK_HORSE_ZEBRA, "world/units/skins/hero_dark_horse/zebra.atlas",
                "world/units/hero_dark_horse.skel", "external_skins/external_skins/hero_button_dark_horse_zebra");
        addUnitSkin(UnitType.DARK_HORSE, ItemType.SKIN_DARK_HORSE_MECH, "world/units/skins/hero_dark_horse/mech.atlas",
                "world/units/hero_dark_horse.skel", "external_skins/external_skins/hero_button_dark_horse_mech");
        addUnitSkin(UnitType.CRIMSON_WITCH, ItemType.SKIN_CRIMSON_WITCH_CROW, "world/units/skins/hero_red_shaman/crow.atlas",
                "world/units/hero_red_shaman.skel", "external_skins/external_skins/hero_button_red_shaman_crow");
        addUnitSkin(UnitType.ELECTROYETI, ItemType.SKIN_ELECTROYETI_SASQUATCH, "world/units/skins/hero_electroyeti/sasquatch.atlas",
                "world/units/hero_electroyeti.skel", "external_skins/external_skins/hero_button_electroyetti_sasquatch");

        // When a skin has its own skeleton, both paths point into the skin folder; the key is
        // still "HYDRA_SKIN_HYDRA_SEA_DRAGON" and the scale HYDRA's 0.9 × 0.88 = 0.792.
        addUnitSkin(UnitType.HYDRA, ItemType.SKIN_HYDRA_SEA_DRAGON, "world/units/skins/hero_snake_dragon/sea_dragon.atlas",
                "world/units/skins/hero_snake_dragon/hero_sea_dragon.skel", "external_skins/external_skins/hero_button_snake_dragon_sea_dragon");
        addUnitSkin(UnitType.FAITH_HEALER, ItemType.SKIN_FAITH_HEALER_CTHULU, "world/units/skins/hero_faith_healer/cthulu.atlas",
                "world/units/hero_faith_healer.skel", "external_skins/external_skins/hero_button_faith_healer_cthulu");
        addUnitSkin(UnitType.FAITH_HEALER, ItemType.SKIN_FAITH_HEALER_MASTERY, "world/units/skins/hero_faith_healer/mastery.atlas",
                "world/units/hero_faith_healer.skel", "external_skins/external_skins/hero_button_faith_healer_mastery");
        addUnitSkin(UnitType.CENTAUR_OF_ATTENTION, ItemType.SKIN_CENTAUR_RESPLENDENT, "world/units/skins/hero_centaur/resplendent.atlas",
                "world/units/hero_centaur.skel", "external_skins/external_skins/hero_button_centaur_resplendent");
        addUnitSkin(UnitType.MINOTAUR, ItemType.SKIN_MINOTAUR_HOLSTEIN, "world/units/skins/hero_minotaur/holstein.atlas",
                "world/units/hero_minotaur.skel", "external_skins/external_skins/hero_button_minotuar_holstein");
        addUnitSkin(UnitType.BARDBARIAN, ItemType.SKIN_BARDBARIAN_CHAMPION, "world/units/skins/hero_bardbarian/champion.atlas",
                "world/units/skins/hero_bardbarian/hero_bardbarian_champion.skel", "external_skins/external_skins/hero_button_bardbarian_champion");
        // The ItemType name and the file names need not match, as with this MASTERY item loading
        // supreme files; only the ItemType name enters the key that getUnitDisplay rebuilds.
        addUnitSkin(UnitType.UNSTABLE_UNDERSTUDY, ItemType.SKIN_UNSTABLE_UNDERSTUDY_MASTERY, "world/units/skins/hero_apprentice/supreme.atlas",
                "world/units/skins/hero_apprentice/hero_apprentice_supreme.skel", "external_skins/external_skins/hero_button_understudy_supreme");
        addUnitSkin(UnitType.DRAGON_LADY, ItemType.SKIN_DRAGON_LADY_MASTERY, "world/units/skins/hero_dragon_lady/champion.atlas",
                "world/units/skins/hero_dragon_lady/hero_dragon_lady_champion.skel", "external_skins/external_skins/hero_button_dragon_lady_champion");
        addUnitSkin(UnitType.BROZERKER, ItemType.SKIN_BROZERKER_BODYGUARD, "world/units/skins/hero_brozerker/bodyguard.atlas",
                "world/units/skins/hero_brozerker/hero_brozerker_bodyguard.skel", "external_skins/external_skins/hero_button_brozerker_bodyguard");
        addUnitSkin(UnitType.SNAP_DRAGON, ItemType.SKIN_SNAP_DRAGON_MASTERY, "world/units/skins/hero_brute_dragon/mastery.atlas",
                "world/units/hero_brute_dragon.skel", "external_skins/external_skins/hero_button_brute_dragon_mastery");
        addUnitSkin(UnitType.CATAPULT_KNIGHT, ItemType.SKIN_CATAPULT_KNIGHT_MASTERY, "world/units/skins/hero_catapult_knight/mastery.atlas",
                "world/units/hero_catapult_knight.skel", "external_skins/external_skins/hero_button_catapult_knight_mastery");
        addUnitSkin(UnitType.ELECTROYETI, ItemType.SKIN_ELECTROYETI_MASTERY, "world/units/skins/hero_electroyeti/mastery.atlas",
                "world/units/skins/hero_electroyeti/hero_electroyeti_mastery.skel", "external_skins/external_skins/hero_button_electroyetti_mastery");
        addUnitSkin(UnitType.MOON_DRAKE, ItemType.SKIN_MOON_DRAKE_MASTERY, "world/units/skins/hero_fairy_dragon/mastery.atlas",
                "world/units/hero_fairy_dragon.skel", "external_skins/external_skins/hero_button_fairy_dragon_mastery");
        addUnitSkin(UnitType.MEDUSA, ItemType.SKIN_MEDUSA_MASTERY, "world/units/skins/hero_medusa/mastery.atlas",
                "world/units/hero_medusa.skel", "external_skins/external_skins/hero_button_medusa_mastery");
        addUnitSkin(UnitType.NINJA_DWARF, ItemType.SKIN_NINJA_DWARF_MASTERY, "world/units/skins/hero_ninja_dwarf/mastery.atlas",
                "world/units/hero_ninja_dwarf.skel", "external_skins/external_skins/hero_button_ninja_dwarf_mastery");
        addUnitSkin(UnitType.POLEMASTER, ItemType.SKIN_POLEMASTER_GYMNAST, "world/units/skins/hero_polemaster/gymnast.atlas",
                "world/units/hero_polemaster.skel", "external_skins/external_skins/hero_button_polemaster_gymnast");
        addUnitSkin(UnitType.ROLLER_WARRIOR, ItemType.SKIN_ROLLER_WARRIOR_LUAU, "world/units/skins/hero_roller_viking/luau.atlas",
                "world/units/skins/hero_roller_viking/hero_roller_viking_luau.skel", "external_skins/external_skins/hero_button_roller_viking_luau");
        addUnitSkin(UnitType.DUST_DEVIL, ItemType.SKIN_DUST_DEVIL_PARISIAN, "world/units/skins/hero_sand_dragon/parisian.atlas",
                "world/units/skins/hero_sand_dragon/hero_sand_dragon_parisian.skel", "external_skins/external_skins/hero_button_sand_dragon_parisian");
        addUnitSkin(UnitType.SKELETON_KING, ItemType.SKIN_SKELETON_KING_MASTERY, "world/units/skins/hero_skeleton_king/mastery.atlas",
                "world/units/hero_skeleton_king.skel", "external_skins/external_skins/hero_button_skeleton_king_mastery");
        addUnitSkin(UnitType.SPIKEY_DRAGON, ItemType.SKIN_SPIKEY_DRAGON_MASTERY, "world/units/skins/hero_spikey_dragon/mastery.atlas",
                "world/units/skins/hero_spikey_dragon/hero_spikey_dragon_mastery.skel", "external_skins/external_skins/hero_button_spikey_dragon_mastery");
        addUnitSkin(UnitType.DARK_DRACUL, ItemType.SKIN_DARK_DRACUL_FLYING_SQUIRREL, "world/units/skins/hero_vampire_dragon/flying_squirrel.atlas",
                "world/units/skins/hero_vampire_dragon/hero_vampire_dragon_flying_squirrel.skel", "external_skins/external_skins/hero_button_vampire_dragon_flying_squirrel");
        addUnitSkin(UnitType.DARK_DRACUL, ItemType.SKIN_DARK_DRACUL_MASTERY, "world/units/skins/hero_vampire_dragon/mastery.atlas",
                "world/units/hero_vampire_dragon.skel", "external_skins/external_skins/hero_button_vampire_dragon_mastery");
        addUnitSkin(UnitType.POLEMASTER, ItemType.SKIN_POLEMASTER_MASTERY, "world/units/skins/hero_polemaster/mastery.atlas",
                "world/units/hero_polemaster.skel", "external_skins/external_skins/hero_button_polemaster_mastery");
        // Skins of NPC types take the same path as hero skins, giving the key
        // "NPC_SKELETON_DEER_SKIN_SKELETON_DEER_MASTERY" at the deer's 0.9 × 1.05 = 0.945.
        addUnitSkin(UnitType.NPC_SKELETON_DEER, ItemType.SKIN_SKELETON_DEER_MASTERY, "world/units/skins/monster_skeleton_deer/mastery.atlas",
                "world/units/monster_skeleton_deer.skel", "base/units/hero_button_slot");
        // Arguments are wrapped only for length and stay in the usual order of type, skin item,
        // atlas, skeleton and button string; getUnitDisplay(ZOMBIE_SQUIRE,
        // SKIN_ZOMBIE_SQUIRE_MASTERY) rebuilds exactly this key.
        addUnitSkin(UnitType.ZOMBIE_SQUIRE, ItemType.SKIN_ZOMBIE_SQUIRE_MASTERY,
                "world/units/skins/hero_zombie_squire/mastery.atlas", "world/units/skins/hero_zombie_squire/hero_zombie_squire_mastery.skel",
                "external_skins/external_skins/hero_button_zombie_squire_mastery");
        addUnitSkin(UnitType.BROZERKER, ItemType.SKIN_BROZERKER_VETERAN, "world/units/skins/hero_brozerker/veteran.atlas",
                "world/units/skins/hero_brozerker/hero_brozerker_veteran.skel", "external_skins/external_skins/hero_button_brozerker_veteran");
        addUnitSkin(UnitType.CRIMSON_WITCH, ItemType.SKIN_CRIMSON_WITCH_SORCERESS, "world/units/skins/hero_red_shaman/sorceress.atlas",
                "world/units/hero_red_shaman.skel", "external_skins/external_skins/hero_button_red_shamen_sorceress");
        addUnitSkin(UnitType.GENIE, ItemType.SKIN_GENIE_GOLDEN, "world/units/skins/hero_genie/golden.atlas",
                "world/units/hero_genie.skel", "external_skins/external_skins/hero_button_genie_golden");
        addUnitSkin(UnitType.MINOTAUR, ItemType.SKIN_MINOTAUR_MARAUDER, "world/units/skins/hero_minotaur/marauder.atlas",
                "world/units/hero_minotaur.skel", "external_skins/external_skins/hero_button_minotaur_marauder");
        addUnitSkin(UnitType.SAVAGE_CUTIE, ItemType.SKIN_SAVAGE_CUTIE_RAVAGER, "world/units/skins/hero_savage_cutie/ravager.atlas",
                "world/units/skins/hero_savage_cutie/hero_savage_cutie_ravager.skel", "external_skins/external_skins/hero_button_savage_cutie_ravanger");
        addUnitSkin(UnitType.UNICORGI, ItemType.SKIN_UNICORGI_ARMORED, "world/units/skins/hero_unicorgi/armored.atlas",
                "world/units/skins/hero_unicorgi/hero_unicorgi_armored.skel", "external_skins/external_skins/hero_button_unitcorgi_armored");
        addUnitSkin(UnitType.SNAP_DRAGON, ItemType.SKIN_SNAP_DRAGON_EVERGLADES, "world/units/skins/hero_brute_dragon/everglades.atlas",
                "world/units/skins/hero_brute_dragon/hero_brute_dragon_everglades.skel", "external_skins/external_skins/hero_button_brute_dragon_everglades");
        addUnitSkin(UnitType.MAGIC_DRAGON, ItemType.SKIN_MAGIC_DRAGON_SPAGHETTI, "world/units/skins/hero_magic_dragon/spaghetti.atlas",
                "world/units/skins/hero_magic_dragon/hero_magic_dragon_spaghetti.skel", "external_skins/external_skins/hero_button_magic_dragon_spaghetti");
        addUnitSkin(UnitType.MAGIC_DRAGON, ItemType.SKIN_MAGIC_DRAGON_MASTERY, "world/units/skins/hero_magic_dragon/mastery.atlas",
                "world/units/skins/hero_magic_dragon/hero_magic_dragon_mastery.skel", "external_skins/external_skins/hero_button_magic_dragon_mastery");
        addUnitSkin(UnitType.SPIKEY_DRAGON, ItemType.SKIN_SPIKEY_DRAGON_MECHA, "world/units/skins/hero_spikey_dragon/mecha.atlas",
                "world/units/skins/hero_spikey_dragon/hero_spikey_dragon_mecha.skel", "external_skins/external_skins/hero_button_spikey_dragon_mecha");
        addUnitSkin(UnitType.DRUIDINATRIX, ItemType.SKIN_DRUIDINATRIX_SPRING, "world/units/skins/hero_druidinatrix/spring.atlas",
                "world/units/hero_druidinatrix.skel", "external_skins/external_skins/hero_button_druidinatrix_spring");
        addUnitSkin(UnitType.CATAPULT_KNIGHT, ItemType.SKIN_CATAPULT_KNIGHT_UNICORN, "world/units/skins/hero_catapult_knight/unicorn.atlas",
                "world/units/skins/hero_catapult_knight/hero_catapult_knight_unicorn.skel", "external_skins/external_skins/hero_button_catapult_knight_unicorn");
        addUnitSkin(UnitType.DRAGZILLA, ItemType.SKIN_DRAGZILLA_ZILLA, "world/units/skins/hero_dragzilla/zilla.atlas",
                "world/units/skins/hero_dragzilla/hero_dragzilla_zilla.skel", "external_skins/external_skins/hero_button_dragzilla_zilla");
        addUnitSkin(UnitType.SNIPER_WOLF, ItemType.SKIN_SNIPER_WOLF_DANCER, "world/units/skins/hero_sniper_wolf/dancer.atlas",
                "world/units/hero_sniper_wolf.skel", "external_skins/external_skins/hero_button_sniper_wolf_dancer");
        addUnitSkin(UnitType.CYCLOPS_WIZARD, ItemType.SKIN_CYCLOPS_WIZARD_MASTERY, "world/units/skins/hero_cyclops_wizard/mastery.atlas",
                "world/units/skins/hero_cyclops_wizard/hero_cyclops_wizard_mastery.skel", "external_skins/external_skins/hero_button_cyclops_wizard_mastery");
        addUnitSkin(UnitType.DEMON_TOTEM, ItemType.SKIN_DEMON_TOTEM_MASTERY, "world/units/skins/hero_demon_totem/mastery.atlas",
                "world/units/skins/hero_demon_totem/hero_demon_totem_mastery.skel", "external_skins/external_skins/hero_button_demon_totem_mastery");
        addUnitSkin(UnitType.SATYR, ItemType.SKIN_SATYR_MASTERY, "world/units/skins/hero_satyr/mastery.atlas",
                "world/units/skins/hero_satyr/hero_satyr_mastery.skel", "external_skins/external_skins/hero_button_hero_satyr_mastery");
        addUnitSkin(UnitType.SHADOW_ASSASSIN, ItemType.SKIN_SHADOW_ASSASSIN_MASTERY, "world/units/skins/hero_shadow_assassin/mastery.atlas",
                "world/units/skins/hero_shadow_assassin/hero_shadow_assassin_mastery.skel", "external_skins/external_skins/hero_button_shadow_assassin_mastery");
        addUnitSkin(UnitType.STORM_DRAGON, ItemType.SKIN_STORM_DRAGON_MASTERY, "world/units/skins/hero_storm_dragon/mastery.atlas",
                "world/units/skins/hero_storm_dragon/hero_storm_dragon_mastery.skel", "external_skins/external_skins/hero_button_storm_dragon_mastery");

        addUnitSkin(UnitType.COSMIC_ELF, ItemType.SKIN_COSMIC_ELF_ALIEN, "world/units/skins/hero_vulcan_elf/alien.atlas",
                "world/units/skins/hero_vulcan_elf/hero_vulcan_elf_alien.skel", "external_skins/external_skins/hero_button_vulcan_elf_alien");
        addUnitSkin(UnitType.DEMON_TOTEM, ItemType.SKIN_DEMON_TOTEM_KITTEN, "world/units/skins/hero_demon_totem/kitten.atlas",
                "world/units/skins/hero_demon_totem/hero_demon_totem_kitten.skel", "external_skins/external_skins/hero_button_demon_totem_kitten");
        addUnitSkin(UnitType.SAVAGE_CUTIE, ItemType.SKIN_SAVAGE_CUTIE_TADPOLE, "world/units/skins/hero_savage_cutie/tadpole.atlas",
                "world/units/hero_savage_cutie.skel", "external_skins/external_skins/hero_button_savage_cutie_tadpole");
        addUnitSkin(UnitType.DARK_HORSE, ItemType.SKIN_DARK_HORSE_MASTERY, "world/units/skins/hero_dark_horse/mastery.atlas",
                "world/units/skins/hero_dark_horse/hero_dark_horse_mastery.skel", "external_skins/external_skins/hero_button_dark_horse_mastery");
        addUnitSkin(UnitType.UNSTABLE_UNDERSTUDY, ItemType.SKIN_UNSTABLE_UNDERSTUDY_BALLERINA, "world/units/skins/hero_apprentice/ballerina.atlas",
                "world/units/skins/hero_apprentice/hero_apprentice_ballerina.skel", "external_skins/external_skins/hero_button_understudy_ballerina");

        addUnitSkin(UnitType.BONE_DRAGON, ItemType.SKIN_BONE_DRAGON_MASTERY, "world/units/skins/hero_bone_dragon/mastery.atlas",
                "world/units/hero_bone_dragon.skel", "external_skins/external_skins/hero_button_bone_dragon_mastery");
        addUnitSkin(UnitType.DWARVEN_ARCHER, ItemType.SKIN_DWARVEN_ARCHER_MASTERY, "world/units/skins/hero_dwarven_archer/mastery.atlas",
                "world/units/skins/hero_dwarven_archer/hero_dwarven_archer_mastery.skel", "external_skins/external_skins/hero_button_dwarven_archer_mastery");
        addUnitSkin(UnitType.FROST_GIANT, ItemType.SKIN_FROST_GIANT_FLAMING, "world/units/skins/hero_frost_giant/flaming.atlas",
                "world/units/skins/hero_frost_giant/hero_frost_giant_flaming.skel", "external_skins/external_skins/hero_button_frost_giant_flaming");
        addUnitSkin(UnitType.GROOVY_DRUID, ItemType.SKIN_GROOVY_DRUID_MASTERY, "world/units/skins/hero_groovy_druid/mastery.atlas",
                "world/units/skins/hero_groovy_druid/hero_groovy_druid_mastery.skel", "external_skins/external_skins/hero_button_groovy_druid_mastery");
        addUnitSkin(UnitType.MEDUSA, ItemType.SKIN_MEDUSA_BLACK_MAMBA, "world/units/skins/hero_medusa/black_mamba.atlas",
                "world/units/skins/hero_medusa/hero_medusa_black_mamba.skel", "external_skins/external_skins/hero_button_medusa_black_mamba");
        addUnitSkin(UnitType.HYDRA, ItemType.SKIN_HYDRA_MASTERY, "world/units/skins/hero_snake_dragon/mastery.atlas",
                "world/units/skins/hero_snake_dragon/hero_snake_dragon.skel", "external_skins/external_skins/hero_button_snake_dragon_mastery");
        addUnitSkin(UnitType.ORC_MONK, ItemType.SKIN_ORC_MONK_ORCS, "world/units/skins/hero_orc_monk/orcs.atlas",
                "world/units/skins/hero_orc_monk/hero_orc_monk_orcs.skel", "external_skins/external_skins/hero_button_orc_monk_orcs");
        addUnitSkin(UnitType.DRAGZILLA, ItemType.SKIN_DRAGZILLA_DRAG, "world/units/skins/hero_dragzilla/drag.atlas",
                "world/units/skins/hero_dragzilla/hero_dragzilla_drag.skel", "external_skins/external_skins/hero_button_dragzilla_drag");
        addUnitSkin(UnitType.NINJA_DWARF, ItemType.SKIN_NINJA_DWARF_DATENIGHT, "world/units/skins/hero_ninja_dwarf/datenight.atlas",
                "world/units/skins/hero_ninja_dwarf/hero_ninja_dwarf_datenight.skel", "external_skins/external_skins/hero_button_ninja_dwarf_datenight");
        addUnitSkin(UnitType.RABID_DRAGON, ItemType.SKIN_RABID_DRAGON_MASTERY, "world/units/skins/hero_rabid_dragon/mastery.atlas",
                "world/units/skins/hero_rabid_dragon/hero_rabid_dragon_mastery.skel", "external_skins/external_skins/hero_button_rabid_dragon_matery");
        addUnitSkin(UnitType.CENTAUR_OF_ATTENTION, ItemType.SKIN_CENTAUR_OF_ATTENTION_MASTERY, "world/units/skins/hero_centaur/mastery.atlas",
                "world/units/skins/hero_centaur/hero_centaur_mastery.skel", "external_skins/external_skins/hero_button_centaur_of_attention_mastery");
        addUnitSkin(UnitType.ORC_MONK, ItemType.SKIN_ORC_MONK_UNCLE, "world/units/skins/hero_orc_monk/uncle.atlas",
                "world/units/skins/hero_orc_monk/hero_orc_monk_uncle.skel", "external_skins/external_skins/hero_button_orc_monk_uncle");
        addUnitSkin(UnitType.STOWAWAY, ItemType.SKIN_STOWAWAY_SANTAS_HELPER, "world/units/skins/hero_stowaway/santas_helper.atlas",
                "world/units/skins/hero_stowaway/hero_stowaway_santas_helper.skel", "external_skins/external_skins/hero_button_stowaway_santas_helper");
        addUnitSkin(UnitType.STOWAWAY, ItemType.SKIN_STOWAWAY_MASTERY, "world/units/skins/hero_stowaway/mastery.atlas",
                "world/units/skins/hero_stowaway/hero_stowaway_mastery.skel", "external_skins/external_skins/hero_button_stowaway_mastery");
        addUnitSkin(UnitType.FROST_GIANT, ItemType.SKIN_FROST_GIANT_FURIOUS, "world/units/skins/hero_frost_giant/furious.atlas",
                "world/units/skins/hero_frost_giant/hero_frost_giant_furious.skel", "external_skins/external_skins/hero_button_frost_giant_furious");
        addUnitSkin(UnitType.BONE_DRAGON, ItemType.SKIN_BONE_DRAGON_PEPPERMINT, "world/units/skins/hero_bone_dragon/peppermint.atlas",
                "world/units/skins/hero_bone_dragon/hero_bone_dragon_peppermint.skel", "external_skins/external_skins/hero_button_bone_dragon_peppermint");
        addUnitSkin(UnitType.BARDBARIAN, ItemType.SKIN_BARDBARIAN_WOOD_ELF, "world/units/skins/hero_bardbarian/wood_elf.atlas",
                "world/units/skins/hero_bardbarian/hero_bardbarian_wood_elf.skel", "external_skins/external_skins/hero_button_bardbarian_wood_elf");
        addUnitSkin(UnitType.MOON_DRAKE, ItemType.SKIN_MOON_DRAKE_FESTIVE_FAIRY, "world/units/skins/hero_fairy_dragon/festive_fairy.atlas",
                "world/units/skins/hero_fairy_dragon/hero_fairy_dragon_festive_fairy.skel", "external_skins/external_skins/hero_button_fairy_dragon_festive_fairy");
        addUnitSkin(UnitType.BANSHEE, ItemType.SKIN_BANSHEE_BUTTON_DOLL, "world/units/skins/hero_banshee/button_doll.atlas",
                "world/units/skins/hero_banshee/hero_banshee_button_doll.skel", "external_skins/external_skins/hero_button_banshee_button_doll");

        addUnitSkin(UnitType.RABID_DRAGON, ItemType.SKIN_RABID_DRAGON_DOGGY, "world/units/skins/hero_rabid_dragon/doggy.atlas",
                "world/units/skins/hero_rabid_dragon/hero_rabid_dragon_doggy.skel", "external_skins/external_skins/hero_button_rabid_dragon_doggy");
        addUnitSkin(UnitType.PIRATE, ItemType.SKIN_PIRATE_SPACE, "world/units/skins/hero_pirate/space.atlas",
                "world/units/skins/hero_pirate/hero_pirate_space.skel", "external_skins/external_skins/hero_button_pirate_space");
        addUnitSkin(UnitType.SILENT_SPIRIT, ItemType.SKIN_SILENT_SPIRIT_CLOWN, "world/units/skins/hero_silent_spirit/clown.atlas",
                "world/units/skins/hero_silent_spirit/hero_silent_spirit_clown.skel", "external_skins/external_skins/hero_button_silent_spirit_clown");
        addUnitSkin(UnitType.PIRATE, ItemType.SKIN_PIRATE_MASTERY, "world/units/skins/hero_pirate/mastery.atlas",
                "world/units/skins/hero_pirate/hero_pirate_mastery.skel", "external_skins/external_skins/hero_button_pirate_mastery");

        addUnitSkin(UnitType.DUST_DEVIL, ItemType.SKIN_DUST_DEVIL_MASTERY, "world/units/skins/hero_sand_dragon/mastery.atlas",
                "world/units/skins/hero_sand_dragon/hero_sand_dragon_mastery.skel", "external_skins/external_skins/hero_button_sand_dragon_mastery");
        addUnitSkin(UnitType.ORC_MONK, ItemType.SKIN_ORC_MONK_MASTERY, "world/units/skins/hero_orc_monk/mastery.atlas",
                "world/units/hero_orc_monk.skel", "external_skins/external_skins/hero_button_orc_monk_mastery");
        addUnitSkin(UnitType.AQUATIC_MAN, ItemType.SKIN_AQUATIC_MAN_MASTERY, "world/units/skins/hero_aquatic_man/mastery.atlas",
                "world/units/skins/hero_aquatic_man/hero_aquatic_man_mastery.skel", "external_skins/external_skins/hero_button_aquatic_man_mastery");
        addUnitSkin(UnitType.FROST_GIANT, ItemType.SKIN_FROST_GIANT_MASTERY, "world/units/skins/hero_frost_giant/mastery.atlas",
                "world/units/hero_frost_giant.skel", "external_skins/external_skins/hero_button_frost_giant_mastery");
        addUnitSkin(UnitType.DWARVEN_ARCHER, ItemType.SKIN_DWARVEN_ARCHER_ROMANTIC, "world/units/skins/hero_dwarven_archer/romantic.atlas",
                "world/units/skins/hero_dwarven_archer/hero_dwarven_archer_romantic.skel", "external_skins/external_skins/hero_button_dwarven_archer_romantic");
        addUnitSkin(UnitType.COSMIC_ELF, ItemType.SKIN_COSMIC_ELF_MASTERY, "world/units/skins/hero_vulcan_elf/mastery.atlas",
                "world/units/hero_vulcan_elf.skel", "external_skins/external_skins/hero_button_vulcan_elf_mastery");
        addUnitSkin(UnitType.DOPPELGANGER, ItemType.SKIN_DOPPELGANGER_MOLTEN, "world/units/skins/hero_doppelganger/molten.atlas",
                "world/units/skins/hero_doppelganger/hero_doppelganger_molten.skel", "external_skins/external_skins/hero_button_doppelganger_molten");
        addUnitSkin(UnitType.DOPPELGANGER, ItemType.SKIN_DOPPELGANGER_MASTERY, "world/units/skins/hero_doppelganger/mastery.atlas",
                "world/units/skins/hero_doppelganger/hero_doppelganger_mastery.skel", "external_skins/external_skins/hero_button_doppelganger_mastery");
        addUnitSkin(UnitType.KRAKEN_KING, ItemType.SKIN_KRAKEN_KING_MASTERY, "world/units/skins/hero_kraken_king/mastery.atlas",
                "world/units/skins/hero_kraken_king/hero_kraken_king_mastery.skel", "external_skins/external_skins/hero_button_kraken_king_mastery");
        addUnitSkin(UnitType.SNIPER_WOLF, ItemType.SKIN_SNIPER_WOLF_ASTRAL_SPIRIT, "world/units/skins/hero_sniper_wolf/astral_spirit.atlas",
                "world/units/skins/hero_sniper_wolf/hero_sniper_wolf_astral_spirit.skel", "external_skins/external_skins/hero_button_sniper_wolf_astral_spirit");
        addUnitSkin(UnitType.BARDBARIAN, ItemType.SKIN_BARDBARIAN_HIGHSCORE, "world/units/skins/hero_bardbarian/highscore.atlas",
                "world/units/skins/hero_bardbarian/hero_bardbarian_highscore.skel", "external_skins/external_skins/hero_button_bardbarian_highscore");
        addUnitSkin(UnitType.GENIE, ItemType.SKIN_GENIE_TARNISHED_DJINN, "world/units/skins/hero_genie/tarnished_djinn.atlas",
                "world/units/hero_genie.skel", "external_skins/external_skins/hero_button_genie_tarnished_djinn");
        addUnitSkin(UnitType.UNICORGI, ItemType.SKIN_UNICORGI_RAINBOW, "world/units/skins/hero_unicorgi/rainbow.atlas",
                "world/units/skins/hero_unicorgi/hero_unicorgi_rainbow.skel", "external_skins/external_skins/hero_button_unicorgi_rainbow");
        addUnitSkin(UnitType.AQUATIC_MAN, ItemType.SKIN_AQUATIC_MAN_MANATEE, "world/units/skins/hero_aquatic_man/manatee.atlas",
                "world/units/skins/hero_aquatic_man/hero_aquatic_man_manatee.skel", "external_skins/external_skins/hero_button_aquatic_manatee");
        addUnitSkin(UnitType.BONE_DRAGON, ItemType.SKIN_BONE_DRAGON_ADAMANTIUM, "world/units/skins/hero_bone_dragon/adamantium.atlas",
                "world/units/hero_bone_dragon.skel", "external_skins/external_skins/hero_button_bone_dragon_adamantium");
        addUnitSkin(UnitType.SATYR, ItemType.SKIN_SATYR_WOLF, "world/units/skins/hero_satyr/wolf.atlas",
                "world/units/skins/hero_satyr/hero_satyr_wolf.skel", "external_skins/external_skins/hero_button_satyr_wolf");
        addUnitSkin(UnitType.MOON_DRAKE, ItemType.SKIN_MOON_DRAKE_MECHA, "world/units/skins/hero_fairy_dragon/mecha.atlas",
                "world/units/skins/hero_fairy_dragon/hero_fairy_dragon_mecha.skel", "external_skins/external_skins/hero_button_fairy_dragon_mecha");
        addUnitSkin(UnitType.PLANT_SOUL, ItemType.SKIN_PLANT_SOUL_COUNTRY, "world/units/skins/hero_plant_soul/country.atlas",
                "world/units/skins/hero_plant_soul/hero_plant_soul_country.skel", "external_skins/external_skins/hero_button_plant_soul_country");
        addUnitSkin(UnitType.SKELETON_KING, ItemType.SKIN_SKELETON_KING_ASCENDANT, "world/units/skins/hero_skeleton_king/ascendant.atlas",
                "world/units/skins/hero_skeleton_king/hero_skeleton_king_ascendant.skel", "external_skins/external_skins/hero_button_skeleton_king_ascendant");
        addUnitSkin(UnitType.VULTURE_DRAGON, ItemType.SKIN_VULTURE_DRAGON_MASTERY, "world/units/skins/hero_vulture_dragon/mastery.atlas",
                "world/units/skins/hero_vulture_dragon/hero_vulture_dragon_mastery.skel", "external_skins/external_skins/hero_button_vulture_dragon_mastery");
        addUnitSkin(UnitType.NPC_SKELETON_DEER, ItemType.SKIN_SKELETON_DEER_ASCENDANT_DEER, "world/units/skins/monster_skeleton_deer/ascendant_deer.atlas",
                "world/units/skins/monster_skeleton_deer/monster_skeleton_deer_ascendant_deer.skel", "base/units/hero_button_slot");
        addUnitSkin(UnitType.RAGING_REVENANT, ItemType.SKIN_RAGING_REVENANT_MASTERY, "world/units/skins/hero_raging_revenant/mastery.atlas",
                "world/units/skins/hero_raging_revenant/hero_raging_revenant_mastery.skel", "external_skins/external_skins/hero_button_raging_revenant_mastery");
        addUnitSkin(UnitType.SOJOURNER_SORCERESS, ItemType.SKIN_SOJOURNER_SORCERESS_CHRISTMAS, "world/units/skins/hero_sojourner_sorceress/christmas.atlas",
                "world/units/skins/hero_sojourner_sorceress/hero_sojourner_sorceress_christmas.skel", "external_skins/external_skins/hero_button_sojourner_sorceress_christmas");
        addUnitSkin(UnitType.WEE_WITCH, ItemType.SKIN_WEE_WITCH_MASTERY, "world/units/skins/hero_wee_witch/mastery.atlas",
                "world/units/skins/hero_wee_witch/hero_wee_witch_mastery.skel", "external_skins/external_skins/hero_button_wee_witch_mastery");
        addUnitSkin(UnitType.BANSHEE, ItemType.SKIN_BANSHEE_MASTERY, "world/units/skins/hero_banshee/mastery.atlas",
                "world/units/skins/hero_banshee/hero_banshee_mastery.skel", "external_skins/external_skins/hero_button_banshee_mastery");
        addUnitSkin(UnitType.SILENT_SPIRIT, ItemType.SKIN_SILENT_SPIRIT_MASTERY, "world/units/skins/hero_silent_spirit/mastery.atlas",
                "world/units/skins/hero_silent_spirit/hero_silent_spirit_mastery.skel", "external_skins/external_skins/hero_button_silent_spirit_mastery");
        addUnitSkin(UnitType.SPECTRAL_DRAGON, ItemType.SKIN_SPECTRAL_DRAGON_MASTERY, "world/units/skins/hero_spectral_dragon/mastery.atlas",
                "world/units/skins/hero_spectral_dragon/hero_spectral_dragon_mastery.skel", "external_skins/external_skins/hero_button_spectral_dragon_mastery");
        addUnitSkin(UnitType.CYCLOPS_WIZARD, ItemType.SKIN_CYCLOPS_WIZARD_VALENTINE, "world/units/skins/hero_cyclops_wizard/valentine.atlas",
                "world/units/skins/hero_cyclops_wizard/hero_cyclops_wizard_valentine.skel", "external_skins/external_skins/hero_button_cyclops_wizard_valentine");
        addUnitSkin(UnitType.ROLLER_WARRIOR, ItemType.SKIN_ROLLER_WARRIOR_VALENTINE, "world/units/skins/hero_roller_viking/valentine.atlas",
                "world/units/skins/hero_roller_viking/hero_roller_viking_valentine.skel", "external_skins/external_skins/hero_button_roller_viking_valentine");
        addUnitSkin(UnitType.WEREDRAGON, ItemType.SKIN_WEREDRAGON_MASTERY, "world/units/skins/hero_weredragon/mastery.atlas",
                "world/units/skins/hero_weredragon/hero_weredragon_mastery.skel", "external_skins/external_skins/hero_button_weredragon_mastery");
        addUnitSkin(UnitType.DUNGEON_MAN, ItemType.SKIN_DUNGEON_MAN_MASTERY, "world/units/skins/hero_dungeon_man/mastery.atlas",
                "world/units/skins/hero_dungeon_man/hero_dungeon_man_mastery.skel", "external_skins/external_skins/hero_button_dungeon_man_mastery");
        addUnitSkin(UnitType.WEE_WITCH, ItemType.SKIN_WEE_WITCH_EASTER, "world/units/skins/hero_wee_witch/easter.atlas",
                "world/units/skins/hero_wee_witch/hero_wee_witch_easter.skel", "external_skins/external_skins/hero_button_wee_witch_easter");
        addUnitSkin(UnitType.ETERNAL_ENCHANTER, ItemType.SKIN_ETERNAL_ENCHANTER_EASTER, "world/units/skins/hero_eternal_enchanter/easter.atlas",
                "world/units/skins/hero_eternal_enchanter/hero_eternal_enchanter_easter.skel", "external_skins/external_skins/hero_button_eternal_enchanter_easter");
        addUnitSkin(UnitType.SPECTRAL_DRAGON, ItemType.SKIN_SPECTRAL_DRAGON_EASTER, "world/units/skins/hero_spectral_dragon/easter.atlas",
                "world/units/skins/hero_spectral_dragon/hero_spectral_dragon_easter.skel", "external_skins/external_skins/hero_button_spectral_dragon_easter");
        addUnitSkin(UnitType.DRUIDINATRIX, ItemType.SKIN_DRUIDINATRIX_EASTER, "world/units/skins/hero_druidinatrix/easter.atlas",
                "world/units/skins/hero_druidinatrix/hero_druidinatrix_easter.skel", "external_skins/external_skins/hero_button_druidinatrix_easter");
        addUnitSkin(UnitType.DRAGZILLA, ItemType.SKIN_DRAGZILLA_MASTERY, "world/units/skins/hero_dragzilla/mastery.atlas",
                "world/units/skins/hero_dragzilla/hero_dragzilla_mastery.skel", "external_skins/external_skins/hero_button_dragzilla_mastery");
        addUnitSkin(UnitType.ETERNAL_ENCHANTER, ItemType.SKIN_ETERNAL_ENCHANTER_MASTERY, "world/units/skins/hero_eternal_enchanter/mastery.atlas",
                "world/units/skins/hero_eternal_enchanter/hero_eternal_enchanter_mastery.skel", "external_skins/external_skins/hero_button_eternal_enchanter_mastery");
        addUnitSkin(UnitType.MISTRESS_MANICURE, ItemType.SKIN_MISTRESS_MANICURE_MASTERY, "world/units/skins/hero_mistress_manicure/mastery.atlas",
                "world/units/skins/hero_mistress_manicure/hero_mistress_manicure_mastery.skel", "external_skins/external_skins/hero_button_mistress_manicure_mastery");
        addUnitSkin(UnitType.VOID_WYVERN, ItemType.SKIN_VOID_WYVERN_MASTERY, "world/units/skins/hero_void_wyvern/mastery.atlas",
                "world/units/skins/hero_void_wyvern/hero_void_wyvern_mastery.skel", "external_skins/external_skins/hero_button_void_wyvern_mastery");

        addUnitSkin(UnitType.ZOMBIE_SQUIRE, ItemType.SKIN_ZOMBIE_SQUIRE_DIGITAL, "world/units/skins/hero_zombie_squire/digital.atlas",
                "world/units/skins/hero_zombie_squire/hero_zombie_squire_digital.skel", "external_skins/external_skins/hero_button_zombie_squire_digital");
        addUnitSkin(UnitType.DRAGON_LADY, ItemType.SKIN_DRAGON_LADY_SPACE_KNIGHT, "world/units/skins/hero_dragon_lady/space_knight.atlas",
                "world/units/skins/hero_dragon_lady/hero_dragon_lady_space_knight.skel", "external_skins/external_skins/hero_button_dragon_lady_space_knight");
        addUnitSkin(UnitType.SHADOW_ASSASSIN, ItemType.SKIN_SHADOW_ASSASSIN_WATCH, "world/units/skins/hero_shadow_assassin/watch.atlas",
                "world/units/skins/hero_shadow_assassin/hero_shadow_assassin_watch.skel", "external_skins/external_skins/hero_button_shadow_assassin_watch");
        addUnitSkin(UnitType.CYCLOPS_WIZARD, ItemType.SKIN_CYCLOPS_WIZARD_CYCLEOPS, "world/units/skins/hero_cyclops_wizard/cycleops.atlas",
                "world/units/skins/hero_cyclops_wizard/hero_cyclops_wizard_cycleops.skel", "external_skins/external_skins/hero_button_cyclops_wizard_cycleops");
        addUnitSkin(UnitType.VOID_WYVERN, ItemType.SKIN_VOID_WYVERN_IMAGINATION, "world/units/skins/hero_void_wyvern/imagination.atlas",
                "world/units/skins/hero_void_wyvern/hero_void_wyvern_imagination.skel", "external_skins/external_skins/hero_button_void_wyvern_imagination");
        addUnitSkin(UnitType.DEEP_DRAGON, ItemType.SKIN_DEEP_DRAGON_WYRM, "world/units/skins/hero_deep_dragon/wyrm.atlas",
                "world/units/skins/hero_deep_dragon/hero_deep_dragon_wyrm.skel", "external_skins/external_skins/hero_button_deep_dragon_wyrm");
        addUnitSkin(UnitType.ANGEL_DRAGON, ItemType.SKIN_ANGEL_DRAGON_FALLEN, "world/units/skins/hero_angel_dragon/fallen.atlas",
                "world/units/skins/hero_angel_dragon/hero_angel_dragon_fallen.skel", "external_skins/external_skins/hero_button_angel_dragon_fallen");
        addUnitSkin(UnitType.BURNT_ONE, ItemType.SKIN_BURNT_ONE_VOODOO, "world/units/skins/hero_burnt_one/voodoo.atlas",
                "world/units/skins/hero_burnt_one/hero_burnt_one_voodoo.skel", "external_skins/external_skins/hero_button_burnt_one_voodoo");
        addUnitSkin(UnitType.CURSED_STATUE, ItemType.SKIN_CURSED_STATUE_HAWAII, "world/units/skins/hero_cursed_statue/hawaii.atlas",
                "world/units/skins/hero_cursed_statue/hero_cursed_statue_hawaii.skel", "external_skins/external_skins/hero_button_cursed_statue_hawaii");
        addUnitSkin(UnitType.DRAGON_SLAYER, ItemType.SKIN_DRAGON_SLAYER_UNICORN, "world/units/skins/hero_dragon_slayer/unicorn.atlas",
                "world/units/skins/hero_dragon_slayer/hero_dragon_slayer_unicorn.skel", "external_skins/external_skins/hero_button_dragon_slayer_unicorn");
        addUnitSkin(UnitType.GROOVY_DRUID, ItemType.SKIN_GROOVY_DRUID_DISCO, "world/units/skins/hero_groovy_druid/disco.atlas",
                "world/units/skins/hero_groovy_druid/hero_groovy_druid_disco.skel", "external_skins/external_skins/hero_button_groovy_druid_disco");
        addUnitSkin(UnitType.KRAKEN_KING, ItemType.SKIN_KRAKEN_KING_MECHALORD, "world/units/skins/hero_kraken_king/mechalord.atlas",
                "world/units/skins/hero_kraken_king/hero_kraken_king_mechalord.skel", "external_skins/external_skins/hero_button_kraken_king_mechalord");
        addUnitSkin(UnitType.DRUIDINATRIX, ItemType.SKIN_DRUIDINATRIX_MASTERY, "world/units/skins/hero_druidinatrix/mastery.atlas",
                "world/units/skins/hero_druidinatrix/hero_druidinatrix_mastery.skel", "external_skins/external_skins/hero_button_druidinatrix_mastery");
        addUnitSkin(UnitType.ROLLER_WARRIOR, ItemType.SKIN_ROLLER_WARRIOR_MASTERY, "world/units/skins/hero_roller_viking/mastery.atlas",
                "world/units/skins/hero_roller_viking/hero_roller_viking_mastery.skel", "external_skins/external_skins/hero_button_roller_viking_mastery");
        addUnitSkin(UnitType.PLANT_SOUL, ItemType.SKIN_PLANT_SOUL_MASTERY, "world/units/skins/hero_plant_soul/mastery.atlas",
                "world/units/skins/hero_plant_soul/hero_plant_soul_mastery.skel", "external_skins/external_skins/hero_button_plant_soul_mastery");
        addUnitSkin(UnitType.SPIDER_QUEEN, ItemType.SKIN_SPIDER_QUEEN_MASTERY, "world/units/skins/hero_spider_queen/mastery.atlas",
                "world/units/skins/hero_spider_queen/hero_spider_queen_mastery.skel", "external_skins/external_skins/hero_button_spider_queen_mastery");

        // One of four DRAGON_LADY skins in the list; each lives under its own ItemType key, so
        // adding one never displaces another, and all of them reuse DRAGON_LADY's 0.9 × 0.80 =
        // 0.72.
        addUnitSkin(UnitType.DRAGON_LADY, ItemType.SKIN_DRAGON_LADY_ANNIVERSARY_1000TH, "world/units/skins/hero_dragon_lady/anniversary1000th.atlas",
                "world/units/skins/hero_dragon_lady/hero_dragon_lady_anniversary1000th.skel", "external_skins/external_skins/hero_button_1000th_dragon_lady");
        addUnitSkin(UnitType.BROZERKER, ItemType.SKIN_BROZERKER_VEGAS_DUDE, "world/units/skins/hero_brozerker/vegas_dude.atlas",
                "world/units/skins/hero_brozerker/hero_brozerker_vegas_dude.skel", "external_skins/external_skins/hero_button_brozerker_vegas_dude");
        addUnitSkin(UnitType.UNICORGI, ItemType.SKIN_UNICORGI_PIZZA_MANAGER_CORGI, "world/units/skins/hero_unicorgi/pizza_manager_corgi.atlas",
                "world/units/skins/hero_unicorgi/hero_unicorgi_pizza_manager_corgi.skel", "external_skins/external_skins/hero_button_unicorgi_pizza_manager_corgi");
        addUnitSkin(UnitType.ROLLER_WARRIOR, ItemType.SKIN_ROLLER_WARRIOR_DERBY_GIRL, "world/units/skins/hero_roller_viking/derby_girl.atlas",
                "world/units/skins/hero_roller_viking/hero_rollerwarrior_derby_girl.skel", "external_skins/external_skins/hero_button_rollerwarrior_derby_girl");
        addUnitSkin(UnitType.BARDBARIAN, ItemType.SKIN_BARDBARIAN_EMO_FREDDIE, "world/units/skins/hero_bardbarian/emo_freddie.atlas",
                "world/units/skins/hero_bardbarian/hero_bardbarian_emo_freddie.skel", "external_skins/external_skins/hero_button_bardbarian_emo_freddie");

        // Several skins load a file called animal.atlas, each inside its own hero folder, so the
        // full paths differ even though the file names repeat.
        addUnitSkin(UnitType.NINJA_DWARF, ItemType.SKIN_NINJA_DWARF_FRIGGING_RABBIT, "world/units/skins/hero_ninja_dwarf/animal.atlas",
                "world/units/skins/hero_ninja_dwarf/hero_ninja_dwarf_rabbit.skel", "external_skins/external_skins/hero_button_ninja_dwarf_rabbit");
        addUnitSkin(UnitType.DWARVEN_ARCHER, ItemType.SKIN_DWARVEN_ARCHER_DWARVEN_HUNTRESS, "world/units/skins/hero_dwarven_archer/animal.atlas",
                "world/units/skins/hero_dwarven_archer/hero_dwarven_archer_bear.skel", "external_skins/external_skins/hero_button_dwarven_archer_bear");
        addUnitSkin(UnitType.CRIMSON_WITCH, ItemType.SKIN_CRIMSON_WITCH_CRIMSON_PANDA, "world/units/skins/hero_red_shaman/animal.atlas",
                "world/units/skins/hero_red_shaman/hero_crimson_witch_panda.skel", "external_skins/external_skins/hero_button_red_shaman_panda");
        addUnitSkin(UnitType.PLANT_SOUL, ItemType.SKIN_PLANT_SOUL_HORSEY_SOUL, "world/units/skins/hero_plant_soul/animal.atlas",
                "world/units/skins/hero_plant_soul/hero_plant_soul_horse.skel", "external_skins/external_skins/hero_button_plant_soul_horse");
        addUnitSkin(UnitType.COSMIC_ELF, ItemType.SKIN_COSMIC_ELF_VELVETEEN_FOX, "world/units/skins/hero_vulcan_elf/animal.atlas",
                "world/units/skins/hero_vulcan_elf/hero_cosmic_elf_fennec_fox.skel", "external_skins/external_skins/hero_button_vulcan_elf_fennec_fox");
        addUnitSkin(UnitType.GENIE, ItemType.SKIN_GENIE_RANDOM_TUSKER, "world/units/skins/hero_genie/animal.atlas",
                "world/units/skins/hero_genie/hero_golden_genie_elephant.skel", "external_skins/external_skins/hero_button_genie_elephant");

        addUnitSkin(UnitType.NPC_ANUBIS_DRAGON, ItemType.SKIN_NPC_ANUBIS_DRAGON_MASTERY, "world/units/skins/monster_anubis_dragon/mastery.atlas",
                "world/units/skins/monster_anubis_dragon/monster_anubis_dragon_mastery.skel", "external_skins/external_skins/monster_button_anubis_dragon_mastery");
        addUnitSkin(UnitType.PCH_ANUBIS_DRAGON, ItemType.SKIN_PCH_ANUBIS_DRAGON_MASTERY, "world/units/skins/hero_pch_anubis_dragon/mastery.atlas",
                "world/units/skins/hero_pch_anubis_dragon/hero_pch_anubis_dragon_mastery.skel", "external_skins/external_skins/hero_button_anubis_dragon_mastery");
        addUnitSkin(UnitType.ABYSS_DRAGON, ItemType.SKIN_ABYSS_DRAGON_MASTERY, "world/units/skins/hero_abyss_dragon/mastery.atlas",
                "world/units/skins/hero_abyss_dragon/hero_abyss_dragon_mastery.skel", "external_skins/external_skins/hero_button_abyss_dragon_mastery");

        addUnitSkin(UnitType.CURSED_STATUE, ItemType.SKIN_CURSED_STATUE_MEER, "world/units/skins/hero_cursed_statue/meer.atlas",
                "world/units/skins/hero_cursed_statue/hero_cursed_statue_meer.skel", "external_skins/external_skins/hero_button_cursed_statue_meer");
        addUnitSkin(UnitType.SPIDER_QUEEN, ItemType.SKIN_SPIDER_QUEEN_TURTLE, "world/units/skins/hero_spider_queen/turtle.atlas",
                "world/units/skins/hero_spider_queen/hero_spider_queen_turtle.skel", "external_skins/external_skins/hero_button_spider_queen_turtle");
        addUnitSkin(UnitType.SPIKEY_DRAGON, ItemType.SKIN_SPIKEY_DRAGON_ROTUNDITY, "world/units/skins/hero_spikey_dragon/rotundity.atlas",
                "world/units/skins/hero_spikey_dragon/hero_spikey_dragon_rotundity.skel", "external_skins/external_skins/hero_button_spikey_dragon_rotundity");
        addUnitSkin(UnitType.VOID_WYVERN, ItemType.SKIN_VOID_WYVERN_TAPIR, "world/units/skins/hero_void_wyvern/tapir.atlas",
                "world/units/skins/hero_void_wyvern/hero_void_wyvern_tapir.skel", "external_skins/external_skins/hero_button_void_wyvern_tapir");
        addUnitSkin(UnitType.ANGELIC_HERALD, ItemType.SKIN_ANGELIC_HERALD_PIGEON, "world/units/skins/hero_angelic_herald/animals.atlas",
                "world/units/skins/hero_angelic_herald/hero_angelic_herald_pigeon.skel", "external_skins/external_skins/hero_button_angelic_herald_pigeon");
        addUnitSkin(UnitType.BULWARK_ANGEL, ItemType.SKIN_BULWARK_ANGEL_SWAN, "world/units/skins/hero_bulwark_angel/animals.atlas",
                "world/units/skins/hero_bulwark_angel/hero_bulwark_angel_swan.skel", "external_skins/external_skins/hero_button_bulwark_angel_swan");
        addUnitSkin(UnitType.GRAND_HUNTRESS, ItemType.SKIN_GRAND_HUNTRESS_LEOPARD, "world/units/skins/hero_grand_huntress/animals.atlas",
                "world/units/skins/hero_grand_huntress/hero_grand_huntress_leopard.skel", "external_skins/external_skins/hero_button_grand_huntress_leopard");
        addUnitSkin(UnitType.KARAOKE_KING, ItemType.SKIN_KARAOKE_KING_MONKEY, "world/units/skins/hero_karaoke_king/animals.atlas",
                "world/units/skins/hero_karaoke_king/hero_karaoke_king_monkey.skel", "external_skins/external_skins/hero_button_karaoke_king_monkey");
        addUnitSkin(UnitType.LAST_DEFENDER, ItemType.SKIN_LAST_DEFENDER_BUFFALO, "world/units/skins/hero_last_defender/animals.atlas",
                "world/units/skins/hero_last_defender/hero_last_defender_buffalo.skel", "external_skins/external_skins/hero_button_last_defender_buffalo");
        addUnitSkin(UnitType.MISTRESS_MANICURE, ItemType.SKIN_MISTRESS_MANICURE_BAT, "world/units/skins/hero_mistress_manicure/animals.atlas",
                "world/units/skins/hero_mistress_manicure/hero_mistress_manicure_bat.skel", "external_skins/external_skins/hero_button_mistress_manicure_bat");

        addUnitSkin(UnitType.DRAGON_LADY, ItemType.SKIN_DRAGON_LADY_3RD_ANNIVERSARY, "world/units/skins/hero_dragon_lady/year_anniversary3rd.atlas",
                "world/units/skins/hero_dragon_lady/hero_dragon_lady_year_anniversary3rd.skel", "external_skins/external_skins/hero_button_dragon_lady_year_anniversary3rd");

        addUnitSkin(UnitType.CURSED_STATUE, ItemType.SKIN_CURSED_STATUE_USERCONTEST, "world/units/skins/hero_cursed_statue/usercontest.atlas",
                "world/units/skins/hero_cursed_statue/hero_cursed_statue_usercontest.skel", "external_skins/external_skins/hero_button_cursed_statue_usercontest");
        addUnitSkin(UnitType.MOON_DRAKE, ItemType.SKIN_MOON_DRAKE_USERCONTEST, "world/units/skins/hero_fairy_dragon/usercontest.atlas",
                "world/units/skins/hero_fairy_dragon/hero_fairy_dragon_usercontest.skel", "external_skins/external_skins/hero_button_fairy_dragon_usercontest");
        addUnitSkin(UnitType.TOMB_ANGEL, ItemType.SKIN_TOMB_ANGEL_USERCONTEST, "world/units/skins/hero_tomb_angel/usercontest.atlas",
                "world/units/skins/hero_tomb_angel/hero_tomb_angel_usercontest.skel", "external_skins/external_skins/hero_button_tomb_angel_usercontest");
        addUnitSkin(UnitType.ANGEL_DRAGON, ItemType.SKIN_ANGEL_DRAGON_USERCONTEST, "world/units/skins/hero_angel_dragon/usercontest.atlas",
                "world/units/skins/hero_angel_dragon/hero_angel_dragon_usercontest.skel", "external_skins/external_skins/hero_button_angel_dragon_usercontest");
        addUnitSkin(UnitType.ETERNAL_ENCHANTER, ItemType.SKIN_ETERNAL_ENCHANTER_USERCONTEST, "world/units/skins/hero_eternal_enchanter/usercontest.atlas",
                "world/units/skins/hero_eternal_enchanter/hero_eternal_enchanter_usercontest.skel", "external_skins/external_skins/hero_button_eternal_enchanter_usercontest");
        // The item name HORROR and the kabuki file names differ; only
        // "STEPLADDER_BROTHERS_SKIN_STEPLADDER_BROTHERS_HORROR" matters for lookup, and the scale
        // is STEPLADDER_BROTHERS' 0.9 × 0.75 = 0.675.
        addUnitSkin(UnitType.STEPLADDER_BROTHERS, ItemType.SKIN_STEPLADDER_BROTHERS_HORROR,
                "world/units/skins/hero_stepladder_brothers/horror.atlas", "world/units/skins/hero_stepladder_brothers/hero_stepladder_brothers_kabuki_brothers.skel",
                "external_skins/external_skins/hero_button_stepladder_brothers_kabuki_brothers");
        addUnitSkin(UnitType.MEDUSA, ItemType.SKIN_MEDUSA_HORROR, "world/units/skins/hero_medusa/horror.atlas",
                "world/units/skins/hero_medusa/hero_medusa_futakuchi.skel", "external_skins/external_skins/hero_button_medusa_futakuchi");
        addUnitSkin(UnitType.COSMIC_ELF, ItemType.SKIN_COSMIC_ELF_HORROR, "world/units/skins/hero_vulcan_elf/horror.atlas",
                "world/units/skins/hero_vulcan_elf/hero_cosmic_elf_cyber_elf.skel", "external_skins/external_skins/hero_button_vulcan_elf_cyber_elf");
        addUnitSkin(UnitType.WEE_WITCH, ItemType.SKIN_WEE_WITCH_HORROR, "world/units/skins/hero_wee_witch/horror.atlas",
                "world/units/skins/hero_wee_witch/hero_wee_witch_skin_pumpkin_witch.skel", "external_skins/external_skins/hero_button_wee_witch_pumpkin_witch");
        addUnitSkin(UnitType.DARK_DRACUL, ItemType.SKIN_DARK_DRACUL_HORROR, "world/units/skins/hero_vampire_dragon/horror.atlas",
                "world/units/skins/hero_vampire_dragon/hero_dark_dracul_vamp_dracul.skel", "external_skins/external_skins/hero_button_vampire_dragon_vamp_dracul");

        addUnitSkin(UnitType.UMLAUT_THE_FIRST, ItemType.SKIN_UMLAUT_THE_FIRST_MASTERY, "world/units/skins/hero_umlaut_the_first/mastery.atlas",
                "world/units/skins/hero_umlaut_the_first/hero_umlaut_the_first_mastery.skel", "external_skins/external_skins/hero_button_umlaut_the_first_mastery");
        addUnitSkin(UnitType.ANCIENT_DWARF, ItemType.SKIN_ANCIENT_DWARF_MECHA, "world/units/skins/hero_ancient_dwarf/mecha.atlas",
                "world/units/skins/hero_ancient_dwarf/hero_ancient_dwarf_mecha_dwarf.skel", "external_skins/external_skins/hero_button_ancient_dwarf_mecha_dwarf");
        addUnitSkin(UnitType.BLACK_WING, ItemType.SKIN_BLACK_WING_MECHA, "world/units/skins/hero_black_wing/mecha.atlas",
                "world/units/skins/hero_black_wing/hero_black_wing_sliver_wing.skel", "external_skins/external_skins/hero_button_black_wing_sliver_wing");
        addUnitSkin(UnitType.DRAGZILLA, ItemType.SKIN_DRAGZILLA_MECHA, "world/units/skins/hero_dragzilla/mecha.atlas",
                "world/units/skins/hero_dragzilla/hero_king_kaiju_mecha_kaiju.skel", "external_skins/external_skins/hero_button_dragzilla_mecha_kaiju");
        addUnitSkin(UnitType.DUNGEON_MAN, ItemType.SKIN_DUNGEON_MAN_MECHA, "world/units/skins/hero_dungeon_man/mecha.atlas",
                "world/units/skins/hero_dungeon_man/hero_dungeon_man_mecha_man.skel", "external_skins/external_skins/hero_button_dungeon_man_mecha_man");
        addUnitSkin(UnitType.ORC_MONK, ItemType.SKIN_ORC_MONK_MECHA, "world/units/skins/hero_orc_monk/mecha.atlas",
                "world/units/skins/hero_orc_monk/hero_orc_monk_mecha_monk.skel", "external_skins/external_skins/hero_button_orc_monk_mecha_monk");

        addUnitSkin(UnitType.ELECTROYETI, ItemType.SKIN_ELECTROYETI_3RD_ANNIVERSARY, "world/units/skins/hero_electroyeti/year_anniversary3rd.atlas",
                "world/units/skins/hero_electroyeti/hero_electro_yeti_year_anniversary3rd.skel", "external_skins/external_skins/hero_button_electro_yeti_year_anniversary3rd");
        addUnitSkin(UnitType.UNSTABLE_UNDERSTUDY, ItemType.SKIN_UNSTABLE_UNDERSTUDY_3RD_ANNIVERSARY, "world/units/skins/hero_apprentice/year_anniversary3rd.atlas",
                "world/units/skins/hero_apprentice/hero_unstable_understudy_year_anniversary3rd.skel", "external_skins/external_skins/hero_button_understudy_year_anniversary3rd");
        addUnitSkin(UnitType.BROZERKER, ItemType.SKIN_BROZERKER_MASTERY, "world/units/skins/hero_brozerker/mastery.atlas",
                "world/units/skins/hero_brozerker/hero_brozerker_mastery.skel", "external_skins/external_skins/hero_button_brozerker_mastery");
        addUnitSkin(UnitType.UNICORGI, ItemType.SKIN_UNICORGI_MASTERY, "world/units/skins/hero_unicorgi/mastery.atlas",
                "world/units/skins/hero_unicorgi/hero_unicorgi_mastery.skel", "external_skins/external_skins/hero_button_unicorgi_mastery");
        addUnitSkin(UnitType.BARDBARIAN, ItemType.SKIN_BARDBARIAN_MASTERY, "world/units/skins/hero_bardbarian/mastery.atlas",
                "world/units/skins/hero_bardbarian/hero_bardbarian_mastery.skel", "external_skins/external_skins/hero_button_bardbarian_mastery");
        addUnitSkin(UnitType.SADISTIC_DANCER, ItemType.SKIN_SADISTIC_DANCER_MECHA, "world/units/skins/hero_sadistic_dancer/mecha.atlas",
                "world/units/skins/hero_sadistic_dancer/hero_sadistic_dancer_enigma_fox.skel", "external_skins/external_skins/hero_button_sadistic_dancer_enigma_fox");
        addUnitSkin(UnitType.SHADOW_OF_SVEN, ItemType.SKIN_SHADOW_OF_SVEN_MECHA, "world/units/skins/hero_shadow_of_sven/mecha.atlas",
                "world/units/skins/hero_shadow_of_sven/hero_shadow_of_sven_light_of_sven.skel", "external_skins/external_skins/hero_button_shadow_of_sven_light_of_sven");

        addUnitSkin(UnitType.MINOTAUR, ItemType.SKIN_MINOTAUR_MASTERY, "world/units/skins/hero_minotaur/mastery.atlas",
                "world/units/skins/hero_minotaur/hero_minotaur_mastery.skel", "external_skins/external_skins/hero_button_minotaur_mastery");
        addUnitSkin(UnitType.UNRIPE_MYTHOLOGY, ItemType.SKIN_UNRIPE_MYTHOLOGY_WINTER, "world/units/skins/hero_unripe_mythology/winter.atlas",
                "world/units/skins/hero_unripe_mythology/hero_unripe_hatching_hatching_ornament.skel", "external_skins/external_skins/hero_button_unripe_hatching_hatching_ornament");
        addUnitSkin(UnitType.ABYSS_DRAGON, ItemType.SKIN_ABYSS_DRAGON_WINTER, "world/units/skins/hero_abyss_dragon/winter.atlas",
                "world/units/skins/hero_abyss_dragon/hero_abyss_dragon_ice_dragon.skel", "external_skins/external_skins/hero_button_abyss_dragon_ice_dragon");
        addUnitSkin(UnitType.DRAGON_SLAYER, ItemType.SKIN_DRAGON_SLAYER_WINTER, "world/units/skins/hero_dragon_slayer/winter.atlas",
                "world/units/skins/hero_dragon_slayer/hero_dragon_slayer_watermelon_slayer.skel", "external_skins/external_skins/hero_button_dragon_slayer_watermelon_slayer");
        addUnitSkin(UnitType.TOMB_ANGEL, ItemType.SKIN_TOMB_ANGEL_WINTER, "world/units/skins/hero_tomb_angel/winter.atlas",
                "world/units/skins/hero_tomb_angel/hero_tomb_angel_raider_angel.skel", "external_skins/external_skins/hero_button_tomb_angel_raider_angel");

        addUnitSkin(UnitType.SADISTIC_DANCER, ItemType.SKIN_SADISTIC_DANCER_WINTER, "world/units/skins/hero_sadistic_dancer/winter.atlas",
                "world/units/skins/hero_sadistic_dancer/hero_enigma_fox_scarlett_fox.skel", "external_skins/external_skins/hero_button_enigma_fox_scarlett_fox");
        addUnitSkin(UnitType.CRIMSON_WITCH, ItemType.SKIN_CRIMSON_WITCH_MASTERY, "world/units/skins/hero_red_shaman/mastery.atlas",
                "world/units/skins/hero_red_shaman/hero_crimson_witch_dark_crimson.skel", "external_skins/external_skins/hero_button_red_shaman_mastery");
        addUnitSkin(UnitType.SNAPPER_BONE, ItemType.SKIN_SNAPPER_BONE_LIZARD_BONE, "world/units/skins/hero_solid_longevity/lizard_bone.atlas",
                "world/units/skins/hero_solid_longevity/hero_snapper_bone_lizard_bone.skel", "external_skins/external_skins/hero_button_snapper_bone_lizard_bone");

        addUnitSkin(UnitType.WHITE_TIGRESS, ItemType.SKIN_WHITE_TIGRESS_CAT_WOMAN, "world/units/skins/hero_white_tiger/cat_woman.atlas",
                "world/units/skins/hero_white_tiger/hero_white_tiger_cat_woman.skel", "external_skins/external_skins/hero_button_white_tiger_cat_woman");
        addUnitSkin(UnitType.VERMILION_PRIESTESS, ItemType.SKIN_VERMILION_PRIESTESS_CLERIC_OF_FALCONERS,
                "world/units/skins/hero_vermilion_bird/cleric_of_falconers.atlas", "world/units/skins/hero_vermilion_bird/hero_vermilion_bird_cleric_of_falconers.skel",
                "external_skins/external_skins/hero_button_vermilion_bird_cleric_of_falconers");

        addUnitSkin(UnitType.RAGING_REVENANT, ItemType.SKIN_RAGING_REVENANT_DOCTORING_REVENANT, "world/units/skins/hero_raging_revenant/doctoring.atlas",
                "world/units/skins/hero_raging_revenant/hero_raging_revenant_doctoring_revenant.skel", "external_skins/external_skins/hero_button_raging_revenant_doctoring");
        addUnitSkin(UnitType.SAVAGE_CUTIE, ItemType.SKIN_SAVAGE_CUTIE_MASTERY, "world/units/skins/hero_savage_cutie/mastery.atlas",
                "world/units/hero_savage_cutie.skel", "external_skins/external_skins/hero_button_savage_cutie_mastery");
        addUnitSkin(UnitType.SPECTRAL_DRAGON, ItemType.SKIN_SPECTRAL_DRAGON_REDDRAGON, "world/units/skins/hero_spectral_dragon/reddragon.atlas",
                "world/units/hero_spectral_dragon.skel", "external_skins/external_skins/hero_button_spectral_dragon_variant_dragon");
        addUnitSkin(UnitType.SUN_SEEKER, ItemType.SKIN_SUN_SEEKER_SNOW, "world/units/skins/hero_sun_seeker/snow.atlas",
                "world/units/skins/hero_sun_seeker/hero_sun_seeker_snow.skel", "external_skins/external_skins/hero_button_sun_seeker_snow_seeker");
        addUnitSkin(UnitType.WEREDRAGON, ItemType.SKIN_WEREDRAGON_FLORIST, "world/units/skins/hero_weredragon/florist.atlas",
                "world/units/skins/hero_weredragon/hero_weredragon_florist.skel", "external_skins/external_skins/hero_button_weredragon_cutie_flower");

        // Last unit skin. Projectiles follow, in the same map; a projectile key equal to any unit
        // or skin key would be caught by the overwrite warning in addDisplayDataBase and would
        // replace the earlier entry.
        addUnitSkin(UnitType.STOWAWAY, ItemType.SKIN_STOWAWAY_BUISNESS, "world/units/skins/hero_stowaway/buisness.atlas",
                "world/units/skins/hero_stowaway/hero_stowaway_buisness.skel", "external_skins/external_skins/hero_button_master_thief_business_master");

        // Projectile keys are ProjectileType names and carry no unit scale; each of the three rat
        // projectiles gets one animated layer from the plague skulker particle atlas with full
        // rotation and looping play.
        addProjectile(ProjectileType.NPC_PLAGUE_SKULKER_1_RAT1.name())
                .addLayer(new AnimatedDisplayData("world/particles/monster_plague_skulker.atlas", "monster_plague_skulker_ratrun1",
                        RotationType.FULL, 0.1f, PlayMode.LOOP));
        addProjectile(ProjectileType.NPC_PLAGUE_SKULKER_1_RAT2.name())
                .addLayer(new AnimatedDisplayData("world/particles/monster_plague_skulker.atlas", "monster_plague_skulker_ratrun2",
                        RotationType.FULL, 0.1f, PlayMode.LOOP));
        addProjectile(ProjectileType.NPC_PLAGUE_SKULKER_1_RAT3.name())
                .addLayer(new AnimatedDisplayData("world/particles/monster_plague_skulker.atlas", "monster_plague_skulker_ratrun3",
                        RotationType.FULL, 0.1f, PlayMode.LOOP));

        // The four-argument overload registers the key and adds one StaticDisplayData layer in a
        // single call, the form used for most projectiles that show one still region.
        addProjectile(ProjectileType.ARCHER_ARROW.name(), "world/projectiles/GenericProjectiles.atlas", "archer_arrow", RotationType.FULL);
        // Built with the AnimatedDisplayData constructor that takes no PlayMode, unlike most
        // animated layers here, and with RotationType.NONE.
        addProjectile(ProjectileType.LIGHTNING.name())
                .addLayer(new AnimatedDisplayData("world/particles/hero_electroyeti.atlas", "strike", RotationType.NONE, 0.04f));
        addProjectile(ProjectileType.CENTAUR_OF_ATTENTION_0.name(), "world/particles/hero_centaur.atlas", "glove_arrow", RotationType.FULL);
        addProjectile(ProjectileType.CENTAUR_OF_ATTENTION_1.name(), "world/particles/hero_centaur.atlas", "glove_arrow_eyeclosed", RotationType.FULL);
        addProjectile(ProjectileType.CENTAUR_OF_ATTENTION_2.name(), "world/particles/hero_centaur.atlas", "glove_arrow", RotationType.FULL);
        addProjectile(ProjectileType.CENTAUR_OF_ATTENTION_3.name(), "world/particles/hero_centaur.atlas", "glove_arrow_eyeopen", RotationType.FULL);
        addProjectile(ProjectileType.CENTAUR_OF_ATTENTION_6.name(), "world/particles/hero_centaur.atlas", "glove_arrow", RotationType.FULL);
        // Projectile skin keys follow the unit pattern, here
        // "CENTAUR_OF_ATTENTION_0_SKIN_CENTAUR_RESPLENDENT"; getProjectileDisplay tries this key
        // first whenever that ItemType is passed. Each base projectile gets a matching skin entry
        // with the same region names from the skin's own atlas.
        addProjectileSkin(ProjectileType.CENTAUR_OF_ATTENTION_0.name(), ItemType.SKIN_CENTAUR_RESPLENDENT,
                "world/particles/skin_centaur_resplendent.atlas", "glove_arrow", RotationType.FULL);
        addProjectileSkin(ProjectileType.CENTAUR_OF_ATTENTION_1.name(), ItemType.SKIN_CENTAUR_RESPLENDENT,
                "world/particles/skin_centaur_resplendent.atlas", "glove_arrow_eyeclosed", RotationType.FULL);
        addProjectileSkin(ProjectileType.CENTAUR_OF_ATTENTION_2.name(), ItemType.SKIN_CENTAUR_RESPLENDENT,
                "world/particles/skin_centaur_resplendent.atlas", "glove_arrow", RotationType.FULL);
        addProjectileSkin(ProjectileType.CENTAUR_OF_ATTENTION_3.name(), ItemType.SKIN_CENTAUR_RESPLENDENT,
                "world/particles/skin_centaur_resplendent.atlas", "glove_arrow_eyeopen", RotationType.FULL);
        addProjectileSkin(ProjectileType.CENTAUR_OF_ATTENTION_6.name(), ItemType.SKIN_CENTAUR_RESPLENDENT,
                "world/particles/skin_centaur_resplendent.atlas", "glove_arrow", RotationType.FULL);
        addProjectileSkin(ProjectileType.CENTAUR_OF_ATTENTION_0.name(), ItemType.SKIN_CENTAUR_OF_ATTENTION_MASTERY,
                "world/particles/skin_centaur_mastery.atlas", "glove_arrow", RotationType.FULL);
        addProjectileSkin(ProjectileType.CENTAUR_OF_ATTENTION_1.name(), ItemType.SKIN_CENTAUR_OF_ATTENTION_MASTERY,
                "world/particles/skin_centaur_mastery.atlas", "glove_arrow_eyeclosed", RotationType.FULL);
        addProjectileSkin(ProjectileType.CENTAUR_OF_ATTENTION_2.name(), ItemType.SKIN_CENTAUR_OF_ATTENTION_MASTERY,
                "world/particles/skin_centaur_mastery.atlas", "glove_arrow", RotationType.FULL);
        addProjectileSkin(ProjectileType.CENTAUR_OF_ATTENTION_3.name(), ItemType.SKIN_CENTAUR_OF_ATTENTION_MASTERY,
                "world/particles/skin_centaur_mastery.atlas", "glove_arrow_eyeopen", RotationType.FULL);
        addProjectileSkin(ProjectileType.CENTAUR_OF_ATTENTION_6.name(), ItemType.SKIN_CENTAUR_OF_ATTENTION_MASTERY,
                "world/particles/skin_centaur_mastery.atlas", "glove_arrow", RotationType.FULL);
        // Both books get a static layer, and both get a CTHULU skin entry using the same region
        // names from the skin atlas, so each base projectile has a skinned twin.
        addProjectile(ProjectileType.FAITH_HEALER_BOOK_1.name(), "world/particles/hero_faith_healer.atlas", "book_and_blur", RotationType.FULL);
        addProjectile(ProjectileType.FAITH_HEALER_BOOK_2.name(), "world/particles/hero_faith_healer.atlas", "book_glow", RotationType.FULL);
        addProjectileSkin(ProjectileType.FAITH_HEALER_BOOK_1.name(), ItemType.SKIN_FAITH_HEALER_CTHULU, "world/particles/skin_faith_healer_cthulu.atlas",
                "book_and_blur", RotationType.FULL);
        addProjectileSkin(ProjectileType.FAITH_HEALER_BOOK_2.name(), ItemType.SKIN_FAITH_HEALER_CTHULU, "world/particles/skin_faith_healer_cthulu.atlas",
                "book_glow", RotationType.FULL);
        // Registers the key with an entry that receives no layer here; lookups for this type get
        // this entry rather than NULL_DATA.
        addProjectile(ProjectileType.SNAKE_DRAGON_SONIC_WAVE.name());

        // The base dragon is a still region while the SPACE_KNIGHT skin entry receives a looping
        // animated layer, so the skinned form is animated and the base one is not.
        addProjectile(ProjectileType.DRAGON_LADY_DRAGON.name(), "world/particles/hero_dragon_lady.atlas", "newdragon", RotationType.FULL);
        // The skin entry is registered before its layer is added; since addLayer is called on the
        // object already stored in ALL_DATA, the layer is visible through later lookups and the
        // entry passes getProjectileDisplay's layer count test.
        addProjectileSkin(ProjectileType.DRAGON_LADY_DRAGON.name(), ItemType.SKIN_DRAGON_LADY_SPACE_KNIGHT).addLayer(new AnimatedDisplayData(
                "world/particles/skin_dragon_lady_space_knight.atlas", "loong_blue", RotationType.FULL, 0.025f, PlayMode.LOOP));

        // NPC_FIREBALL and NPC_KING_IMP_0 later both name the region "yellowball", but in
        // different atlases, so they resolve to different images.
        addProjectile(ProjectileType.NPC_FIREBALL.name(), "world/particles/monster_magic_imp.atlas", "yellowball", RotationType.FULL);
        addProjectile(ProjectileType.NPC_AOE_PHYS_CRYSTAL.name(), "world/particles/monster_phys_golem.atlas", "missile_crystal", RotationType.FULL);
        addProjectile(ProjectileType.NPC_AOE_MAGIC_CRYSTAL.name(), "world/particles/monster_magic_golem.atlas", "missile_crystal",
                RotationType.FULL);
        addProjectile(ProjectileType.NPC_MONSTER_PHYS_IMP.name(), "world/particles/monster_phys_imp.atlas", "purpleball", RotationType.FULL);

        // Only the first DUST_DEVIL projectile gets a layer; the next four are registered with
        // none added here.
        addProjectile(ProjectileType.DUST_DEVIL_0.name(), "world/particles/hero_sand_dragon.atlas", "sandball_flat", RotationType.FULL);
        addProjectile(ProjectileType.DUST_DEVIL_1.name());
        addProjectile(ProjectileType.DUST_DEVIL_2.name());
        addProjectile(ProjectileType.DUST_DEVIL_3.name());
        addProjectile(ProjectileType.DUST_DEVIL_4.name());

        // The wraith projectiles reuse the monster wraith spine files scaled off the witch: 0.9 ×
        // 1.00 × 0.65 = 0.585 here and 0.9 × 0.5 = 0.45 for the second one.
        addProjectile(ProjectileType.CRIMSON_WITCH_WRAITH_0.name()).addLayer(new SpineDisplayData("world/units/monster_wraith.atlas",
                "world/units/monster_wraith.skel",
                getUnitScale(UnitType.CRIMSON_WITCH) * 0.65f));
        addProjectile(ProjectileType.CRIMSON_WITCH_WRAITH_1.name()).addLayer(new SpineDisplayData("world/units/monster_wraith.atlas",
                "world/units/monster_wraith.skel",
                getUnitScale(UnitType.CRIMSON_WITCH) * 0.5f));

        // The crow skin versions keep the base wraith skeleton and the same two scales, 0.585 and
        // 0.45, and swap only the atlas.
        addProjectileSkin(ProjectileType.CRIMSON_WITCH_WRAITH_0.name(), ItemType.SKIN_CRIMSON_WITCH_CROW)
                .addLayer(new SpineDisplayData("world/units/skins/monster_wraith/crow.atlas",
                        "world/units/monster_wraith.skel", getUnitScale(UnitType.CRIMSON_WITCH) * 0.65f));
        addProjectileSkin(ProjectileType.CRIMSON_WITCH_WRAITH_1.name(), ItemType.SKIN_CRIMSON_WITCH_CROW)
                .addLayer(new SpineDisplayData("world/units/skins/monster_wraith/crow.atlas",
                        "world/units/monster_wraith.skel", getUnitScale(UnitType.CRIMSON_WITCH) * 0.5f));

        addProjectile(ProjectileType.MOON_DRAKE_ENERGY_BLUE.name());
        addProjectile(ProjectileType.MOON_DRAKE_LIGHT_BEAM.name());
        addProjectile(ProjectileType.MOON_DRAKE_ENERGY_RED.name());
        addProjectile(ProjectileType.UNDERSTUDY_0.name());
        // The beam is looped and unrotated, while UNDERSTUDY_0 itself is registered with no layer
        // and is resolved by getProjectileDisplay's random choice.
        addProjectile(ProjectileType.UNDERSTUDY_0_BEAM.name()).addLayer(new AnimatedDisplayData("world/particles/hero_apprentice.atlas",
                "beam_trail", RotationType.NONE, 0.05f, PlayMode.LOOP));
        addProjectile(ProjectileType.UNDERSTUDY_1.name());
        // The fist region uses RotationType.NONE, unlike most still projectiles, which use FULL.
        addProjectile(ProjectileType.UNDERSTUDY_1_HAND.name(), "world/particles/hero_apprentice.atlas",
                "earthen_fist_glow", RotationType.NONE);
        addProjectile(ProjectileType.UNDERSTUDY_2.name());
        // The three wildling arrows all name the region "arrow_mblur", each from its own monster
        // atlas.
        addProjectile(ProjectileType.WILDLING_ARCHER_0.name(), "world/particles/monster_archer_grunt.atlas",
                "arrow_mblur", RotationType.FULL);
        addProjectile(ProjectileType.WILDLING_SNIPER_0.name(), "world/particles/monster_archer_phys.atlas",
                "arrow_mblur", RotationType.FULL);
        addProjectile(ProjectileType.MYSTIC_WILDLING_0.name(), "world/particles/monster_archer_magic.atlas",
                "arrow_mblur", RotationType.FULL);
        addProjectile(ProjectileType.DARK_DRACUL_0.name());
        addProjectile(ProjectileType.DARK_DRACUL_1.name());
        // The elf's laser is an animated loop without rotation; COSMIC_ELF_3 after it gets no
        // layer.
        addProjectile(ProjectileType.COSMIC_ELF_0.name()).addLayer(new AnimatedDisplayData("world/particles/hero_vulcan_elf.atlas", "laser2",
                RotationType.NONE, 0.02f, PlayMode.LOOP));
        addProjectile(ProjectileType.COSMIC_ELF_3.name());
        addProjectile(ProjectileType.BRUTE_DRAGON_1.name());
        addProjectile(ProjectileType.BRUTE_DRAGON_2.name());
        // Catapult shots alternate between looping fireball animations and still rocks; all of
        // them use full rotation.
        addProjectile(ProjectileType.CATAPULT_KNIGHT_0.name()).addLayer(new AnimatedDisplayData("world/particles/hero_catapult_knight.atlas",
                "Fire_ball", RotationType.FULL, 0.02f, PlayMode.LOOP));
        addProjectile(ProjectileType.CATAPULT_KNIGHT_1.name(), "world/particles/hero_catapult_knight.atlas", "rock",
                RotationType.FULL);
        addProjectile(ProjectileType.CATAPULT_KNIGHT_2.name()).addLayer(new AnimatedDisplayData("world/particles/hero_catapult_knight.atlas",
                "Fire_ball2", RotationType.FULL, 0.02f, PlayMode.LOOP));
        addProjectile(ProjectileType.CATAPULT_KNIGHT_3.name(), "world/particles/hero_catapult_knight.atlas", "Boulder",
                RotationType.FULL);
        addProjectile(ProjectileType.CATAPULT_KNIGHT_VICTORY.name(), "world/particles/hero_catapult_knight.atlas",
                "enexplosion", RotationType.FULL);
        // MEDUSA_1 is the only still region among the four medusa projectiles; the other three
        // loop animations.
        addProjectile(ProjectileType.MEDUSA_0.name()).addLayer(new AnimatedDisplayData("world/particles/hero_medusa.atlas", "grbeam", RotationType.NONE,
                0.1f, PlayMode.LOOP));
        addProjectile(ProjectileType.MEDUSA_1.name(), "world/particles/hero_medusa.atlas", "bl_beam", RotationType.NONE);
        addProjectile(ProjectileType.MEDUSA_2.name()).addLayer(new AnimatedDisplayData("world/particles/hero_medusa.atlas", "redbeam", RotationType.NONE,
                0.1f, PlayMode.LOOP));
        addProjectile(ProjectileType.MEDUSA_3.name()).addLayer(new AnimatedDisplayData("world/particles/hero_medusa.atlas", "eball", RotationType.NONE,
                0.05f, PlayMode.LOOP));
        addProjectile(ProjectileType.AQUATIC_1.name());
        addProjectile(ProjectileType.BARDBARIAN_0.name());
        addProjectile(ProjectileType.BONE_DRAGON_0.name());
        addProjectile(ProjectileType.BONE_DRAGON_1.name());
        addProjectile(ProjectileType.BONE_DRAGON_2.name());
        addProjectile(ProjectileType.NPC_INFERNO_SPIDER_0.name());
        addProjectile(ProjectileType.MAGIC_DRAGON_0.name());
        addProjectile(ProjectileType.MAGIC_DRAGON_1.name());
        addProjectile(ProjectileType.MAGIC_DRAGON_2.name());
        addProjectile(ProjectileType.MAGIC_DRAGON_3.name());
        addProjectile(ProjectileType.MAGIC_DRAGON_VICTORY.name());
        // The three knives use different regions of one atlas, and each gets a WATCH skin entry
        // with the same region name in the skin's atlas.
        addProjectile(ProjectileType.SHADOW_ASSASSIN_0.name(), "world/particles/hero_shadow_assassin.atlas", "Yknife",
                RotationType.FULL);
        addProjectile(ProjectileType.SHADOW_ASSASSIN_2.name(), "world/particles/hero_shadow_assassin.atlas", "Bknife",
                RotationType.FULL);
        addProjectile(ProjectileType.SHADOW_ASSASSIN_3.name(), "world/particles/hero_shadow_assassin.atlas", "Wknife",
                RotationType.FULL);

        addProjectileSkin(ProjectileType.SHADOW_ASSASSIN_0.name(), ItemType.SKIN_SHADOW_ASSASSIN_WATCH,
                "world/particles/skin_shadow_assassin_watch.atlas", "Yknife", RotationType.FULL);
        addProjectileSkin(ProjectileType.SHADOW_ASSASSIN_2.name(), ItemType.SKIN_SHADOW_ASSASSIN_WATCH,
                "world/particles/skin_shadow_assassin_watch.atlas", "Bknife", RotationType.FULL);
        addProjectileSkin(ProjectileType.SHADOW_ASSASSIN_3.name(), ItemType.SKIN_SHADOW_ASSASSIN_WATCH,
                "world/particles/skin_shadow_assassin_watch.atlas", "Wknife", RotationType.FULL);

        addProjectile(ProjectileType.GROOVY_DRUID_0.name());
        // This projectile draws the druid's own spine skeleton at the druid's scale, 0.9 × 1.00 =
        // 0.9.
        addProjectile(ProjectileType.GROOVY_DRUID_1.name()).addLayer(new SpineDisplayData("world/units/hero_groovy_druid.atlas",
                "world/units/hero_groovy_druid.skel", getUnitScale(UnitType.GROOVY_DRUID)));
        addProjectile(ProjectileType.GROOVY_DRUID_2.name());
        addProjectile(ProjectileType.NPC_SCARECROW_0.name());
        addProjectile(ProjectileType.NPC_LYING_LANTERN_1.name());
        // The five SPIKEY_DRAGON_0 projectiles map to regions Spike1 to Spike5; SPIKEY_DRAGON_1
        // and _2 share spike_long and SPIKEY_DRAGON_3 reuses Spike3.
        addProjectile(ProjectileType.SPIKEY_DRAGON_0_0.name(), "world/particles/hero_spikey_dragon.atlas", "Spike1",
                RotationType.FULL);
        addProjectile(ProjectileType.SPIKEY_DRAGON_0_1.name(), "world/particles/hero_spikey_dragon.atlas", "Spike2",
                RotationType.FULL);
        addProjectile(ProjectileType.SPIKEY_DRAGON_0_2.name(), "world/particles/hero_spikey_dragon.atlas", "Spike3",
                RotationType.FULL);
        addProjectile(ProjectileType.SPIKEY_DRAGON_0_3.name(), "world/particles/hero_spikey_dragon.atlas", "Spike4",
                RotationType.FULL);
        addProjectile(ProjectileType.SPIKEY_DRAGON_0_4.name(), "world/particles/hero_spikey_dragon.atlas", "Spike5",
                RotationType.FULL);
        addProjectile(ProjectileType.SPIKEY_DRAGON_1.name(), "world/particles/hero_spikey_dragon.atlas", "spike_long",
                RotationType.FULL);
        addProjectile(ProjectileType.SPIKEY_DRAGON_2.name(), "world/particles/hero_spikey_dragon.atlas", "spike_long",
                RotationType.FULL);
        addProjectile(ProjectileType.SPIKEY_DRAGON_3.name(), "world/particles/hero_spikey_dragon.atlas", "Spike3",
                RotationType.FULL);

        // The MECHA skin repeats the same eight key-to-region pairings from the mecha particle
        // atlas, so every spike projectile has a skinned version.
        addProjectileSkin(ProjectileType.SPIKEY_DRAGON_0_0.name(), ItemType.SKIN_SPIKEY_DRAGON_MECHA, "world/particles/skin_spikey_dragon_mecha.atlas",
                "Spike1", RotationType.FULL);
        addProjectileSkin(ProjectileType.SPIKEY_DRAGON_0_1.name(), ItemType.SKIN_SPIKEY_DRAGON_MECHA, "world/particles/skin_spikey_dragon_mecha.atlas",
                "Spike2", RotationType.FULL);
        addProjectileSkin(ProjectileType.SPIKEY_DRAGON_0_2.name(), ItemType.SKIN_SPIKEY_DRAGON_MECHA, "world/particles/skin_spikey_dragon_mecha.atlas",
                "Spike3", RotationType.FULL);
        addProjectileSkin(ProjectileType.SPIKEY_DRAGON_0_3.name(), ItemType.SKIN_SPIKEY_DRAGON_MECHA, "world/particles/skin_spikey_dragon_mecha.atlas",
                "Spike4", RotationType.FULL);
        addProjectileSkin(ProjectileType.SPIKEY_DRAGON_0_4.name(), ItemType.SKIN_SPIKEY_DRAGON_MECHA, "world/particles/skin_spikey_dragon_mecha.atlas",
                "Spike5", RotationType.FULL);
        addProjectileSkin(ProjectileType.SPIKEY_DRAGON_1.name(), ItemType.SKIN_SPIKEY_DRAGON_MECHA, "world/particles/skin_spikey_dragon_mecha.atlas",
                "spike_long", RotationType.FULL);
        addProjectileSkin(ProjectileType.SPIKEY_DRAGON_2.name(), ItemType.SKIN_SPIKEY_DRAGON_MECHA, "world/particles/skin_spikey_dragon_mecha.atlas",
                "spike_long", RotationType.FULL);
        addProjectileSkin(ProjectileType.SPIKEY_DRAGON_3.name(), ItemType.SKIN_SPIKEY_DRAGON_MECHA, "world/particles/skin_spikey_dragon_mecha.atlas",
                "Spike3", RotationType.FULL);

        // Only FROST_GIANT_0 has a FURIOUS skin entry; FROST_GIANT_2 below has no skin key, so
        // getProjectileDisplay always falls back to its base entry.
        addProjectile(ProjectileType.FROST_GIANT_0.name(), "world/particles/hero_frost_giant.atlas", "snow_ball", RotationType.FULL);
        addProjectileSkin(ProjectileType.FROST_GIANT_0.name(), ItemType.SKIN_FROST_GIANT_FURIOUS, "world/particles/skin_frost_giant_furious.atlas",
                "snow_ball", RotationType.FULL);
        addProjectile(ProjectileType.FROST_GIANT_2.name(), "world/particles/hero_frost_giant.atlas", "icecle", RotationType.FULL);

        addProjectile(ProjectileType.DRUIDINATRIX_1.name(), "world/particles/hero_druidinatrix.atlas", "red_spike", RotationType.FULL);
        addProjectile(ProjectileType.DRUIDINATRIX_3.name());
        addProjectile(ProjectileType.NPC_EVIL_WIZARD_BOMB.name());
        addProjectile(ProjectileType.NPC_GOLD_COLOSSUS_GOLD.name(), "world/particles/bosspit_gold_colossus.atlas",
                "coin", RotationType.FULL);
        // The dwarven archer arrows come from the unit atlas under world/units, not from a
        // particle atlas.
        addProjectile(ProjectileType.DWARVEN_ARCHER_0.name(), "world/units/hero_dwarven_archer.atlas", "arrow_mblur", RotationType.FULL);
        addProjectile(ProjectileType.DWARVEN_ARCHER_2.name(), "world/units/hero_dwarven_archer.atlas", "arrow_mblur", RotationType.FULL);
        // Uses RotationType.MIRROR_ONLY, as do the two satyr arrows below; most still projectiles
        // use FULL.
        addProjectile(ProjectileType.NPC_GIANT_PLANT_SPEW_POISON.name(), "world/units/bosspit_giant_plant.atlas", "seed",
                RotationType.MIRROR_ONLY);
        addProjectile(ProjectileType.RABID_DRAGON_0.name());
        addProjectile(ProjectileType.NPC_MUSHROOM_0.name());
        addProjectile(ProjectileType.SATYR_1.name(), "world/particles/hero_satyr.atlas", "red_arrow", RotationType.MIRROR_ONLY);
        addProjectile(ProjectileType.SATYR_2.name(), "world/particles/hero_satyr.atlas", "green_arrow", RotationType.MIRROR_ONLY);
        addProjectile(ProjectileType.STORM_DRAGON_0.name())
                .addLayer(new AnimatedDisplayData("world/particles/hero_storm_dragon.atlas", "Lightning0", RotationType.FULL, 0.1f, PlayMode.LOOP));
        // Draws the storm dragon's own spine at the unit's scale, 0.9 × 1.25 = 1.125.
        addProjectile(ProjectileType.STORM_DRAGON_1.name()).addLayer(new SpineDisplayData("world/units/hero_storm_dragon.atlas",
                "world/units/hero_storm_dragon.skel", getUnitScale(UnitType.STORM_DRAGON)));
        addProjectile(ProjectileType.STORM_DRAGON_3.name())
                .addLayer(new AnimatedDisplayData("world/particles/hero_storm_dragon.atlas", "Lightning3", RotationType.FULL, 0.1f, PlayMode.LOOP));
        // Draws the genie's own spine at the unit's scale, 0.9 × 0.95 = 0.855.
        addProjectile(ProjectileType.GENIE_0.name()).addLayer(new SpineDisplayData("world/units/hero_genie.atlas",
                "world/units/hero_genie.skel", getUnitScale(UnitType.GENIE)));
        addProjectile(ProjectileType.GENIE_1.name(), "world/particles/hero_genie.atlas", "chicken_glow2",
                RotationType.FULL);
        addProjectile(ProjectileType.SNIPER_WOLF_0.name());
        addProjectile(ProjectileType.PIRATE_0.name(), "world/particles/hero_pirate.atlas", "cannonball",
                RotationType.FULL);
        addProjectile(ProjectileType.PIRATE_1.name(), "world/particles/hero_pirate.atlas", "water_bullet",
                RotationType.FULL);
        addProjectile(ProjectileType.PIRATE_3.name(), "world/particles/hero_pirate.atlas", "anchor2",
                RotationType.FULL);
        addProjectile(ProjectileType.PIRATE_4.name(), "world/particles/hero_pirate.atlas", "cannonball_red",
                RotationType.FULL);
        addProjectile(ProjectileType.PIRATE_5.name(), "world/particles/hero_pirate.atlas", "cannonball_red",
                RotationType.FULL);
        addProjectile(ProjectileType.NPC_EYEBALL_0.name(), "world/particles/monster_eyeball.atlas", "eyeball3-f",
                RotationType.FULL);
        addProjectile(ProjectileType.NPC_SQUIRREL_0.name(), "world/units/monster_squirrel.atlas", "acorn",
                RotationType.FULL);

        // Looping laser animation without rotation; DRAGZILLA_2 after it gets no layer.
        addProjectile(ProjectileType.DRAGZILLA_0.name()).addLayer(new AnimatedDisplayData("world/particles/hero_dragzilla.atlas", "Nlaser",
                RotationType.NONE, 0.03f, PlayMode.LOOP));
        addProjectile(ProjectileType.DRAGZILLA_2.name());

        // CYCLOPS_WIZARD_0 and _3 loop different lightning regions of the same atlas; the two
        // between them get no layer.
        addProjectile(ProjectileType.CYCLOPS_WIZARD_0.name())
                .addLayer(new AnimatedDisplayData("world/particles/hero_cyclops_wizard.atlas", "Lightning", RotationType.NONE,
                        0.03f, PlayMode.LOOP));
        addProjectile(ProjectileType.CYCLOPS_WIZARD_1.name());
        addProjectile(ProjectileType.CYCLOPS_WIZARD_2.name());
        addProjectile(ProjectileType.CYCLOPS_WIZARD_3.name())
                .addLayer(new AnimatedDisplayData("world/particles/hero_cyclops_wizard.atlas", "LightningGround", RotationType.NONE,
                        0.03f, PlayMode.LOOP));

        addProjectile(ProjectileType.DOPPELGANGER_0.name());
        addProjectile(ProjectileType.DOPPELGANGER_2.name());
        // The base DOPPELGANGER_2 entry gets no layer, while its MOLTEN skin entry gets a looping
        // animation, so only the skinned lookup yields a layered entry.
        addProjectileSkin(ProjectileType.DOPPELGANGER_2.name(), ItemType.SKIN_DOPPELGANGER_MOLTEN)
                .addLayer(new AnimatedDisplayData("world/particles/skin_doppelganger_molten.atlas", "flies", RotationType.FULL, 0.1f,
                        PlayMode.LOOP));
        addProjectile(ProjectileType.DEEP_DRAGON_0.name(), "world/particles/hero_deep_dragon.atlas", "water_ball", RotationType.FULL);
        addProjectile(ProjectileType.DEEP_DRAGON_3.name());
        addProjectile(ProjectileType.STOWAWAY_0.name(), "world/particles/hero_stowaway.atlas", "cannonball", RotationType.FULL);
        addProjectile(ProjectileType.STOWAWAY_1.name());
        addProjectile(ProjectileType.STOWAWAY_4.name());

        // CURSED_STATUE_0 and CURSED_STATUE_3 receive identical attack_beam layers under separate
        // keys.
        addProjectile(ProjectileType.CURSED_STATUE_0.name())
                .addLayer(new AnimatedDisplayData("world/particles/hero_cursed_statue.atlas", "attack_beam", RotationType.NONE, 0.1f,
                        PlayMode.LOOP));

        // This is the only projectile in the list built with PlayMode.REVERSED. Its three skins use
        // PlayMode.LOOP with RotationType.FULL instead of NONE.
        addProjectile(ProjectileType.CURSED_STATUE_1.name())
                .addLayer(new AnimatedDisplayData("world/particles/hero_cursed_statue.atlas", "staff_reentry_hot", RotationType.NONE, 0.1f,
                        PlayMode.REVERSED));
        // Each of the three skin keys, such as "CURSED_STATUE_1_SKIN_CURSED_STATUE_HAWAII", reads
        // the same region name from its own skin atlas.
        addProjectileSkin(ProjectileType.CURSED_STATUE_1.name(), ItemType.SKIN_CURSED_STATUE_HAWAII)
                .addLayer(new AnimatedDisplayData("world/particles/skin_cursed_statue_hawaii.atlas", "staff_reentry_hot", RotationType.FULL,
                        0.1f, PlayMode.LOOP));
        addProjectileSkin(ProjectileType.CURSED_STATUE_1.name(), ItemType.SKIN_CURSED_STATUE_MEER)
                .addLayer(new AnimatedDisplayData("world/particles/skin_cursed_statue_meer.atlas", "staff_reentry_hot", RotationType.FULL,
                        0.1f, PlayMode.LOOP));
        addProjectileSkin(ProjectileType.CURSED_STATUE_1.name(), ItemType.SKIN_CURSED_STATUE_USERCONTEST)
                .addLayer(new AnimatedDisplayData("world/particles/skin_cursed_statue_usercontest.atlas", "staff_reentry_hot", RotationType.FULL,
                        0.1f, PlayMode.LOOP));

        addProjectile(ProjectileType.CURSED_STATUE_3.name())
                .addLayer(new AnimatedDisplayData("world/particles/hero_cursed_statue.atlas", "attack_beam", RotationType.NONE, 0.1f,
                        PlayMode.LOOP));
        addProjectile(ProjectileType.VULTURE_DRAGON_2.name());
        // GENIE_TITAN shows the same region as GENIE_1 from the same atlas.
        addProjectile(ProjectileType.GENIE_TITAN.name(), "world/particles/hero_genie.atlas", "chicken_glow2",
                RotationType.FULL);
        addProjectile(ProjectileType.SPECTRAL_DRAGON_0.name());
        addProjectile(ProjectileType.SPECTRAL_DRAGON_1.name());
        // The first four SPECTRAL_DRAGON_2 projectiles take effect1 to effect4 from the hero
        // atlas.
        addProjectile(ProjectileType.SPECTRAL_DRAGON_2_0.name(), "world/particles/hero_spectral_dragon.atlas",
                "effect1", RotationType.NONE);
        addProjectile(ProjectileType.SPECTRAL_DRAGON_2_1.name(), "world/particles/hero_spectral_dragon.atlas",
                "effect2", RotationType.NONE);
        addProjectile(ProjectileType.SPECTRAL_DRAGON_2_2.name(), "world/particles/hero_spectral_dragon.atlas",
                "effect3", RotationType.NONE);
        addProjectile(ProjectileType.SPECTRAL_DRAGON_2_3.name(), "world/particles/hero_spectral_dragon.atlas",
                "effect4", RotationType.NONE);
        // These four reuse effect1 to effect4 from the easter skin atlas under base projectile
        // keys, not skin keys, so they are chosen by ProjectileType rather than by
        // getProjectileDisplay's ItemType lookup.
        addProjectile(ProjectileType.SPECTRAL_DRAGON_2_4.name(), "world/particles/skin_spectral_dragon_easter.atlas",
                "effect1", RotationType.NONE);
        addProjectile(ProjectileType.SPECTRAL_DRAGON_2_5.name(), "world/particles/skin_spectral_dragon_easter.atlas",
                "effect2", RotationType.NONE);
        addProjectile(ProjectileType.SPECTRAL_DRAGON_2_6.name(), "world/particles/skin_spectral_dragon_easter.atlas",
                "effect3", RotationType.NONE);
        addProjectile(ProjectileType.SPECTRAL_DRAGON_2_7.name(), "world/particles/skin_spectral_dragon_easter.atlas",
                "effect4", RotationType.NONE);
        addProjectile(ProjectileType.SPECTRAL_DRAGON_4.name());

        // DUNGEON_MAN_0 is a still region with full rotation; the other dungeon man projectiles
        // get no layer.
        addProjectile(ProjectileType.DUNGEON_MAN_0.name(), "world/particles/hero_dungeon_man.atlas", "d6",
                RotationType.FULL);
        addProjectile(ProjectileType.DUNGEON_MAN_1.name());
        // This skin key gets no layer here, and getProjectileDisplay only accepts a skin entry
        // whose layer count is above zero, so unless the no-argument DisplayData constructor adds
        // a layer itself, the MECHA lookup resolves to the base DUNGEON_MAN_1 entry.
        addProjectileSkin(ProjectileType.DUNGEON_MAN_1.name(), ItemType.SKIN_DUNGEON_MAN_MECHA);
        addProjectile(ProjectileType.DUNGEON_MAN_2.name());
        addProjectileSkin(ProjectileType.DUNGEON_MAN_2.name(), ItemType.SKIN_DUNGEON_MAN_MECHA);
        addProjectile(ProjectileType.WEREDRAGON_0.name());
        // The base WEREDRAGON_0 entry has no layer while the MASTERY skin entry loops white_fire,
        // so only skinned lookups find a layered entry.
        addProjectileSkin(ProjectileType.WEREDRAGON_0.name(), ItemType.SKIN_WEREDRAGON_MASTERY)
                .addLayer(new AnimatedDisplayData("world/particles/skin_weredragon_mastery.atlas", "white_fire", RotationType.FULL, 0.1f,
                        PlayMode.LOOP));

        addProjectile(ProjectileType.WEE_WITCH_0.name());
        addProjectile(ProjectileType.WEE_WITCH_1.name());

        // The vial region comes from the unit atlas under world/units.
        addProjectile(ProjectileType.PLAGUE_ENTREPRENEUR_2.name(), "world/units/hero_plague_entrepreneur.atlas", "vial",
                RotationType.FULL);
        addProjectile(ProjectileType.MISTRESS_MANICURE_0.name());

        // Base and MASTERY skin use the same region name and settings, differing only in atlas.
        addProjectile(ProjectileType.VOID_WYVERN_0.name())
                .addLayer(new AnimatedDisplayData("world/particles/hero_void_wyvern.atlas", "hero_void_wyvern_projectile", RotationType.NONE,
                        0.05f, PlayMode.LOOP));
        addProjectileSkin(ProjectileType.VOID_WYVERN_0.name(), ItemType.SKIN_VOID_WYVERN_MASTERY)
                .addLayer(new AnimatedDisplayData("world/particles/skin_void_wyvern_mastery.atlas", "hero_void_wyvern_projectile",
                        RotationType.NONE, 0.05f, PlayMode.LOOP));
        addProjectile(ProjectileType.VOID_WYVERN_2.name());
        addProjectile(ProjectileType.VOID_WYVERN_3.name());

        addProjectile(ProjectileType.TOMB_ANGEL_0.name());
        addProjectile(ProjectileType.TOMB_ANGEL_2.name());

        addProjectile(ProjectileType.ANGELIC_HERALD_0.name());
        // Draws the unit's own spine at 0.9 × 0.28 = 0.252, the smallest unit scale in the table.
        addProjectile(ProjectileType.TRIPLE_THREAT_3.name()).addLayer(new SpineDisplayData("world/units/hero_triple_threat.atlas",
                "world/units/hero_triple_threat.skel", getUnitScale(UnitType.TRIPLE_THREAT)));

        addProjectile(ProjectileType.SOJOURNER_SORCERESS_0.name());
        addProjectile(ProjectileType.SOJOURNER_SORCERESS_1.name());

        // A looping pellet with full rotation, while ETERNAL_ENCHANTER_2 below stacks three
        // looping layers without rotation.
        addProjectile(ProjectileType.ETERNAL_ENCHANTER_0.name()).addLayer(new AnimatedDisplayData("world/particles/hero_eternal_enchanter.atlas",
                "pellet", RotationType.FULL, 0.05f, PlayMode.LOOP));
        // Each addLayer call here is made on what the previous call returned, building one entry
        // with bolt_blue, dodge_blue and line layers in that order.
        addProjectile(ProjectileType.ETERNAL_ENCHANTER_2.name())
                .addLayer(new AnimatedDisplayData("world/particles/hero_eternal_enchanter.atlas", "bolt_blue", RotationType.NONE, 0.1f,
                        PlayMode.LOOP))
                .addLayer(new AnimatedDisplayData("world/particles/hero_eternal_enchanter.atlas", "dodge_blue", RotationType.NONE, 0.1f,
                        PlayMode.LOOP))
                .addLayer(new AnimatedDisplayData("world/particles/hero_eternal_enchanter.atlas", "line", RotationType.NONE, 0.1f,
                        PlayMode.LOOP));

        addProjectile(ProjectileType.GRAND_HUNTRESS_0.name()).addLayer(new AnimatedDisplayData("world/particles/hero_grand_huntress.atlas",
                "arrow_streak", RotationType.FULL, 0.15f, PlayMode.LOOP));
        // Draws the unit's own spine at 0.9 × 0.55 = 0.495.
        addProjectile(ProjectileType.GRAND_HUNTRESS_3.name()).addLayer(new SpineDisplayData("world/units/hero_grand_huntress.atlas",
                "world/units/hero_grand_huntress.skel", getUnitScale(UnitType.GRAND_HUNTRESS)));

        // The two head projectiles use different regions of one atlas, both with full rotation.
        addProjectile(ProjectileType.KARAOKE_KING_0.name(), "world/particles/hero_karaoke_king.atlas", "head_red", RotationType.FULL);
        addProjectile(ProjectileType.KARAOKE_KING_2.name(), "world/particles/hero_karaoke_king.atlas", "head_other", RotationType.FULL);

        addProjectile(ProjectileType.SUN_SEEKER_1.name(), "world/particles/hero_sun_seeker.atlas", "fireball_glow", RotationType.FULL);

        addProjectile(ProjectileType.STEPLADDER_BROTHERS_0.name());
        addProjectile(ProjectileType.STEPLADDER_BROTHERS_1.name());
        addProjectile(ProjectileType.STEPLADDER_BROTHERS_4.name());

        addProjectile(ProjectileType.NPC_CRYSTAL_LIZARD_0.name());

        addProjectile(ProjectileType.BLACK_WING_0.name()).addLayer(new AnimatedDisplayData("world/particles/hero_black_wing.atlas", "fireball",
                RotationType.FULL, 0.1f, PlayMode.LOOP));
        addProjectile(ProjectileType.BLACK_WING_1.name());
        // Like the DUNGEON_MAN mecha keys, this skin entry gets no layer, so
        // getProjectileDisplay's layer count test sends the lookup on to BLACK_WING_1 unless the
        // DisplayData constructor adds a layer.
        addProjectileSkin(ProjectileType.BLACK_WING_1.name(), ItemType.SKIN_BLACK_WING_MECHA);
        addProjectile(ProjectileType.UNRIPE_MYTHOLOGY_0.name());
        // Uses the AnimatedDisplayData constructor with two extra float factors, 2f and 2f, before
        // the PlayMode; SPIDER_QUEEN_STRING uses the same form with 4f and 1.1f.
        addProjectile(ProjectileType.UNRIPE_MYTHOLOGY_1.name()).addLayer(new AnimatedDisplayData("world/particles/hero_unripe_mythology.atlas",
                "flight_head", RotationType.FULL, 0.1f, 2f, 2f, PlayMode.LOOP));
        addProjectile(ProjectileType.UNRIPE_MYTHOLOGY_3.name()).addLayer(new AnimatedDisplayData("world/particles/hero_unripe_mythology.atlas", "ball",
                RotationType.FULL, 0.1f, 2f, 2f, PlayMode.LOOP));

        addProjectile(ProjectileType.ANCIENT_DWARF_0.name());
        // A layerless skin entry again: the MECHA lookup for ANCIENT_DWARF_0 falls through the
        // layer count test to the base entry unless DisplayData starts with a layer.
        addProjectileSkin(ProjectileType.ANCIENT_DWARF_0.name(), ItemType.SKIN_ANCIENT_DWARF_MECHA);
        addProjectile(ProjectileType.ANCIENT_DWARF_4.name());

        addProjectile(ProjectileType.NPC_ANUBIS_DRAGON_0.name());

        addProjectile(ProjectileType.SADISTIC_DANCER_2_1.name());
        // Both SADISTIC_DANCER_2 projectiles register a MECHA skin key without a layer, so their
        // skinned lookups resolve the same way as their unskinned ones unless DisplayData starts
        // with a layer.
        addProjectileSkin(ProjectileType.SADISTIC_DANCER_2_1.name(), ItemType.SKIN_SADISTIC_DANCER_MECHA);
        addProjectile(ProjectileType.SADISTIC_DANCER_2_2.name());
        addProjectileSkin(ProjectileType.SADISTIC_DANCER_2_2.name(), ItemType.SKIN_SADISTIC_DANCER_MECHA);

        // Same region name as NPC_FIREBALL, "yellowball", but from the king imp particle atlas.
        addProjectile(ProjectileType.NPC_KING_IMP_0.name(), "world/particles/monster_king_imp.atlas", "yellowball",
                RotationType.FULL);
        addProjectile(ProjectileType.PCH_ANUBIS_DRAGON_0.name());
        addProjectile(ProjectileType.PCH_ANUBIS_DRAGON_1.name());

        addProjectile(ProjectileType.WHITE_TIGRESS_0_0.name());
        addProjectile(ProjectileType.WHITE_TIGRESS_0_1.name());
        addProjectile(ProjectileType.WHITE_TIGRESS_0_2.name());
        // Only WHITE_TIGRESS_1 gets a layer, a looping ballistic animation with full rotation.
        addProjectile(ProjectileType.WHITE_TIGRESS_1.name()).addLayer(new AnimatedDisplayData("world/particles/hero_white_tiger.atlas", "ballistic",
                RotationType.FULL, 0.15f, PlayMode.LOOP));
        addProjectile(ProjectileType.WHITE_TIGRESS_3.name());

        addProjectile(ProjectileType.VERMILION_PRIESTESS_0.name());
        addProjectile(ProjectileType.VERMILION_PRIESTESS_1.name());

        // NPC_ABYSS_DRAGON
        addProjectile(ProjectileType.NPC_ABYSS_DRAGON_0_0.name());
        // The six NPC_ABYSS_DRAGON projectiles are registered with no layers added here.
        addProjectile(ProjectileType.NPC_ABYSS_DRAGON_0_1.name());
        addProjectile(ProjectileType.NPC_ABYSS_DRAGON_0_2.name());
        addProjectile(ProjectileType.NPC_ABYSS_DRAGON_1_0.name());
        addProjectile(ProjectileType.NPC_ABYSS_DRAGON_1_1.name());
        addProjectile(ProjectileType.NPC_ABYSS_DRAGON_2_0.name());

        // NPC_BOSS_ANUBIS_DRAGON
        addProjectile(ProjectileType.NPC_BOSS_ANUBIS_DRAGON_0.name());
        // These registrations add keys only; no layer is attached in this block.
        addProjectile(ProjectileType.NPC_SINISTER_ASSAILANT_1.name());
        addProjectile(ProjectileType.DARK_HERO_1.name());
        addProjectile(ProjectileType.DARK_HERO_2.name());
        // The four REDDRAGON projectiles are separate ProjectileType values whose names end in
        // _SKIN_REDDRAGON, so they are picked by type; getProjectileDisplay does not build these
        // names from the base type and an ItemType.
        addProjectile(ProjectileType.SPECTRAL_DRAGON_2_0_SKIN_REDDRAGON.name(),
                "world/particles/skin_spectral_dragon_reddragon.atlas", "effect1", RotationType.NONE);
        addProjectile(ProjectileType.SPECTRAL_DRAGON_2_1_SKIN_REDDRAGON.name(),
                "world/particles/skin_spectral_dragon_reddragon.atlas", "effect2", RotationType.NONE);
        addProjectile(ProjectileType.SPECTRAL_DRAGON_2_2_SKIN_REDDRAGON.name(),
                "world/particles/skin_spectral_dragon_reddragon.atlas", "effect3", RotationType.NONE);
        addProjectile(ProjectileType.SPECTRAL_DRAGON_2_3_SKIN_REDDRAGON.name(),
                "world/particles/skin_spectral_dragon_reddragon.atlas", "effect4", RotationType.NONE);
        // The SUN_SEEKER snow skin is registered well after its base projectile; order matters
        // only between identical keys, so placing it here changes nothing.
        addProjectileSkin(ProjectileType.SUN_SEEKER_1.name(), ItemType.SKIN_SUN_SEEKER_SNOW, "world/particles/skin_sun_seeker_snow.atlas",
                "fireball_glow_blue", RotationType.FULL);

        // Passing true adds a second LayeredDisplayData reading the "foreground" region of the
        // same atlas into RenderGroupType.FOREGROUND after the background layer.
        addEnvironment(EnvironmentType.CH1_COMBAT_SM, "world/env/Ch1_CombatSm_CastleCourtyard.atlas", true);
        // The two-argument form passes false, so CH1_COMBAT_1 gets only the background layer.
        addEnvironment(EnvironmentType.CH1_COMBAT_1, "world/env/Ch1_Combat1_LargeHall.atlas");
        addEnvironment(EnvironmentType.CH1_COMBAT_2, "world/env/Ch1_Combat2_GrandEntry.atlas");
        addEnvironment(EnvironmentType.CH1_COMBAT_3, "world/env/Ch1_Combat3_StoneRamparts.atlas", true);
        addEnvironment(EnvironmentType.CH1_COMBAT_4, "world/env/Ch1_Combat4_CastleDrawbridge.atlas");

        addEnvironment(EnvironmentType.CH2_COMBAT_SM, "world/env/Ch2_CombatSm_ForestPath.atlas", true);
        addEnvironment(EnvironmentType.CH2_COMBAT_1, "world/env/Ch2_Combat1_ClearingWithMeadowFlowers.atlas", true);
        addEnvironment(EnvironmentType.CH2_COMBAT_2, "world/env/Ch2_Combat2_AboveTheCanopy.atlas", true);
        addEnvironment(EnvironmentType.CH2_COMBAT_3, "world/env/Ch2_Combat3_Path_Stream.atlas", true);
        addEnvironment(EnvironmentType.CH2_COMBAT_4, "world/env/Ch2_Combat4_AncientRuins.atlas", true);

        addEnvironment(EnvironmentType.CH3_COMBAT_SM, "world/env/Ch3_CombatSm_TrashyCorridor.atlas");
        addEnvironment(EnvironmentType.CH3_COMBAT_1, "world/env/Ch3_Combat1_FightingPit.atlas", true);
        addEnvironment(EnvironmentType.CH3_COMBAT_2, "world/env/Ch3_Combat2_CandlelitDiningHall.atlas", true);
        addEnvironment(EnvironmentType.CH3_COMBAT_3, "world/env/Ch3_Combat3_GoblinKitchen.atlas", true);
        addEnvironment(EnvironmentType.CH3_COMBAT_4, "world/env/Ch3_Combat4_Goblin_Dragon_Hall.atlas", true);

        addEnvironment(EnvironmentType.CH4_COMBAT_SM, "world/env/Ch4_CombatSm_BonePath.atlas", true);
        addEnvironment(EnvironmentType.CH4_COMBAT_1, "world/env/Ch4_Combat1_Rope_Bridge.atlas", true);
        addEnvironment(EnvironmentType.CH4_COMBAT_2, "world/env/Ch4_Combat2_Crumbling_Tower.atlas", true);
        addEnvironment(EnvironmentType.CH4_COMBAT_3, "world/env/Ch4_Combat3_OldBattlefield.atlas", true);
        addEnvironment(EnvironmentType.CH4_COMBAT_4, "world/env/Ch4_Combat4_RockyPath.atlas", true);

        addEnvironment(EnvironmentType.CH6_COMBAT_SM, "world/env/Ch6_CombatSm_PathWithFantasticPlants.atlas", true);
        // CH6_COMBAT_1 reuses the chapter one GrandEntry atlas, background only, exactly as
        // CH1_COMBAT_2 does.
        addEnvironment(EnvironmentType.CH6_COMBAT_1, "world/env/Ch1_Combat2_GrandEntry.atlas");
        addEnvironment(EnvironmentType.CH6_COMBAT_2, "world/env/Ch6_Combat2_Elven_Sculpture_Garden.atlas", true);
        addEnvironment(EnvironmentType.CH6_COMBAT_3, "world/env/Ch6_Combat3_Waterfall.atlas");
        addEnvironment(EnvironmentType.CH6_COMBAT_4, "world/env/Ch6_Combat4_Fairy_Dragon_Lair.atlas");

        // The small-combat type loads the file named Combat1, so the enum name and the file name
        // differ here.
        addEnvironment(EnvironmentType.CH7_COMBAT_SM, "world/env/Ch7_Combat1_CentralCorridor.atlas");
        addEnvironment(EnvironmentType.CH7_COMBAT_2, "world/env/Ch7_Combat2_Library.atlas", true);
        addEnvironment(EnvironmentType.CH7_COMBAT_3, "world/env/Ch7_Combat3_Taxidermy_Room.atlas", true);
        addEnvironment(EnvironmentType.CH7_COMBAT_4, "world/env/Ch7_Combat4_AlchemyLab.atlas");

        addEnvironment(EnvironmentType.CH8_COMBAT_2, "world/env/Ch8_Combat2_BoneHall.atlas", true);
        addEnvironment(EnvironmentType.CH8_COMBAT_3, "world/env/Ch8_Combat3_mosaicRoom.atlas", true);
        addEnvironment(EnvironmentType.CH8_COMBAT_4, "world/env/Ch8_Combat4_EmeraldHall.atlas");
        addEnvironment(EnvironmentType.CH8_COMBAT_SM, "world/env/Ch8_CombatSm_Bas_relief_ledge.atlas");

        addEnvironment(EnvironmentType.CH9_COMBAT_1, "world/env/Ch9_Combat1_Molten_Scar.atlas", true);
        addEnvironment(EnvironmentType.CH9_COMBAT_SM, "world/env/Ch9_CombatSm_Stone_Forrest.atlas");

        addEnvironment(EnvironmentType.CH10_COMBAT_SM, "world/env/Ch10_CombatSm_Canyon.atlas", true);
        addEnvironment(EnvironmentType.CH10_COMBAT_1, "world/env/Ch10_Combat1_Canyon_Entrance.atlas", true);
        // An explicit false has the same effect as the two-argument form.
        addEnvironment(EnvironmentType.CH10_COMBAT_2, "world/env/Ch10_Combat2_Canyon_Ruins.atlas", false);
        addEnvironment(EnvironmentType.CH10_COMBAT_3, "world/env/Ch10_Combat3_Among_the_Canyon_Ruins.atlas", true);
        addEnvironment(EnvironmentType.CH10_COMBAT_4, "world/env/Ch10_Combat4_Dragon_Temple.atlas", true);

        addEnvironment(EnvironmentType.CH11_COMBAT_SM, "world/env/Ch11_CombatSm_Valley.atlas", true);
        addEnvironment(EnvironmentType.CH11_COMBAT_1, "world/env/Ch11_Combat1_Dramatic_Valley.atlas", true);
        addEnvironment(EnvironmentType.CH11_COMBAT_2, "world/env/Ch11_Combat2_The_Cliffs.atlas", false);
        addEnvironment(EnvironmentType.CH11_COMBAT_3, "world/env/Ch11_Combat3_Cliffside_City.atlas", true);

        addEnvironment(EnvironmentType.CH12_COMBAT_SM, "world/env/Ch12_CombatSm_Mountain_Path.atlas", true);
        addEnvironment(EnvironmentType.CH12_COMBAT_1, "world/env/Ch12_Combat1_Mountain_View.atlas", true);
        addEnvironment(EnvironmentType.CH12_COMBAT_2, "world/env/Ch12_Combat2_Mountain_Lake.atlas", true);
        addEnvironment(EnvironmentType.CH12_COMBAT_3, "world/env/Ch12_Combat3_Mountain_Stream.atlas", false);
        addEnvironment(EnvironmentType.CH12_COMBAT_4, "world/env/Ch12_Combat4_Giant_Statue.atlas", true);

        addEnvironment(EnvironmentType.CH13_COMBAT_SM, "world/env/Ch13_CombatSm_Snowy_path.atlas", true);
        addEnvironment(EnvironmentType.CH13_COMBAT_1, "world/env/Ch13_Combat1_Frigid_Rocky.atlas", false);
        addEnvironment(EnvironmentType.CH13_COMBAT_2, "world/env/Ch13_Combat2_Frozen_Dragon.atlas", false);
        addEnvironment(EnvironmentType.CH13_COMBAT_3, "world/env/Ch13_Combat3_IcePalace_exterior.atlas", true);
        addEnvironment(EnvironmentType.CH13_COMBAT_4, "world/env/Ch13_Combat4_Ice_Palace_Interior.atlas", true);

        addEnvironment(EnvironmentType.CH14_COMBAT_SM, "world/env/Ch14_CombatSm_Coastline_Trail.atlas", true);
        addEnvironment(EnvironmentType.CH14_COMBAT_1, "world/env/Ch14_Combat1_Ocean_Vista.atlas", false);
        addEnvironment(EnvironmentType.CH14_COMBAT_2, "world/env/Ch14_Combat2_Storm_Swept_Beach.atlas", false);
        addEnvironment(EnvironmentType.CH14_COMBAT_3, "world/env/Ch14_Combat3_Dragon_Skeleton_Beach.atlas", true);
        addEnvironment(EnvironmentType.CH14_COMBAT_4, "world/env/Ch14_Combat4_Port_City.atlas", true);

        addEnvironment(EnvironmentType.CH15_COMBAT_SM, "world/env/Ch15_CombatSm_Merchant_District.atlas", true);
        addEnvironment(EnvironmentType.CH15_COMBAT_1, "world/env/Ch15_Combat1_Marina.atlas", true);
        addEnvironment(EnvironmentType.CH15_COMBAT_2, "world/env/Ch15_Combat2_Alley.atlas", true);
        addEnvironment(EnvironmentType.CH15_COMBAT_3, "world/env/Ch15_Combat3_Tavern.atlas", true);
        addEnvironment(EnvironmentType.CH15_COMBAT_4, "world/env/Ch15_Combat4_Shipyard.atlas", true);

        addEnvironment(EnvironmentType.CH16_COMBAT_1, "world/env/Ch16_Combat1_Captains_Quarters.atlas", true);
        addEnvironment(EnvironmentType.CH16_COMBAT_2, "world/env/Ch16_Combat2_Mess.atlas", true);
        addEnvironment(EnvironmentType.CH16_COMBAT_3, "world/env/Ch16_Combat3_Brig.atlas", true);
        addEnvironment(EnvironmentType.CH16_COMBAT_4, "world/env/Ch16_Combat4_Ship_Prow.atlas", true);
        addEnvironment(EnvironmentType.CH16_COMBAT_SM, "world/env/Ch16_CombatSm_Ship_Deck.atlas", true);

        addEnvironment(EnvironmentType.CH17_COMBAT_1, "world/env/Ch17_Combat1_Coast.atlas", true);
        addEnvironment(EnvironmentType.CH17_COMBAT_2, "world/env/Ch17_Combat2_River.atlas", true);
        addEnvironment(EnvironmentType.CH17_COMBAT_3, "world/env/Ch17_Combat3_Runes.atlas", true);
        addEnvironment(EnvironmentType.CH17_COMBAT_4, "world/env/Ch17_Combat4_Island_Heart.atlas", true);
        addEnvironment(EnvironmentType.CH17_COMBAT_SM, "world/env/Ch17_CombatSm_Island_Vegetation.atlas", true);

        addEnvironment(EnvironmentType.CH18_COMBAT_1, "world/env/Ch18_Combat1_Captains_Quarters.atlas", true);
        addEnvironment(EnvironmentType.CH18_COMBAT_2, "world/env/Ch18_Combat2_Mess.atlas", true);
        addEnvironment(EnvironmentType.CH18_COMBAT_3, "world/env/Ch18_Combat3_Brig.atlas", true);
        addEnvironment(EnvironmentType.CH18_COMBAT_4, "world/env/Ch18_Combat4_Ship_prow_bow.atlas", true);
        addEnvironment(EnvironmentType.CH18_COMBAT_SM, "world/env/Ch18_CombatSm_Ship_deck.atlas", true);

        addEnvironment(EnvironmentType.CH19_COMBAT_1, "world/env/Ch19_Combat1_Pestilence_Port.atlas", true);
        addEnvironment(EnvironmentType.CH19_COMBAT_2, "world/env/Ch19_Combat2_Murderous_Market.atlas", true);
        addEnvironment(EnvironmentType.CH19_COMBAT_3, "world/env/Ch19_Combat3_City_Center.atlas", true);
        addEnvironment(EnvironmentType.CH19_COMBAT_4, "world/env/Ch19_Combat4_Cursed_Citadel.atlas", true);
        addEnvironment(EnvironmentType.CH19_COMBAT_SM, "world/env/Ch19_CombatSm_Streets.atlas", true);

        addEnvironment(EnvironmentType.CH20_COMBAT_1, "world/env/Ch20_Combat1_Shattered_Gate.atlas", true);
        addEnvironment(EnvironmentType.CH20_COMBAT_2, "world/env/Ch20_Combat2_Demonic_Ruins.atlas", true);
        addEnvironment(EnvironmentType.CH20_COMBAT_3, "world/env/Ch20_Combat3_Collapsing_Cliffs.atlas", true);
        addEnvironment(EnvironmentType.CH20_COMBAT_4, "world/env/Ch20_Combat4_Chaos_Nexus.atlas",true);
        addEnvironment(EnvironmentType.CH20_COMBAT_SM, "world/env/Ch20_CombatSm_Endless.atlas", true);

        addEnvironment(EnvironmentType.CH21_COMBAT_1, "world/env/Ch21_Combat1_Sky_Gardens.atlas", true);
        addEnvironment(EnvironmentType.CH21_COMBAT_2, "world/env/Ch21_Combat2_Holy_Spire.atlas", true);
        addEnvironment(EnvironmentType.CH21_COMBAT_3, "world/env/Ch21_Combat3_Falling_Waters.atlas",true);
        addEnvironment(EnvironmentType.CH21_COMBAT_4, "world/env/Ch21_Combat4_Inside_The_Spire.atlas", true);
        addEnvironment(EnvironmentType.CH21_COMBAT_SM, "world/env/Ch21_CombatSm_Rainbow_Roads.atlas", true);

        addEnvironment(EnvironmentType.CH22_COMBAT_1, "world/env/Ch22_Combat1_TempleofAngels.atlas", true);
        addEnvironment(EnvironmentType.CH22_COMBAT_2, "world/env/Ch22_Combat2_City_Street.atlas", true);
        addEnvironment(EnvironmentType.CH22_COMBAT_3, "world/env/Ch22_Combat3_Soul_Vault.atlas", true);
        addEnvironment(EnvironmentType.CH22_COMBAT_4, "world/env/Ch22_Combat4_Vault_Interior.atlas", true);
        addEnvironment(EnvironmentType.CH22_COMBAT_SM, "world/env/Ch22_CombatSm_Plains_of_Mythos.atlas", true);

        addEnvironment(EnvironmentType.CH23_COMBAT_1, "world/env/Ch23_Combat1_Stage1.atlas", true);
        addEnvironment(EnvironmentType.CH23_COMBAT_2, "world/env/Ch23_Combat2_Stage2.atlas", true);
        addEnvironment(EnvironmentType.CH23_COMBAT_3, "world/env/Ch23_Combat3_Stage3.atlas", true);
        addEnvironment(EnvironmentType.CH23_COMBAT_4, "world/env/Ch23_Combat4_Stage4.atlas", true);
        // The small-combat type for chapter 23 loads the Combat5 Stage5 file.
        addEnvironment(EnvironmentType.CH23_COMBAT_SM, "world/env/Ch23_Combat5_Stage5.atlas", true);

        addEnvironment(EnvironmentType.CH24_CAVERN, "world/env/Ch24_combat1_cavern.atlas", true);
        addEnvironment(EnvironmentType.CH24_HORIZON, "world/env/Ch24_combat2_open_horizon.atlas", true);
        addEnvironment(EnvironmentType.CH24_RUINS, "world/env/Ch24_combat3_ruins.atlas", true);
        addEnvironment(EnvironmentType.CH24_TERRACE, "world/env/Ch24_combat4_terrace.atlas", true);
        addEnvironment(EnvironmentType.CH24_MYSTERIOUSFORTRESS, "world/env/Ch24_combat5_gate_of_fortress.atlas", true);

        addEnvironment(EnvironmentType.CH25_STONE_BRIDGE, "world/env/Ch25_Combat1_Stone_Bridge.atlas", true);
        addEnvironment(EnvironmentType.CH25_HALL, "world/env/Ch25_Combat2_Hall.atlas", true);
        addEnvironment(EnvironmentType.CH25_RAMPARTWALL_A, "world/env/Ch25_Combat3_Rampart_Wall_A.atlas",  true);
        addEnvironment(EnvironmentType.CH25_DUNGEON, "world/env/Ch25_Combat4_Dungeon.atlas", true);
        addEnvironment(EnvironmentType.CH25_RAMPARTWALL_B, "world/env/Ch25_Combat5_Rampart_Wall_B.atlas", true);
        addEnvironment(EnvironmentType.CH25_TEMPLE_TOWER, "world/env/Ch25_Combat6_Temple_Tower.atlas", true);

        addEnvironment(EnvironmentType.CH26_SUNBAKED_DESERT, "world/env/Ch26_Combat1_sunbaked_desert.atlas", true);
        addEnvironment(EnvironmentType.CH26_NIGHT_DESERT, "world/env/Ch26_Combat2_night_desert.atlas", true);
        addEnvironment(EnvironmentType.CH26_OASIS, "world/env/Ch26_Combat3_oasis.atlas", true);
        addEnvironment(EnvironmentType.CH26_PALACE_IN_SAND, "world/env/Ch26_Combat4_ancient_palace.atlas", true);
        addEnvironment(EnvironmentType.CH26_MASSIVE_ALTOR, "world/env/Ch26_Combat5_massive_altor.atlas", true);

        addEnvironment(EnvironmentType.CH27_ENTRANCE_TO_ALTER_WORLD, "world/env/Ch27_Combat1_Entrance_to_alter_world.atlas", true);
        addEnvironment(EnvironmentType.CH27_ANCIENT_CITY, "world/env/Ch27_Combat2_Ancient_city.atlas", true);
        addEnvironment(EnvironmentType.CH27_ACOLIGHT_STATUTE, "world/env/Ch27_Combat3_Acolight_statute.atlas", true);
        addEnvironment(EnvironmentType.CH27_ROAD_ALONG_CLIFF, "world/env/Ch27_Combat4_Road_along_cliff.atlas", true);
        addEnvironment(EnvironmentType.CH27_DESTROYED_ANCIENT_CITY, "world/env/Ch27_Combat5_Destroyed_ancient_city.atlas", true);
        // The reversed road uses its own _r atlas, so it is a separate file rather than a flipped
        // use of the original.
        addEnvironment(EnvironmentType.CH27_ROAD_ALONG_CLIFF_REVERSED, "world/env/Ch27_Combat4_Road_along_cliff_r.atlas", true);

        addEnvironment(EnvironmentType.CH28_TRACES_OF_PLUNDER, "world/env/Ch28_Combat1_Traces_of_plunder.atlas", true);
        addEnvironment(EnvironmentType.CH28_BURNING_WATCHTOWER, "world/env/Ch28_Combat2_Burning_watchtower.atlas", true);
        addEnvironment(EnvironmentType.CH28_FLAME_BATTERY, "world/env/Ch28_Combat3_Flame_Battery.atlas", true);
        addEnvironment(EnvironmentType.CH28_SIGNS_OF_DECISIVE_BATTLE, "world/env/Ch28_Combat4_Signs_of_decisive_battle.atlas", true);
        addEnvironment(EnvironmentType.CH28_ITS_NOW_OR_NEVER, "world/env/Ch28_Combat5_Its_Now_or_Never.atlas", true);
        addEnvironment(EnvironmentType.CH28_DEATH_FIGHT_UMLAUT_THE_FIFTH, "world/env/Ch28_Combat6_Death_Fight_Umlaut_the_Fifth.atlas", true);

        addEnvironment(EnvironmentType.CH29_1_FOREST_WATERFALL, "world/env/Ch29_Combat1_Forest_Waterfall.atlas", true);
        addEnvironment(EnvironmentType.CH29_2_FOREST_FLOWERT, "world/env/Ch29_Combat2_Forest_Flower.atlas", true);
        addEnvironment(EnvironmentType.CH29_3_FOREST_NIGHT, "world/env/Ch29_Combat3_Forest_Night.atlas", true);
        addEnvironment(EnvironmentType.CH29_4_FOREST_RUINS, "world/env/Ch29_Combat4_Forest_Ruins.atlas", true);
        addEnvironment(EnvironmentType.CH29_5_FOREST_REMAINS, "world/env/Ch29_Combat5_Forest_Remains.atlas", true);

        // The three-string overload always adds both layers, background from the first atlas and
        // foreground from the second, so EXP1_1 shows the AncientRuins background with the
        // AboveTheCanopy foreground.
        addEnvironment(EnvironmentType.EXP1_1, "world/env/Ch2_Combat4_AncientRuins.atlas",
                "world/env/Ch2_Combat2_AboveTheCanopy.atlas");
        // Passing the same atlas twice gives the same two layers the boolean form would give with
        // true.
        addEnvironment(EnvironmentType.EXP1_2, "world/env/Ch2_Combat4_AncientRuins.atlas",
                "world/env/Ch2_Combat4_AncientRuins.atlas");
        addEnvironment(EnvironmentType.EXP1_3, "world/env/Ch2_Combat4_AncientRuins.atlas",
                "world/env/Ch6_Combat2_Elven_Sculpture_Garden.atlas");

        addEnvironment(EnvironmentType.EXP2_1, "world/env/Expeditions_Waterfall.atlas",
                "world/env/Ch2_Combat3_Path_Stream.atlas");
        addEnvironment(EnvironmentType.EXP2_2, "world/env/Expeditions_Waterfall.atlas",
                "world/env/Ch2_Combat3_Path_Stream.atlas");
        addEnvironment(EnvironmentType.EXP2_3, "world/env/Expeditions_Waterfall.atlas",
                "world/env/Ch2_Combat3_Path_Stream.atlas");

        addEnvironment(EnvironmentType.EXP3_1, "world/env/Ch4_Combat1_Rope_Bridge.atlas",
                "world/env/Ch4_Combat1_Rope_Bridge.atlas");
        addEnvironment(EnvironmentType.EXP3_2, "world/env/Ch4_Combat1_Rope_Bridge.atlas",
                "world/env/Ch4_Combat1_Rope_Bridge.atlas");
        addEnvironment(EnvironmentType.EXP3_3, "world/env/Ch4_Combat1_Rope_Bridge.atlas",
                "world/env/Ch4_Combat1_Rope_Bridge.atlas");

        addEnvironment(EnvironmentType.EXP4_1, "world/env/Ch4_Combat3_OldBattlefield.atlas",
                "world/env/Ch4_CombatSm_BonePath.atlas");
        addEnvironment(EnvironmentType.EXP4_2, "world/env/Ch4_Combat3_OldBattlefield.atlas",
                "world/env/Ch4_Combat3_OldBattlefield.atlas");
        addEnvironment(EnvironmentType.EXP4_3, "world/env/Ch4_Combat3_OldBattlefield.atlas",
                "world/env/Ch4_Combat2_Crumbling_Tower.atlas");

        // The third expedition set uses the single-atlas form with false, so these three have no
        // foreground layer.
        addEnvironment(EnvironmentType.EXP5_1, "world/env/Ch8_CombatSm_Bas_relief_ledge.atlas", false);
        addEnvironment(EnvironmentType.EXP5_2, "world/env/Ch8_CombatSm_Bas_relief_ledge.atlas", false);
        addEnvironment(EnvironmentType.EXP5_3, "world/env/Ch8_CombatSm_Bas_relief_ledge.atlas", false);

        addEnvironment(EnvironmentType.THE_MOUNTAIN_SUMMIT, "world/env/Summit_Waterfall.atlas", true);
        addEnvironment(EnvironmentType.THE_MOUNTAIN_CAVES, "world/env/Summit_GoldRoom.atlas", true);
        addEnvironment(EnvironmentType.CHALLENGES_DRAGON, "world/env/Challenges_Dragon.atlas", true);
        // The two challenge environments reuse chapter nine atlases; PHYS_IMMUNE has only a
        // background while MAGIC_IMMUNE also gets a foreground.
        addEnvironment(EnvironmentType.CHALLENGES_PHYS_IMMUNE, "world/env/Ch9_CombatSm_Stone_Forrest.atlas");
        addEnvironment(EnvironmentType.CHALLENGES_MAGIC_IMMUNE, "world/env/Ch9_Combat1_Molten_Scar.atlas", true);
        addEnvironment(EnvironmentType.CRYPT, "world/env/Crypt.atlas", true);
        // BOSSPIT_FOREST_CLIFF is the second giant plant fight in getBossPitEnvironmentType, and
        // BOSSPIT_BONEYARD below is the colossus's second.
        addEnvironment(EnvironmentType.BOSSPIT_FOREST_CLIFF, "world/env/Bosspit_Forest_Cliff.atlas", false);
        addEnvironment(EnvironmentType.BOSSPIT_BONEYARD, "world/env/Bosspit_Boneyard.atlas", true);
        addEnvironment(EnvironmentType.RUNES, "world/env/Runes.atlas", false);
        addEnvironment(EnvironmentType.RUNE_SHRINE, "world/env/Rune_Shrine.atlas", false);
        addEnvironment(EnvironmentType.MYSTIC_CLOSET, "world/env/Mystic_Closet.atlas", false);
        addEnvironment(EnvironmentType.BOSSBATTLE_COMBAT_1, "world/env/BossBattle_Combat1.atlas", true);
        addEnvironment(EnvironmentType.BOSSBATTLE_COMBAT_2, "world/env/BossBattle_Combat2.atlas", true);
        addEnvironment(EnvironmentType.BOSSBATTLE_COMBAT_3, "world/env/BossBattle_Combat3.atlas", true);

        addEnvironment(EnvironmentType.BOSSBATTLE3_COMBAT_1, "world/env/BossBattle3_Combat1.atlas", true);
        addEnvironment(EnvironmentType.BOSSBATTLE3_COMBAT_2, "world/env/BossBattle3_Combat2.atlas", true);
        addEnvironment(EnvironmentType.BOSSBATTLE3_COMBAT_3, "world/env/BossBattle3_Combat3.atlas", true);

        addEnvironment(EnvironmentType.BOSSBATTLE4_COMBAT_1, "world/env/BossBattle4_Combat1.atlas", true);
        addEnvironment(EnvironmentType.BOSSBATTLE4_COMBAT_2, "world/env/BossBattle4_Combat2.atlas", true);
        addEnvironment(EnvironmentType.BOSSBATTLE4_COMBAT_3, "world/env/BossBattle4_Combat3.atlas", true);

        addEnvironment(EnvironmentType.BOSSBATTLE5_COMBAT_1, "world/env/BossBattle5_Combat1.atlas", true);
        addEnvironment(EnvironmentType.BOSSBATTLE5_COMBAT_2, "world/env/BossBattle5_Combat2.atlas", true);
        addEnvironment(EnvironmentType.BOSSBATTLE5_COMBAT_3, "world/env/BossBattle5_Combat3.atlas", true);

        addEnvironment(EnvironmentType.BOSSBATTLE6_COMBAT_1, "world/env/BossBattle6_Combat1.atlas", true);
        addEnvironment(EnvironmentType.BOSSBATTLE6_COMBAT_2, "world/env/BossBattle6_Combat2.atlas", true);
        addEnvironment(EnvironmentType.BOSSBATTLE6_COMBAT_3, "world/env/BossBattle6_Combat3.atlas", true);

        /*
         * MISC
         */
        addEnvEntityDisplay(EnvEntityType.TOMB_ANGEL_TOMB.name()).addLayer(new SpineDisplayData("world/units/hero_tomb_angel.atlas",
                "world/units/hero_tomb_angel.skel", getUnitScale(UnitType.TOMB_ANGEL) * 3.5f));
        // The base tomb is the tomb angel spine at 0.9 × 1.1 × 3.5 = 3.465, while this USERCONTEST
        // skin entry uses factor 2 for 1.98; getEnvEntityDisplay picks the skin entry under key
        // "TOMB_ANGEL_TOMB_SKIN_TOMB_ANGEL_USERCONTEST".
        addEnvEntityDisplaySkin(EnvEntityType.TOMB_ANGEL_TOMB.name(), ItemType.SKIN_TOMB_ANGEL_USERCONTEST)
                .addLayer(new SpineDisplayData("world/units/skins/hero_tomb_angel/usercontest.atlas",
                        "world/units/skins/hero_tomb_angel/hero_tomb_angel_usercontest.skel", getUnitScale(UnitType.TOMB_ANGEL) * 2f));
        // VILE_BILE has no UNIT_SCALING entry, so the puddle is drawn at 0.9.
        addEnvEntityDisplay(EnvEntityType.VILE_BILE_PUDDLE.name()).addLayer(new SpineDisplayData("world/units/hero_vile_bile.atlas",
                "world/units/hero_vile_bile.skel", getUnitScale(UnitType.VILE_BILE)));
        // The snake's scale is a fixed 1.1 rather than a getUnitScale result, and so is its sea
        // dragon skin below.
        addEnvEntityDisplay(EnvEntityType.SNAKE.name(), "world/units/hero_snake_dragon.atlas",
                "world/units/hero_snake_dragon_minion.skel", 1.1f);
        addEnvEntityDisplaySkin(EnvEntityType.SNAKE.name(), ItemType.SKIN_HYDRA_SEA_DRAGON, "world/units/skins/hero_snake_dragon/sea_dragon.atlas",
                "world/units/skins/hero_snake_dragon/hero_sea_dragon_minion.skel", 1.1f);
        // The food items use the two-argument StaticDisplayData constructor, which takes no
        // rotation type.
        addEnvEntityDisplay(EnvEntityType.FISH.name()).addLayer(new StaticDisplayData("world/particles/hero_apprentice.atlas", "Fish"));
        addEnvEntityDisplay(EnvEntityType.PIE.name()).addLayer(new StaticDisplayData("world/particles/hero_apprentice.atlas", "Pie"));
        addEnvEntityDisplay(EnvEntityType.CHICKEN.name()).addLayer(new StaticDisplayData("world/particles/hero_apprentice.atlas", "Chicken"));
        addEnvEntityDisplay(EnvEntityType.JELLO.name()).addLayer(new StaticDisplayData("world/particles/hero_apprentice.atlas", "Jello"));
        // Both smoke test entities are registered with no layers added here.
        addEnvEntityDisplay(EnvEntityType.SMOKE_TEST_RL.name());
        addEnvEntityDisplay(EnvEntityType.SMOKE_TEST_LR.name());
        addEnvEntityDisplay(EnvEntityType.ZOMBIE_ORGAN.name(), "world/units/hero_zombie_squire.atlas",
                "world/units/hero_zombie_squire.skel", 1f);
        // The digital organ is its own EnvEntityType, not a skin key, so code picks it by type;
        // getEnvEntityDisplay would build "ZOMBIE_ORGAN_SKIN_..." keys, which are not registered
        // here.
        addEnvEntityDisplay(EnvEntityType.ZOMBIE_ORGAN_SKIN_DIGITAL.name(), "world/units/skins/hero_zombie_squire/digital.atlas",
                "world/units/skins/hero_zombie_squire/hero_zombie_squire_digital.skel", 1f);
        // The shadow entity uses a fixed 1.05 not multiplied by GLOBAL_SCALE, while the unit
        // itself is stored at 0.9 × 1.05 = 0.945.
        addEnvEntityDisplay(EnvEntityType.SHADOW_ASSASSIN_SHADOW.name(), "world/units/hero_shadow_assassin.atlas",
                "world/units/hero_shadow_assassin.skel", 1.05f);
        addEnvEntityDisplay(EnvEntityType.SHADOW_ASSASSIN_SHADOW_SKIN_WATCH.name(), "world/units/skins/hero_shadow_assassin/watch.atlas",
                "world/units/skins/hero_shadow_assassin/hero_shadow_assassin_watch.skel", 1.05f);
        addEnvEntityDisplay(EnvEntityType.SPOTLIGHT.name()).addLayer(new StaticDisplayData("world/misc/misc.atlas", "spotlight"));
        // Same plant spine and the same 1.305 scale as the NPC_GIANT_PLANT unit entry.
        addEnvEntityDisplay(EnvEntityType.GIANT_PLANT.name(), "world/units/bosspit_giant_plant.atlas", "world/units/bosspit_giant_plant.skel",
                getUnitScale(UnitType.NPC_GIANT_PLANT));
        // The flag uses the colossus scale, 1.35, while the flag's shadow added in setupShadows is
        // stored unscaled.
        addEnvEntityDisplay(EnvEntityType.COLOSSUS_FLAG.name(), "world/units/bosspit_flag.atlas", "world/units/bosspit_flag.skel",
                getUnitScale(UnitType.NPC_GOLD_COLOSSUS));
        addEnvEntityDisplay(EnvEntityType.COLOSSUS_GOLD_PILE.name()).addLayer(new StaticDisplayData("world/units/bosspit_gold_colossus.atlas",
                "pile_of_gold"));
        // The twister uses a fixed scale of 2 on the storm dragon spine, against 1.125 for the
        // unit itself.
        addEnvEntityDisplay(EnvEntityType.STORM_DRAGON_TWISTER.name(), "world/units/hero_storm_dragon.atlas",
                "world/units/hero_storm_dragon.skel", 2f);
        addEnvEntityDisplay(EnvEntityType.UNICORGI_RAINBOW.name()).addLayer(new StaticDisplayData("world/particles/hero_unicorgi.atlas",
                "rainbow_arch"));
        // The goat entity is the genie spine at 0.855 × 1.5 = 1.2825.
        addEnvEntityDisplay(EnvEntityType.GENIE_GOAT.name())
                .addLayer(new SpineDisplayData("world/units/hero_genie.atlas", "world/units/hero_genie.skel", getUnitScale(UnitType.GENIE) * 1.5f));

        // Both wolf entities draw the sniper wolf spine at 0.9 × 0.85 = 0.765.
        addEnvEntityDisplay(EnvEntityType.SNIPER_WOLF_WOLF.name()).addLayer(new SpineDisplayData("world/units/hero_sniper_wolf.atlas",
                "world/units/hero_sniper_wolf.skel", getUnitScale(UnitType.SNIPER_WOLF)));

        addEnvEntityDisplay(EnvEntityType.SNIPER_WOLF_VICTORY_WOLF.name())
                .addLayer(new SpineDisplayData("world/units/hero_sniper_wolf.atlas",
                "world/units/hero_sniper_wolf.skel", getUnitScale(UnitType.SNIPER_WOLF)));

        // The DANCER skin entries for both wolf entities swap only the atlas and keep the base
        // skeleton and 0.765 scale.
        addEnvEntityDisplaySkin(EnvEntityType.SNIPER_WOLF_WOLF.name(), ItemType.SKIN_SNIPER_WOLF_DANCER)
                .addLayer(new SpineDisplayData("world/units/skins/hero_sniper_wolf/dancer.atlas",
                        "world/units/hero_sniper_wolf.skel", getUnitScale(UnitType.SNIPER_WOLF)));

        addEnvEntityDisplaySkin(EnvEntityType.SNIPER_WOLF_VICTORY_WOLF.name(), ItemType.SKIN_SNIPER_WOLF_DANCER)
                .addLayer(new SpineDisplayData("world/units/skins/hero_sniper_wolf/dancer.atlas",
                        "world/units/hero_sniper_wolf.skel", getUnitScale(UnitType.SNIPER_WOLF)));

        // The ASTRAL_SPIRIT skin entries swap both atlas and skeleton, still at 0.765.
        addEnvEntityDisplaySkin(EnvEntityType.SNIPER_WOLF_WOLF.name(), ItemType.SKIN_SNIPER_WOLF_ASTRAL_SPIRIT)
                .addLayer(new SpineDisplayData("world/units/skins/hero_sniper_wolf/astral_spirit.atlas",
                        "world/units/skins/hero_sniper_wolf/hero_sniper_wolf_astral_spirit.skel", getUnitScale(UnitType.SNIPER_WOLF)));

        addEnvEntityDisplaySkin(EnvEntityType.SNIPER_WOLF_VICTORY_WOLF.name(), ItemType.SKIN_SNIPER_WOLF_ASTRAL_SPIRIT)
                .addLayer(new SpineDisplayData("world/units/skins/hero_sniper_wolf/astral_spirit.atlas",
                        "world/units/skins/hero_sniper_wolf/hero_sniper_wolf_astral_spirit.skel", getUnitScale(UnitType.SNIPER_WOLF)));

        // These scenery entities are registered with no layers added here.
        addEnvEntityDisplay(EnvEntityType.ALLEY_EYE_BLUE.name());
        addEnvEntityDisplay(EnvEntityType.ALLEY_EYE_GREEN.name());
        addEnvEntityDisplay(EnvEntityType.ALLEY_EYE_YELLOW.name());
        addEnvEntityDisplay(EnvEntityType.ALLEY_LIGHT_RAY.name());
        addEnvEntityDisplay(EnvEntityType.TAVERN_DUST.name());
        addEnvEntityDisplay(EnvEntityType.MARINA_BOATS.name());
        addEnvEntityDisplay(EnvEntityType.MARINA_FRONT_BOAT.name());
        addEnvEntityDisplay(EnvEntityType.SEAGULLS.name());

        // Both tentacle entities draw the whole kraken spine at 0.9 × 1.3 = 1.17.
        addEnvEntityDisplay(EnvEntityType.KRAKEN_KING_TENTACLE_1.name()).addLayer(new SpineDisplayData(
                "world/units/hero_kraken_king.atlas",
                "world/units/hero_kraken_king.skel", getUnitScale(UnitType.KRAKEN_KING)));
        addEnvEntityDisplay(EnvEntityType.KRAKEN_KING_TENTACLE_3.name()).addLayer(new SpineDisplayData(
                "world/units/hero_kraken_king.atlas",
                "world/units/hero_kraken_king.skel", getUnitScale(UnitType.KRAKEN_KING)));

        // The mechalord tentacles are separate EnvEntityType values using the skin's files at the
        // same 1.17, so they are chosen by type rather than by getEnvEntityDisplay's costume key.
        addEnvEntityDisplay(EnvEntityType.KRAKEN_KING_MECHALORD_TENTACLE_1.name()).addLayer(new SpineDisplayData(
                "world/units/skins/hero_kraken_king/mechalord.atlas",
                "world/units/skins/hero_kraken_king/hero_kraken_king_mechalord.skel", getUnitScale(UnitType.KRAKEN_KING)));
        addEnvEntityDisplay(EnvEntityType.KRAKEN_KING_MECHALORD_TENTACLE_3.name()).addLayer(new SpineDisplayData(
                "world/units/skins/hero_kraken_king/mechalord.atlas",
                "world/units/skins/hero_kraken_king/hero_kraken_king_mechalord.skel", getUnitScale(UnitType.KRAKEN_KING)));

        // The cocoon draws the spider queen spine at 0.9 × 1.05 = 0.945.
        addEnvEntityDisplay(EnvEntityType.SPIDER_QUEEN_COCOON.name()).addLayer(new SpineDisplayData("world/units/hero_spider_queen.atlas",
                "world/units/hero_spider_queen.skel", getUnitScale(UnitType.SPIDER_QUEEN)));
        // This layer uses PlayMode.NORMAL, with different extra factors of 4f and 1.1f.
        addEnvEntityDisplay(EnvEntityType.SPIDER_QUEEN_STRING.name()).addLayer(new AnimatedDisplayData("world/particles/hero_spider_queen.atlas",
                "silkRope_init", RotationType.NONE, 0.03f, 4f, 1.1f, PlayMode.NORMAL));
        // A single still region from the silent spirit atlas, with no rotation type passed.
        addEnvEntityDisplay(EnvEntityType.SILENT_SPIRIT_WALL.name()).addLayer(new StaticDisplayData("world/particles/hero_silent_spirit.atlas",
                "skill1_still_ext"));
        // Each dungeon door set has three entities: a still background region, a still foreground
        // region and the full spine at a fixed scale of 4.
        addEnvEntityDisplay(EnvEntityType.DUNGEON_MAN_DOOR_BACKGROUND.name()).addLayer(new StaticDisplayData("world/units/hero_dungeon_man.atlas",
                "open_trap_background"));
        addEnvEntityDisplay(EnvEntityType.DUNGEON_MAN_DOOR_FOREGROUND.name()).addLayer(new StaticDisplayData("world/units/hero_dungeon_man.atlas",
                "open_trap_foreground"));
        addEnvEntityDisplay(EnvEntityType.DUNGEON_MAN_DOOR.name()).addLayer(new SpineDisplayData("world/units/hero_dungeon_man.atlas",
                "world/units/hero_dungeon_man.skel", 4f));

        // The MASTERY and MECHA door sets are separate EnvEntityType values pointing at the skin
        // atlases, not skin keys.
        addEnvEntityDisplay(EnvEntityType.DUNGEON_MAN_DOOR_BACKGROUND_MASTERY.name()).addLayer(new StaticDisplayData("world/units/skins/hero_dungeon_man/mastery.atlas",
                "open_trap_background"));
        addEnvEntityDisplay(EnvEntityType.DUNGEON_MAN_DOOR_FOREGROUND_MASTERY.name()).addLayer(new StaticDisplayData("world/units/skins/hero_dungeon_man/mastery.atlas",
                "open_trap_foreground"));
        addEnvEntityDisplay(EnvEntityType.DUNGEON_MAN_DOOR_MASTERY.name()).addLayer(new SpineDisplayData("world/units/skins/hero_dungeon_man/mastery.atlas",
                "world/units/skins/hero_dungeon_man/hero_dungeon_man_mastery.skel", 4f));

        addEnvEntityDisplay(EnvEntityType.DUNGEON_MAN_DOOR_BACKGROUND_MECHA.name()).addLayer(new StaticDisplayData("world/units/skins/hero_dungeon_man/mecha.atlas",
                "open_trap_background"));
        addEnvEntityDisplay(EnvEntityType.DUNGEON_MAN_DOOR_FOREGROUND_MECHA.name()).addLayer(new StaticDisplayData("world/units/skins/hero_dungeon_man/mecha.atlas",
                "open_trap_foreground"));
        addEnvEntityDisplay(EnvEntityType.DUNGEON_MAN_DOOR_MECHA.name()).addLayer(new SpineDisplayData("world/units/skins/hero_dungeon_man/mecha.atlas",
                "world/units/skins/hero_dungeon_man/hero_dungeon_man_mecha_man.skel", 4f));

        // NPC_PLAGUE_SKULKER has a shadow but no UNIT_SCALING entry, so the corpse is drawn at
        // 0.9.
        addEnvEntityDisplay(EnvEntityType.PLAGUE_SKULKER_CORPSE.name()).addLayer(new SpineDisplayData(
                "world/units/monster_plague_skulker.atlas",
                "world/units/monster_plague_skulker.skel", getUnitScale(UnitType.NPC_PLAGUE_SKULKER)));

        // The banner is the dragon slayer spine at 0.9 × 0.45 = 0.405; the UNICORN banner is a
        // separate type with its skin files at the same scale.
        addEnvEntityDisplay(EnvEntityType.DRAGON_SLAYER_BANNER.name()).addLayer(new SpineDisplayData(
                "world/units/hero_dragon_slayer.atlas",
                "world/units/hero_dragon_slayer.skel", getUnitScale(UnitType.DRAGON_SLAYER)));
        addEnvEntityDisplay(EnvEntityType.DRAGON_SLAYER_BANNER_UNICORN.name()).addLayer(new SpineDisplayData("world/units/skins/hero_dragon_slayer/unicorn.atlas",
                "world/units/skins/hero_dragon_slayer/hero_dragon_slayer_unicorn.skel", getUnitScale(UnitType.DRAGON_SLAYER)));
        // Both digger mole skill entities use the unit spine at 0.9 × 0.6 = 0.54, and each has an
        // unscaled shadow in setupShadows.
        addEnvEntityDisplay(EnvEntityType.DIGGER_MOLE_SKILL2.name()).addLayer(new SpineDisplayData(
                "world/units/hero_digger_mole.atlas",
                "world/units/hero_digger_mole.skel", getUnitScale(UnitType.DIGGER_MOLE)));
        addEnvEntityDisplay(EnvEntityType.DIGGER_MOLE_SKILL3.name()).addLayer(new SpineDisplayData(
                "world/units/hero_digger_mole.atlas",
                "world/units/hero_digger_mole.skel", getUnitScale(UnitType.DIGGER_MOLE)));

        // The sand foreground and background entities load the same spine at 0.9 × 1.0 = 0.9, so
        // only the entity type tells them apart.
        addEnvEntityDisplay(EnvEntityType.NPC_ANUBIS_DRAGON_SAND_FOREGROUND.name()).addLayer(new SpineDisplayData(
                "world/units/monster_anubis_dragon.atlas",
                "world/units/monster_anubis_dragon.skel", getUnitScale(UnitType.NPC_ANUBIS_DRAGON)));
        addEnvEntityDisplay(EnvEntityType.NPC_ANUBIS_DRAGON_SAND_BACKGROUND.name()).addLayer(new SpineDisplayData(
                "world/units/monster_anubis_dragon.atlas",
                "world/units/monster_anubis_dragon.skel", getUnitScale(UnitType.NPC_ANUBIS_DRAGON)));

        addEnvEntityDisplay(EnvEntityType.NPC_ABYSS_DRAGON_RAIN.name()).addLayer(new SpineDisplayData(
                "world/units/monster_blue_dragon.atlas",
                "world/units/monster_blue_dragon.skel", getUnitScale(UnitType.NPC_ABYSS_DRAGON)));

        // The boss sand entities use the boss spine at 0.9 × 1.1 = 0.99.
        addEnvEntityDisplay(EnvEntityType.NPC_BOSS_ANUBIS_DRAGON_SAND_FOREGROUND.name()).addLayer(new SpineDisplayData(
                "world/units/monster_boss_anubis_dragon.atlas",
                "world/units/monster_boss_anubis_dragon.skel", getUnitScale(UnitType.NPC_BOSS_ANUBIS_DRAGON)));
        addEnvEntityDisplay(EnvEntityType.NPC_BOSS_ANUBIS_DRAGON_SAND_BACKGROUND.name()).addLayer(new SpineDisplayData(
                "world/units/monster_boss_anubis_dragon.atlas",
                "world/units/monster_boss_anubis_dragon.skel", getUnitScale(UnitType.NPC_BOSS_ANUBIS_DRAGON)));

        // The hero's rain entity uses the hero spine at 0.9 × 1.00 = 0.9.
        addEnvEntityDisplay(EnvEntityType.ABYSS_DRAGON_RAIN.name()).addLayer(new SpineDisplayData(
                "world/units/hero_abyss_dragon.atlas",
                "world/units/hero_abyss_dragon.skel", getUnitScale(UnitType.ABYSS_DRAGON)));

        addEnvEntityDisplay(EnvEntityType.NPC_BOSS_ABYSS_DRAGON_RAIN.name()).addLayer(new SpineDisplayData(
                "world/units/monster_boss_abyss_dragon.atlas",
                "world/units/monster_boss_abyss_dragon.skel", getUnitScale(UnitType.NPC_BOSS_ABYSS_DRAGON)));

        /*
         * SPINE UI
         */
        addSpineUI(SpineUIType.MAIN_FLAG, "world/ui/ui_main.atlas", "world/ui/ui_main_flag.skel");
        // Spine UI entries share the ui_main atlas, load one skeleton each and are scaled by a
        // fixed 1, so GLOBAL_SCALE does not reach them; getUIDisplay looks them up by SpineUIType
        // name.
        addSpineUI(SpineUIType.MAIN_CAMPAIGN, "world/ui/ui_main.atlas", "world/ui/ui_main_campaign.skel");
        addSpineUI(SpineUIType.MAIN_EVENTS, "world/ui/ui_main.atlas", "world/ui/ui_main_events.skel");
        addSpineUI(SpineUIType.MAIN_FIGHTPIT, "world/ui/ui_main.atlas", "world/ui/ui_main_fightpit.skel");
        addSpineUI(SpineUIType.MAIN_GUILDS, "world/ui/ui_main.atlas", "world/ui/ui_main_guilds.skel");
        addSpineUI(SpineUIType.MAIN_TRADER, "world/ui/ui_main.atlas", "world/ui/ui_main_trader.skel");
        addSpineUI(SpineUIType.MAIN_CHALLENGES, "world/ui/ui_main.atlas", "world/ui/ui_main_challenges.skel");
        addSpineUI(SpineUIType.MAIN_SUMMIT, "world/ui/ui_main.atlas", "world/ui/ui_main_summit.skel");
        addSpineUI(SpineUIType.MAIN_EXPEDITIONS, "world/ui/ui_main.atlas", "world/ui/ui_main_expedition.skel");
        // Last registration of the static block; every lookup method below can rely on ALL_DATA
        // being complete once the class has finished loading.
        addSpineUI(SpineUIType.MAIN_BOSS_PIT, "world/ui/ui_main.atlas", "world/ui/ui_main_boss_pit.skel");
    }

/**
 * Holds the shadow registrations for units and environment entities; setupShadows is private, so
 * only code in this class can run it.
 */
    // Registers shadow settings for units and environment entities.
    private static void setupShadows() {
        // Unit shadows
        addUnitShadow(UnitType.NINJA_DWARF, "torso", 20, 22, 0.85f, 0.9f);
        // Each unit shadow is stored already multiplied by getUnitScale for its type:
        // FAITH_HEALER's 0.9 × 0.52 = 0.468 turns offsets 10 and -10 into 4.68 and -4.68 and size
        // 1.25 by 1.45 into 0.585 by 0.6786.
        addUnitShadow(UnitType.FAITH_HEALER, "torso", 10, -10, 1.25f, 1.45f);
        addUnitShadow(UnitType.BROZERKER, "body", 30, -25, 1.8f, 1.8f);
        addUnitShadow(UnitType.ELECTROYETI, "torso", 0, -30, 1.25f, 1.45f);
        addUnitShadow(UnitType.DRAGON_LADY, "body", 0, -40, 1f, 1.45f);
        addUnitShadow(UnitType.NPC_FIRE_IMP, "body", 0, -60, 0.72f, 0.8f);
        addUnitShadow(UnitType.NPC_STONE_IMP, "body", 0, -60, 0.72f, 0.8f);
        addUnitShadow(UnitType.CENTAUR_OF_ATTENTION, "body", -50, -60, 1.5f, 1.5f);
        // HYDRA is the only unit here whose first argument is null, the same value DEFAULT_SHADOW
        // carries.
        addUnitShadow(UnitType.HYDRA, null, -40, 20, 0.85f, 0.85f);
        addUnitShadow(UnitType.NPC_GOBLIN, "torso", 40, -40, 1.2f, 1.45f);
        addUnitShadow(UnitType.NPC_CRYSTAL_GOLEM, "torso", 10, -20, 1.15f, 1.3f);
        addUnitShadow(UnitType.NPC_ICE_GOLEM, "torso", 10, -20, 1.15f, 1.3f);
        addUnitShadow(UnitType.CRIMSON_WITCH, "body", 0, -10, 0.7f, 0.8f);
        addUnitShadow(UnitType.ROLLER_WARRIOR, "torso", 10, -10, 1.2f, 1.3f);
        addUnitShadow(UnitType.MOON_DRAKE, "body", 0, 0, 0.9f, 1f);
        addUnitShadow(UnitType.UNSTABLE_UNDERSTUDY, "torso", 0, 0, 0.95f, 1.05f);
        addUnitShadow(UnitType.DUST_DEVIL, "body", 0, 0, 1.7f, 1.4f);
        addUnitShadow(UnitType.SNAP_DRAGON, "body", 0, -10, 1.5f, 1.5f);
        addUnitShadow(UnitType.DARK_DRACUL, "body", 0 , -25, 1.15f, 1.25f);
        addUnitShadow(UnitType.COSMIC_ELF, "torso", 20 , -45, 1.15f, 1.35f);
        addUnitShadow(UnitType.NPC_WILDLING_ARCHER, "body", 0, -15, 1.2f, 1.2f);
        addUnitShadow(UnitType.NPC_WILDLING_SNIPER, "body", 0, -15, 1.2f, 1.2f);
        addUnitShadow(UnitType.NPC_MYSTIC_WILDLING, "body", 0, -15, 1.2f, 1.2f);
        addUnitShadow(UnitType.CATAPULT_KNIGHT, "torso", 35, 0, 1.0f, 1.15f);
        addUnitShadow(UnitType.MEDUSA, "body", -120, -10, 1.5f, 1.45f);
        addUnitShadow(UnitType.NPC_HEALER_SPRITE, "torso", 0, -20, 1.2f, 1.25f);
        addUnitShadow(UnitType.NPC_BUFF_SPRITE, "torso", 0, -20, 1.2f, 1.25f);
        addUnitShadow(UnitType.POLEMASTER, "waist", 0, -20, 1.0f, 1.15f);
        addUnitShadow(UnitType.BONE_DRAGON, "spine", 30, -10, 1.4f, 1.6f);
        addUnitShadow(UnitType.ZOMBIE_SQUIRE, "body", 0, -30, 1.2f, 1.2f);
        addUnitShadow(UnitType.BARDBARIAN, "body", 10, -35, 1.1f, 1.4f);
        addUnitShadow(UnitType.AQUATIC_MAN, "body", 10, -5, 1.1f, 1.4f);
        addUnitShadow(UnitType.NPC_TROLL_BLOB, "torso", -65, 0, 1.6f, 1.5f);
        addUnitShadow(UnitType.NPC_INFERNO_SPIDER, "torso", 10, -20, 1.8f, 1.9f);
        addUnitShadow(UnitType.MAGIC_DRAGON, "body", -60, 0, 1.4f, 1.4f);
        addUnitShadow(UnitType.SHADOW_ASSASSIN, "body", -10, 0, 0.9f, 1.1f);
        addUnitShadow(UnitType.GROOVY_DRUID, "body", 25, -5, 0.85f, 1f);
        addUnitShadow(UnitType.NPC_SCARECROW, "body", 25, -10, 1f, 1.1f);
        addUnitShadow(UnitType.SAVAGE_CUTIE, "body", 20, 0, 1f, 1.1f);
        addUnitShadow(UnitType.NPC_POTTED_PLANT, "root", 20, 0, 1.4f, 1.5f);
        addUnitShadow(UnitType.SPIKEY_DRAGON, "root", 0, 0, 1.65f, 1.25f);
        addUnitShadow(UnitType.NPC_KAMIKAZE_GNOME, "root", -50, 0, 1.45f, 1.2f);
        addUnitShadow(UnitType.NPC_MR_SMASHY, "root", 0, -30, 1.5f, 1.4f);
        addUnitShadow(UnitType.DARK_HORSE, "root", -30, -30, 1.7f, 1.4f);
        addUnitShadow(UnitType.MINOTAUR, "root", -10, 20, 1.2f, 1.3f);
        addUnitShadow(UnitType.FROST_GIANT, "root", 0, 20, 1.4f, 1.5f);
        addUnitShadow(UnitType.DRUIDINATRIX, "body", 0, 25, 0.9f, 1.3f);
        addUnitShadow(UnitType.DWARVEN_ARCHER, "root", -20, -5, 1.4f, 1.3f);
        addUnitShadow(UnitType.NPC_EVIL_WIZARD, "root", 0, -10, 1f, 1.4f);
        addUnitShadow(UnitType.NPC_GOLD_COLOSSUS, "root", 0, -10, 1f, 1.4f);
        // The giant plant's large unit scale enlarges its shadow: offsets 0 and 10 become 0 and
        // 13.05, and both sizes 0.75 become 0.97875.
        addUnitShadow(UnitType.NPC_GIANT_PLANT, "root", 0, 10, 0.75f, 0.75f);
        addUnitShadow(UnitType.NPC_GIANT_PLANT_ROOT, "root", 0, 0, 1.5f, 1.2f);
        addUnitShadow(UnitType.NPC_SQUID, "hand-b", 0, 0, 1.1f, 1.7f);
        addUnitShadow(UnitType.NPC_CAULDRON_MONSTER, "wood", 25, 0, 1.4f, 1.7f);
        addUnitShadow(UnitType.RABID_DRAGON, "boby", 0, 0, 1.3f, 1f);
        addUnitShadow(UnitType.ORC_MONK, "root", 0, 0, 1.5f, 1.6f);
        addUnitShadow(UnitType.SATYR, "root", 0, 0, 1f, 1.2f);
        addUnitShadow(UnitType.SKELETON_KING, "root", 30, 0, 0.8f, 1.3f);
        addUnitShadow(UnitType.STORM_DRAGON, "root", 20, 0, 2.2f, 1.3f);
        addUnitShadow(UnitType.NPC_MUSHROOM, "root", 40, 0, 1.1f, 1.2f);
        addUnitShadow(UnitType.NPC_SKELETON_DEER, "root", 50, -20, 1.1f, 1.4f);
        addUnitShadow(UnitType.UNICORGI, "body", -35, -30, 1.7f, 1.9f);
        addUnitShadow(UnitType.NPC_CLOUD_MONSTER, "body-b", 0, -75, 1.2f, 1.4f);
        addUnitShadow(UnitType.NPC_HEAD_CRAB, "root", 50, -20, 1.1f, 1.4f);
        addUnitShadow(UnitType.GENIE, "root", 50, -20, 1.1f, 1.4f);
        addUnitShadow(UnitType.SNIPER_WOLF, "root", 0, 0, 1.0f, 1.0f);
        addUnitShadow(UnitType.PIRATE, "root", 0, -30, 1.2f, 1.4f);
        addUnitShadow(UnitType.DEMON_TOTEM, "root", -10, -10, 1f, 1.3f);
        addUnitShadow(UnitType.NPC_EYEBALL, "root", 0, 30, 1.4f, 1.3f);
        addUnitShadow(UnitType.NPC_SQUIRREL, "root", 0, 30, 1.4f, 1.3f);
        addUnitShadow(UnitType.DRAGZILLA, "root", 0, -30, 1.2f, 1.4f);
        addUnitShadow(UnitType.CYCLOPS_WIZARD, "root", 20, 0, 1.1f, 1.2f);
        // NPC_TEST_DUMMY has no UNIT_SCALING entry, so its shadow is scaled by 0.9 alone: 0 and
        // -30 become 0 and -27, size 1.5 by 1.4 becomes 1.35 by 1.26.
        addUnitShadow(UnitType.NPC_TEST_DUMMY, "root", 0, -30, 1.5f, 1.4f);
        addUnitShadow(UnitType.DEEP_DRAGON, "root", 20, -30, 1.5f, 1.3f);
        addUnitShadow(UnitType.DOPPELGANGER, "root", 0, 0, 1.4f, 1.4f);
        addUnitShadow(UnitType.KRAKEN_KING, "root", -10, 0, 1.5f, 1.6f);
        addUnitShadow(UnitType.STOWAWAY, "root", -10, -30, 1.1f, 1.3f);
        addUnitShadow(UnitType.NPC_SHARK, "root", -10, -20, 1.6f, 1.7f);
        addUnitShadow(UnitType.CURSED_STATUE, "root", 10, -20, 1.2f, 1.2f);
        addUnitShadow(UnitType.PLANT_SOUL, "root", 0, -20, 1f, 1.2f);
        addUnitShadow(UnitType.SPIDER_QUEEN, "root", -50, -60, 1.7f, 2f);
        addUnitShadow(UnitType.VULTURE_DRAGON, "root", 0, -25, 1.3f, 1.2f);
        addUnitShadow(UnitType.NPC_ANT, "root", 0, -10, 1.5f, 1.4f);
        addUnitShadow(UnitType.BANSHEE, "root", -40, 0, 1.1f, 1.1f);
        addUnitShadow(UnitType.RAGING_REVENANT, "root", 40, 0, 1.1f, 1.2f);
        addUnitShadow(UnitType.SILENT_SPIRIT, "root", 0, -20, 1f, 1.2f);
        addUnitShadow(UnitType.SPECTRAL_DRAGON, "root", -40, 10, 1.7f, 1.5f);
        addUnitShadow(UnitType.WEREDRAGON, "root", -40, 10, 1.7f, 1.5f);
        addUnitShadow(UnitType.DUNGEON_MAN, "torso", 20 , -45, 1.15f, 1.35f);
        addUnitShadow(UnitType.NPC_PLAGUE_SKULKER, "root", -40, 10, 1.7f, 1.5f);
        addUnitShadow(UnitType.WEE_WITCH, "root", -40, 10, 1.7f, 1.5f);
        addUnitShadow(UnitType.MISTRESS_MANICURE, "root", 0, 0, 1.0f, 1.0f);
        addUnitShadow(UnitType.VILE_BILE, "root", -40, -20, 1.3f, 1.7f);
        addUnitShadow(UnitType.PLAGUE_ENTREPRENEUR, "root", -40, -20, 1.3f, 1.7f);
        addUnitShadow(UnitType.BURNT_ONE, "root", -40, -20, 1.3f, 1.7f);
        addUnitShadow(UnitType.NPC_FLEA_DEMON, "root", -40, -20, 1.3f, 1.7f);
        addUnitShadow(UnitType.NPC_ANGELIC_AVENGER, "root", -40, -20, 1.3f, 1.7f);
        addUnitShadow(UnitType.VOID_WYVERN, "body", 40, -25, 1.6f, 1.25f);
        addUnitShadow(UnitType.BULWARK_ANGEL, "body", 0, -40, 1.0f, 1.45f);
        addUnitShadow(UnitType.TOMB_ANGEL, "body", 0, -25, 1.15f, 1.25f);
        // Small units need large raw numbers: with TRIPLE_THREAT's 0.252, offsets -200 and 20
        // become -50.4 and 5.04 and size 4 by 3.75 becomes 1.008 by 0.945.
        addUnitShadow(UnitType.TRIPLE_THREAT, "body", -200, 20, 4, 3.75f);
        addUnitShadow(UnitType.ANGEL_DRAGON, "root", 0, 0, 1.2f, 1.3f);
        addUnitShadow(UnitType.DRAGON_SLAYER, "root", 0, 0, 1.75f, 2.5f);
        addUnitShadow(UnitType.GRAND_HUNTRESS, "root", -20, -40, 2, 2);
        addUnitShadow(UnitType.LAST_DEFENDER, "root", 20, 10, 1.1f, 1.3f);
        addUnitShadow(UnitType.SOJOURNER_SORCERESS, "root", 20, 10, 1.1f, 1.3f);
        addUnitShadow(UnitType.SHADOW_OF_SVEN, "root", 20, 10, 1.1f, 1.3f);
        addUnitShadow(UnitType.SUN_SEEKER, "root", 20, 10, 1.1f, 1.3f);
        addUnitShadow(UnitType.STEPLADDER_BROTHERS, "root", 20, 10, 1.1f, 1.3f);
        addUnitShadow(UnitType.FORGOTTEN_DRAGON, "root", 20, 10, 1.1f, 1.3f);
        addUnitShadow(UnitType.NPC_CRYSTAL_LIZARD, "root", 20, 10, 1.1f, 1.3f);
        addUnitShadow(UnitType.BLACK_WING, "root", 30, 0, 1.2f, 1.2f);
        addUnitShadow(UnitType.GREED_DRAGON, "body1", -40, 0, 1.1f, 1.4f);
        addUnitShadow(UnitType.UNRIPE_MYTHOLOGY, "root", 0, 0, 0.55f, 0.85f);
        addUnitShadow(UnitType.NPC_BREAKER_MKII, "root", 0, 0, 1.2f, 1.4f);
        addUnitShadow(UnitType.ANCIENT_DWARF, "root", 20, 10, 1.1f, 1.3f);
        addUnitShadow(UnitType.DIGGER_MOLE, "body", -20, 10, 1.8f, 2.1f);
        addUnitShadow(UnitType.SADISTIC_DANCER, "root", 20, 10, 1.1f, 1.3f);
        addUnitShadow(UnitType.NPC_ANUBIS_DRAGON, "root", 20, 10, 1.1f, 1.3f);
        addUnitShadow(UnitType.NPC_KING_IMP, "body", 0, -60, 0.72f, 0.8f);
        addUnitShadow(UnitType.WHITE_TIGRESS, "root", 20, -10, 1f, 1.5f);
        addUnitShadow(UnitType.SNAPPER_BONE, "root", -20, -30, 1.4f, 1.7f);
        addUnitShadow(UnitType.VERMILION_PRIESTESS, "root", 30, 0, 1.2f, 1.2f);
        addUnitShadow(UnitType.NPC_ABYSS_DRAGON, "root", -45, -40, 2.3f, 2.2f);
        addUnitShadow(UnitType.NPC_BOSS_ANUBIS_DRAGON, "root", 20, 10, 1.1f, 1.3f);
        addUnitShadow(UnitType.PCH_ANUBIS_DRAGON, "root", 20, 10, 1.1f, 1.3f);
        addUnitShadow(UnitType.ABYSS_DRAGON, "root", -45, -40, 2.3f, 2.2f);
        addUnitShadow(UnitType.UMLAUT_THE_FIRST, "root", -100, 0, 2, 2);
        // Both fifth-first Umlaut shadows are scaled by 0.756, so -250 becomes -189 and the size 3
        // becomes 2.268.
        addUnitShadow(UnitType.NPC_UMLAUT_THE_FIFTH_FIRST, "root", 0, -250, 3, 3);
        addUnitShadow(UnitType.NPC_BOSS_ABYSS_DRAGON, "root", -45, -40, 2.3f, 2.2f);
        addUnitShadow(UnitType.NPC_BOSS_ANDRAGONUS_THE_FIRST, "root", -60, -20, 3.2f, 3.3f);
        addUnitShadow(UnitType.NPC_BOSS_UMLAUT_THE_FIFTH_FIRST, "root", 0, -250, 3, 3);
        addUnitShadow(UnitType.NPC_SINISTER_ASSAILANT, "root", 0, -20, 1.5f, 1.5f);
        addUnitShadow(UnitType.NPC_RED_TIGER, "root", 0, -20, 1.5f, 1.5f);
        addUnitShadow(UnitType.DARK_HERO, "root", 0, 0, 1, 1);
        // CLAW_MAN is scaled by 0.9 alone: -50 and -25 become -45 and -22.5, size 2.2 by 1.7
        // becomes 1.98 by 1.53.
        addUnitShadow(UnitType.CLAW_MAN, "root", -50 , -25, 2.2f, 1.7f);

        // Env entity shadows
        addEnvEntityShadow(EnvEntityType.COLOSSUS_FLAG, "body", 100, 0, 0.9f, 1.3f);
        // Environment-entity shadows are stored as written, with no unit scale, so the banner's
        // -50 stays -50 even though the banner itself is drawn at 0.405.
        addEnvEntityShadow(EnvEntityType.DRAGON_SLAYER_BANNER, "root", 0, -50, 0.5f, 0.5f);
        addEnvEntityShadow(EnvEntityType.DIGGER_MOLE_SKILL2, "root", 0, 0, 0.5f, 0.5f);
        addEnvEntityShadow(EnvEntityType.DIGGER_MOLE_SKILL3, "root", 0, 0, 0.5f, 0.5f);
    }

	private static void setupScaling() {
		// Each factor is multiplied by GLOBAL_SCALE in getUnitScale, so FAITH_HEALER's 0.52 gives
		// 0.468. Writing the same type twice would keep only the later value, with no warning.
		UNIT_SCALING.put(UnitType.FAITH_HEALER, 0.52f);
		UNIT_SCALING.put(UnitType.NINJA_DWARF, 0.95f);
		UNIT_SCALING.put(UnitType.POLEMASTER, 0.97f);
		UNIT_SCALING.put(UnitType.COSMIC_ELF, 0.86f);
		UNIT_SCALING.put(UnitType.UNSTABLE_UNDERSTUDY, 0.95f);
		UNIT_SCALING.put(UnitType.DARK_DRACUL, 1.26f);
		UNIT_SCALING.put(UnitType.HYDRA, 0.88f);
		// BROZERKER's 0.488 gives 0.4392, one of the smallest hero scales.
		UNIT_SCALING.put(UnitType.BROZERKER, 0.488f);
		UNIT_SCALING.put(UnitType.DRAGON_LADY, 0.80f);
		UNIT_SCALING.put(UnitType.CRIMSON_WITCH, 1.00f);
		UNIT_SCALING.put(UnitType.ROLLER_WARRIOR, 0.89f);
		UNIT_SCALING.put(UnitType.NPC_CRYSTAL_GOLEM, 0.78f);
		UNIT_SCALING.put(UnitType.NPC_ICE_GOLEM, 0.78f);
		UNIT_SCALING.put(UnitType.DUST_DEVIL, 0.95f);
		UNIT_SCALING.put(UnitType.SNAP_DRAGON, 1.33f);
		UNIT_SCALING.put(UnitType.ELECTROYETI, 0.75f);
		UNIT_SCALING.put(UnitType.MOON_DRAKE, 0.80f);
		UNIT_SCALING.put(UnitType.CENTAUR_OF_ATTENTION, 0.80f);
		UNIT_SCALING.put(UnitType.NPC_GOBLIN, 0.68f);
		UNIT_SCALING.put(UnitType.NPC_WILDLING_ARCHER, 0.90f);
		UNIT_SCALING.put(UnitType.NPC_MYSTIC_WILDLING, 0.90f);
		UNIT_SCALING.put(UnitType.NPC_WILDLING_SNIPER, 0.90f);
		UNIT_SCALING.put(UnitType.NPC_FIRE_IMP, 0.80f);
		UNIT_SCALING.put(UnitType.NPC_STONE_IMP, 0.80f);
		UNIT_SCALING.put(UnitType.CATAPULT_KNIGHT, 0.90f);
		UNIT_SCALING.put(UnitType.MEDUSA, 0.95f);
		UNIT_SCALING.put(UnitType.NPC_HEALER_SPRITE, 0.80f);
		UNIT_SCALING.put(UnitType.NPC_BUFF_SPRITE, 0.80f);
		UNIT_SCALING.put(UnitType.BONE_DRAGON, 1.15f);
		UNIT_SCALING.put(UnitType.ZOMBIE_SQUIRE, 0.80f);
		UNIT_SCALING.put(UnitType.BARDBARIAN, 0.95f);
		UNIT_SCALING.put(UnitType.AQUATIC_MAN, 0.92f);
		UNIT_SCALING.put(UnitType.NPC_TROLL_BLOB, 0.75f);
		UNIT_SCALING.put(UnitType.NPC_INFERNO_SPIDER, 0.80f);
		UNIT_SCALING.put(UnitType.MAGIC_DRAGON, 1.15f);
		UNIT_SCALING.put(UnitType.SAVAGE_CUTIE, 0.70f);
		UNIT_SCALING.put(UnitType.SHADOW_ASSASSIN, 1.05f);
		UNIT_SCALING.put(UnitType.GROOVY_DRUID, 1.00f);
		UNIT_SCALING.put(UnitType.NPC_SCARECROW, 1.05f);
		UNIT_SCALING.put(UnitType.NPC_POTTED_PLANT, 1.05f);
		UNIT_SCALING.put(UnitType.SPIKEY_DRAGON, 1.05f);
		UNIT_SCALING.put(UnitType.FROST_GIANT, 0.95f);
		UNIT_SCALING.put(UnitType.MINOTAUR, 1.05f);
		UNIT_SCALING.put(UnitType.DARK_HORSE, 0.95f);
		UNIT_SCALING.put(UnitType.DRUIDINATRIX, 0.95f);
		UNIT_SCALING.put(UnitType.NPC_KAMIKAZE_GNOME, 0.65f);
		UNIT_SCALING.put(UnitType.NPC_MR_SMASHY, 0.85f);
		UNIT_SCALING.put(UnitType.NPC_EVIL_WIZARD, 1.35f);
		UNIT_SCALING.put(UnitType.NPC_GOLD_COLOSSUS, 1.5f);
		UNIT_SCALING.put(UnitType.NPC_CAULDRON_MONSTER, 1.05f);
		UNIT_SCALING.put(UnitType.NPC_SQUID, 1.05f);
		UNIT_SCALING.put(UnitType.DWARVEN_ARCHER, 0.79f);
		UNIT_SCALING.put(UnitType.ORC_MONK, 1.05f);
		UNIT_SCALING.put(UnitType.RABID_DRAGON, 1.05f);
		UNIT_SCALING.put(UnitType.NPC_GIANT_PLANT, 1.45f);
		UNIT_SCALING.put(UnitType.NPC_GIANT_PLANT_ROOT, 0.90f);
		UNIT_SCALING.put(UnitType.SATYR, 0.90f);
		UNIT_SCALING.put(UnitType.SKELETON_KING, 0.95f);
		UNIT_SCALING.put(UnitType.STORM_DRAGON, 1.25f);
		UNIT_SCALING.put(UnitType.NPC_MUSHROOM, 1.05f);
		UNIT_SCALING.put(UnitType.NPC_SKELETON_DEER, 1.05f);
		UNIT_SCALING.put(UnitType.NPC_HEAD_CRAB, 0.6f);
		UNIT_SCALING.put(UnitType.NPC_CLOUD_MONSTER, 1.2f);
		UNIT_SCALING.put(UnitType.UNICORGI, 0.85f);
		UNIT_SCALING.put(UnitType.GENIE, 0.95f);
		UNIT_SCALING.put(UnitType.SNIPER_WOLF, 0.85f);
		UNIT_SCALING.put(UnitType.PIRATE, 0.95f);
		UNIT_SCALING.put(UnitType.DEMON_TOTEM, 0.95f);
		UNIT_SCALING.put(UnitType.DRAGZILLA, 1.25f);
		UNIT_SCALING.put(UnitType.NPC_EYEBALL, 0.95f);
		UNIT_SCALING.put(UnitType.CYCLOPS_WIZARD, 1.35f);
		// 1.55, shared with FORGOTTEN_DRAGON, is the largest factor in the table, giving 1.395.
		UNIT_SCALING.put(UnitType.DEEP_DRAGON, 1.55f);
		UNIT_SCALING.put(UnitType.DOPPELGANGER, 1.35f);
		UNIT_SCALING.put(UnitType.KRAKEN_KING, 1.30f);
		UNIT_SCALING.put(UnitType.STOWAWAY, 0.85f);
		UNIT_SCALING.put(UnitType.NPC_SHARK, 0.80f);
		UNIT_SCALING.put(UnitType.NPC_SQUIRREL, 0.95f);
		UNIT_SCALING.put(UnitType.CURSED_STATUE, 1.1f);
		UNIT_SCALING.put(UnitType.VULTURE_DRAGON, 1.25f);
		UNIT_SCALING.put(UnitType.SPIDER_QUEEN, 1.05f);
		UNIT_SCALING.put(UnitType.NPC_ANT, 0.95f);
		UNIT_SCALING.put(UnitType.BANSHEE, 0.9f);
		UNIT_SCALING.put(UnitType.RAGING_REVENANT, 1.25f);
		UNIT_SCALING.put(UnitType.SILENT_SPIRIT, 0.85f);
		UNIT_SCALING.put(UnitType.SPECTRAL_DRAGON, 0.95f);
		UNIT_SCALING.put(UnitType.NPC_LYING_LANTERN, 1.0f);
		UNIT_SCALING.put(UnitType.WEE_WITCH, 0.95f);
		UNIT_SCALING.put(UnitType.NPC_FLEA_DEMON, 0.6f);
		UNIT_SCALING.put(UnitType.NPC_ANGELIC_AVENGER, 0.85f);
		UNIT_SCALING.put(UnitType.VOID_WYVERN, 1.26f);
		UNIT_SCALING.put(UnitType.PLANT_SOUL, 0.9f);
		UNIT_SCALING.put(UnitType.ANGEL_DRAGON, 1.25f);
		UNIT_SCALING.put(UnitType.TOMB_ANGEL, 1.1f);
		UNIT_SCALING.put(UnitType.ANGELIC_HERALD, 1.26f);
		UNIT_SCALING.put(UnitType.ETERNAL_ENCHANTER, 0.58f);
		// 0.28 is the smallest factor in the table, giving 0.252, which is why TRIPLE_THREAT's
		// shadow numbers are so large.
		UNIT_SCALING.put(UnitType.TRIPLE_THREAT, 0.28f);
		UNIT_SCALING.put(UnitType.DRAGON_SLAYER, 0.45f);
		UNIT_SCALING.put(UnitType.GRAND_HUNTRESS, 0.55f);
		UNIT_SCALING.put(UnitType.LAST_DEFENDER, 1.1f);
		UNIT_SCALING.put(UnitType.SOJOURNER_SORCERESS, 1.0f);
		UNIT_SCALING.put(UnitType.SHADOW_OF_SVEN, 0.8f);
		UNIT_SCALING.put(UnitType.SUN_SEEKER, 0.6f);
		UNIT_SCALING.put(UnitType.STEPLADDER_BROTHERS, 0.75f);
		UNIT_SCALING.put(UnitType.FORGOTTEN_DRAGON, 1.55f);
		UNIT_SCALING.put(UnitType.NPC_CRYSTAL_LIZARD, 1.0f);
		UNIT_SCALING.put(UnitType.BLACK_WING, 0.95f);
		UNIT_SCALING.put(UnitType.GREED_DRAGON, 1.0f);
		UNIT_SCALING.put(UnitType.UNRIPE_MYTHOLOGY, 1.0f);
		UNIT_SCALING.put(UnitType.NPC_BREAKER_MKII, 1.0f);
		UNIT_SCALING.put(UnitType.ANCIENT_DWARF, 1.0f);
		UNIT_SCALING.put(UnitType.DIGGER_MOLE, 0.6f);
		UNIT_SCALING.put(UnitType.SADISTIC_DANCER, 1.00f);
		UNIT_SCALING.put(UnitType.NPC_ANUBIS_DRAGON, 1.0f);
		UNIT_SCALING.put(UnitType.NPC_KING_IMP, 1.3f);
		UNIT_SCALING.put(UnitType.WHITE_TIGRESS, 1.0f);
		UNIT_SCALING.put(UnitType.SNAPPER_BONE, 1.0f);
		UNIT_SCALING.put(UnitType.VERMILION_PRIESTESS,1.0f);
		UNIT_SCALING.put(UnitType.NPC_ABYSS_DRAGON, 1.00f);
		UNIT_SCALING.put(UnitType.NPC_BOSS_ANUBIS_DRAGON, 1.1f);
		UNIT_SCALING.put(UnitType.PCH_ANUBIS_DRAGON, 1.00f);
		UNIT_SCALING.put(UnitType.ABYSS_DRAGON, 1.00f);
		UNIT_SCALING.put(UnitType.UMLAUT_THE_FIRST, 0.8f);
		UNIT_SCALING.put(UnitType.NPC_BOSS_ABYSS_DRAGON, 1.1f);
		UNIT_SCALING.put(UnitType.NPC_UMLAUT_THE_FIFTH_FIRST, 0.84f);
		UNIT_SCALING.put(UnitType.NPC_BOSS_ANDRAGONUS_THE_FIRST, 1.1f);
		UNIT_SCALING.put(UnitType.NPC_BOSS_UMLAUT_THE_FIFTH_FIRST, 0.84f);
		UNIT_SCALING.put(UnitType.NPC_SINISTER_ASSAILANT, 1.00f);
		UNIT_SCALING.put(UnitType.NPC_RED_TIGER, 1.3f);
		// DARK_HERO is the last entry; CLAW_MAN, registered as a unit after it, has no entry and
		// stays at 0.9.
		UNIT_SCALING.put(UnitType.DARK_HERO, 1.00f);

	}
	
	/**
	 * Returns GLOBAL_SCALE times the type's factor, for example 0.9 × 0.68 = 0.612 for NPC_GOBLIN,
	 * or 0.9 for a type absent from UNIT_SCALING such as NPC_TEST_DUMMY. The result is computed on
	 * every call, so it reflects the map as it is at that moment.
	 */
	public static float getUnitScale(UnitType unitType) {
		float result = GLOBAL_SCALE;
		// A missing type skips the multiplication instead of failing, which gives every
		// unregistered type the base 0.9.
		if (UNIT_SCALING.containsKey(unitType)) {
			result *= UNIT_SCALING.get(unitType);
		}
		return result;
	}
	
	/**
	 * Multiplies all four numbers by the unit's scale before storing, so callers of getShadowData
	 * receive values already matching the size at which the unit's spine is drawn.
	 */
	public static void addUnitShadow(UnitType entry, String file, float shadowX, float shadowY, float width, float height){
		float scale = getUnitScale(entry);
		SHADOW_DATA.put(entry.name(), new ShadowData(file, shadowX * scale, shadowY * scale, width * scale, height * scale));
	}
	
	/**
	 * Stores the numbers unscaled, unlike addUnitShadow, because an environment entity has no
	 * UnitType to look up a scale by.
	 */
	public static void addEnvEntityShadow(EnvEntityType entry, String file, float shadowX, float shadowY, float width, float height){
		SHADOW_DATA.put(entry.name(), new ShadowData(file, shadowX, shadowY, width, height));
	}
	
	/**
	 * Builds the skin key as unit name, "_", ItemType name, the same string getUnitDisplay(type,
	 * costume) later rebuilds, and passes the base unit's scale so skins match the unit they
	 * dress.
	 */
	public static void addUnitSkin(UnitType entry, ItemType skinId, String file, String atlas, String defaultSkin) {
		addUnit(entry.name() + "_" + skinId.name(), file, atlas, defaultSkin, getUnitScale(entry));
	}
	
	/**
	 * Keys the entry by the enum name and looks up the scale itself; the string overload does the
	 * actual work.
	 */
	public static void addUnit(UnitType entry, String file, String atlas, String defaultSkin) {
		addUnit(entry.name(), file, atlas, defaultSkin, getUnitScale(entry));
	}
	
	/**
	 * Shared worker for base units, skins and the plant's second form: one spine layer built from
	 * the first two paths and the given scale, inside a DisplayData built from the third string.
	 */
	public static void addUnit(String key, String file, String atlas, String defaultSkin, float scale) {
		SpineDisplayData spineData = new SpineDisplayData(file, atlas, scale);
		DisplayData displayData = new DisplayData(defaultSkin);
		// The spine layer goes straight into sortedDisplays as the first and only layer, which is
		// what getSpineDisplayData requires for unit entries.
		displayData.sortedDisplays.add(spineData);
		addDisplayDataBase(key, displayData);
	}

	/**
	 * Always adds both layers, background from the first atlas and foreground from the second, in
	 * that order.
	 */
	public static DisplayData addEnvironment(EnvironmentType entry, String backgroundFile, String foregroundFile) {
		// Registers the empty entry first and then adds layers to the same object, which already
		// sits in ALL_DATA, so the stored entry ends up with both layers.
		DisplayData displayData = addEnvironment(entry);
		displayData.sortedDisplays.add(new LayeredDisplayData(backgroundFile, "background", RenderGroupType.BACKGROUND));
		displayData.sortedDisplays.add(new LayeredDisplayData(foregroundFile, "foreground", RenderGroupType.FOREGROUND));
		return displayData;
	}

	/**
	 * Registers an entry with no layers and returns it so the caller can add its own.
	 */
	public static DisplayData addEnvironment(EnvironmentType entry) {
		DisplayData displayData = new DisplayData();
		addDisplayDataBase(entry.name(), displayData);
		return displayData;
	}

	/**
	 * Shorthand that passes false, giving only the background layer.
	 */
	public static DisplayData addEnvironment(EnvironmentType entry, String file) {
		return addEnvironment(entry, file, false);
	}
	
	/**
	 * Builds the entry fully before registering it; the background layer always comes first so it
	 * sorts ahead of the optional foreground.
	 */
	public static DisplayData addEnvironment(EnvironmentType entry, String file, boolean foregroundAlso) {
		DisplayData displayData = new DisplayData();
		displayData.sortedDisplays.add(new LayeredDisplayData(file, "background", RenderGroupType.BACKGROUND));
		// Both layers read the same atlas and differ only in region name and render group.
		if (foregroundAlso) {
			displayData.sortedDisplays.add(new LayeredDisplayData(file, "foreground", RenderGroupType.FOREGROUND));
		}
		addDisplayDataBase(entry.name(), displayData);
		return displayData;
	}
	
	/**
	 * Builds the same "base_ItemTypeName" key getProjectileDisplay looks up first, and returns the
	 * entry so layers can be chained on.
	 */
	public static DisplayData addProjectileSkin(String key, ItemType skinId) {
		return addProjectile(key + "_" + skinId.name());
	}
	
	/**
	 * Base for every projectile registration; the returned entry is the one stored in ALL_DATA, so
	 * layers added to it are visible to later lookups.
	 */
	public static DisplayData addProjectile(String key) {
		DisplayData displayData = new DisplayData();
		addDisplayDataBase(key, displayData);
		return displayData;
	}

    /**
     * Registers the key and adds one still layer in one call.
     */
    public static DisplayData addProjectile(String name, String atlas, String region, RotationType rotType) {
        return addProjectile(name).addLayer(new StaticDisplayData(atlas, region, rotType));
    }

    /**
     * Skin counterpart of the four-argument addProjectile, registering under "name_ItemTypeName"
     * with one still layer.
     */
    public static DisplayData addProjectileSkin(String name, ItemType itemType, String atlas, String region, RotationType rotType) {
        return addProjectile(name +"_"+itemType.name()).addLayer(new StaticDisplayData(atlas, region, rotType));
    }

    /**
     * Builds the "name_ItemTypeName" key that getEnvEntityDisplay looks up first for a costume.
     */
    public static DisplayData addEnvEntityDisplaySkin(String name, ItemType skin) {
        return addEnvEntityDisplay(name +"_"+skin.name());
    }

    /**
     * Base for every environment-entity registration; returns the stored entry for chaining.
     */
    public static DisplayData addEnvEntityDisplay(String name) {
        DisplayData dd = new DisplayData();
        addDisplayDataBase(name, dd);
        return dd;
    }

    /**
     * Builds one spine layer at fixed scale 1 and registers it under the SpineUIType name;
     * getSpineDisplayData accepts these entries since their first layer is spine data.
     */
    public static DisplayData addSpineUI(SpineUIType name, String atlas, String skeleton) {
        DisplayData dd = new DisplayData();
        dd.sortedDisplays.add(new SpineDisplayData(atlas, skeleton, 1));
        addDisplayDataBase(name.name(), dd);
        return dd;
    }


    /**
     * Only writer of ALL_DATA, so the overwrite check covers every kind of registration at once.
     */
    private static void addDisplayDataBase(String name, DisplayData dd) {
        // A repeated key is logged and then replaced, not rejected, so the later registration
        // wins.
        if (ALL_DATA.containsKey(name)) {
            LOG.warn("DisplayData key is being overwritten: " + name);
        }
        ALL_DATA.put(name, dd);
    }

    /**
     * Registers an environment entity with one spine layer at the given scale.
     */
    public static DisplayData addEnvEntityDisplay(String name, String atlas, String skeleton, float scale) {
        return addEnvEntityDisplay(name).addLayer(new SpineDisplayData(atlas, skeleton, scale));
    }

    /**
     * Skin counterpart of the four-argument addEnvEntityDisplay, keyed "name_ItemTypeName".
     */
    public static DisplayData addEnvEntityDisplaySkin(String name, ItemType costume, String atlas, String skeleton, float scale) {
        return addEnvEntityDisplay(name+"_"+costume.name()).addLayer(new SpineDisplayData(atlas, skeleton, scale));
    }


    /**
     * Returns the registered environment entry or NULL_DATA; its layers are LayeredDisplayData, so
     * getSpineDisplayData would reject it.
     */
    public static DisplayData getEnvironmentDisplay(EnvironmentType environment) {
        return getDisplayData(environment.name());
    }

    /**
     * Resolves a projectile display in three steps: a skin entry for a non-default item, then a
     * random still display for UNDERSTUDY_0, then the base entry or NULL_DATA.
     */
    public static DisplayData getProjectileDisplay(ProjectileType type, ItemType itemType) {
        DisplayData self = null;
        // Null and ItemType.DEFAULT both mean no skin, so the skin key is only built for a real
        // item.
        if(itemType != null && itemType != ItemType.DEFAULT) {
            self = getDisplayData(type.name() + "_" + itemType.name());
            // A missing skin key comes back as NULL_DATA, so the layer count test, not the null
            // check, decides; only a skin entry holding at least one layer overrides the base
            // display.
            if(self != null && self.sortedDisplays.size > 0) {
                return self;
            }
        }
        // For UNDERSTUDY_0 the switch returns one of the three static displays, and the base entry
        // for that key is not consulted.
        switch (type) {
        case UNDERSTUDY_0:
            // MathUtils.random(2) returns 0, 1 or 2, so the frying pan, club and cactus each come
            // up about one time in three.
            switch(MathUtils.random(2)) {
            case 0:
                return UNDERSTUDY_FRYING_PAN;
            case 1:
                return UNDERSTUDY_CLUB;
            case 2:
            default:
               return UNDERSTUDY_CACTUS; 
            }
        default:
            // Every other type, and any skin that failed the layer test, falls back to the base
            // key; an unregistered type yields NULL_DATA.
            self = getDisplayData(type.name());
        }
        return self;
    }

    /**
     * Returns the first layer only when it is spine data; unit entries from addUnit and spine UI
     * entries pass, while environments and still or animated projectiles fail and log a warning.
     */
    public static SpineDisplayData getSpineDisplayData(DisplayData dd) {
        // The null test covers direct callers; through getSpineDisplayData(UnitType) an
        // unregistered type arrives as NULL_DATA and is turned away by the layer tests instead.
        if(dd != null && dd.sortedDisplays.size != 0 && dd.sortedDisplays.get(0) instanceof SpineDisplayData) {
            return (SpineDisplayData) dd.sortedDisplays.get(0);
        }
        // Catch improper data
        LOG.warn("Format should be a single SpineDisplayData: " + new Throwable());
        return null;
    }
    /**
     * Looks up the base unit entry only, never a skin, so the spine data returned is the unskinned
     * one.
     */
    public static SpineDisplayData getSpineDisplayData(UnitType type) {
        return getSpineDisplayData(getUnitDisplay(type));
    }
    /**
     * Ignores costumes; use the two-argument overload to reach a skin entry.
     */
    public static DisplayData getUnitDisplay(final UnitType type) {    
        return getDisplayData(type.name());
    }


    /**
     * DEFAULT returns the base entry; any other costume returns the skin entry or NULL_DATA, with
     * no fallback to the base. Callers must pass ItemType.DEFAULT rather than null for no costume,
     * since null reaches costume.name().
     */
    public static DisplayData getUnitDisplay(final UnitType type, final ItemType costume) {
        return costume == ItemType.DEFAULT ? getDisplayData(type.name()) : getDisplayData(type.name() + "_" + costume.name());
    }

    /**
     * Returns the spine UI entry registered by addSpineUI, or NULL_DATA.
     */
    public static DisplayData getUIDisplay(SpineUIType type) {
        return getDisplayData(type.name());
    }

    /**
     * Same order as the projectile lookup without the random case: a skin entry holding at least
     * one layer, otherwise the base entry or NULL_DATA.
     */
    public static DisplayData getEnvEntityDisplay(EnvEntityType type, ItemType costume) {
        DisplayData self = null;
        // Null and ItemType.DEFAULT both skip the skin lookup, as in getProjectileDisplay.
        if(costume != null && costume != ItemType.DEFAULT) {
            self = getDisplayData(type.name() + "_" + costume.name());
            if(self != null && self.sortedDisplays.size > 0) {
                return self;
            }
        }
        // Reached for no costume, for an unregistered skin key, and for a skin entry with no
        // layers.
        self = getDisplayData(type.name());
        return self;
    }

    /**
     * Every getter in this class ends here; a missing key yields the shared NULL_DATA, so callers
     * never see null from the map.
     */
    public static DisplayData getDisplayData(String typeName) {
        DisplayData dd = ALL_DATA.get(typeName);
        return dd == null ? NULL_DATA : dd;
    }
 
    /**
     * Starts from GLOBAL_SCALE and multiplies it by a per-type factor; types not listed return
     * 0.9.
     */
    public static float getFlyingHeight(UnitType type) {
        float height = GLOBAL_SCALE;
        switch(type) {
        case MOON_DRAKE:
            // Fall through
        case NPC_FIRE_IMP:
        case NPC_STONE_IMP:
            // MOON_DRAKE and the two imps share this case, giving 0.9 × 375 = 337.5.
            height *= 375;
            break;
        case CRIMSON_WITCH:
            height *= 50;
            break;
        case NPC_EVIL_WIZARD:
            // The remaining multiplying cases give 0.9 × 50 = 45 for CRIMSON_WITCH, about 128.57
            // here, about 385.71 for SAVAGE_CUTIE, about 257.14 for STORM_DRAGON and 225 for
            // NPC_KING_IMP.
            height *= 142.85715F;
            break;
        case SAVAGE_CUTIE:
            height *= 428.57144F;
            break;
        case STORM_DRAGON:
            height *= 285.7143F;
            break;
        case NPC_KING_IMP:
            height *= 250;
            break;
        case NPC_UMLAUT_THE_FIFTH_FIRST:
            // fall through
        case NPC_BOSS_UMLAUT_THE_FIFTH_FIRST:
            // The two Umlaut types subtract instead of multiplying, so both get 0.9 − 180 =
            // −179.1, the only negative result of this method.
            height -= 180F;
            break;
        default:
            break;
        }
        return height;
    }
    
    /**
     * Starts at 1.2 for every type and overrides it for five; unlike the scale methods above,
     * GLOBAL_SCALE plays no part.
     */
    public static float getCastingScaleMultiplier(UnitType type) {
    	float multiplier = 1.2f;
    	switch(type) {
		case AQUATIC_MAN:
			// intentional fallthrough
		case CRIMSON_WITCH:
			// intentional fallthrough
		case SHADOW_ASSASSIN: {
			// AQUATIC_MAN, CRIMSON_WITCH and SHADOW_ASSASSIN share this case and get 1.0.
			multiplier = 1.0f;
			break;
		}
		case FAITH_HEALER: {
			// FAITH_HEALER gets the largest multiplier, 1.5.
			multiplier = 1.5f;
			break;
		}
		case SNAP_DRAGON: {
			// This case has no break, so control runs into default, which only breaks; SNAP_DRAGON
			// still returns 1.05.
			multiplier = 1.05f;
		}
		default: {
			break;
		}
    	}
    	return multiplier;
    }
        
    
    /**
     * Returns a follow-slot name only for Unit entities; any other entity gets null.
     */
    public static String getShadowFollowSlot(Entity entity) {
    	String followSlotAttachmentName = null;
    	if (entity instanceof Unit) {
    		Unit unit = (Unit)entity; 
        	// Uses the unit's data type, not its costume, so costumed units follow their base
        	// type's shadow; a type without a shadow gets DEFAULT_SHADOW and a warning.
        	followSlotAttachmentName = getShadowData(unit.getData().getType()).followSlot;
    	}
    	return followSlotAttachmentName;
    }

    /**
     * Returns the premultiplied unit shadow or DEFAULT_SHADOW; the warning repeats on every call
     * for the same missing type.
     */
    public static ShadowData getShadowData(UnitType type) {
        ShadowData data = SHADOW_DATA.get(type.name());
        if (data == null) {
            LOG.warn("No shadow found for " + type + ", using the default");
            data = DEFAULT_SHADOW;
        }
        return data;
    }

    /**
     * Same lookup in the shared map for environment entities, whose stored values are unscaled.
     */
    public static ShadowData getShadowData(EnvEntityType type) {
        ShadowData data = SHADOW_DATA.get(type.name());
        if (data == null) {
            LOG.warn("No shadow found for " + type + ", using the default");
            data = DEFAULT_SHADOW;
        }
        return data;
    }
    
    
    /**
     * Sets animation mix times for the unit (or its costume). Units not handled specially
     * get a default mix of 0.1.
     */
    @SuppressWarnings("deprecation")
    public static void initMixData(final Unit unit, final AnimationStateData stateData) {
        // Picks the costume type when the unit wears one, so mix settings follow what is drawn;
        // getCostume therefore returns a UnitType, matching the switch cases.
        final UnitType unitType = unit.isWearingCostume() ? unit.getCostume() : unit.getData().getType();
        switch(unitType) {
        case NPC_GIANT_PLANT: {
            // The plant always gets a 0.1 default mix before any pair-specific settings are
            // applied.
            stateData.setDefaultMix(0.1F);

            // Before the third boss stage, these transitions are not blended
            if (unit.getScene().getSceneInt(SceneInt.BOSS_STAGE) < 2) {
                // A zero mix makes the switch between each named pair instant while other
                // transitions keep the 0.1 blend; BOSS_STAGE is read only when this method runs,
                // so a later stage change only affects mix data set up afterwards.
                stateData.setMix("bite_attack1", "bite_attack2", 0);
                stateData.setMix("bite_attack_swallow", "bite_attack_pullback_to_pot", 0);
                stateData.setMix("bite_attack_pullback", "bite_attack_pullback_to_pot", 0);
                stateData.setMix("idle_special", "spew_poison", 0);
            }
            break;
        }
        case NPC_SQUIRREL: {
            // The squirrel's default mix of 0 makes every transition instant.
            stateData.setDefaultMix(0.0f);
            break;
        }
        case NPC_ANT: {
        	// Sets two zero mixes but no default mix, so all other transitions keep whatever
        	// default stateData already holds.
        	stateData.setMix("skill1_attack","idle", 0.0f);
        	stateData.setMix("skill1_attack","attack", 0.0f);
        	break;
        }
        case SPIKEY_DRAGON: 
            // Like NPC_ANT, only one pair is set and the default mix is left untouched.
            stateData.setMix("skill3", "hit", 0);
            break;
        // Sets nothing at all, leaving stateData's existing mixes in place.
        case RAGING_REVENANT:
            break;
        default:
            // Standard global default
            stateData.setDefaultMix(0.10F);
            break;
        }
    }
    
    /*
     * Assigns a custom animation mapping to units whose spine animations need one
     */
    public static void initAnimMapping(UnitType type, AnimationElement anim) {
        // Chooses by the type passed in, so the caller decides between base type and costume; each
        // listed type gets a new mapping object per call, and unlisted types keep anim's current
        // mapping.
        switch(type) {
        case NPC_KING_IMP:
            anim.setAnimMapping(new NpcKingImpAnimMapping());
            break;
        case SHADOW_ASSASSIN:
            anim.setAnimMapping(new ShadowAssassinAnimMapping());
            break;
        case NPC_GIANT_PLANT:
            anim.setAnimMapping(new BossPlantAnimMapping());
            break;
        case DRUIDINATRIX:
            anim.setAnimMapping(new DruidinatrixAnimMapping());
            break;
        case NPC_GOLD_COLOSSUS:
            anim.setAnimMapping(new ColossusAnimMapping());
            break;
        case DEMON_TOTEM:
            anim.setAnimMapping(new DemonTotemAnimMapping());
            break;
        case DOPPELGANGER:
            anim.setAnimMapping(new DoppelgangerAnimMapping());
            break;
        case PLANT_SOUL:
            anim.setAnimMapping(new PlantSoulAnimMapping());
            break;
        case WEREDRAGON:
            anim.setAnimMapping(new WeredragonAnimMapping());
            break;
        case VILE_BILE:
            anim.setAnimMapping(new VileBileAnimMapping());
            break;
        case BURNT_ONE:
            anim.setAnimMapping(new BurntOneAnimMapping());
            break;
        case DRAGON_SLAYER:
            anim.setAnimMapping(new DragonSlayerAnimMapping());
            break;
        case LAST_DEFENDER:
            anim.setAnimMapping(new LastDefenderAnimMapping());
            break;
        case KARAOKE_KING:
            anim.setAnimMapping(new KaraokeKingAnimMapping());
            break;
        case UNRIPE_MYTHOLOGY:
            anim.setAnimMapping(new UnripeMythologyAnimMapping());
            break;
        case ZOMBIE_SQUIRE:
            anim.setAnimMapping(new ZombieSquireAnimMapping());
            break;
        case DRAGON_LADY:
            anim.setAnimMapping(new DragonLadyAnimMapping());
            break;
        case GROOVY_DRUID:
            anim.setAnimMapping(new GroovyDruidAnimMapping());
            break;
        case KRAKEN_KING:
            anim.setAnimMapping(new KrakenKingAnimMapping());
            break;
        case PCH_ANUBIS_DRAGON:
            anim.setAnimMapping(new AnubisDragonAnimMapping());
            break;
        case TOMB_ANGEL:
            anim.setAnimMapping(new TombAngelAnimMapping());
            break;
        default:
        }
    }

    /**
     *  For a boss fought more than once, gives the starting environment of each individual fight.
     */
    public static EnvironmentType getBossPitEnvironmentType(UnitType type, int index) {
        // Only index 0, 1 and 2 are mapped for each of the three bosses; any other index falls out
        // of the switch and on to the common fallback.
        if(type == UnitType.NPC_EVIL_WIZARD) {
            switch (index) {
            case 0: return EnvironmentType.CH1_COMBAT_SM;
            case 1: return EnvironmentType.CH7_COMBAT_3;
            case 2: return EnvironmentType.CH7_COMBAT_4;
            default: break;
            }
        }
        if(type == UnitType.NPC_GIANT_PLANT) {
            switch (index) {
            case 0: return EnvironmentType.CH4_COMBAT_4;
            case 1: return EnvironmentType.BOSSPIT_FOREST_CLIFF;
            case 2: return EnvironmentType.CH2_COMBAT_SM;
            default: break;
            }
        }
        if(type == UnitType.NPC_GOLD_COLOSSUS) {
            switch (index) {
            case 0: return EnvironmentType.CH4_COMBAT_1;
            case 1: return EnvironmentType.BOSSPIT_BONEYARD;
            case 2: return EnvironmentType.CH3_COMBAT_4;
            default: break;
            }
        }

        // Any other type, or an index outside 0 to 2, gets CH11_COMBAT_SM; for example
        // NPC_GIANT_PLANT with index 3 returns it.
        return EnvironmentType.CH11_COMBAT_SM;
    }

    /** Titans are drawn at three quarters of their temple UI scale **/
    public static float  getTitanEntityScale(UnitType type) {
        // FAITH_HEALER gives 2.65 × 0.75 = 1.9875, an unlisted dragon 1.8 × 0.75 = 1.35, and any
        // other unlisted type 2.1 × 0.75 = 1.575.
        return getTempleUiScale(type) * 0.75f;
    }
    /** The MAX size we expect the unit to be while in the temple.
     *  */
    public static float  getMaxTempleUiScale(Unit unit) {
    	// The coffin check comes first, so a coffin's value does not depend on its type.
    	if (unit.isCoffin()) {
    		// coffin is rendered large
    		return 2.2f;
    	}
    	// Uses the base data type, not a costume.
    	return getTempleUiScale(unit.getData().getType());
    }
    /**
     * Listed types return fixed values; DRUIDINATRIX and SAVAGE_CUTIE share the 2 case, and
     * everything else depends on UnitStats.isDragon.
     */
    public static float getTempleUiScale(UnitType type) {
        switch (type) {
        case DRUIDINATRIX:
        case SAVAGE_CUTIE:
            return  2f;
        case FAITH_HEALER:
            return  2.65f;
        case SNAP_DRAGON:
            return  1.9f;
        case DARK_DRACUL:
            return  1.8f;
        case DARK_HORSE:
            return   1.9f;
        case GROOVY_DRUID:
            return   2f;
        case MINOTAUR:
            return   1.8f;
        default:
        	// Unlisted dragons get 1.8 and every other unlisted type 2.1, so a new type's temple
        	// size follows from its dragon flag alone.
        	if (UnitStats.isDragon(type)) {
        		return 1.8f;
        	} else {
        		return  2.1f;
        	}
        }
    }
}
