package com.prirevik.rpg.game.data.display;

import com.prirevik.rpg.g2d.layers.RenderGroupType;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.HashMap;
import java.util.Map;

public class DisplayDataUtil {

	private static float GLOBAL_SCALE = 0.9f;
	public static final Map<UnitType, Float> UNIT_SCALING = new HashMap<>();
	
	private static final Map<String, ShadowData> SHADOW_DATA = new HashMap<>();

	/**
	 * Each value is a per-unit factor applied on top of GLOBAL_SCALE, so 1.0 means the unit is
	 * drawn at the global scale only. A later put for the same unit replaces the earlier value.
	 * This map is filled only from here, so a scale read before this runs falls back to
	 * GLOBAL_SCALE.
	 */
	private static void setupScaling() {
		UNIT_SCALING.put(UnitType.FAITH_HEALER, 0.52f);
		UNIT_SCALING.put(UnitType.NINJA_DWARF, 0.95f);
		UNIT_SCALING.put(UnitType.POLEMASTER, 0.97f);
		UNIT_SCALING.put(UnitType.COSMIC_ELF, 0.86f);
		UNIT_SCALING.put(UnitType.UNSTABLE_UNDERSTUDY, 0.95f);
		UNIT_SCALING.put(UnitType.DARK_DRACUL, 1.26f);
		UNIT_SCALING.put(UnitType.HYDRA, 0.88f);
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
		UNIT_SCALING.put(UnitType.DARK_HERO, 1.00f);

	}
	
	/**
	 * Every unit gets the global 0.9 factor; a unit listed in UNIT_SCALING gets its own factor
	 * multiplied on top, and an unlisted unit gets 0.9 alone. For example, a DARK_DRACUL scale of
	 * 1.26 gives 0.9 * 1.26 = 1.134, while a TRIPLE_THREAT scale of 0.28 gives 0.252.
	 */
	public static float getUnitScale(UnitType unitType) {
		float result = GLOBAL_SCALE;
		// The containsKey check is needed because get returns null for an absent key, and unboxing
		// that null into the multiplication would throw.
		if (UNIT_SCALING.containsKey(unitType)) {
			result *= UNIT_SCALING.get(unitType);
		}
		return result;
	}
	
	/**
	 * The shadow offsets and size are multiplied by the same scale as the unit's spine display, so
	 * the shadow follows any change to UNIT_SCALING. For example, a width of 100 for a unit scaled
	 * 0.8 is stored as 100 * 0.9 * 0.8 = 72.
	 */
	public static void addUnitShadow(UnitType entry, String file, float shadowX, float shadowY, float width, float height){
		float scale = getUnitScale(entry);
		// Shadows are keyed by enum name alone, so a unit and an environment entity that share a
		// name overwrite each other's entry.
		SHADOW_DATA.put(entry.name(), new ShadowData(file, shadowX * scale, shadowY * scale, width * scale, height * scale));
	}
	
	/**
	 * Environment entity shadows are stored exactly as given; GLOBAL_SCALE is not applied to them.
	 */
	public static void addEnvEntityShadow(EnvEntityType entry, String file, float shadowX, float shadowY, float width, float height){
		SHADOW_DATA.put(entry.name(), new ShadowData(file, shadowX, shadowY, width, height));
	}
	
	/**
	 * The key is the unit name joined to the skin name with "_", for example "PIRATE_" followed by
	 * the skin name. The skin uses the base unit's scale, so a skin is always drawn at the same
	 * size as its unit.
	 */
	public static void addUnitSkin(UnitType entry, ItemType skinId, String file, String atlas, String defaultSkin) {
		addUnit(entry.name() + "_" + skinId.name(), file, atlas, defaultSkin, getUnitScale(entry));
	}
	
	public static void addUnit(UnitType entry, String file, String atlas, String defaultSkin) {
		addUnit(entry.name(), file, atlas, defaultSkin, getUnitScale(entry));
	}
	
	/**
	 * Each unit display holds exactly one spine display. The scale is fixed when the display is
	 * built, so a later change to UNIT_SCALING does not affect displays that already exist.
	 */
	public static void addUnit(String key, String file, String atlas, String defaultSkin, float scale) {
		SpineDisplayData spineData = new SpineDisplayData(file, atlas, scale);
		DisplayData displayData = new DisplayData(defaultSkin);
		displayData.sortedDisplays.add(spineData);
		addDisplayDataBase(key, displayData);
	}

	/**
	 * The background layer is added before the foreground layer, which keeps sortedDisplays in
	 * render order. The two files may differ.
	 */
	public static DisplayData addEnvironment(EnvironmentType entry, String backgroundFile, String foregroundFile) {
		DisplayData displayData = addEnvironment(entry);
		displayData.sortedDisplays.add(new LayeredDisplayData(backgroundFile, "background", RenderGroupType.BACKGROUND));
		displayData.sortedDisplays.add(new LayeredDisplayData(foregroundFile, "foreground", RenderGroupType.FOREGROUND));
		return displayData;
	}

	/**
	 * The display is registered with an empty display list. The returned object is the registered
	 * instance, so callers add layers to it after this call.
	 */
	public static DisplayData addEnvironment(EnvironmentType entry) {
		DisplayData displayData = new DisplayData();
		addDisplayDataBase(entry.name(), displayData);
		return displayData;
	}

	public static DisplayData addEnvironment(EnvironmentType entry, String file) {
		return addEnvironment(entry, file, false);
	}
	
	/**
	 * With foregroundAlso set, the same file supplies both the "background" and the "foreground"
	 * layer. Here the layers are added before the display is registered, unlike the overload
	 * above.
	 */
	public static DisplayData addEnvironment(EnvironmentType entry, String file, boolean foregroundAlso) {
		DisplayData displayData = new DisplayData();
		displayData.sortedDisplays.add(new LayeredDisplayData(file, "background", RenderGroupType.BACKGROUND));
		if (foregroundAlso) {
			displayData.sortedDisplays.add(new LayeredDisplayData(file, "foreground", RenderGroupType.FOREGROUND));
		}
		addDisplayDataBase(entry.name(), displayData);
		return displayData;
	}
	
	/**
	 * This builds the key the same way as addUnitSkin, so the projectile key and the skin name are
	 * joined with "_".
	 */
	public static DisplayData addProjectileSkin(String key, ItemType skinId) {
		return addProjectile(key + "_" + skinId.name());
	}
	
	/**
	 * The returned display is already registered and starts with no layers. Callers fill it after
	 * this call.
	 */
	public static DisplayData addProjectile(String key) {
		DisplayData displayData = new DisplayData();
		addDisplayDataBase(key, displayData);
		return displayData;
	}

	
}
