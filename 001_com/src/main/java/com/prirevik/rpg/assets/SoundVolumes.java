/*
 * Builds one shared lookup table from Sounds constants to Float factors, which the class's static
 * initializer fills once when the class is first initialized. The class declares no methods, so
 * callers read a factor with SOUND_VOLUMES.get(sound) and apply it themselves. Most entries are
 * 1f, which leaves a volume unchanged under multiplication. The rest raise a sound (above 1) or
 * lower it (below 1). A Sounds constant with no put here has no entry, and get returns null for
 * it.
 */
package com.prirevik.rpg.assets;

import java.util.EnumMap;

/**
 * Per-sound volume multipliers, used to bring individual sounds that are too
 * loud or too quiet in line with the rest.
 */
public class SoundVolumes {
    /**
     * EnumMap keeps its values in an array indexed by each constant's ordinal, so get and put run
     * in constant time. Iteration follows the enum's declaration order, not the order of the puts
     * below. The Sounds.class argument supplies the key type, which generics erase at run time.
     * The field is final but the map stays mutable, so a later put from any code replaces that
     * factor for every reader. A put with a null key throws NullPointerException.
     */
    public static final EnumMap<Sounds, Float> SOUND_VOLUMES = new EnumMap<Sounds, Float>(Sounds.class);
    static {
        // The field declaration must stay above this static block. Reading SOUND_VOLUMES by its
        // simple name before it is declared is an illegal forward reference, and the map has to
        // exist before the first put. The JVM runs this block once, under the class-initialization
        // lock, so any thread that reads the map afterwards sees every entry. Each float literal
        // is autoboxed to a Float, and 1f and 1.0f below denote the same value.
        SOUND_VOLUMES.put(Sounds.arena_promotion, 1f);
        // The music entries keep 1f, but listing them still matters. With an entry present, get
        // returns a Float rather than null, so a caller that unboxes the result into a float
        // primitive does not hit a NullPointerException.
        SOUND_VOLUMES.put(Sounds.battle_music, 1f);
        SOUND_VOLUMES.put(Sounds.chest_open_chest, 1f);
        SOUND_VOLUMES.put(Sounds.chest_open_single_item, 1f);
        SOUND_VOLUMES.put(Sounds.chest_open_ten_items, 1f);
        SOUND_VOLUMES.put(Sounds.chest_open_ten_single_item, 1f);
        SOUND_VOLUMES.put(Sounds.combat_hero_skill, 1f);
        SOUND_VOLUMES.put(Sounds.combat_physical_hit, 1f);
        // The three numbered stun variants are separate keys, so each needs its own put. They
        // share a factor only because the same literal is repeated, and changing one of them
        // leaves the other two as they are.
        SOUND_VOLUMES.put(Sounds.combat_stun_1, 1f);
        SOUND_VOLUMES.put(Sounds.combat_stun_2, 1f);
        SOUND_VOLUMES.put(Sounds.combat_stun_3, 1f);
        SOUND_VOLUMES.put(Sounds.craft_success, 1f);
        SOUND_VOLUMES.put(Sounds.crafting_moment, 1f);
        SOUND_VOLUMES.put(Sounds.diamonds_to_gold, 1f);
        SOUND_VOLUMES.put(Sounds.gear_into_frame, 1f);
        // 1.2f is the first factor above unity in the table. Multiplied against a base volume of
        // 0.5 it gives 0.6, and against 0.9 it gives 1.08. The table stores the factor as written
        // and clamps nothing.
        SOUND_VOLUMES.put(Sounds.got_a_new_hero, 1.2f);
        SOUND_VOLUMES.put(Sounds.green_mist, 1f);
        SOUND_VOLUMES.put(Sounds.hero_apprentice_attack_fire_1, 1f);
        SOUND_VOLUMES.put(Sounds.hero_apprentice_attack_fire_2, 1f);
        SOUND_VOLUMES.put(Sounds.hero_apprentice_attack_hit, 1f);
        SOUND_VOLUMES.put(Sounds.hero_apprentice_death, 1f);
        SOUND_VOLUMES.put(Sounds.hero_apprentice_skill1_bust_through_ground, 1f);
        SOUND_VOLUMES.put(Sounds.hero_apprentice_skill1_fire, 1f);
        SOUND_VOLUMES.put(Sounds.hero_apprentice_skill2_fire, 1f);
        SOUND_VOLUMES.put(Sounds.hero_apprentice_skill2_hit, 1f);
        SOUND_VOLUMES.put(Sounds.hero_apprentice_skill3_fire, 1f);
        SOUND_VOLUMES.put(Sounds.hero_apprentice_skill3_hit, 1f);
        SOUND_VOLUMES.put(Sounds.hero_apprentice_victory, 1f);
        // Both brozerker basic attacks get 0.9f, a 10 percent cut, so a base of 0.8 becomes 0.72.
        // The literal 0.9f is the nearest binary float, about 0.89999998, so such products come
        // close to the decimal result but not exactly.
        SOUND_VOLUMES.put(Sounds.hero_brozerker_attack_1, 0.9f);
        SOUND_VOLUMES.put(Sounds.hero_brozerker_attack_2, 0.9f);
        SOUND_VOLUMES.put(Sounds.hero_brozerker_boobs, 1f);
        SOUND_VOLUMES.put(Sounds.hero_brozerker_bros, 1f);
        SOUND_VOLUMES.put(Sounds.hero_brozerker_death, 1f);
        SOUND_VOLUMES.put(Sounds.hero_brozerker_foes, 1f);
        SOUND_VOLUMES.put(Sounds.hero_brozerker_skill1, 1f);
        SOUND_VOLUMES.put(Sounds.hero_brozerker_skill2_dmg, 1f);
        SOUND_VOLUMES.put(Sounds.hero_brozerker_skill2_heal, 1f);
        SOUND_VOLUMES.put(Sounds.hero_brozerker_skill3, 1f);
        SOUND_VOLUMES.put(Sounds.hero_brozerker_victory, 1f);
        SOUND_VOLUMES.put(Sounds.hero_brute_dragon_attack, 1f);
        SOUND_VOLUMES.put(Sounds.hero_brute_dragon_death, 1f);
        // Within the brute dragon group, skill1 fire and hit get 1.2f, the skill2 bubbling gets
        // 1.0f, and skill2 fire, skill3 and victory get 1.1f. Attack and death stay at 1f. Factors
        // are therefore set per sound, not per hero.
        SOUND_VOLUMES.put(Sounds.hero_brute_dragon_skill1_fire, 1.2f);
        SOUND_VOLUMES.put(Sounds.hero_brute_dragon_skill1_hit, 1.2f);
        SOUND_VOLUMES.put(Sounds.hero_brute_dragon_skill2_bubbling, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_brute_dragon_skill2_fire, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_brute_dragon_skill3, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_brute_dragon_victory, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_centaur_attack_fire_1, 1f);
        SOUND_VOLUMES.put(Sounds.hero_centaur_attack_fire_2, 1f);
        SOUND_VOLUMES.put(Sounds.hero_centaur_attack_hit_1, 1f);
        SOUND_VOLUMES.put(Sounds.hero_centaur_attack_hit_2, 1f);
        SOUND_VOLUMES.put(Sounds.hero_centaur_death, 1f);
        SOUND_VOLUMES.put(Sounds.hero_centaur_skill1_fire, 1f);
        SOUND_VOLUMES.put(Sounds.hero_centaur_skill1_hit, 1f);
        SOUND_VOLUMES.put(Sounds.hero_centaur_skill2_fire, 1f);
        SOUND_VOLUMES.put(Sounds.hero_centaur_skill2_hit, 1f);
        SOUND_VOLUMES.put(Sounds.hero_centaur_skill3_fire, 1f);
        SOUND_VOLUMES.put(Sounds.hero_centaur_skill3_hit, 1f);
        SOUND_VOLUMES.put(Sounds.hero_centaur_victory, 1f);
        SOUND_VOLUMES.put(Sounds.hero_dragon_lady_attack_1, 1f);
        SOUND_VOLUMES.put(Sounds.hero_dragon_lady_attack_2, 1f);
        SOUND_VOLUMES.put(Sounds.hero_dragon_lady_death, 1f);
        // Only the dragon lady's skill1 fire and hit are lifted to 1.1f. Her attacks, skill2,
        // skill3, death and victory stay at 1f, so skill1 sits 10 percent above the rest of her
        // entries against the same base.
        SOUND_VOLUMES.put(Sounds.hero_dragon_lady_skill1_fire, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_dragon_lady_skill1_hit, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_dragon_lady_skill2, 1f);
        SOUND_VOLUMES.put(Sounds.hero_dragon_lady_skill3, 1f);
        SOUND_VOLUMES.put(Sounds.hero_dragon_lady_victory, 1f);
        SOUND_VOLUMES.put(Sounds.hero_electroyeti_attack_1, 1f);
        SOUND_VOLUMES.put(Sounds.hero_electroyeti_attack_2, 1f);
        SOUND_VOLUMES.put(Sounds.hero_electroyeti_death, 1f);
        SOUND_VOLUMES.put(Sounds.hero_electroyeti_skill1_fire, 1f);
        SOUND_VOLUMES.put(Sounds.hero_electroyeti_skill1_mult_lightning_1, 1f);
        SOUND_VOLUMES.put(Sounds.hero_electroyeti_skill2_fire, 1f);
        SOUND_VOLUMES.put(Sounds.hero_electroyeti_skill2_hit, 1f);
        SOUND_VOLUMES.put(Sounds.hero_electroyeti_skill3, 1f);
        SOUND_VOLUMES.put(Sounds.hero_electroyeti_victory, 1f);
        SOUND_VOLUMES.put(Sounds.hero_equip_item, 1f);
        SOUND_VOLUMES.put(Sounds.hero_evolve_sequence, 1f);
        SOUND_VOLUMES.put(Sounds.hero_faith_healer_attack_fire_1, 1f);
        SOUND_VOLUMES.put(Sounds.hero_faith_healer_attack_fire_2, 1f);
        // The faith healer's attack hit gets 1.1f and skill1 gets 1.2f. Against a shared base,
        // skill1 comes out at 1.2 / 1.1, about 1.09 times the attack hit, and 1.2 times the other
        // faith healer sounds at 1f.
        SOUND_VOLUMES.put(Sounds.hero_faith_healer_attack_hit, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_faith_healer_death, 1f);
        SOUND_VOLUMES.put(Sounds.hero_faith_healer_skill1, 1.2f);
        SOUND_VOLUMES.put(Sounds.hero_faith_healer_skill2_fire, 1f);
        SOUND_VOLUMES.put(Sounds.hero_faith_healer_skill3, 1f);
        SOUND_VOLUMES.put(Sounds.hero_faith_healer_victory, 1f);
        SOUND_VOLUMES.put(Sounds.hero_landing, 1f);
        SOUND_VOLUMES.put(Sounds.hero_level_up, 1f);
        // Most ninja dwarf entries get 1.1f. The two skill hit sounds drop to 0.9f and the victory
        // rises to 1.2f. Between the loudest and the quietest sound of this hero that is a spread
        // of 1.2 / 0.9, about 1.33.
        SOUND_VOLUMES.put(Sounds.hero_ninja_dwarf_attack_1, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_ninja_dwarf_attack_2, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_ninja_dwarf_death, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_ninja_dwarf_skill1_hit, 0.9f);
        SOUND_VOLUMES.put(Sounds.hero_ninja_dwarf_skill1_teleport, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_ninja_dwarf_skill1_whirl, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_ninja_dwarf_skill2_hit, 0.9f);
        SOUND_VOLUMES.put(Sounds.hero_ninja_dwarf_skill2_teleport, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_ninja_dwarf_skill2_whirl, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_ninja_dwarf_victory, 1.2f);
        SOUND_VOLUMES.put(Sounds.hero_polemaster_attack_1, 1f);
        SOUND_VOLUMES.put(Sounds.hero_polemaster_attack_2, 1f);
        SOUND_VOLUMES.put(Sounds.hero_polemaster_death, 1f);
        SOUND_VOLUMES.put(Sounds.hero_polemaster_skill1_fire, 1f);
        SOUND_VOLUMES.put(Sounds.hero_polemaster_skill1_hit, 1f);
        SOUND_VOLUMES.put(Sounds.hero_polemaster_skill3_fire, 1f);
        // The polemaster victory at 1.8f nearly doubles its input: 0.5 becomes 0.9. Any base above
        // about 0.556 gives a product over 1.0; for example 0.6 × 1.8 = 1.08.
        SOUND_VOLUMES.put(Sounds.hero_polemaster_victory, 1.8f);
        // The promote sequence at 1.5f turns a base of 0.4 into 0.6. The neighbouring summon and
        // evolve sequences stay at 1f, so against the same base promotion comes out 50 percent
        // louder than they do.
        SOUND_VOLUMES.put(Sounds.hero_promote_sequence, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_red_shaman_attack_1, 1f);
        SOUND_VOLUMES.put(Sounds.hero_red_shaman_attack_2, 1f);
        SOUND_VOLUMES.put(Sounds.hero_red_shaman_death, 1f);
        SOUND_VOLUMES.put(Sounds.hero_red_shaman_skill1, 1f);
        SOUND_VOLUMES.put(Sounds.hero_red_shaman_skill2, 1f);
        SOUND_VOLUMES.put(Sounds.hero_red_shaman_skill3, 1f);
        SOUND_VOLUMES.put(Sounds.hero_red_shaman_victory, 1f);
        SOUND_VOLUMES.put(Sounds.hero_roller_viking_attack_1, 1f);
        SOUND_VOLUMES.put(Sounds.hero_roller_viking_attack_2, 1f);
        SOUND_VOLUMES.put(Sounds.hero_roller_viking_death, 1f);
        SOUND_VOLUMES.put(Sounds.hero_roller_viking_skill1, 1f);
        SOUND_VOLUMES.put(Sounds.hero_roller_viking_skill2, 1f);
        SOUND_VOLUMES.put(Sounds.hero_roller_viking_victory, 1f);
        SOUND_VOLUMES.put(Sounds.hero_sand_dragon_attack_fire, 1f);
        SOUND_VOLUMES.put(Sounds.hero_sand_dragon_attack_hit, 1f);
        SOUND_VOLUMES.put(Sounds.hero_sand_dragon_death, 1f);
        SOUND_VOLUMES.put(Sounds.hero_sand_dragon_skill1_fire, 1f);
        SOUND_VOLUMES.put(Sounds.hero_sand_dragon_skill1_hit_A, 1f);
        SOUND_VOLUMES.put(Sounds.hero_sand_dragon_skill1_hit_B, 1f);
        SOUND_VOLUMES.put(Sounds.hero_sand_dragon_skill2_fire, 1f);
        SOUND_VOLUMES.put(Sounds.hero_sand_dragon_skill2_hit, 1f);
        SOUND_VOLUMES.put(Sounds.hero_sand_dragon_skill3_burn, 1f);
        SOUND_VOLUMES.put(Sounds.hero_sand_dragon_skill3_fire, 1f);
        SOUND_VOLUMES.put(Sounds.hero_sand_dragon_skill3_hit, 1f);
        SOUND_VOLUMES.put(Sounds.hero_sand_dragon_skill4_fire, 1f);
        SOUND_VOLUMES.put(Sounds.hero_sand_dragon_victory, 1f);
        SOUND_VOLUMES.put(Sounds.hero_summon_sequence, 1f);
        // Every vampire dragon entry uses 1.3f, which raises this hero uniformly. Nothing ties the
        // eleven puts together, so changing the hero's level as a whole means editing each
        // literal.
        SOUND_VOLUMES.put(Sounds.hero_vampire_dragon_attack_1, 1.3f);
        SOUND_VOLUMES.put(Sounds.hero_vampire_dragon_attack_2, 1.3f);
        SOUND_VOLUMES.put(Sounds.hero_vampire_dragon_attack_hit, 1.3f);
        SOUND_VOLUMES.put(Sounds.hero_vampire_dragon_death, 1.3f);
        SOUND_VOLUMES.put(Sounds.hero_vampire_dragon_skill1_DOT, 1.3f);
        SOUND_VOLUMES.put(Sounds.hero_vampire_dragon_skill1_fire, 1.3f);
        SOUND_VOLUMES.put(Sounds.hero_vampire_dragon_skill1_suck, 1.3f);
        SOUND_VOLUMES.put(Sounds.hero_vampire_dragon_skill2_fire, 1.3f);
        SOUND_VOLUMES.put(Sounds.hero_vampire_dragon_skill2_hit, 1.3f);
        SOUND_VOLUMES.put(Sounds.hero_vampire_dragon_skill3_fire, 1.3f);
        SOUND_VOLUMES.put(Sounds.hero_vampire_dragon_victory, 1.3f);
        SOUND_VOLUMES.put(Sounds.hero_vulcan_elf_attack_1, 1f);
        SOUND_VOLUMES.put(Sounds.hero_vulcan_elf_attack_2, 1f);
        SOUND_VOLUMES.put(Sounds.hero_vulcan_elf_death, 1f);
        SOUND_VOLUMES.put(Sounds.hero_vulcan_elf_skill1, 1f);
        SOUND_VOLUMES.put(Sounds.hero_vulcan_elf_skill2, 1f);
        SOUND_VOLUMES.put(Sounds.hero_vulcan_elf_skill3_fire, 1f);
        SOUND_VOLUMES.put(Sounds.hero_vulcan_elf_skill3_hit, 1f);
        SOUND_VOLUMES.put(Sounds.hero_vulcan_elf_victory, 1f);
        // The loss music and the main screen ambience, music and fires all stay at 1f. These keys
        // are present only so that get returns a value for them.
        SOUND_VOLUMES.put(Sounds.loss_music, 1f);
        SOUND_VOLUMES.put(Sounds.main_screen_big_fire, 1f);
        SOUND_VOLUMES.put(Sounds.main_screen_crickets, 1f);
        SOUND_VOLUMES.put(Sounds.main_screen_music, 1f);
        SOUND_VOLUMES.put(Sounds.main_screen_small_fire, 1f);
        SOUND_VOLUMES.put(Sounds.monster_archer_grunt_attack_fire, 1f);
        SOUND_VOLUMES.put(Sounds.monster_archer_grunt_attack_hit, 1f);
        // The archer grunt, magic and phys variants each have their death at 0.9f while their
        // fire, hit and victory stay at 1f. The same pattern is written out by hand three times,
        // once per variant.
        SOUND_VOLUMES.put(Sounds.monster_archer_grunt_death, 0.9f);
        SOUND_VOLUMES.put(Sounds.monster_archer_grunt_victory, 1f);
        SOUND_VOLUMES.put(Sounds.monster_archer_magic_attack_fire, 1f);
        SOUND_VOLUMES.put(Sounds.monster_archer_magic_attack_hit, 1f);
        SOUND_VOLUMES.put(Sounds.monster_archer_magic_death, 0.9f);
        SOUND_VOLUMES.put(Sounds.monster_archer_magic_victory, 1f);
        SOUND_VOLUMES.put(Sounds.monster_archer_phys_attack_fire, 1f);
        SOUND_VOLUMES.put(Sounds.monster_archer_phys_attack_hit, 1f);
        SOUND_VOLUMES.put(Sounds.monster_archer_phys_death, 0.9f);
        SOUND_VOLUMES.put(Sounds.monster_archer_phys_victory, 1f);
        SOUND_VOLUMES.put(Sounds.monster_goblin_attack, 1f);
        SOUND_VOLUMES.put(Sounds.monster_goblin_death, 1f);
        SOUND_VOLUMES.put(Sounds.monster_goblin_victory, 1f);
        SOUND_VOLUMES.put(Sounds.monster_magic_golem_attack_fire, 1f);
        SOUND_VOLUMES.put(Sounds.monster_magic_golem_attack_hit, 1f);
        SOUND_VOLUMES.put(Sounds.monster_magic_golem_death, 1f);
        SOUND_VOLUMES.put(Sounds.monster_magic_golem_victory, 1f);
        SOUND_VOLUMES.put(Sounds.monster_magic_imp_attack_fire, 1f);
        SOUND_VOLUMES.put(Sounds.monster_magic_imp_attack_hit, 1f);
        SOUND_VOLUMES.put(Sounds.monster_magic_imp_death, 1f);
        SOUND_VOLUMES.put(Sounds.monster_magic_imp_victory, 1f);
        SOUND_VOLUMES.put(Sounds.monster_man_eating_plant_attack, 1f);
        SOUND_VOLUMES.put(Sounds.monster_man_eating_plant_death, 1f);
        SOUND_VOLUMES.put(Sounds.monster_man_eating_plant_hide, 1f);
        SOUND_VOLUMES.put(Sounds.monster_man_eating_plant_out, 1f);
        SOUND_VOLUMES.put(Sounds.monster_man_eating_plant_victory, 1f);
        SOUND_VOLUMES.put(Sounds.monster_man_eating_plant_walk, 1f);
        SOUND_VOLUMES.put(Sounds.monster_phys_golem_attack_fire, 1f);
        SOUND_VOLUMES.put(Sounds.monster_phys_golem_attack_hit, 1f);
        SOUND_VOLUMES.put(Sounds.monster_phys_golem_death, 1f);
        SOUND_VOLUMES.put(Sounds.monster_phys_golem_victory, 1f);
        SOUND_VOLUMES.put(Sounds.prirevik, 1f);
        SOUND_VOLUMES.put(Sounds.power_points_lvl_up, 1f);
        // The purchase, reward, level-up and UI entries in this run are 1f, apart from the popup
        // close and the you-won sequence further down. A base volume passes through them
        // unchanged.
        SOUND_VOLUMES.put(Sounds.purchase_diamonds, 1f);
        SOUND_VOLUMES.put(Sounds.quest_collect, 1f);
        SOUND_VOLUMES.put(Sounds.raid_result, 1f);
        SOUND_VOLUMES.put(Sounds.regular_purchase, 1f);
        SOUND_VOLUMES.put(Sounds.reward_claim_button, 1f);
        SOUND_VOLUMES.put(Sounds.sign_in_reward, 1f);
        SOUND_VOLUMES.put(Sounds.team_level_up, 1f);
        SOUND_VOLUMES.put(Sounds.ui_button_tap, 1f);
        SOUND_VOLUMES.put(Sounds.ui_menu_back, 1f);
        SOUND_VOLUMES.put(Sounds.ui_menu_close, 1f);
        // The popup close gets 0.9f while the popup open stays at 1f. Against the same base of
        // 0.7, closing gives 0.63 and opening gives 0.7.
        SOUND_VOLUMES.put(Sounds.ui_menu_popup_close, 0.9f);
        SOUND_VOLUMES.put(Sounds.ui_menu_popup_open, 1f);
        SOUND_VOLUMES.put(Sounds.ui_menu_scroll_close, 1f);
        SOUND_VOLUMES.put(Sounds.ui_menu_scroll_open, 1f);
        SOUND_VOLUMES.put(Sounds.victory_fanfare, 1f);
        SOUND_VOLUMES.put(Sounds.vip_level_up, 1f);
        // The you-won sequence at 0.9f sits 10 percent below the victory fanfare at 1f, even
        // though both keys appear in the same run of entries.
        SOUND_VOLUMES.put(Sounds.you_won_seq, 0.9f);
        // Entries need not be grouped or sorted here. The boss pit sounds come after the UI ones,
        // yet EnumMap still stores and iterates them by ordinal, so where a put appears in the
        // block has no effect on lookups or iteration.
        SOUND_VOLUMES.put(Sounds.bosspit_evil_wizard_death, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_evil_wizard_flee, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_evil_wizard_summon, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_evil_wizard_throw_fire, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_evil_wizard_throw_hit, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_evil_wizard_victory, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_bite_attack_1, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_bite_attack_2, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_bite_attack_idle, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_bite_attack_pullback, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_bite_attack_swallow, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_bite_cliff_fall, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_bite_pullback_to_pot, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_death, 1f);
        // Loop keys such as the flee loop get one factor, just like one-shot sounds. The table
        // makes no distinction between looping and non-looping keys, so any looping behaviour
        // comes from the key, not from this map.
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_flee_loop, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_flee_start, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_hide, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_hop, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_minion_attack_loop, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_minion_death, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_minion_growth, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_poison, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_pot_breaking, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_spew, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_unhide, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_giant_plant_victory, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_gold_colossus_attack, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_gold_colossus_coin_fire, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_gold_colossus_coin_hit, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_gold_colossus_death, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_gold_colossus_eat, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_gold_colossus_jump, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_gold_colossus_land, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_gold_colossus_victory, 1f);
        SOUND_VOLUMES.put(Sounds.bosspit_gold_colossus_wind, 1f);
        // .7f is the same literal as 0.7f, since Java float literals may omit the leading zero.
        // The wizard track at .5f comes out at 0.5 / 0.7, about 0.71 of the colossus and plant
        // tracks, when all three multiply the same base.
        SOUND_VOLUMES.put(Sounds.bosspit_music_colossus, .7f);
        SOUND_VOLUMES.put(Sounds.bosspit_music_plant, .7f);
        SOUND_VOLUMES.put(Sounds.bosspit_music_wizard, .5f);
        SOUND_VOLUMES.put(Sounds.boss_pit_ui_defeated, 1f);
        SOUND_VOLUMES.put(Sounds.boss_pit_ui_fled, 1f);
        SOUND_VOLUMES.put(Sounds.cave_difficulty, 1f);
        // Choosing a hero for enchanting gets 0.6f, so a base of 1.0 becomes 0.6 and 0.5 becomes
        // 0.3. Getting the enchanted item stays at 1f.
        SOUND_VOLUMES.put(Sounds.enchanting_choose_hero, 0.6f);
        SOUND_VOLUMES.put(Sounds.enchanting_get_item, 1f);
        SOUND_VOLUMES.put(Sounds.expeditions_chest_open_reward, 1f);
        // The expedition fight button press gets 0.9f. The chest, checkmark and wave entries
        // around it stay at 1f.
        SOUND_VOLUMES.put(Sounds.expeditions_fightbutton_press, 0.9f);
        SOUND_VOLUMES.put(Sounds.expeditions_green_checkmark, 1f);
        SOUND_VOLUMES.put(Sounds.expeditions_wave_end_chest_open, 1f);
        SOUND_VOLUMES.put(Sounds.expeditions_wave_start, 1f);
        // The aquatic man's attack fire, attack hit, death and skill1 fire and hit get 1.1f. From
        // skill2 on his entries use 1.0f, so the change of factor falls inside one hero's group.
        SOUND_VOLUMES.put(Sounds.hero_aquatic_man_attack_fire, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_aquatic_man_attack_hit, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_aquatic_man_death, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_aquatic_man_skill1_fire, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_aquatic_man_skill1_hit, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_aquatic_man_skill2_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_aquatic_man_skill2_spout, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_aquatic_man_skill2_swirl, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_aquatic_man_skill3_buff, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_aquatic_man_skill3_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_aquatic_man_skill3_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_aquatic_man_victory, 1.0f);
        // The bardbarian entries are all 1.0f, the same value as 1f. Written either way, each put
        // still creates an entry, so get returns 1.0 rather than null for these keys.
        SOUND_VOLUMES.put(Sounds.hero_bardbarian_attack_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bardbarian_attack_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bardbarian_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bardbarian_skill1, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bardbarian_skill2_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bardbarian_skill2_hit_wave, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bardbarian_skill3_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bardbarian_victory, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bone_dragon_attack_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bone_dragon_attack_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bone_dragon_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bone_dragon_skill1_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bone_dragon_skill1_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bone_dragon_skill1_smoulder, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bone_dragon_skill2_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bone_dragon_skill2_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bone_dragon_skill3_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bone_dragon_skill3_heal, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_bone_dragon_victory, 1.0f);
        // add sounds catapult_knight
        SOUND_VOLUMES.put(Sounds.hero_catapult_knight_attack_fire, 1.0f);
        // Each put here takes a new key. If the same key were put twice, EnumMap would keep the
        // later value and return the earlier one from put, and this block discards that return
        // value.
        SOUND_VOLUMES.put(Sounds.hero_catapult_knight_attack_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_catapult_knight_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_catapult_knight_skill1_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_catapult_knight_skill1_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_catapult_knight_skill2_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_catapult_knight_skill2_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_catapult_knight_skill3, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_catapult_knight_victory, 1.0f);
        // sound dark horse
        SOUND_VOLUMES.put(Sounds.hero_dark_horse_attack, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dark_horse_death, 1.0f);        
        SOUND_VOLUMES.put(Sounds.hero_dark_horse_skill1, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dark_horse_skill2, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dark_horse_skill3, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dark_horse_victory, 1.0f);
        // druidinatrix sounds
        SOUND_VOLUMES.put(Sounds.hero_druidinatrix_attack, 1.0f);
        // Druidinatrix wings is listed after victory, but position within a group does not matter.
        // Every key maps to exactly one factor whatever order the puts follow.
        SOUND_VOLUMES.put(Sounds.hero_druidinatrix_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_druidinatrix_skill1_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_druidinatrix_skill1_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_druidinatrix_skill2, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_druidinatrix_skill3_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_druidinatrix_skill3_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_druidinatrix_victory, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_druidinatrix_wings, 1.0f);
        // dungeon man sounds
        SOUND_VOLUMES.put(Sounds.hero_dungeon_man_attack, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dungeon_man_attack_dice_impact, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dungeon_man_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dungeon_man_skill1, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dungeon_man_skill2, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dungeon_man_skill3, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dungeon_man_skill1_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dungeon_man_skill3_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dungeon_man_victory, 1.0f);
        // dwarf sounds 
        SOUND_VOLUMES.put(Sounds.hero_dwarven_archer_attack_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dwarven_archer_attack_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dwarven_archer_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dwarven_archer_skill1, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dwarven_archer_skill2_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dwarven_archer_skill2_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dwarven_archer_skill3, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_dwarven_archer_victory, 1.0f);
        // add fairy sounds
        SOUND_VOLUMES.put(Sounds.hero_fairy_dragon_attack_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_fairy_dragon_attack_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_fairy_dragon_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_fairy_dragon_skill1_charge, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_fairy_dragon_skill1_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_fairy_dragon_skill2_buff, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_fairy_dragon_skill2_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_fairy_dragon_skill3_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_fairy_dragon_skill3_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_fairy_dragon_victory, 1.0f);
        // frost giant sounds
        SOUND_VOLUMES.put(Sounds.hero_frost_giant_attack_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_frost_giant_attack_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_frost_giant_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_frost_giant_skill1, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_frost_giant_skill2_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_frost_giant_skill2_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_frost_giant_skill3, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_frost_giant_victory, 1.0f);
        // groovy_druid sounds
        SOUND_VOLUMES.put(Sounds.hero_groovy_druid_attack_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_groovy_druid_attack_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_groovy_druid_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_groovy_druid_skill1_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_groovy_druid_skill1_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_groovy_druid_skill2_cast, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_groovy_druid_skill2_hit, 1.0f);
        // The groovy druid skill3 cast at 2.0f doubles its input: 0.4 becomes 0.8, but 0.6 becomes
        // 1.2, above 1.0. Every other groovy druid entry stays at 1.0f.
        SOUND_VOLUMES.put(Sounds.hero_groovy_druid_skill3_cast, 2.0f);
        SOUND_VOLUMES.put(Sounds.hero_groovy_druid_victory, 1.0f);
        // magic dragon sounds 
        SOUND_VOLUMES.put(Sounds.hero_magic_dragon_attack_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_magic_dragon_attack_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_magic_dragon_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_magic_dragon_skill1_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_magic_dragon_skill1_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_magic_dragon_skill2_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_magic_dragon_skill2_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_magic_dragon_skill3_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_magic_dragon_skill3_generate, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_magic_dragon_skill3_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_magic_dragon_victory, 1.0f);
        // medusa sounds
        SOUND_VOLUMES.put(Sounds.hero_medusa_attack_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_medusa_attack_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_medusa_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_medusa_skill1_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_medusa_skill1_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_medusa_skill2_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_medusa_skill2_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_medusa_skill3, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_medusa_victory, 1.0f);
        // minotaur sounds
        SOUND_VOLUMES.put(Sounds.hero_minotaur_attack, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_minotaur_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_minotaur_skill1, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_minotaur_skill2_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_minotaur_skill2_run, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_minotaur_skill3, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_minotaur_victory, 1.0f);
        // mistress manicure sounds
        SOUND_VOLUMES.put(Sounds.hero_mistress_manicure_attack, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_mistress_manicure_attack_impact, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_mistress_manicure_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_mistress_manicure_skill1_start, 1.0f);
        // The mistress manicure skill1 start, loop and end are three keys with equal factors, so
        // all parts are scaled alike. Giving one part its own value would scale it apart from its
        // neighbours.
        SOUND_VOLUMES.put(Sounds.hero_mistress_manicure_skill1_loop, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_mistress_manicure_skill1_end, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_mistress_manicure_skill2, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_mistress_manicure_skill3, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_mistress_manicure_victory, 1.0f);
        // orc monk sounds
        SOUND_VOLUMES.put(Sounds.hero_orc_monk_attack, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_orc_monk_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_orc_monk_skill1, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_orc_monk_skill2, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_orc_monk_skill3, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_orc_monk_victory, 1.0f);
        // rabid dragon sounds
        SOUND_VOLUMES.put(Sounds.hero_rabid_dragon_attack_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_rabid_dragon_attack_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_rabid_dragon_death, 1.0f);
        // The rabid dragon skill1 sequence parts are separate keys, each at 1.0f. A part looked up
        // by its own constant finds only its own entry.
        SOUND_VOLUMES.put(Sounds.hero_rabid_dragon_skill1_seq1, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_rabid_dragon_skill1_seq2, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_rabid_dragon_skill1_seq4, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_rabid_dragon_skill1_seq5, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_rabid_dragon_skill2_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_rabid_dragon_skill2_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_rabid_dragon_skill3, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_rabid_dragon_victory, 1.0f);
        // satyr sounds
        SOUND_VOLUMES.put(Sounds.hero_satyr_attack, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_satyr_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_satyr_hit, 1.0f);
        // The satyr's skill1 and skill2 drop to 0.7f: a base of 0.8 becomes 0.56. Attack, hit,
        // death, stunheal and victory stay at 1.0f.
        SOUND_VOLUMES.put(Sounds.hero_satyr_skill1, 0.7f);
        SOUND_VOLUMES.put(Sounds.hero_satyr_skill2, 0.7f);
        SOUND_VOLUMES.put(Sounds.hero_satyr_stunheal, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_satyr_victory, 1.0f);
        // savage cutie sounds
        SOUND_VOLUMES.put(Sounds.hero_savage_cutie_attack, 1.1f);
        // The savage cutie's attack, death and victory get 1.1f, while hit and the three skills
        // stay at 1.0f. Against a base of 0.5 that gives 0.55 versus 0.5.
        SOUND_VOLUMES.put(Sounds.hero_savage_cutie_death, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_savage_cutie_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_savage_cutie_skill1, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_savage_cutie_skill2, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_savage_cutie_skill3, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_savage_cutie_victory, 1.1f);
        // shadow assassin sounds
        SOUND_VOLUMES.put(Sounds.hero_shadow_assassin_attack_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_shadow_assassin_attack_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_shadow_assassin_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_shadow_assassin_skill1_end, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_shadow_assassin_skill1_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_shadow_assassin_skill1_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_shadow_assassin_skill2_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_shadow_assassin_skill2_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_shadow_assassin_skill3_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_shadow_assassin_skill3_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_shadow_assassin_victory, 1.0f);
        // add skeleton king
        SOUND_VOLUMES.put(Sounds.hero_skeleton_king_attack_fire, 1.5f);
        // All ten skeleton king entries use 1.5f, so a base of 0.6 becomes 0.9 for each of them.
        // Changing the hero's level means editing every literal in the group.
        SOUND_VOLUMES.put(Sounds.hero_skeleton_king_attack_hit, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_skeleton_king_death, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_skeleton_king_hit, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_skeleton_king_skill1, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_skeleton_king_skill2_dmg, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_skeleton_king_skill2_fire, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_skeleton_king_skill2_heal, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_skeleton_king_skill3, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_skeleton_king_victory, 1.5f);
        // add snake dragon sound
        SOUND_VOLUMES.put(Sounds.hero_snake_dragon_attack, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_snake_dragon_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_snake_dragon_skill1_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_snake_dragon_skill1_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_snake_dragon_skill3, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_snake_dragon_victory, 1.0f);
        // add spikey dragon
        SOUND_VOLUMES.put(Sounds.hero_spikey_dragon_attack_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_spikey_dragon_attack_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_spikey_dragon_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_spikey_dragon_skill1_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_spikey_dragon_skill1_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_spikey_dragon_skill2_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_spikey_dragon_skill2_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_spikey_dragon_skill3, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_spikey_dragon_victory, 1.0f);
        // add storm dragon sounds
        SOUND_VOLUMES.put(Sounds.hero_storm_dragon_attack_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_storm_dragon_attack_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_storm_dragon_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_storm_dragon_skill1_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_storm_dragon_skill1_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_storm_dragon_skill2_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_storm_dragon_skill2_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_storm_dragon_skill3_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_storm_dragon_skill3_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_storm_dragon_victory, 1.0f);
        // All unicorgi entries, including the three parts of skill1, use 1.1f, which keeps the
        // parts level with each other and 10 percent above a 1f sound.
        SOUND_VOLUMES.put(Sounds.hero_unicorgi_attack, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_unicorgi_death, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_unicorgi_skill1_part1, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_unicorgi_skill1_part2, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_unicorgi_skill1_part3, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_unicorgi_skill2, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_unicorgi_skill3, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_unicorgi_victory, 1.1f);
        // zombie squire sounds
        SOUND_VOLUMES.put(Sounds.hero_zombie_squire_attack, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_zombie_squire_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_zombie_squire_hit_organs, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_zombie_squire_skill1, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_zombie_squire_skill2, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_zombie_squire_skill4, 1.0f);
        SOUND_VOLUMES.put(Sounds.hero_zombie_squire_victory, 1.0f);
        // sniper wolf sounds
        SOUND_VOLUMES.put(Sounds.hero_sniper_wolf_attack_fire, 1.6f);
        // Sniper wolf factors range from 1.2f (victory) to 1.8f (death). The attack fire, attack
        // hit and skill3 loop sit at 1.6f, and skill1 and the skill3 fire at 1.5f. Against a base
        // of 0.5, death gives 0.9 and victory gives 0.6.
        SOUND_VOLUMES.put(Sounds.hero_sniper_wolf_attack_hit, 1.6f);
        SOUND_VOLUMES.put(Sounds.hero_sniper_wolf_skill1, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_sniper_wolf_skill3_fire, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_sniper_wolf_victory_wolf, 1.2f);
        SOUND_VOLUMES.put(Sounds.hero_sniper_wolf_skill3_wolf_loop, 1.6f);
        SOUND_VOLUMES.put(Sounds.hero_sniper_wolf_death, 1.8f);
        // genie sounds
        SOUND_VOLUMES.put(Sounds.hero_genie_death, 1.3f);
        SOUND_VOLUMES.put(Sounds.hero_genie_victory, 1.0f);
        // The genie skill1 loop at 0.8f is the only genie factor below 1. The attack fire and
        // skill5 build, at 1.6f, come out twice as loud as that loop against the same base.
        SOUND_VOLUMES.put(Sounds.hero_genie_skill1_loop, 0.8f);
        SOUND_VOLUMES.put(Sounds.hero_genie_skill3_goat, 1.4f);
        SOUND_VOLUMES.put(Sounds.hero_genie_attack_cow, 1.4f);
        SOUND_VOLUMES.put(Sounds.hero_genie_attack_fire, 1.6f);
        SOUND_VOLUMES.put(Sounds.hero_genie_skill5_build, 1.6f);
        // pirate sounds
        SOUND_VOLUMES.put(Sounds.hero_pirate_attack_hit, 0.9f);
        SOUND_VOLUMES.put(Sounds.hero_pirate_skill1_fire, 0.9f);
        SOUND_VOLUMES.put(Sounds.hero_pirate_skill1_hit, 0.9f);
        // The pirate's skill2 cry gets 1.5f while every other pirate entry uses 0.9f. Against a
        // shared base the cry comes out at 1.5 / 0.9, about 1.67 times the rest.
        SOUND_VOLUMES.put(Sounds.hero_pirate_skill2_yar, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_pirate_skill3_fire, 0.9f);
        SOUND_VOLUMES.put(Sounds.hero_pirate_skill3_hit, 0.9f);
        SOUND_VOLUMES.put(Sounds.hero_pirate_victory, 0.9f);
        // cyclops wizard sounds
        SOUND_VOLUMES.put(Sounds.hero_cyclops_wizard_skill1_hit, 1.4f);
        // dragzilla sounds
        SOUND_VOLUMES.put(Sounds.hero_dragzilla_hit, 1.9f);
        // The cyclops wizard has a single entry at 1.4f. Dragzilla's hit is 1.9f while its two
        // foot sounds below are 0.5f, a ratio of 3.8, so against a base of 0.4 the hit gives 0.76
        // and a footstep 0.2.
        SOUND_VOLUMES.put(Sounds.hero_dragzilla_victory, 1.8f);
        SOUND_VOLUMES.put(Sounds.hero_dragzilla_foot1, 0.5f);
        SOUND_VOLUMES.put(Sounds.hero_dragzilla_foot2, 0.5f);
        SOUND_VOLUMES.put(Sounds.hero_dragzilla_attack_fire, 1.7f);
        SOUND_VOLUMES.put(Sounds.hero_dragzilla_skill2_fire, 1.7f);
        SOUND_VOLUMES.put(Sounds.hero_dragzilla_death, 1.7f);
        // demon totem sounds
        SOUND_VOLUMES.put(Sounds.hero_demon_totem_victory_stacked, 1.4f);
        // The demon totem's stacked sounds run from 1.2f (skill3) through 1.4f (attack and
        // victory) to 1.6f (skill2).
        SOUND_VOLUMES.put(Sounds.hero_demon_totem_skill2_stacked, 1.6f);
        SOUND_VOLUMES.put(Sounds.hero_demon_totem_attack_stacked, 1.4f);
        SOUND_VOLUMES.put(Sounds.hero_demon_totem_skill3_stacked, 1.2f);
        // doppelganger sounds
        SOUND_VOLUMES.put(Sounds.hero_doppelganger_attack_hit, 1.5f);
        // The four numbered doppelganger loops share 1.7f, a little above the attack hit's 1.5f. A
        // base of 0.5 gives 0.85 for each loop and 0.75 for the hit.
        SOUND_VOLUMES.put(Sounds.hero_doppelganger_mimi_loop_1, 1.7f);
        SOUND_VOLUMES.put(Sounds.hero_doppelganger_mimi_loop_2, 1.7f);
        SOUND_VOLUMES.put(Sounds.hero_doppelganger_mimi_loop_3, 1.7f);
        SOUND_VOLUMES.put(Sounds.hero_doppelganger_mimi_loop_4, 1.7f);
        // deep dragon sounds
        SOUND_VOLUMES.put(Sounds.hero_deep_dragon_attack_hit, 1.5f);
        // The deep dragon's three entries all use 1.5f.
        SOUND_VOLUMES.put(Sounds.hero_deep_dragon_skill3_hit, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_deep_dragon_skill1_end, 1.5f);
        // cursed statue
        SOUND_VOLUMES.put(Sounds.hero_cursed_statue_skill1_fire, 1.5f);
        // The cursed statue's five entries all use 1.5f, matching the deep dragon above, so the
        // two heroes come out at the same level from the same base.
        SOUND_VOLUMES.put(Sounds.hero_cursed_statue_skill1_hit, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_cursed_statue_skill2_fire, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_cursed_statue_skill3, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_cursed_statue_victory, 1.5f);
        // spider queen
        SOUND_VOLUMES.put(Sounds.hero_spider_queen_attack, 1.4f);
        // The spider queen's seven entries, cocoon fall and pop included, all use 1.4f. A base of
        // 0.7 therefore gives 0.98 for each.
        SOUND_VOLUMES.put(Sounds.hero_spider_queen_skill1_loop, 1.4f);
        SOUND_VOLUMES.put(Sounds.hero_spider_queen_skill2, 1.4f);
        SOUND_VOLUMES.put(Sounds.hero_spider_queen_victory, 1.4f);
        SOUND_VOLUMES.put(Sounds.hero_spider_queen_death, 1.4f);
        SOUND_VOLUMES.put(Sounds.hero_spider_queen_coccoon_fall, 1.4f);
        SOUND_VOLUMES.put(Sounds.hero_spider_queen_coccoon_pop, 1.4f);
        // silent spirit
        SOUND_VOLUMES.put(Sounds.hero_silent_spirit_attack, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_silent_spirit_skill1, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_silent_spirit_skill2, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_silent_spirit_skill3, 1.5f);
        // The silent spirit's skill4 gets 1.7f, while its skill4 end and the other entries use
        // 1.5f. With a base of 0.6, skill4 gives 1.02 and its end 0.9.
        SOUND_VOLUMES.put(Sounds.hero_silent_spirit_skill4, 1.7f);
        SOUND_VOLUMES.put(Sounds.hero_silent_spirit_skill4_end, 1.5f);
        // banshee
        SOUND_VOLUMES.put(Sounds.hero_banshee_attack_fire, 2.2f);
        // The banshee attack fire at 2.2f is the highest factor in this group, where every factor
        // is above 1. The skill loops follow at 2.1f and the hit at 1.7f, and a base of 0.5
        // already gives 1.1 for the attack fire.
        SOUND_VOLUMES.put(Sounds.hero_banshee_attack_hit, 1.7f);
        SOUND_VOLUMES.put(Sounds.hero_banshee_skill1_start, 1.9f);
        SOUND_VOLUMES.put(Sounds.hero_banshee_skill1_loop_1, 2.1f);
        SOUND_VOLUMES.put(Sounds.hero_banshee_skill3_start, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_banshee_skill3_loop, 2.1f);
        SOUND_VOLUMES.put(Sounds.hero_banshee_death, 1.7f);
        SOUND_VOLUMES.put(Sounds.hero_banshee_victory, 1.9f);
        // spectral_dragon sounds
        SOUND_VOLUMES.put(Sounds.hero_spectral_dragon_attack_fire, 1.1f);
        // The spectral dragon's attack fire stays near unity at 1.1f while its hit jumps to 1.8f.
        // Against a base of 0.5 the launch comes out at 0.55 and the impact at 0.9.
        SOUND_VOLUMES.put(Sounds.hero_spectral_dragon_attack_hit, 1.8f);
        SOUND_VOLUMES.put(Sounds.hero_spectral_dragon_skill2_hit, 1.8f);
        SOUND_VOLUMES.put(Sounds.hero_spectral_dragon_skill2_flame1, 1.8f);
        SOUND_VOLUMES.put(Sounds.hero_spectral_dragon_skill2_flame2, 1.8f);
        SOUND_VOLUMES.put(Sounds.hero_spectral_dragon_skill2_flame3_fire, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_spectral_dragon_victory, 1.5f);
        SOUND_VOLUMES.put(Sounds.hero_spectral_dragon_death, 1.5f);
        // raging revenant sound
        SOUND_VOLUMES.put(Sounds.hero_raging_revenant_skill2_hit, 1.8f);
        // The raging revenant has only two entries here, the skill2 hit and the death, both at
        // 1.8f.
        SOUND_VOLUMES.put(Sounds.hero_raging_revenant_death, 1.8f);
        // wee witch sound
        SOUND_VOLUMES.put(Sounds.hero_wee_witch_attack, 1.1f);
        SOUND_VOLUMES.put(Sounds.hero_wee_witch_death, 1.5f);
        // The wee witch's skill1, skill1 hit and skill2 share 1.8f. Death and victory use 1.5f and
        // the basic attack 1.1f, giving 0.9, 0.75 and 0.55 from a base of 0.5.
        SOUND_VOLUMES.put(Sounds.hero_wee_witch_skill1, 1.8f);
        SOUND_VOLUMES.put(Sounds.hero_wee_witch_skill1_hit, 1.8f);
        SOUND_VOLUMES.put(Sounds.hero_wee_witch_skill2, 1.8f);
        SOUND_VOLUMES.put(Sounds.hero_wee_witch_victory, 1.5f);
        // cauldron sounds
        SOUND_VOLUMES.put(Sounds.monster_cauldron_monster_death, 1f);
        // The cauldron monster's walk start, loop and stop share 1f with its other sounds. The
        // three walk parts are distinct keys and need separate puts.
        SOUND_VOLUMES.put(Sounds.monster_cauldron_monster_hit, 1f);
        SOUND_VOLUMES.put(Sounds.monster_cauldron_monster_victory, 1f);
        SOUND_VOLUMES.put(Sounds.monster_cauldron_monster_walk_loop, 1f);
        SOUND_VOLUMES.put(Sounds.monster_cauldron_monster_walk_start, 1f);
        SOUND_VOLUMES.put(Sounds.monster_cauldron_monster_walk_stop, 1f);
        // cloud sounds
        SOUND_VOLUMES.put(Sounds.monster_cloud_attack, 1f);
        SOUND_VOLUMES.put(Sounds.monster_cloud_death, 1f);
        SOUND_VOLUMES.put(Sounds.monster_cloud_hit, 1f);
        SOUND_VOLUMES.put(Sounds.monster_cloud_shield, 1f);
        SOUND_VOLUMES.put(Sounds.monster_cloud_victory, 1f);
        // inferno spider
        SOUND_VOLUMES.put(Sounds.monster_inferno_spider_attack_fire, 1f);
        SOUND_VOLUMES.put(Sounds.monster_inferno_spider_attack_hit, 1f);
        SOUND_VOLUMES.put(Sounds.monster_inferno_spider_death, 1f);
        SOUND_VOLUMES.put(Sounds.monster_inferno_spider_victory, 1f);
        // kamikaze_gnome
        SOUND_VOLUMES.put(Sounds.monster_kamikaze_gnome_attack, 1.0f);
        // Both kamikaze gnome entries, the attack and the tick, use 1.0f and leave their input
        // unchanged.
        SOUND_VOLUMES.put(Sounds.monster_kamikaze_gnome_tick, 1.0f);
        // mr smashy sounds
        SOUND_VOLUMES.put(Sounds.monster_mr_smashy_attack, 1f);
        SOUND_VOLUMES.put(Sounds.monster_mr_smashy_death, 1f);
        SOUND_VOLUMES.put(Sounds.monster_mr_smashy_step, 1f);
        SOUND_VOLUMES.put(Sounds.monster_mr_smashy_victory, 1f);
        // mushroom sounds
        SOUND_VOLUMES.put(Sounds.monster_mushroom_attack, 1f);
        SOUND_VOLUMES.put(Sounds.monster_mushroom_death, 1f);
        SOUND_VOLUMES.put(Sounds.monster_mushroom_victory, 1f);
        // phys imp sounds
        SOUND_VOLUMES.put(Sounds.monster_phys_imp_attack_fire, 1f);
        SOUND_VOLUMES.put(Sounds.monster_phys_imp_attack_hit, 1f);
        SOUND_VOLUMES.put(Sounds.monster_phys_imp_death, 1f);
        SOUND_VOLUMES.put(Sounds.monster_phys_imp_victory, 1f);
        // scarecrow sounds
        SOUND_VOLUMES.put(Sounds.monster_scarecrow_attack_fire, 1f);
        SOUND_VOLUMES.put(Sounds.monster_scarecrow_attack_hit, 1f);
        SOUND_VOLUMES.put(Sounds.monster_scarecrow_death, 1f);
        SOUND_VOLUMES.put(Sounds.monster_scarecrow_victory, 1f);
        // skeleton deer sounds
        SOUND_VOLUMES.put(Sounds.monster_skeleton_deer_attack, 1f);
        // The skeleton deer charge is cut to 0.6f: a base of 0.5 becomes 0.3. The deer's attack,
        // death, stun and victory stay at 1f.
        SOUND_VOLUMES.put(Sounds.monster_skeleton_deer_charge, 0.6f);
        SOUND_VOLUMES.put(Sounds.monster_skeleton_deer_death, 1f);
        SOUND_VOLUMES.put(Sounds.monster_skeleton_deer_stun, 1f);
        SOUND_VOLUMES.put(Sounds.monster_skeleton_deer_victory, 1f);
        // sprite buff sounds
        SOUND_VOLUMES.put(Sounds.monster_sprite_buff_attack_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.monster_sprite_buff_attack_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.monster_sprite_buff_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.monster_sprite_buff_victory, 1.0f);
        // sprite heal sounds
        SOUND_VOLUMES.put(Sounds.monster_sprite_heal_attack_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.monster_sprite_heal_attack_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.monster_sprite_heal_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.monster_sprite_heal_victory, 1.0f);
        // squid squirter sounds
        SOUND_VOLUMES.put(Sounds.monster_squid_squirter_attack_fire, 1.0f);
        SOUND_VOLUMES.put(Sounds.monster_squid_squirter_attack_hit, 1.0f);
        SOUND_VOLUMES.put(Sounds.monster_squid_squirter_death, 1.0f);
        SOUND_VOLUMES.put(Sounds.monster_squid_squirter_victory, 1.0f);
        // troll blob sounds
        SOUND_VOLUMES.put(Sounds.monster_troll_blob_attack, 1f);
        SOUND_VOLUMES.put(Sounds.monster_troll_blob_death, 1f);
        SOUND_VOLUMES.put(Sounds.monster_troll_blob_victory, 1f);
        // monster head crab walk
        SOUND_VOLUMES.put(Sounds.monster_head_crab_walk, 0.3f);
        // eyeball sounds
        SOUND_VOLUMES.put(Sounds.monster_eyeball_attack_fire, 1.6f);
        // The head crab walk just above is cut to 0.3f, so a base of 1.0 gives 0.3. The eyeball's
        // death and attack hit get 1.8f and its attack fire 1.6f.
        SOUND_VOLUMES.put(Sounds.monster_eyeball_death, 1.8f);
        SOUND_VOLUMES.put(Sounds.monster_eyeball_attack_hit, 1.8f);
        // squirrel sounds
        SOUND_VOLUMES.put(Sounds.monster_squirrel_throw_1, 0.5f);
        // The four numbered squirrel throws share 0.5f, which halves each: a base of 0.8 gives
        // 0.4.
        SOUND_VOLUMES.put(Sounds.monster_squirrel_throw_2, 0.5f);
        SOUND_VOLUMES.put(Sounds.monster_squirrel_throw_3, 0.5f);
        SOUND_VOLUMES.put(Sounds.monster_squirrel_throw_4, 0.5f);
        // shark sounds
        SOUND_VOLUMES.put(Sounds.monster_shark_attack, 1.5f);
        SOUND_VOLUMES.put(Sounds.monster_shark_skill1, 1.5f);
        SOUND_VOLUMES.put(Sounds.monster_shark_death, 1.5f);
        // The shark's victory at 1.7f sits above its other entries at 1.5f. A base of 0.5 gives
        // 0.85 for the victory and 0.75 for the rest.
        SOUND_VOLUMES.put(Sounds.monster_shark_victory, 1.7f);
        SOUND_VOLUMES.put(Sounds.monster_shark_hit, 1.5f);
        // skull_anim sounds
        SOUND_VOLUMES.put(Sounds.skull_anim, 1.0f);
        // temple sounds 
        SOUND_VOLUMES.put(Sounds.temple_ui_coffin, 1.0f);
        SOUND_VOLUMES.put(Sounds.temple_ui_coffin_open, 1.0f);
        SOUND_VOLUMES.put(Sounds.temple_ui_doors_close, 1.0f);
        SOUND_VOLUMES.put(Sounds.temple_ui_doors_open, 1.0f);
        SOUND_VOLUMES.put(Sounds.temple_ui_rotate, 1.0f);
        // Viewing a hero in the temple gets 1.9f while the other temple UI entries stay at 1.0f. A
        // base of 0.5 gives 0.95 against 0.5.
        SOUND_VOLUMES.put(Sounds.temple_ui_view_hero, 1.9f);
        // war sounds
        SOUND_VOLUMES.put(Sounds.war_battle_music, 1.0f);
        // The war heroes button gets 1.8f while the items button stays at 1.0f, so the two buttons
        // come out at different levels from the same base.
        SOUND_VOLUMES.put(Sounds.war_button_heroes, 1.8f);
        SOUND_VOLUMES.put(Sounds.war_button_items, 1.0f);
        SOUND_VOLUMES.put(Sounds.war_check_mark, 1.0f);
        SOUND_VOLUMES.put(Sounds.war_coin_sack, 1.0f);
        SOUND_VOLUMES.put(Sounds.war_defeat, 1.0f);
        SOUND_VOLUMES.put(Sounds.war_menu_music, 1.0f);
        SOUND_VOLUMES.put(Sounds.war_progress_meter, 1.0f);
        SOUND_VOLUMES.put(Sounds.war_reward_banner, 1.0f);
        SOUND_VOLUMES.put(Sounds.war_reward_shield, 1.0f);
        // The war victory gets 1.8f and "you lost" 1.1f. The war defeat and the broken-shield win
        // stay at 1.0f.
        SOUND_VOLUMES.put(Sounds.war_victory, 1.8f);
        SOUND_VOLUMES.put(Sounds.war_you_lost, 1.1f);
        SOUND_VOLUMES.put(Sounds.war_you_won_broken_shield, 1.0f);
        // runes
        SOUND_VOLUMES.put(Sounds.ui_rune_frames_seperate, 1.3f);
        SOUND_VOLUMES.put(Sounds.ui_rune_place_rune, 1.2f);
        // 2f is an integer-valued float literal, equal to 2.0f. The rune empower success and rune
        // sell entries double their input, while the other rune entries range from 1.2f to 1.4f.
        SOUND_VOLUMES.put(Sounds.ui_rune_empower_success, 2f);
        SOUND_VOLUMES.put(Sounds.ui_rune_embue, 1.4f);
        SOUND_VOLUMES.put(Sounds.ui_rune_remove_rune, 1.4f);
        SOUND_VOLUMES.put(Sounds.ui_rune_sell_rune, 2f);
        // contest
        SOUND_VOLUMES.put(Sounds.ui_contest_progress_meter, 1.6f);
        // The contest bell at 0.5f halves its input, against 1.6f for the progress meter, a ratio
        // of 3.2. The narrator text after it gets 0.7f.
        SOUND_VOLUMES.put(Sounds.ui_contest_bell1, 0.5f);
        // NARRATOR
        SOUND_VOLUMES.put(Sounds.narrator_text, 0.7f);
        // fusion
        SOUND_VOLUMES.put(Sounds.ui_rune_fusion_dialog_loop, 0.5f);
        // Placing a rune in the shrine gets 1.3f, while the fusion dialog loop just above it is
        // halved at 0.5f. Against a base of 0.6 these give 0.78 and 0.3.
        SOUND_VOLUMES.put(Sounds.ui_rune_fusion_place_in_shrine, 1.3f);
        SOUND_VOLUMES.put(Sounds.ui_fusion_dialog_fuse, 2f);
        SOUND_VOLUMES.put(Sounds.ui_rune_fusion_nostars, 2f);
        // The fusion choose entry at 2f matches fuse and no-stars. The angel dragon skill4 put
        // after it, at 0.5f, is the final statement of the initializer, and once it runs the map
        // holds its complete set of entries.
        SOUND_VOLUMES.put(Sounds.ui_fusion_dialog_choose, 2f);
        // angel dragon
        SOUND_VOLUMES.put(Sounds.hero_angel_dragon_skill4, 0.5f);
    }
}
