package com.prirevik.dragonsoul.game.data.unit;

import com.badlogic.gdx.utils.Array;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.util.NumberParser;
import com.prirevik.dragonsoul.game.data.UnitRole;
import com.prirevik.dragonsoul.game.data.item.StatType;
import com.prirevik.dragonsoul.shared.types.HeroTag;
import com.prirevik.dragonsoul.shared.types.PlayerData;
import com.prirevik.dragonsoul.shared.types.SkillType;
import com.prirevik.dragonsoul.shared.types.UnitModel;
import com.prirevik.dragonsoul.shared.types.UnitType;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * General stats about each unit type
 */
public class GeneralUnitStats extends GeneralStats<UnitType, GeneralUnitStat> {

    /** Singleton instance */
    private static final GeneralUnitStats instance = new GeneralUnitStats();

    /** Number of stars the unit starts with */
    protected Map<UnitType, Integer> startingStars;

    /** The base section type for the unit */
    protected Map<UnitType, UnitModel> sections;

    /** The base role for the unit */
    protected Map<UnitType, UnitRole> roles;

    /** The base sub section type for the unit */
    protected Map<UnitType, Integer> subSections;

    /** The base strength for the unit */
    protected Map<UnitType, Integer> strengths;

    /** The base intellect for the unit */
    protected Map<UnitType, Integer> intellects;

    /** The base agility for the unit */
    protected Map<UnitType, Integer> agilities;

    /** The base max hp for the unit */
    protected Map<UnitType, Integer> maxHps;

    /** The base attack damage for the unit */
    protected Map<UnitType, Integer> attackDamages;

    /** The base magic power for the unit */
    protected Map<UnitType, Integer> magicPowers;

    /** The base armor for the unit */
    protected Map<UnitType, Integer> armors;

    /** The base magic resistance for the unit */
    protected Map<UnitType, Integer> magicResistances;

    /** The base physical crit chance for the unit */
    protected Map<UnitType, Integer> physicalCrits;

    /** The base accuracy for the unit */
    protected Map<UnitType, Integer> accuracies;

    /** The core stat type for the unit */
    protected Map<UnitType, StatType> coreStats;

    /** Units that are heroes */
    protected Set<UnitType> heroes;

    /** The content update for the unit */
    protected Map<UnitType, PlayerData> contentUpdates;

    /** The vertical sorting order the base type should use */
    protected Map<UnitType, Integer> verticalSortings;

    /** The starting skills for the unit */
    protected Map<UnitType, Array<SkillType>> startingSkills;

    /** Sets of tags associated with the unit. */
    protected Map<UnitType, Array<HeroTag>> tags;

    /**
     * Private so that the single eager instance is the only one, and unitstats.tab is parsed just
     * once.
     */
    private GeneralUnitStats() {
        parseStats("unitstats.tab", UnitType.class, GeneralUnitStat.class);
    }

    public static GeneralUnitStats getInstance() {
        return instance;
    }

    @Override
    protected void initStats(int numRows, int numColumns) {
        startingStars = new EnumMap<UnitType, Integer>(UnitType.class);
        sections = new EnumMap<UnitType, UnitModel>(UnitType.class);
        subSections = new EnumMap<UnitType, Integer>(UnitType.class);
        strengths = new EnumMap<UnitType, Integer>(UnitType.class);
        intellects = new EnumMap<UnitType, Integer>(UnitType.class);
        agilities = new EnumMap<UnitType, Integer>(UnitType.class);
        maxHps = new EnumMap<UnitType, Integer>(UnitType.class);
        attackDamages = new EnumMap<UnitType, Integer>(UnitType.class);
        magicPowers = new EnumMap<UnitType, Integer>(UnitType.class);
        armors = new EnumMap<UnitType, Integer>(UnitType.class);
        magicResistances = new EnumMap<UnitType, Integer>(UnitType.class);
        physicalCrits = new EnumMap<UnitType, Integer>(UnitType.class);
        accuracies = new EnumMap<UnitType, Integer>(UnitType.class);
        coreStats = new EnumMap<UnitType, StatType>(UnitType.class);
        // Only unit types whose IS_HERO cell parses as true are added. Missing or other values
        // leave the unit out of the set.
        heroes = new HashSet<UnitType>();
        roles = new EnumMap<UnitType, UnitRole>(UnitType.class);
        contentUpdates = new EnumMap<UnitType, PlayerData>(UnitType.class);
        verticalSortings = new EnumMap<UnitType, Integer>(UnitType.class);
        startingSkills = new EnumMap<UnitType, Array<SkillType>>(UnitType.class);
        tags = new EnumMap<UnitType, Array<HeroTag>>(UnitType.class);
    }

    @Override
    protected void saveStat(UnitType key, GeneralUnitStat column, String cellValue) {
        switch (column) {
            case STARTING_STARS:
                // A unit with no usable starting-star value starts at 1 star.
                startingStars.put(key, NumberParser.parseInt(cellValue, 1));
                break;

            case SECTION:
                // An unknown section name becomes CENTRAL.
                sections.put(key, EnumUtils.parseEnum(UnitModel.class, cellValue, UnitModel.CENTRAL));
                break;

            case ROLE:
				roles.put(key, EnumUtils.parseEnum(UnitRole.class, cellValue, UnitRole.NONE));
                break;

            case SUB_SECTION:
                // The fallback sub section is 100.
                subSections.put(key, NumberParser.parseInt(cellValue, 100));
                break;

            case STRENGTH:
                // Strength, intellect and agility each fall back to 10.
                strengths.put(key, NumberParser.parseInt(cellValue, 10));
                break;

            case INTELLECT:
                intellects.put(key, NumberParser.parseInt(cellValue, 10));
                break;

            case AGILITY:
                agilities.put(key, NumberParser.parseInt(cellValue, 10));
                break;

            case MAX_HP:
                maxHps.put(key, NumberParser.parseInt(cellValue, 400));
                break;

            case ATTACK_DAMAGE:
                attackDamages.put(key, NumberParser.parseInt(cellValue, 40));
                break;

            case MAGIC_POWER:
                magicPowers.put(key, NumberParser.parseInt(cellValue, 40));
                break;

            case ARMOR:
                armors.put(key, NumberParser.parseInt(cellValue, 2));
                break;

            case MAGIC_RESISTANCE:
                magicResistances.put(key, NumberParser.parseInt(cellValue, 1));
                break;

            case PHYSICAL_CRIT:
                physicalCrits.put(key, NumberParser.parseInt(cellValue, 4));
                break;

            case ACCURACY:
                accuracies.put(key, NumberParser.parseInt(cellValue, 4));
                break;

            case CORE_STAT:
                // An unknown core stat falls back to STRENGTH.
                coreStats.put(key, EnumUtils.parseEnum(StatType.class, cellValue, StatType.STRENGTH));
                break;

            case IS_HERO:
                // Boolean.parseBoolean treats any text other than "true" (in any case) as false.
                if (Boolean.parseBoolean(cellValue)) {
                    heroes.add(key);
                }
                break;

            case CONTENT_UPDATE:
				contentUpdates.put(key, EnumUtils.parseEnum(PlayerData.class, cellValue, PlayerData.UNKNOWN));
                break;

            case VERTICAL_SORTING:
                // The fallback sort order is 0.
                verticalSortings.put(key, NumberParser.parseInt(cellValue, 0));
                break;

            case STARTING_SKILLS:
                // The list is comma-separated with no trimming. Unknown names, and the single
                // empty entry from a blank cell, are added as null entries.
                String[] skillStrings = cellValue.split(",");
                Array<SkillType> startingSkillArray = new Array<SkillType>();
                for (String skillString : skillStrings) {
                    startingSkillArray.add(EnumUtils.parseEnumOrNull(SkillType.class, skillString));
                }
                startingSkills.put(key, startingSkillArray);
                break;

            case TAGS:
                // The same comma split as for skills, but invalid tags are dropped instead of
                // stored as null.
                String[] tagStrings = cellValue.split(",");
                Array<HeroTag> tagArray = new Array<HeroTag>();
                for (String tagString : tagStrings) {
                    HeroTag tag = EnumUtils.parseEnumOrNull(HeroTag.class, tagString);
                    if (tag != null) {
                        tagArray.add(tag);
                    } else if (!tagString.isEmpty()) {
                        LOG.warn("Invalid tag: " + tagString + " for unit type: " + key);
                    }
                }
                // A blank cell still stores an empty array, never null.
                tags.put(key, tagArray);
                break;

            default:
                // Do nothing
        }
    }

    @Override
    protected void onMissingRow(String tableName, UnitType parseKey) {
        if (parseKey != UnitType.DEFAULT) {
            super.onMissingRow(tableName, parseKey);
        }
    }
}
