/*
 * Parses skillstats.tab into one enum map per column, keyed by skill, and exposes a single
 * instance built eagerly at class load. The constructor runs the parse, during which saveStat
 * receives each cell. It then derives the basic attack skill of each unit type from the parsed
 * rarities and categories. Cell text is turned into enums with fallbacks, times are converted to
 * milliseconds, and unknown sub types and tags are logged.
 */
package com.prirevik.rpg.game.data.unit.skill;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.log.LogHelper;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.simulation.skills.generic.SkillCategory;
import com.prirevik.rpg.simulation.DamageSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;

import org.apache.commons.logging.Log;

public class GeneralSkillStats extends GeneralStats<SkillType, GeneralSkillStats.SkillColumn> {
	private static final Log log = LogHelper.getCallerLog();
	/**
	 * Created when the class loads, so the table is parsed once before get can return it.
	 */
	private static final GeneralSkillStats instance = new GeneralSkillStats();

	/** Columns of skillstats.tab. */
	enum SkillColumn {
		UNIT, RARITY, CATEGORY, VISUAL_DURATION, DURATION, COOLDOWN, INIT_COOLDOWN, PRIORITY, TRIGGER_RANGE, CAST_RANGE,
		SPLASH_RANGE, MISC_RANGE, DAMAGE_TYPE, PROJECTILE_TYPE, ENERGY_GAIN, DAMAGE_SUB_TYPE, TAGS, TARGET_TAG
	}
	
	/**
	 * Each map holds the parsed column of the same name; entries exist only for rows and cells
	 * that saveStat handled.
	 */
	protected final EnumMap<SkillType, UnitType> UNIT = new EnumMap<SkillType, UnitType>(SkillType.class);
	protected final EnumMap<SkillType, Rarity> RARITY = new EnumMap<SkillType, Rarity>(SkillType.class);
	protected final EnumMap<SkillType, SkillCategory> CATEGORY = new EnumMap<SkillType, SkillCategory>(SkillType.class);
	protected final EnumMap<SkillType, Long> DURATION = new EnumMap<SkillType, Long>(SkillType.class);
	protected final EnumMap<SkillType, Long> VISUAL_DURATION = new EnumMap<SkillType, Long>(SkillType.class);
	protected final EnumMap<SkillType, Long> COOLDOWN = new EnumMap<SkillType, Long>(SkillType.class);
	protected final EnumMap<SkillType, Long> INIT_COOLDOWN = new EnumMap<SkillType, Long>(SkillType.class);
	protected final EnumMap<SkillType, Integer> PRIORITY = new EnumMap<SkillType, Integer>(SkillType.class);
    protected final EnumMap<SkillType, Float> TRIGGER_RANGE = new EnumMap<SkillType, Float>(SkillType.class);
	protected final EnumMap<SkillType, Float> CAST_RANGE = new EnumMap<SkillType, Float>(SkillType.class);
    protected final EnumMap<SkillType, Float> SPLASH_RANGE = new EnumMap<SkillType, Float>(SkillType.class);
    protected final EnumMap<SkillType, Float> MISC_RANGE = new EnumMap<SkillType, Float>(SkillType.class);
	protected final EnumMap<SkillType, DamageSource.DamageSourceType> DAMAGE_TYPE = new EnumMap<SkillType, DamageSource.DamageSourceType>(SkillType.class);
	protected final EnumMap<SkillType, ProjectileType> PROJECTILE_TYPE = new EnumMap<SkillType, ProjectileType>(SkillType.class);
	protected final EnumMap<SkillType, Integer> ENERGY_GAIN = new EnumMap<SkillType, Integer>(SkillType.class);
	protected final EnumMap<SkillType, DamageSource.DamageSubType> DAMAGE_SUB_TYPE = new EnumMap<SkillType, DamageSource.DamageSubType>(SkillType.class);
	protected final EnumMap<SkillType, Collection<HeroTag>> TAGS = new EnumMap<SkillType, Collection<HeroTag>>(SkillType.class);
	protected final EnumMap<SkillType, HeroTag> TARGET_TAG = new EnumMap<SkillType, HeroTag>(SkillType.class);	
	/**
	 * Not a column: the constructor fills it after parsing, mapping each unit type to its basic
	 * attack skill.
	 */
	protected final EnumMap<UnitType, SkillType> BASIC_ATTACK_SKILLS = new EnumMap<UnitType, SkillType>(UnitType.class);

	private GeneralSkillStats() {
		super(new EnumKeys<>(SkillType.class), new EnumKeys<>(SkillColumn.class));
		parseStats("skillstats.tab");
		// A skill counts as a basic attack when its rarity is DEFAULT and its category is
		// AUTO_ATTACK; if a unit has several, the later one in the loop overwrites the earlier.
		for (SkillType type : SkillType.valuesCached()) {
			if (RARITY.get(type) == Rarity.DEFAULT && CATEGORY.get(type) == SkillCategory.AUTO_ATTACK) {
				BASIC_ATTACK_SKILLS.put(UNIT.get(type), type);
			}
		}
	}
	
	public static GeneralSkillStats get() {
		return instance;
	}
	
	@Override
	protected void saveStat(SkillType rowKey, SkillColumn column, String value) {
		switch (column) {
		case UNIT:
			UNIT.put(rowKey, EnumUtils.tryValueOf(UnitType.class, value, UnitType.DEFAULT));
			break;
			
		case RARITY:
			// An unreadable rarity becomes WHITE rather than DEFAULT, so such a row is never taken
			// as a basic attack.
			RARITY.put(rowKey, EnumUtils.tryValueOf(Rarity.class, value, Rarity.WHITE));
			break;
			
		case CATEGORY:
			CATEGORY.put(rowKey, EnumUtils.tryValueOf(SkillCategory.class, value, SkillCategory.OTHER));
			break;
			
		// times are given in seconds and kept in milliseconds; -1 is kept as is
		case VISUAL_DURATION: {
			// A blank cell makes Float.parseFloat throw NumberFormatException, so these four time
			// columns need a value in every row. A value of 1.5 is kept as 1500, and fractions of
			// a millisecond are cut off.
			float floatValue = Float.parseFloat(value);
			VISUAL_DURATION.put(rowKey, floatValue == -1.0f ? -1 : (long)(1000.0f * floatValue));
		}
			break;

		case DURATION: {
			float floatValue = Float.parseFloat(value);
			DURATION.put(rowKey, floatValue == -1.0f ? -1 : (long)(1000.0f * floatValue));
		}
			break;
			
		case COOLDOWN: {
			float floatValue = Float.parseFloat(value);
			COOLDOWN.put(rowKey, floatValue == -1.0f ? -1 : (long)(1000.0f * floatValue));
		}
			break;
			
		case INIT_COOLDOWN: {
			float floatValue = Float.parseFloat(value);
			INIT_COOLDOWN.put(rowKey, floatValue == -1.0f ? -1 : (long)(1000.0f * floatValue));
		}
			break;
			
		case PRIORITY:
			// Integer.parseInt rejects blank or decimal text, so PRIORITY and ENERGY_GAIN must
			// hold whole numbers.
			PRIORITY.put(rowKey, Integer.parseInt(value));
			break;

        case TRIGGER_RANGE:
			// Blank range cells put no entry, leaving the range absent.
			if (!value.isEmpty())
				TRIGGER_RANGE.put(rowKey, Float.parseFloat(value));
			break;
			
		case CAST_RANGE:
			if (!value.isEmpty())
				CAST_RANGE.put(rowKey, Float.parseFloat(value));
			break;
			
        case SPLASH_RANGE:
			if (!value.isEmpty())
				SPLASH_RANGE.put(rowKey, Float.parseFloat(value));
			break;

        case MISC_RANGE:
			if (!value.isEmpty())
				MISC_RANGE.put(rowKey, Float.parseFloat(value));
			break;

		case DAMAGE_TYPE:
			// Unrecognized damage types are stored as null.
			DAMAGE_TYPE.put(rowKey, EnumUtils.tryValueOf(DamageSource.DamageSourceType.class, value, null));
			break;
			
		case PROJECTILE_TYPE:
			PROJECTILE_TYPE.put(rowKey, EnumUtils.tryValueOf(ProjectileType.class, value, ProjectileType.NONE));
			break;
			
		case ENERGY_GAIN:
			ENERGY_GAIN.put(rowKey, Integer.parseInt(value));
			break;
			
		case DAMAGE_SUB_TYPE: {
			// A blank sub type quietly means NONE; an unknown name is logged and also becomes
			// NONE.
			if (value.isEmpty()) {
				DAMAGE_SUB_TYPE.put(rowKey, DamageSource.DamageSubType.NONE);
				break;
			}
			
			DamageSource.DamageSubType statusEffectType = EnumUtils.tryValueOf(DamageSource.DamageSubType.class, value, null);
			if (statusEffectType == null) {
				log.warn("Unkown DamageSubType '" + value + "' for skill at row: " + rowKey);
				statusEffectType = DamageSource.DamageSubType.NONE;
			}
			
			DAMAGE_SUB_TYPE.put(rowKey, statusEffectType);
		}
			break;

		case TAGS: {
			// For a cell "X,,Y", the tags it can read among X and Y are kept, the empty piece is
			// skipped without a warning, and each name it can't read is logged. A blank cell gives
			// an empty collection, not a missing entry.
			String[] tagStrings = value.split(",");
			Collection<HeroTag> tagSet = new ArrayList<HeroTag>();
			for (String tagString : tagStrings) {
				HeroTag tag = EnumUtils.tryValueOf(HeroTag.class, tagString, null);
				if (tag != null) {
					tagSet.add(tag);
				} else if (!tagString.isEmpty()) {
					log.warn("Invalid tag: '" + tagString + "' for skill at row: " + rowKey);
				}
			}
			TAGS.put(rowKey, tagSet);
		}
			break;
			
		case TARGET_TAG:
			// Unknown or blank target tags are stored as null.
			TARGET_TAG.put(rowKey, EnumUtils.tryValueOf(HeroTag.class, value, null));
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onMissingRow(String assetPath, SkillType rowKey) {
		// Only DEFAULT may be missing from the table without reaching the base missing-row
		// handling.
		if (rowKey != SkillType.DEFAULT) {
			super.onMissingRow(assetPath, rowKey);
		}
	}
}
