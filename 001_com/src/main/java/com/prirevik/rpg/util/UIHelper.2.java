package com.prirevik.rpg.util;

import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.ui.RPGSkin;

public class UIHelper {

    /**
     * Maps a skill to the atlas region name of its icon. The returned path is not built from the
     * enum name, because many entries use other stems, "hero_" prefixes or other folders. Any
     * skill without a case, including newly added enum values, gets "base/buttons/button_alpha60".
     * A null skillType throws NullPointerException at the switch.
     */
    private static String getSkillIconInternal(SkillType skillType) {
        switch (skillType) {
        case DRAGON_LADY_1:
            return "base/Skills/dragon_lady_skill1";
        case DRAGON_LADY_2:
            return "base/Skills/dragon_lady_skill2";
        case DRAGON_LADY_3:
            return "base/Skills/dragon_lady_skill3";
        case DRAGON_LADY_4:
            return "base/Skills/dragon_lady_skill4";
        case DRAGON_LADY_5:
            return "base/Skills/dragon_lady_skill5";
        case UNSTABLE_UNDERSTUDY_1:
            return "base/Skills/unstable_understudy_skill1";
        case UNSTABLE_UNDERSTUDY_2:
            return "base/Skills/unstable_understudy_skill2";
        case UNSTABLE_UNDERSTUDY_3:
            return "base/Skills/unstable_understudy_skill3";
        case UNSTABLE_UNDERSTUDY_4:
            return "base/Skills/unstable_understudy_skill4";
        case UNSTABLE_UNDERSTUDY_5:
            return "base/Skills/unstable_understudy_skill5";
        case CENTAUR_OF_ATTENTION_1:
            return "base/Skills/centaur_of_attention_skill1";
        case CENTAUR_OF_ATTENTION_2:
            return "base/Skills/centaur_of_attention_skill2";
        case CENTAUR_OF_ATTENTION_3:
            return "base/Skills/centaur_of_attention_skill3";
        case CENTAUR_OF_ATTENTION_4:
            return "base/Skills/centaur_of_attention_skill4";
        case CENTAUR_OF_ATTENTION_5:
            return "base/Skills/centaur_of_attention_skill5";

        // Sixth skills are split across folders. UNSTABLE_UNDERSTUDY_6 stays under base/Skills,
        // while DRAGON_LADY_6 and CENTAUR_OF_ATTENTION_6 use external_skills with a "hero_"
        // prefix.
        case DRAGON_LADY_6:
            return "external_skills/external_skills/hero_dragon_lady_skill6";
        case UNSTABLE_UNDERSTUDY_6:
            return "base/Skills/unstable_understudy_skill6";
        case CENTAUR_OF_ATTENTION_6:
            return "external_skills/external_skills/hero_centaur_of_attention_skill6";

        case ELECTROYETI_1: return "external_skills/external_skills/electroyeti_skill1";
        case ELECTROYETI_2: return "external_skills/external_skills/electroyeti_skill2";
        case ELECTROYETI_3: return "external_skills/external_skills/electroyeti_skill3";
        case ELECTROYETI_4: return "external_skills/external_skills/electroyeti_skill4";
        case ELECTROYETI_5: return "external_skills/external_skills/electroyeti_skill5";

        case COSMIC_ELF_1: return "external_skills/external_skills/cosmic_elf_skill1";
        case COSMIC_ELF_2: return "external_skills/external_skills/cosmic_elf_skill2";
        case COSMIC_ELF_3: return "external_skills/external_skills/cosmic_elf_skill3";
        case COSMIC_ELF_4: return "external_skills/external_skills/cosmic_elf_skill4";
        case COSMIC_ELF_5: return "external_skills/external_skills/cosmic_elf_skill5";
        case COSMIC_ELF_6: return "external_skills/external_skills/cosmic_elf_skill6";

        case ROLLER_WARRIOR_1: return "external_skills/external_skills/roller_warrior_skill1";
        case ROLLER_WARRIOR_2: return "external_skills/external_skills/roller_warrior_skill2";
        case ROLLER_WARRIOR_3: return "external_skills/external_skills/roller_warrior_skill3";
        case ROLLER_WARRIOR_4: return "external_skills/external_skills/roller_warrior_skill4";
        case ROLLER_WARRIOR_5: return "external_skills/external_skills/roller_warrior_skill5";
        case ROLLER_WARRIOR_6: return "external_skills/external_skills/roller_warrior_skill6";

        case MOON_DRAKE_1: return "external_skills/external_skills/moon_drake_skill1";
        case MOON_DRAKE_2: return "external_skills/external_skills/moon_drake_skill2";
        case MOON_DRAKE_3: return "external_skills/external_skills/moon_drake_skill3";
        case MOON_DRAKE_4: return "external_skills/external_skills/moon_drake_skill4";
        case MOON_DRAKE_5: return "external_skills/external_skills/moon_drake_skill5";

        case POLEMASTER_1: return "external_skills/external_skills/polemaster_skill1";
        case POLEMASTER_2: return "external_skills/external_skills/polemaster_skill2";
        case POLEMASTER_3: return "external_skills/external_skills/polemaster_skill3";
        case POLEMASTER_4: return "external_skills/external_skills/polemaster_skill4";
        case POLEMASTER_5: return "external_skills/external_skills/polemaster_skill5";

        case HYDRA_1: return "external_skills/external_skills/hydra_skill1";
        case HYDRA_2: return "external_skills/external_skills/hydra_skill2";
        case HYDRA_3: return "external_skills/external_skills/hydra_skill3";
        case HYDRA_4: return "external_skills/external_skills/hydra_skill4";
        case HYDRA_5: return "external_skills/external_skills/hydra_skill5";

        case SNAP_DRAGON_1: return "external_skills/external_skills/snap_dragon_skill1";
        case SNAP_DRAGON_2: return "external_skills/external_skills/snap_dragon_skill2";
        case SNAP_DRAGON_3: return "external_skills/external_skills/snap_dragon_skill3";
        case SNAP_DRAGON_4: return "external_skills/external_skills/snap_dragon_skill4";
        case SNAP_DRAGON_5: return "external_skills/external_skills/snap_dragon_skill5";
        case SNAP_DRAGON_6: return "external_skills/external_skills/snap_dragon_skill6";

        case BROZERKER_1: return "external_skills/external_skills/brozerker_skill1";
        case BROZERKER_2: return "external_skills/external_skills/brozerker_skill2";
        case BROZERKER_3: return "external_skills/external_skills/brozerker_skill3";
        case BROZERKER_4: return "external_skills/external_skills/brozerker_skill4";
        case BROZERKER_5: return "external_skills/external_skills/brozerker_skill5";
        case BROZERKER_6: return "external_skills/external_skills/brozerker_skill6";

        case NINJA_DWARF_1: return "external_skills/external_skills/ninja_dwarf_skill1";
        case NINJA_DWARF_2: return "external_skills/external_skills/ninja_dwarf_skill2";
        case NINJA_DWARF_3: return "external_skills/external_skills/ninja_dwarf_skill3";
        case NINJA_DWARF_4: return "external_skills/external_skills/ninja_dwarf_skill4";
        case NINJA_DWARF_5: return "external_skills/external_skills/ninja_dwarf_skill5";
        case NINJA_DWARF_6: return "external_skills/external_skills/ninja_dwarf_skill6";

        case CRIMSON_WITCH_1: return "external_skills/external_skills/crimson_witch_skill1";
        case CRIMSON_WITCH_2: return "external_skills/external_skills/crimson_witch_skill2";
        case CRIMSON_WITCH_3: return "external_skills/external_skills/crimson_witch_skill3";
        case CRIMSON_WITCH_4: return "external_skills/external_skills/crimson_witch_skill4";
        case CRIMSON_WITCH_5: return "external_skills/external_skills/crimson_witch_skill5";

        case DARK_DRACUL_1: return "external_skills/external_skills/dark_dracul_skill1";
        case DARK_DRACUL_2: return "external_skills/external_skills/dark_dracul_skill2";
        case DARK_DRACUL_3: return "external_skills/external_skills/dark_dracul_skill3";
        case DARK_DRACUL_4: return "external_skills/external_skills/dark_dracul_skill4";
        case DARK_DRACUL_5: return "external_skills/external_skills/dark_dracul_skill5";

        case DUST_DEVIL_1: return "external_skills/external_skills/dust_devil_skill1";
        case DUST_DEVIL_2: return "external_skills/external_skills/dust_devil_skill2";
        case DUST_DEVIL_3: return "external_skills/external_skills/dust_devil_skill3";
        case DUST_DEVIL_4: return "external_skills/external_skills/dust_devil_skill4";
        case DUST_DEVIL_5: return "external_skills/external_skills/dust_devil_skill5";

        case FAITH_HEALER_1: return "external_skills/external_skills/faith_healer_skill1";
        case FAITH_HEALER_2: return "external_skills/external_skills/faith_healer_skill2";
        case FAITH_HEALER_3: return "external_skills/external_skills/faith_healer_skill3";
        case FAITH_HEALER_4: return "external_skills/external_skills/faith_healer_skill4";
        case FAITH_HEALER_5: return "external_skills/external_skills/faith_healer_skill5";

        case CATAPULT_KNIGHT_1: return "external_skills/external_skills/catapult_knight_skill1";
        case CATAPULT_KNIGHT_2: return "external_skills/external_skills/catapult_knight_skill2";
        case CATAPULT_KNIGHT_3: return "external_skills/external_skills/catapult_knight_skill3";
        case CATAPULT_KNIGHT_4: return "external_skills/external_skills/catapult_knight_skill4";
        case CATAPULT_KNIGHT_5: return "external_skills/external_skills/catapult_knight_skill5";

        case MAGIC_DRAGON_1: return "external_skills/external_skills/magic_dragon_skill1";
        case MAGIC_DRAGON_2: return "external_skills/external_skills/magic_dragon_skill2";
        case MAGIC_DRAGON_3: return "external_skills/external_skills/magic_dragon_skill3";
        case MAGIC_DRAGON_4: return "external_skills/external_skills/magic_dragon_skill4";
        case MAGIC_DRAGON_5: return "external_skills/external_skills/magic_dragon_skill5";

        case MEDUSA_1: return "external_skills/external_skills/medusa_skill1";
        case MEDUSA_2: return "external_skills/external_skills/medusa_skill2";
        case MEDUSA_3: return "external_skills/external_skills/medusa_skill3";
        case MEDUSA_4: return "external_skills/external_skills/medusa_skill4";
        case MEDUSA_5: return "external_skills/external_skills/medusa_skill5";
        case MEDUSA_6: return "external_skills/external_skills/hero_medusa_skill6";

        case BARDBARIAN_1: return "external_skills/external_skills/bardbarian_skill1";
        case BARDBARIAN_2: return "external_skills/external_skills/bardbarian_skill2";
        case BARDBARIAN_3: return "external_skills/external_skills/bardbarian_skill3";
        case BARDBARIAN_4: return "external_skills/external_skills/bardbarian_skill4";
        case BARDBARIAN_5: return "external_skills/external_skills/bardbarian_skill5";

        case AQUATIC_MAN_1: return "external_skills/external_skills/aquatic_man_skill1";
        case AQUATIC_MAN_2: return "external_skills/external_skills/aquatic_man_skill2";
        case AQUATIC_MAN_3: return "external_skills/external_skills/aquatic_man_skill3";
        case AQUATIC_MAN_4: return "external_skills/external_skills/aquatic_man_skill4";
        case AQUATIC_MAN_5: return "external_skills/external_skills/aquatic_man_skill5";

        case ZOMBIE_SQUIRE_1: return "external_skills/external_skills/zombie_squire_skill1";
        case ZOMBIE_SQUIRE_2: return "external_skills/external_skills/zombie_squire_skill2";
        case ZOMBIE_SQUIRE_3: return "external_skills/external_skills/zombie_squire_skill3";
        case ZOMBIE_SQUIRE_4: return "external_skills/external_skills/zombie_squire_skill4";
        case ZOMBIE_SQUIRE_5: return "external_skills/external_skills/zombie_squire_skill5";

        case SHADOW_ASSASSIN_1: return "external_skills/external_skills/shadow_assassin_skill1";
        case SHADOW_ASSASSIN_2: return "external_skills/external_skills/shadow_assassin_skill2";
        case SHADOW_ASSASSIN_3: return "external_skills/external_skills/shadow_assassin_skill3";
        case SHADOW_ASSASSIN_4: return "external_skills/external_skills/shadow_assassin_skill4";
        case SHADOW_ASSASSIN_5: return "external_skills/external_skills/shadow_assassin_skill5";
        case SHADOW_ASSASSIN_6: return "external_skills/external_skills/shadow_assassin_skill6";

        case GROOVY_DRUID_1: return "external_skills/external_skills/groovy_druid_skill1";
        case GROOVY_DRUID_2: return "external_skills/external_skills/groovy_druid_skill2";
        case GROOVY_DRUID_3: return "external_skills/external_skills/groovy_druid_skill3";
        case GROOVY_DRUID_4: return "external_skills/external_skills/groovy_druid_skill4";
        case GROOVY_DRUID_5: return "external_skills/external_skills/groovy_druid_skill5";

        case BONE_DRAGON_1: return "external_skills/external_skills/bone_dragon_skill1";
        case BONE_DRAGON_2: return "external_skills/external_skills/bone_dragon_skill2";
        case BONE_DRAGON_3: return "external_skills/external_skills/bone_dragon_skill3";
        case BONE_DRAGON_4: return "external_skills/external_skills/bone_dragon_skill4";
        case BONE_DRAGON_5: return "external_skills/external_skills/bone_dragon_skill5";

        case SAVAGE_CUTIE_1: return "external_skills/external_skills/savage_cutie_skill1";
        case SAVAGE_CUTIE_2: return "external_skills/external_skills/savage_cutie_skill2";
        case SAVAGE_CUTIE_3: return "external_skills/external_skills/savage_cutie_skill3";
        case SAVAGE_CUTIE_4: return "external_skills/external_skills/savage_cutie_skill4";
        case SAVAGE_CUTIE_5: return "external_skills/external_skills/savage_cutie_skill5";

        case FROST_GIANT_1: return "external_skills/external_skills/frost_giant_skill1";
        case FROST_GIANT_2: return "external_skills/external_skills/frost_giant_skill2";
        case FROST_GIANT_3: return "external_skills/external_skills/frost_giant_skill3";
        case FROST_GIANT_4: return "external_skills/external_skills/frost_giant_skill4";
        case FROST_GIANT_5: return "external_skills/external_skills/frost_giant_skill5";

        case SPIKEY_DRAGON_1: return "external_skills/external_skills/spikey_dragon_skill1";
        case SPIKEY_DRAGON_2: return "external_skills/external_skills/spikey_dragon_skill2";
        case SPIKEY_DRAGON_3: return "external_skills/external_skills/spikey_dragon_skill3";
        case SPIKEY_DRAGON_4: return "external_skills/external_skills/spikey_dragon_skill4";
        case SPIKEY_DRAGON_5: return "external_skills/external_skills/spikey_dragon_skill5";

        case MINOTAUR_1: return "external_skills/external_skills/minotaur_skill1";
        case MINOTAUR_2: return "external_skills/external_skills/minotaur_skill2";
        case MINOTAUR_3: return "external_skills/external_skills/minotaur_skill3";
        case MINOTAUR_4: return "external_skills/external_skills/minotaur_skill4";
        case MINOTAUR_5: return "external_skills/external_skills/minotaur_skill5";

        case DARK_HORSE_1: return "external_skills/external_skills/dark_horse_skill1";
        case DARK_HORSE_2: return "external_skills/external_skills/dark_horse_skill2";
        case DARK_HORSE_3: return "external_skills/external_skills/dark_horse_skill3";
        case DARK_HORSE_4: return "external_skills/external_skills/dark_horse_skill4";
        case DARK_HORSE_5: return "external_skills/external_skills/dark_horse_skill5";

        case DRUIDINATRIX_1: return "external_skills/external_skills/druidinatrix_skill1";
        case DRUIDINATRIX_2: return "external_skills/external_skills/druidinatrix_skill2";
        case DRUIDINATRIX_3: return "external_skills/external_skills/druidinatrix_skill3";
        case DRUIDINATRIX_4: return "external_skills/external_skills/druidinatrix_skill4";
        case DRUIDINATRIX_5: return "external_skills/external_skills/druidinatrix_skill5";

        case ORC_MONK_1: return "external_skills/external_skills/orc_monk_skill1";
        case ORC_MONK_2: return "external_skills/external_skills/orc_monk_skill2";
        case ORC_MONK_3: return "external_skills/external_skills/orc_monk_skill3";
        case ORC_MONK_4: return "external_skills/external_skills/orc_monk_skill4";
        case ORC_MONK_5: return "external_skills/external_skills/orc_monk_skill5";
        case ORC_MONK_6: return "external_skills/external_skills/orc_monk_skill6";

        case RABID_DRAGON_1: return "external_skills/external_skills/rabid_dragon_skill1";
        case RABID_DRAGON_2: return "external_skills/external_skills/rabid_dragon_skill2";
        case RABID_DRAGON_3: return "external_skills/external_skills/rabid_dragon_skill3";
        case RABID_DRAGON_4: return "external_skills/external_skills/rabid_dragon_skill4";
        case RABID_DRAGON_5: return "external_skills/external_skills/rabid_dragon_skill5";

        case DWARVEN_ARCHER_1: return "external_skills/external_skills/dwarven_archer_skill1";
        case DWARVEN_ARCHER_2: return "external_skills/external_skills/dwarven_archer_skill2";
        case DWARVEN_ARCHER_3: return "external_skills/external_skills/dwarven_archer_skill3";
        case DWARVEN_ARCHER_4: return "external_skills/external_skills/dwarven_archer_skill4";
        case DWARVEN_ARCHER_5: return "external_skills/external_skills/dwarven_archer_skill5";

        case SKELETON_KING_1: return "external_skills/external_skills/skeleton_king_skill1";
        case SKELETON_KING_2: return "external_skills/external_skills/skeleton_king_skill2";
        case SKELETON_KING_3: return "external_skills/external_skills/skeleton_king_skill3";
        case SKELETON_KING_4: return "external_skills/external_skills/skeleton_king_skill4";
        case SKELETON_KING_5: return "external_skills/external_skills/skeleton_king_skill5";

        case SATYR_1: return "external_skills/external_skills/satyr_skill1";
        case SATYR_2: return "external_skills/external_skills/satyr_skill2";
        case SATYR_3: return "external_skills/external_skills/satyr_skill3";
        case SATYR_4: return "external_skills/external_skills/satyr_skill4";
        case SATYR_5: return "external_skills/external_skills/satyr_skill5";
        case SATYR_6: return "external_skills/external_skills/hero_satyr_skill6";

        case STORM_DRAGON_1: return "external_skills/external_skills/storm_dragon_skill1";
        case STORM_DRAGON_2: return "external_skills/external_skills/storm_dragon_skill2";
        case STORM_DRAGON_3: return "external_skills/external_skills/storm_dragon_skill3";
        case STORM_DRAGON_4: return "external_skills/external_skills/storm_dragon_skill4";
        case STORM_DRAGON_5: return "external_skills/external_skills/storm_dragon_skill5";

        case GENIE_1: return "external_skills/external_skills/genie_skill1";
        case GENIE_2: return "external_skills/external_skills/genie_skill2";
        case GENIE_3: return "external_skills/external_skills/genie_skill3";
        case GENIE_4: return "external_skills/external_skills/genie_skill4";
        case GENIE_5: return "external_skills/external_skills/genie_skill5";
        case GENIE_6: return "external_skills/external_skills/hero_genie_skill6";

        case SNIPER_WOLF_1: return "external_skills/external_skills/sniper_wolf_skill1";
        case SNIPER_WOLF_2: return "external_skills/external_skills/sniper_wolf_skill2";
        case SNIPER_WOLF_3: return "external_skills/external_skills/sniper_wolf_skill3";
        case SNIPER_WOLF_4: return "external_skills/external_skills/sniper_wolf_skill4";
        case SNIPER_WOLF_5: return "external_skills/external_skills/sniper_wolf_skill5";

        case UNICORGI_1: return "external_skills/external_skills/unicorgi_skill1";
        case UNICORGI_2: return "external_skills/external_skills/unicorgi_skill2";
        case UNICORGI_3: return "external_skills/external_skills/unicorgi_skill3";
        case UNICORGI_4: return "external_skills/external_skills/unicorgi_skill4";
        case UNICORGI_5: return "external_skills/external_skills/unicorgi_skill5";

        case DRAGZILLA_1: return "external_skills/external_skills/dragzilla_skill1";
        case DRAGZILLA_2: return "external_skills/external_skills/dragzilla_skill2";
        case DRAGZILLA_3: return "external_skills/external_skills/dragzilla_skill3";
        case DRAGZILLA_4: return "external_skills/external_skills/dragzilla_skill4";
        // Only the fifth skill here uses the "hero_" prefixed region. The first four do not.
        case DRAGZILLA_5: return "external_skills/external_skills/hero_dragzilla_skill5";

        case DEMON_TOTEM_1: return "external_skills/external_skills/demon_totem_skill1";
        case DEMON_TOTEM_2: return "external_skills/external_skills/demon_totem_skill2";
        case DEMON_TOTEM_3: return "external_skills/external_skills/demon_totem_skill3";
        case DEMON_TOTEM_4: return "external_skills/external_skills/demon_totem_skill4";
        case DEMON_TOTEM_5: return "external_skills/external_skills/demon_totem_skill5";
        case DEMON_TOTEM_6: return "external_skills/external_skills/demon_totem_skill6";

        case CYCLOPS_WIZARD_1: return "external_skills/external_skills/cyclops_wizard_skill1";
        case CYCLOPS_WIZARD_2: return "external_skills/external_skills/cyclops_wizard_skill2";
        case CYCLOPS_WIZARD_3: return "external_skills/external_skills/cyclops_wizard_skill3";
        case CYCLOPS_WIZARD_4: return "external_skills/external_skills/cyclops_wizard_skill4";

        case PIRATE_1: return "external_skills/external_skills/pirate_skill1";
        case PIRATE_2: return "external_skills/external_skills/pirate_skill2";
        case PIRATE_3: return "external_skills/external_skills/pirate_skill3";
        case PIRATE_4: return "external_skills/external_skills/pirate_skill4";
        case PIRATE_5: return "external_skills/external_skills/pirate_skill5";

        case KRAKEN_KING_1: return "external_skills/external_skills/kraken_king_skill1";
        case KRAKEN_KING_2: return "external_skills/external_skills/kraken_king_skill2";
        case KRAKEN_KING_3: return "external_skills/external_skills/kraken_king_skill3";
        case KRAKEN_KING_4: return "external_skills/external_skills/kraken_king_skill4";

        case DOPPELGANGER_1: return "external_skills/external_skills/doppelganger_skill1";
        case DOPPELGANGER_2: return "external_skills/external_skills/doppelganger_skill2";
        case DOPPELGANGER_3: return "external_skills/external_skills/doppelganger_skill3";
        case DOPPELGANGER_4: return "external_skills/external_skills/doppelganger_skill4";

        case DEEP_DRAGON_1: return "external_skills/external_skills/deep_dragon_skill1";
        case DEEP_DRAGON_2: return "external_skills/external_skills/deep_dragon_skill2";
        case DEEP_DRAGON_3: return "external_skills/external_skills/deep_dragon_skill3";
        case DEEP_DRAGON_4: return "external_skills/external_skills/deep_dragon_skill4";
        case DEEP_DRAGON_5: return "external_skills/external_skills/deep_dragon_skill5";
        case DEEP_DRAGON_6: return "external_skills/external_skills/deep_dragon_skill6";

        case STOWAWAY_1: return "external_skills/external_skills/stowaway_skill1";
        case STOWAWAY_2: return "external_skills/external_skills/stowaway_skill2";
        case STOWAWAY_3: return "external_skills/external_skills/stowaway_skill3";
        case STOWAWAY_4: return "external_skills/external_skills/stowaway_skill4";

        case CURSED_STATUE_1: return "external_skills/external_skills/cursed_statue_skill1";
        case CURSED_STATUE_2: return "external_skills/external_skills/cursed_statue_skill2";
        case CURSED_STATUE_3: return "external_skills/external_skills/cursed_statue_skill3";
        case CURSED_STATUE_4: return "external_skills/external_skills/cursed_statue_skill4";

        case PLANT_SOUL_1: return "external_skills/external_skills/plant_soul_skill1";
        case PLANT_SOUL_2: return "external_skills/external_skills/plant_soul_skill2";
        case PLANT_SOUL_3: return "external_skills/external_skills/plant_soul_skill3";
        case PLANT_SOUL_4: return "external_skills/external_skills/plant_soul_skill4";

        case SPIDER_QUEEN_1: return "external_skills/external_skills/spider_queen_skill1";
        case SPIDER_QUEEN_2: return "external_skills/external_skills/spider_queen_skill2";
        case SPIDER_QUEEN_3: return "external_skills/external_skills/spider_queen_skill3";
        case SPIDER_QUEEN_4: return "external_skills/external_skills/spider_queen_skill4";

        case VULTURE_DRAGON_1: return "external_skills/external_skills/vulture_dragon_skill1";
        case VULTURE_DRAGON_2: return "external_skills/external_skills/vulture_dragon_skill2";
        case VULTURE_DRAGON_3: return "external_skills/external_skills/vulture_dragon_skill3";
        case VULTURE_DRAGON_4: return "external_skills/external_skills/vulture_dragon_skill4";
        case VULTURE_DRAGON_5: return "external_skills/external_skills/vulture_dragon_skill5";

        case BANSHEE_1: return "external_skills/external_skills/banshee_skill1";
        case BANSHEE_2: return "external_skills/external_skills/banshee_skill2";
        case BANSHEE_3: return "external_skills/external_skills/banshee_skill3";
        case BANSHEE_4: return "external_skills/external_skills/banshee_skill4";

        case RAGING_REVENANT_1: return "external_skills/external_skills/raging_revenant_skill1";
        case RAGING_REVENANT_2: return "external_skills/external_skills/raging_revenant_skill2";
        case RAGING_REVENANT_3: return "external_skills/external_skills/raging_revenant_skill3";
        case RAGING_REVENANT_4: return "external_skills/external_skills/raging_revenant_skill4";
        case RAGING_REVENANT_5: return "external_skills/external_skills/raging_revenant_skill5";

        case SILENT_SPIRIT_1: return "external_skills/external_skills/silent_spirit_skill1";
        case SILENT_SPIRIT_2: return "external_skills/external_skills/silent_spirit_skill2";
        case SILENT_SPIRIT_3: return "external_skills/external_skills/silent_spirit_skill3";
        case SILENT_SPIRIT_4: return "external_skills/external_skills/silent_spirit_skill4";

        case SPECTRAL_DRAGON_1: return "external_skills/external_skills/spectral_dragon_skill1";
        case SPECTRAL_DRAGON_2: return "external_skills/external_skills/spectral_dragon_skill2";
        case SPECTRAL_DRAGON_3: return "external_skills/external_skills/spectral_dragon_skill3";
        case SPECTRAL_DRAGON_4: return "external_skills/external_skills/spectral_dragon_skill4";

        case PLAGUE_ENTREPRENEUR_1: return "external_skills/external_skills/plague_entrepreneur_skill1";
        case PLAGUE_ENTREPRENEUR_2: return "external_skills/external_skills/plague_entrepreneur_skill2";
        case PLAGUE_ENTREPRENEUR_3: return "external_skills/external_skills/plague_entrepreneur_skill3";
        case PLAGUE_ENTREPRENEUR_4: return "external_skills/external_skills/plague_entrepreneur_skill4";

        case WEREDRAGON_1: return "external_skills/external_skills/weredragon_skill1";
        case WEREDRAGON_2: return "external_skills/external_skills/weredragon_skill2";
        case WEREDRAGON_3: return "external_skills/external_skills/weredragon_skill3";
        case WEREDRAGON_4: return "external_skills/external_skills/weredragon_skill4";
        case WEREDRAGON_5: return "external_skills/external_skills/weredragon_skill5";

        case DUNGEON_MAN_1: return "external_skills/external_skills/dungeon_man_skill1";
        case DUNGEON_MAN_2: return "external_skills/external_skills/dungeon_man_skill2";
        case DUNGEON_MAN_3: return "external_skills/external_skills/dungeon_man_skill3";
        case DUNGEON_MAN_4: return "external_skills/external_skills/dungeon_man_skill4";

        case WEE_WITCH_1: return "external_skills/external_skills/wee_witch_skill1";
        case WEE_WITCH_2: return "external_skills/external_skills/wee_witch_skill2";
        case WEE_WITCH_3: return "external_skills/external_skills/wee_witch_skill3";
        case WEE_WITCH_4: return "external_skills/external_skills/wee_witch_skill4";

        case MISTRESS_MANICURE_1: return "external_skills/external_skills/mistress_manicure_skill1";
        case MISTRESS_MANICURE_2: return "external_skills/external_skills/mistress_manicure_skill2";
        case MISTRESS_MANICURE_3: return "external_skills/external_skills/mistress_manicure_skill3";
        case MISTRESS_MANICURE_4: return "external_skills/external_skills/mistress_manicure_skill4";

        case VILE_BILE_1: return "external_skills/external_skills/vile_bile_skill1";
        case VILE_BILE_2: return "external_skills/external_skills/vile_bile_skill2";
        case VILE_BILE_3: return "external_skills/external_skills/vile_bile_skill3";
        case VILE_BILE_4: return "external_skills/external_skills/vile_bile_skill4";

        case VOID_WYVERN_1: return "external_skills/external_skills/void_wyvern_skill1";
        case VOID_WYVERN_2: return "external_skills/external_skills/void_wyvern_skill2";
        case VOID_WYVERN_3: return "external_skills/external_skills/void_wyvern_skill3";
        case VOID_WYVERN_4: return "external_skills/external_skills/void_wyvern_skill4";

        case BURNT_ONE_1: return "external_skills/external_skills/burnt_one_skill1";
        case BURNT_ONE_2: return "external_skills/external_skills/burnt_one_skill2";
        case BURNT_ONE_3: return "external_skills/external_skills/burnt_one_skill3";
        case BURNT_ONE_4: return "external_skills/external_skills/burnt_one_skill4";

        case BULWARK_ANGEL_1: return "external_skills/external_skills/bulwark_angel_skill1";
        case BULWARK_ANGEL_2: return "external_skills/external_skills/bulwark_angel_skill2";
        case BULWARK_ANGEL_3: return "external_skills/external_skills/bulwark_angel_skill3";
        case BULWARK_ANGEL_4: return "external_skills/external_skills/bulwark_angel_skill4";

        case TOMB_ANGEL_1: return "external_skills/external_skills/tomb_angel_skill1";
        case TOMB_ANGEL_2: return "external_skills/external_skills/tomb_angel_skill2";
        case TOMB_ANGEL_3: return "external_skills/external_skills/tomb_angel_skill3";
        case TOMB_ANGEL_4: return "external_skills/external_skills/tomb_angel_skill4";

        case ANGEL_DRAGON_1: return "external_skills/external_skills/angel_dragon_skill1";
        case ANGEL_DRAGON_2: return "external_skills/external_skills/angel_dragon_skill2";
        case ANGEL_DRAGON_3: return "external_skills/external_skills/angel_dragon_skill3";
        case ANGEL_DRAGON_4: return "external_skills/external_skills/angel_dragon_skill4";

        case ANGELIC_HERALD_1: return "external_skills/external_skills/angelic_herald_skill1";
        case ANGELIC_HERALD_2: return "external_skills/external_skills/angelic_herald_skill2";
        case ANGELIC_HERALD_3: return "external_skills/external_skills/angelic_herald_skill3";
        case ANGELIC_HERALD_4: return "external_skills/external_skills/angelic_herald_skill4";
        case ANGELIC_HERALD_5: return "external_skills/external_skills/angelic_herald_skill5";


        case TRIPLE_THREAT_1: return "external_skills/external_skills/triple_threat_skill1";
        case TRIPLE_THREAT_2: return "external_skills/external_skills/triple_threat_skill2";
        case TRIPLE_THREAT_3: return "external_skills/external_skills/triple_threat_skill3";
        case TRIPLE_THREAT_4: return "external_skills/external_skills/triple_threat_skill4";

        case GRAND_HUNTRESS_1: return "external_skills/external_skills/grand_huntress_skill1";
        case GRAND_HUNTRESS_2: return "external_skills/external_skills/grand_huntress_skill2";
        case GRAND_HUNTRESS_3: return "external_skills/external_skills/grand_huntress_skill3";
        case GRAND_HUNTRESS_4: return "external_skills/external_skills/grand_huntress_skill4";

        case ETERNAL_ENCHANTER_1: return "external_skills/external_skills/eternal_enchanter_skill1";
        case ETERNAL_ENCHANTER_2: return "external_skills/external_skills/eternal_enchanter_skill2";
        case ETERNAL_ENCHANTER_3: return "external_skills/external_skills/eternal_enchanter_skill3";
        case ETERNAL_ENCHANTER_4: return "external_skills/external_skills/eternal_enchanter_skill4";
        // Like DRAGZILLA_5, only this last entry carries the "hero_" prefix.
        case ETERNAL_ENCHANTER_5: return "external_skills/external_skills/hero_eternal_enchanter_skill5";

        case DRAGON_SLAYER_1: return "external_skills/external_skills/dragon_slayer_skill1";
        case DRAGON_SLAYER_2: return "external_skills/external_skills/dragon_slayer_skill2";
        case DRAGON_SLAYER_3: return "external_skills/external_skills/dragon_slayer_skill3";
        case DRAGON_SLAYER_4: return "external_skills/external_skills/dragon_slayer_skill4";

        case LAST_DEFENDER_1: return "external_skills/external_skills/hero_last_defender_skill1";
        case LAST_DEFENDER_2: return "external_skills/external_skills/hero_last_defender_skill2";
        case LAST_DEFENDER_3: return "external_skills/external_skills/hero_last_defender_skill3";
        case LAST_DEFENDER_4: return "external_skills/external_skills/hero_last_defender_skill4";

        case SOJOURNER_SORCERESS_1: return "external_skills/external_skills/sojourner_sorceress_skill1";
        case SOJOURNER_SORCERESS_2: return "external_skills/external_skills/sojourner_sorceress_skill2";
        case SOJOURNER_SORCERESS_3: return "external_skills/external_skills/sojourner_sorceress_skill3";
        case SOJOURNER_SORCERESS_4: return "external_skills/external_skills/sojourner_sorceress_skill4";
        case SOJOURNER_SORCERESS_5: return "external_skills/external_skills/sojourner_sorceress_skill5";

        case KARAOKE_KING_1: return "external_skills/external_skills/karaoke_king_skill1";
        case KARAOKE_KING_2: return "external_skills/external_skills/karaoke_king_skill2";
        case KARAOKE_KING_3: return "external_skills/external_skills/karaoke_king_skill3";
        case KARAOKE_KING_4: return "external_skills/external_skills/karaoke_king_skill4";

        case SHADOW_OF_SVEN_1: return "external_skills/external_skills/shadow_of_sven_skill1";
        case SHADOW_OF_SVEN_2: return "external_skills/external_skills/shadow_of_sven_skill2";
        case SHADOW_OF_SVEN_3: return "external_skills/external_skills/shadow_of_sven_skill3";
        case SHADOW_OF_SVEN_4: return "external_skills/external_skills/shadow_of_sven_skill4";

        // The asset suffix does not follow the enum number for this hero. Skills 1 to 4 map to
        // suffixes 1, 3, 5 and 2, so keep each pair as listed rather than deriving one from the
        // other.
        case SUN_SEEKER_1: return "external_skills/external_skills/hero_sun_seeker_skill1";

        case SUN_SEEKER_2: return "external_skills/external_skills/hero_sun_seeker_skill3";
        case SUN_SEEKER_3: return "external_skills/external_skills/hero_sun_seeker_skill5";
        case SUN_SEEKER_4: return "external_skills/external_skills/hero_sun_seeker_skill2";

        case STEPLADDER_BROTHERS_1: return "external_skills/external_skills/hero_stepladder_brothers_skill1";

        case STEPLADDER_BROTHERS_2: return "external_skills/external_skills/hero_stepladder_brothers_skill2";
        case STEPLADDER_BROTHERS_3: return "external_skills/external_skills/hero_stepladder_brothers_skill3";
        case STEPLADDER_BROTHERS_4: return "external_skills/external_skills/hero_stepladder_brothers_skill4";

        case FORGOTTEN_DRAGON_1: return "external_skills/external_skills/hero_forgotten_dragon_skill1";

        case FORGOTTEN_DRAGON_2: return "external_skills/external_skills/hero_forgotten_dragon_skill2";
        case FORGOTTEN_DRAGON_3: return "external_skills/external_skills/hero_forgotten_dragon_skill3";
        case FORGOTTEN_DRAGON_4: return "external_skills/external_skills/hero_forgotten_dragon_skill4";

        // Skills 2 and 4 swap suffixes (2 maps to skill4, 4 maps to skill2), while 1 and 3 match.
        case BLACK_WING_1: return "external_skills/external_skills/hero_black_wing_skill1";

        case BLACK_WING_2: return "external_skills/external_skills/hero_black_wing_skill4";
        case BLACK_WING_3: return "external_skills/external_skills/hero_black_wing_skill3";
        case BLACK_WING_4: return "external_skills/external_skills/hero_black_wing_skill2";

        // The region stem is "greedy_dragon", not "greed_dragon", and skills 3 and 4 swap
        // suffixes.
        case GREED_DRAGON_1: return "external_skills/external_skills/hero_greedy_dragon_skill1";

        case GREED_DRAGON_2: return "external_skills/external_skills/hero_greedy_dragon_skill2";
        case GREED_DRAGON_3: return "external_skills/external_skills/hero_greedy_dragon_skill4";
        case GREED_DRAGON_4: return "external_skills/external_skills/hero_greedy_dragon_skill3";

        case UNRIPE_MYTHOLOGY_1: return "external_skills/external_skills/hero_unripe_mythology_skill1";

        case UNRIPE_MYTHOLOGY_2: return "external_skills/external_skills/hero_unripe_mythology_skill2";
        case UNRIPE_MYTHOLOGY_3: return "external_skills/external_skills/hero_unripe_mythology_skill3";
        case UNRIPE_MYTHOLOGY_4: return "external_skills/external_skills/hero_unripe_mythology_skill4";

        case SADISTIC_DANCER_1: return "external_skills/external_skills/hero_sadistic_dancer_skill1";

        case SADISTIC_DANCER_2: return "external_skills/external_skills/hero_sadistic_dancer_skill2";
        case SADISTIC_DANCER_3: return "external_skills/external_skills/hero_sadistic_dancer_skill3";
        case SADISTIC_DANCER_4: return "external_skills/external_skills/hero_sadistic_dancer_skill4";

        case ANCIENT_DWARF_1: return "external_skills/external_skills/hero_ancient_dwarf_skill1";

        case ANCIENT_DWARF_2: return "external_skills/external_skills/hero_ancient_dwarf_skill2";
        case ANCIENT_DWARF_3: return "external_skills/external_skills/hero_ancient_dwarf_skill3";
        case ANCIENT_DWARF_4: return "external_skills/external_skills/hero_ancient_dwarf_skill4";

        case DIGGER_MOLE_1: return "external_skills/external_skills/digger_mole_skill1";
        case DIGGER_MOLE_2: return "external_skills/external_skills/digger_mole_skill2";
        case DIGGER_MOLE_3: return "external_skills/external_skills/digger_mole_skill3";
        case DIGGER_MOLE_4: return "external_skills/external_skills/digger_mole_skill4";

        // The region stem differs from the enum name, so lookups by enum name alone would miss
        // these regions.
        case SNAPPER_BONE_1: return "external_skills/external_skills/solid_longevity_skill1";
        case SNAPPER_BONE_2: return "external_skills/external_skills/solid_longevity_skill2";
        case SNAPPER_BONE_3: return "external_skills/external_skills/solid_longevity_skill3";
        case SNAPPER_BONE_4: return "external_skills/external_skills/solid_longevity_skill4";

        // The stem is "white_tiger", not the enum's "white_tigress".
        case WHITE_TIGRESS_1: return "external_skills/external_skills/white_tiger_skill1";
        case WHITE_TIGRESS_2: return "external_skills/external_skills/white_tiger_skill2";
        case WHITE_TIGRESS_3: return "external_skills/external_skills/white_tiger_skill3";
        case WHITE_TIGRESS_4: return "external_skills/external_skills/white_tiger_skill4";

        // The stem is "vermilion_bird", not the enum's "vermilion_priestess".
        case VERMILION_PRIESTESS_1: return "external_skills/external_skills/vermilion_bird_skill1";
        case VERMILION_PRIESTESS_2: return "external_skills/external_skills/vermilion_bird_skill2";
        case VERMILION_PRIESTESS_3: return "external_skills/external_skills/vermilion_bird_skill3";
        case VERMILION_PRIESTESS_4: return "external_skills/external_skills/vermilion_bird_skill4";

        // The enum's PCH_ prefix is dropped in the region name.
        case PCH_ANUBIS_DRAGON_1: return "external_skills/external_skills/anubis_dragon_skill1";
        case PCH_ANUBIS_DRAGON_2: return "external_skills/external_skills/anubis_dragon_skill2";
        case PCH_ANUBIS_DRAGON_3: return "external_skills/external_skills/anubis_dragon_skill3";
        case PCH_ANUBIS_DRAGON_4: return "external_skills/external_skills/anubis_dragon_skill4";

        case UMLAUT_THE_FIRST_1: return "external_skills/external_skills/umlaut_the_first_skill1";
        case UMLAUT_THE_FIRST_2: return "external_skills/external_skills/umlaut_the_first_skill2";
        case UMLAUT_THE_FIRST_3: return "external_skills/external_skills/umlaut_the_first_skill3";
        case UMLAUT_THE_FIRST_4: return "external_skills/external_skills/umlaut_the_first_skill4";

        // ABYSS_DRAGON icons live under the "blue_dragon" stem.
        case ABYSS_DRAGON_1: return "external_skills/external_skills/blue_dragon_skill1";
        case ABYSS_DRAGON_2: return "external_skills/external_skills/blue_dragon_skill2";
        case ABYSS_DRAGON_3: return "external_skills/external_skills/blue_dragon_skill3";
        case ABYSS_DRAGON_4: return "external_skills/external_skills/blue_dragon_skill4";

        case DARK_HERO_1: return "external_skills/external_skills/hero_dark_hero_skill1";
        case DARK_HERO_2: return "external_skills/external_skills/hero_dark_hero_skill2";
        case DARK_HERO_3: return "external_skills/external_skills/hero_dark_hero_skill3";
        case DARK_HERO_4: return "external_skills/external_skills/hero_dark_hero_skill4";

        case CLAW_MAN_1: return "external_skills/external_skills/hero_claw_man_skill1";
        case CLAW_MAN_2: return "external_skills/external_skills/hero_claw_man_skill2";
        case CLAW_MAN_3: return "external_skills/external_skills/hero_claw_man_skill3";
        case CLAW_MAN_4: return "external_skills/external_skills/hero_claw_man_skill4";
        // An empty default is needed so unlisted skills fall out of the switch to the shared
        // fallback below.
        default:
        }
        // The fallback for every unmapped skill, so the caller always receives a non-null name.
        return "base/buttons/button_alpha60";
    }

    /**
     * Lists the items whose icons getItemIcon may show without first loading the external item
     * atlas. Any type not listed returns false. A null itemType throws NullPointerException at the
     * switch.
     */
    public static boolean isInternalItem(ItemType itemType) {
        switch (itemType) {
        case FINE_BRIE:
        case FOAM_FINGER:
        case STICK_ON_MOUSTACHE:
        case ENCHANTED_ELBOW_PADS:
        case PAPER_CROWN:
        case MY_FIRST_SHIELD:
        case STOLEN_SNEAKERS:
        case LOADED_DIE:
        case GOBLIN_GROG:
        case THINKING_CAP:
        case BLOODY_BAT:
        case FREE_MANS_CROWBAR:
        case LEAD_ZEPPELIN:
        case ROD_OF_BADASSERY:
        case VORPAL_BOOMERANG:
        case SPUD_GUN:
        case LIFESIPPER:
        case VAMPIRE_BUNNYEARS:
        case GENERIC_ORANGE:
            return true;
        default:
            return false;
        }
    }

    /**
     * Resolves the icon path for an item, following shard and reel items to the item they stand
     * for. A null item type, at entry or after following a shard or reel, gives
     * "common/common/gear_unavailable".
     */
    public static String getItemIcon(RPGSkin skin, ItemType itemType) {
        // Loops because a SHARD or REEL category only rewrites itemType and falls back here to
        // categorize the new type. If ItemStats returns null for that lookup, the loop ends and
        // the unavailable icon is returned.
        while (itemType != null) {
            // Reset on every pass, so a value set while resolving an earlier type in the chain
            // never carries over.
            String result = "base/items/icon_question_mark";
            // A null from ItemStats.getCategory would throw here, since switching on a null enum
            // throws NullPointerException.
            switch (ItemStats.getCategory(itemType)) {
            case STONE:
                // Stone items show their unit's icon instead of an item icon. The null third
                // argument is passed to getUnitIcon as it stands.
                return getUnitIcon(skin, ItemStats.getUnitType(itemType), null);
            case SHARD:
                // break leaves only the switch, not the while, so the full item type is
                // categorized again on the next pass.
                itemType = ItemStats.getFullItemType(itemType);
                break;
            case REEL:
                itemType = ItemStats.getFullReelItemType(itemType);
                break;
            default:
                // Internal items short-circuit the ||, so the external atlas is never loaded for
                // them. Every other item first needs loadOptionalDynamicUI to report success for
                // "ui/external_items.atlas".
                if (isInternalItem(itemType) || UIHelper.loadOptionalDynamicUI("ui/external_items.atlas")) {
                    result = UIHelper.getItemIconInternal(itemType);
                    // Even after the atlas loads, the skin may lack the named region. A missing
                    // region falls back to the question mark, so callers always get a name the
                    // skin has or the placeholder.
                    if (!skin.hasDynamic(result, com.badlogic.gdx.graphics.g2d.o.class))
                        result = "base/items/icon_question_mark";
                    return result;
                } else {
                    // Reached when the external atlas could not be loaded for a non-internal item.
                    // The result still holds the question mark set at the top of this pass.
                    return result;
                }
            }
        }
        return "common/common/gear_unavailable";
    }
}
