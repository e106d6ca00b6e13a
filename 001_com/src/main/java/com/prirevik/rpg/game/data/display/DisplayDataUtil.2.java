package com.prirevik.rpg.game.data.display;

import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.network.messages.UnitType;

/**
 * Holds the shadow registrations for units and environment entities; setupShadows is private, so
 * only code in this class can run it.
 */
public class DisplayDataUtil {
    // Registers shadow settings for units and environment entities.
    private static void setupShadows() {
        // Unit shadows
        addUnitShadow(UnitType.NINJA_DWARF, "torso", 20, 22, 0.85f, 0.9f);
        addUnitShadow(UnitType.FAITH_HEALER, "torso", 10, -10, 1.25f, 1.45f);
        addUnitShadow(UnitType.BROZERKER, "body", 30, -25, 1.8f, 1.8f);
        addUnitShadow(UnitType.ELECTROYETI, "torso", 0, -30, 1.25f, 1.45f);
        addUnitShadow(UnitType.DRAGON_LADY, "body", 0, -40, 1f, 1.45f);
        // The fire imp, stone imp and king imp rows share identical values, so a change to one
        // imp's shadow will not carry over to the others on its own.
        addUnitShadow(UnitType.NPC_FIRE_IMP, "body", 0, -60, 0.72f, 0.8f);
        addUnitShadow(UnitType.NPC_STONE_IMP, "body", 0, -60, 0.72f, 0.8f);
        addUnitShadow(UnitType.CENTAUR_OF_ATTENTION, "body", -50, -60, 1.5f, 1.5f);
        // HYDRA is the only row that passes null instead of a part name. Whatever addUnitShadow
        // does with null applies here alone.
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
        // The three wildling rows share identical values and are kept in step by hand.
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
        addUnitShadow(UnitType.NPC_GIANT_PLANT, "root", 0, 10, 0.75f, 0.75f);
        addUnitShadow(UnitType.NPC_GIANT_PLANT_ROOT, "root", 0, 0, 1.5f, 1.2f);
        // Some part names are specific to one unit, such as "hand-b", "wood", "boby", "body-b" and
        // "body1". They are used exactly as written, so renaming one means changing the matching
        // string here as well.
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
        // DUNGEON_MAN repeats COSMIC_ELF's values exactly, so editing one row does not change the
        // other.
        addUnitShadow(UnitType.DUNGEON_MAN, "torso", 20 , -45, 1.15f, 1.35f);
        addUnitShadow(UnitType.NPC_PLAGUE_SKULKER, "root", -40, 10, 1.7f, 1.5f);
        addUnitShadow(UnitType.WEE_WITCH, "root", -40, 10, 1.7f, 1.5f);
        addUnitShadow(UnitType.MISTRESS_MANICURE, "root", 0, 0, 1.0f, 1.0f);
        // These five rows share one set of values, so a tweak meant for all of them must be made
        // on each row.
        addUnitShadow(UnitType.VILE_BILE, "root", -40, -20, 1.3f, 1.7f);
        addUnitShadow(UnitType.PLAGUE_ENTREPRENEUR, "root", -40, -20, 1.3f, 1.7f);
        addUnitShadow(UnitType.BURNT_ONE, "root", -40, -20, 1.3f, 1.7f);
        addUnitShadow(UnitType.NPC_FLEA_DEMON, "root", -40, -20, 1.3f, 1.7f);
        addUnitShadow(UnitType.NPC_ANGELIC_AVENGER, "root", -40, -20, 1.3f, 1.7f);
        addUnitShadow(UnitType.VOID_WYVERN, "body", 40, -25, 1.6f, 1.25f);
        addUnitShadow(UnitType.BULWARK_ANGEL, "body", 0, -40, 1.0f, 1.45f);
        addUnitShadow(UnitType.TOMB_ANGEL, "body", 0, -25, 1.15f, 1.25f);
        // TRIPLE_THREAT and the Umlaut and boss rows use much larger values than the rest of the
        // table, such as -200 and -250 offsets and 3 to 4 scales. Some of these are passed as
        // whole numbers (4, 2, 3) where other rows use float literals.
        addUnitShadow(UnitType.TRIPLE_THREAT, "body", -200, 20, 4, 3.75f);
        addUnitShadow(UnitType.ANGEL_DRAGON, "root", 0, 0, 1.2f, 1.3f);
        addUnitShadow(UnitType.DRAGON_SLAYER, "root", 0, 0, 1.75f, 2.5f);
        addUnitShadow(UnitType.GRAND_HUNTRESS, "root", -20, -40, 2, 2);
        // The 20, 10, 1.1f, 1.3f row is shared by many units below, including the Anubis dragon
        // variants. Each row stands alone, so changing the shared look means editing every copy.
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
        // The abyss dragon appears as NPC, plain and boss types, each registered separately with
        // identical values. A type left out of this list gets no entry here.
        addUnitShadow(UnitType.NPC_ABYSS_DRAGON, "root", -45, -40, 2.3f, 2.2f);
        addUnitShadow(UnitType.NPC_BOSS_ANUBIS_DRAGON, "root", 20, 10, 1.1f, 1.3f);
        addUnitShadow(UnitType.PCH_ANUBIS_DRAGON, "root", 20, 10, 1.1f, 1.3f);
        addUnitShadow(UnitType.ABYSS_DRAGON, "root", -45, -40, 2.3f, 2.2f);
        addUnitShadow(UnitType.UMLAUT_THE_FIRST, "root", -100, 0, 2, 2);
        // The Umlaut NPC and boss rows both use a -250 vertical value and a scale of 3, and must
        // be kept in step by hand.
        addUnitShadow(UnitType.NPC_UMLAUT_THE_FIFTH_FIRST, "root", 0, -250, 3, 3);
        addUnitShadow(UnitType.NPC_BOSS_ABYSS_DRAGON, "root", -45, -40, 2.3f, 2.2f);
        addUnitShadow(UnitType.NPC_BOSS_ANDRAGONUS_THE_FIRST, "root", -60, -20, 3.2f, 3.3f);
        addUnitShadow(UnitType.NPC_BOSS_UMLAUT_THE_FIFTH_FIRST, "root", 0, -250, 3, 3);
        addUnitShadow(UnitType.NPC_SINISTER_ASSAILANT, "root", 0, -20, 1.5f, 1.5f);
        addUnitShadow(UnitType.NPC_RED_TIGER, "root", 0, -20, 1.5f, 1.5f);
        addUnitShadow(UnitType.DARK_HERO, "root", 0, 0, 1, 1);
        addUnitShadow(UnitType.CLAW_MAN, "root", -50 , -25, 2.2f, 1.7f);

        // Env entity shadows
        addEnvEntityShadow(EnvEntityType.COLOSSUS_FLAG, "body", 100, 0, 0.9f, 1.3f);
        addEnvEntityShadow(EnvEntityType.DRAGON_SLAYER_BANNER, "root", 0, -50, 0.5f, 0.5f);
        // Both digger mole skill entities share one small, centred setting; the unit DIGGER_MOLE
        // has its own row above.
        addEnvEntityShadow(EnvEntityType.DIGGER_MOLE_SKILL2, "root", 0, 0, 0.5f, 0.5f);
        addEnvEntityShadow(EnvEntityType.DIGGER_MOLE_SKILL3, "root", 0, 0, 0.5f, 0.5f);
    }
}
