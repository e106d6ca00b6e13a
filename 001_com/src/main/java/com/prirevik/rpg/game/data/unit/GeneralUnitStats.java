/*
 * Reads unitstats.tab once into a singleton built at class initialization. Each row, keyed by unit
 * type, is spread over one map per column: stars, section, role, sub-section, base attributes and
 * combat values, core stat, content update, sorting order, starting skills and tags. A separate
 * set collects the hero types. initStats creates the empty collections, and saveStat then fills
 * them one cell at a time, so initStats has to run before any cell is saved. Each cell is parsed
 * with a per-column fallback value. A missing row for DEFAULT is kept out of the base class's
 * missing-row handling.
 */
package com.prirevik.rpg.game.data.unit;

import com.badlogic.gdx.utils.Array;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.log.LogHelper;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.rpg.game.data.HeroRole;
import com.prirevik.rpg.game.data.content.ContentUpdate;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.SectionType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;

/**
 * General stats about each unit type
 */
public class GeneralUnitStats extends GeneralStats<UnitType, GeneralUnitStats.GeneralUnitStat> {
    /**
     * Used only to warn about tag names that do not match any HeroTag.
     */
    private static final Log LOG = LogHelper.getCallerLog();

    /** Columns of unitstats.tab. */
    enum GeneralUnitStat {
        STARTING_STARS, SECTION, ROLE, SUB_SECTION, STRENGTH, INTELLECT, AGILITY, MAX_HP, ATTACK_DAMAGE, MAGIC_POWER, ARMOR,
        MAGIC_RESISTANCE, PHYSICAL_CRIT, ACCURACY, CORE_STAT, IS_HERO, CONTENT_UPDATE, VERTICAL_SORTING, STARTING_SKILLS, TAGS
    }

    /** Singleton instance */
    private static final GeneralUnitStats instance = new GeneralUnitStats();

    /** Number of stars the unit starts with */
    protected Map<UnitType, Integer> startingStars;

    /** The base section type for the unit */
    protected Map<UnitType, SectionType> section;

    /** The base role for the unit */
    protected Map<UnitType, HeroRole> roles;

    /** The base sub section type for the unit */
    protected Map<UnitType, Integer> subSection;

    /** The base strength for the unit */
    protected Map<UnitType, Integer> strength;

    /** The base intellect for the unit */
    protected Map<UnitType, Integer> intellect;

    /** The base agility for the unit */
    protected Map<UnitType, Integer> agility;

    /** The base max hp for the unit */
    protected Map<UnitType, Integer> maxHP;

    /** The base attack damage for the unit */
    protected Map<UnitType, Integer> attackDamage;

    /** The base magic power for the unit */
    protected Map<UnitType, Integer> magicPower;

    /** The base armor for the unit */
    protected Map<UnitType, Integer> armor;

    /** The base magic resistance for the unit */
    protected Map<UnitType, Integer> magicResistance;

    /** The base physical crit chance for the unit */
    protected Map<UnitType, Integer> physicalCrit;

    /** The base accuracy for the unit */
    protected Map<UnitType, Integer> accuracy;

    /** The core stat type for the unit */
    protected Map<UnitType, StatType> coreStat;

    /** Units that are heroes */
    protected Set<UnitType> heroes;

    /** The content update for the unit */
    protected Map<UnitType, ContentUpdate> contentUpdates;

    /** The vertical sorting order the base type should use */
    protected Map<UnitType, Integer> verticalSorting;

    /** The starting skills for the unit */
    protected Map<UnitType, Array<SkillType>> startingSkills;

    /** Sets of tags associated with the unit. */
    protected Map<UnitType, List<HeroTag>> tags;

    /**
     * Private, so the static instance is the only one. Parsing runs inside the constructor, so the
     * tables are filled by the time get() can return it.
     */
    private GeneralUnitStats() {
        super(new EnumKeys<>(UnitType.class), new EnumKeys<>(GeneralUnitStat.class));
        parseStats("unitstats.tab");
    }

    public static GeneralUnitStats get() {
        return instance;
    }

    /**
     * Every call replaces all collections with new empty ones, discarding values saved earlier.
     * The row and column counts are not used to size them.
     */
    @Override
    protected void initStats(int numRows, int numColumns) {
        startingStars = new EnumMap<UnitType, Integer>(UnitType.class);
        section = new EnumMap<UnitType, SectionType>(UnitType.class);
        subSection = new EnumMap<UnitType, Integer>(UnitType.class);
        strength = new EnumMap<UnitType, Integer>(UnitType.class);
        intellect = new EnumMap<UnitType, Integer>(UnitType.class);
        agility = new EnumMap<UnitType, Integer>(UnitType.class);
        maxHP = new EnumMap<UnitType, Integer>(UnitType.class);
        attackDamage = new EnumMap<UnitType, Integer>(UnitType.class);
        magicPower = new EnumMap<UnitType, Integer>(UnitType.class);
        armor = new EnumMap<UnitType, Integer>(UnitType.class);
        magicResistance = new EnumMap<UnitType, Integer>(UnitType.class);
        physicalCrit = new EnumMap<UnitType, Integer>(UnitType.class);
        accuracy = new EnumMap<UnitType, Integer>(UnitType.class);
        coreStat = new EnumMap<UnitType, StatType>(UnitType.class);
        // Heroes are kept as a set of keys rather than a map. A unit is a hero only if its IS_HERO
        // cell set it.
        heroes = new HashSet<UnitType>();
        roles = new EnumMap<UnitType, HeroRole>(UnitType.class);
        contentUpdates = new EnumMap<UnitType, ContentUpdate>(UnitType.class);
        verticalSorting = new EnumMap<UnitType, Integer>(UnitType.class);
        startingSkills = new EnumMap<UnitType, Array<SkillType>>(UnitType.class);
        tags = new EnumMap<UnitType, List<HeroTag>>(UnitType.class);
    }

    @Override
    protected void saveStat(UnitType key, GeneralUnitStat column, String cellValue) {
        // Each column writes into its own collection under the row's unit type. A second cell for
        // the same unit and column replaces the earlier value, except IS_HERO, which can only add
        // a unit and never removes one.
        switch (column) {
            case STARTING_STARS:
                // The second argument to parseIntOr is that column's fallback. Here it is 1 star;
                // below it is 100 for sub-section, 10 for each attribute, 400 max HP, 40 attack
                // and magic, 2 armor, 1 magic resistance, 4 crit and accuracy, and 0 sorting.
                startingStars.put(key, ParseUtil.parseIntOr(cellValue, 1));
                break;

            case SECTION:
                // Unrecognized section names become CENTRAL; in the same way, unknown roles become
                // NONE, core stats STRENGTH and content updates UNKNOWN.
                section.put(key, EnumUtils.tryValueOf(SectionType.class, cellValue, SectionType.CENTRAL));
                break;

            case ROLE:
				roles.put(key, EnumUtils.tryValueOf(HeroRole.class, cellValue, HeroRole.NONE));
                break;

            case SUB_SECTION:
                subSection.put(key, ParseUtil.parseIntOr(cellValue, 100));
                break;

            case STRENGTH:
                strength.put(key, ParseUtil.parseIntOr(cellValue, 10));
                break;

            case INTELLECT:
                intellect.put(key, ParseUtil.parseIntOr(cellValue, 10));
                break;

            case AGILITY:
                agility.put(key, ParseUtil.parseIntOr(cellValue, 10));
                break;

            case MAX_HP:
                maxHP.put(key, ParseUtil.parseIntOr(cellValue, 400));
                break;

            case ATTACK_DAMAGE:
                attackDamage.put(key, ParseUtil.parseIntOr(cellValue, 40));
                break;

            case MAGIC_POWER:
                magicPower.put(key, ParseUtil.parseIntOr(cellValue, 40));
                break;

            case ARMOR:
                armor.put(key, ParseUtil.parseIntOr(cellValue, 2));
                break;

            case MAGIC_RESISTANCE:
                magicResistance.put(key, ParseUtil.parseIntOr(cellValue, 1));
                break;

            case PHYSICAL_CRIT:
                physicalCrit.put(key, ParseUtil.parseIntOr(cellValue, 4));
                break;

            case ACCURACY:
                accuracy.put(key, ParseUtil.parseIntOr(cellValue, 4));
                break;

            case CORE_STAT:
                coreStat.put(key, EnumUtils.tryValueOf(StatType.class, cellValue, StatType.STRENGTH));
                break;

            case IS_HERO:
                // Boolean.parseBoolean is true only for "true" in any letter case. Values such as
                // "yes", "1" or null leave the unit out of heroes.
                if (Boolean.parseBoolean(cellValue)) {
                    heroes.add(key);
                }
                break;

            case CONTENT_UPDATE:
				contentUpdates.put(key, EnumUtils.tryValueOf(ContentUpdate.class, cellValue, ContentUpdate.UNKNOWN));
                break;

            case VERTICAL_SORTING:
                verticalSorting.put(key, ParseUtil.parseIntOr(cellValue, 0));
                break;

            case STARTING_SKILLS:
                // String.split drops trailing empty pieces, so "A,B," gives two names, while an
                // empty cell gives one empty name.
                String[] skillStrings = cellValue.split(",");
                Array<SkillType> startingSkillArray = new Array<SkillType>();
                for (String skillString : skillStrings) {
                    // Unlike tags, a name that does not resolve is kept as a null element. For
                    // example, "A,X" with X unknown stores A followed by null, so readers of
                    // startingSkills must allow null entries.
                    startingSkillArray.add(EnumUtils.tryValueOf(SkillType.class, skillString, null));
                }
                startingSkills.put(key, startingSkillArray);
                break;

            case TAGS:
                String[] tagStrings = cellValue.split(",");
                List<HeroTag> tagArray = new ArrayList<HeroTag>();
                for (String tagString : tagStrings) {
                    // Names that do not resolve are dropped rather than stored. For example,
                    // "A,,B" yields A and B, with the empty middle piece skipped silently.
                    HeroTag tag = EnumUtils.tryValueOf(HeroTag.class, tagString, null);
                    if (tag != null) {
                        tagArray.add(tag);
                    } else if (!tagString.isEmpty()) {
                        LOG.warn("Invalid tag: " + tagString + " for unit type: " + key);
                    }
                }
                tags.put(key, tagArray);
                break;

            default:
                // Do nothing
        }
    }

    @Override
    protected void onMissingRow(String tableName, UnitType parseKey) {
        // A missing DEFAULT row is ignored here; every other missing unit type goes on to the base
        // class handler.
        if (parseKey != UnitType.DEFAULT) {
            super.onMissingRow(tableName, parseKey);
        }
    }
}
