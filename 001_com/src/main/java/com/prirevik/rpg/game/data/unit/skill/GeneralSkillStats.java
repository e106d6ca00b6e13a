package com.prirevik.dragonsoul.game.data.unit.skill;

import com.badlogic.gdx.utils.a_2;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonsoul.shared.types.HeroTag;
import com.prirevik.dragonsoul.shared.types.Rarity;
import com.prirevik.dragonsoul.shared.types.SkillType;
import com.prirevik.dragonsoul.shared.types.UnitType;
import com.prirevik.dragonsoul.game.objects.ProjectileKind;
import com.prirevik.dragonsoul.battle.skill.common.SkillCategory;
import com.prirevik.dragonsoul.battle.BattleEffect;
import com.prirevik.dragonsoul.battle.BattleBuff;

import java.util.EnumMap;

/**
 * Skill data loaded once from skillstats.tab into one map per column, keyed by skill type; the
 * single instance is built eagerly when the class loads.
 */
public class GeneralSkillStats extends GeneralStats<SkillType, SkillColumn> {
	private static final GeneralSkillStats instance = new GeneralSkillStats();
	
	protected final EnumMap<SkillType, UnitType> unitTypes = new EnumMap<SkillType, UnitType>(SkillType.class);
	protected final EnumMap<SkillType, Rarity> rarities = new EnumMap<SkillType, Rarity>(SkillType.class);
	protected final EnumMap<SkillType, SkillCategory> categories = new EnumMap<SkillType, SkillCategory>(SkillType.class);
	protected final EnumMap<SkillType, Long> durations = new EnumMap<SkillType, Long>(SkillType.class);
	protected final EnumMap<SkillType, Long> visualDurations = new EnumMap<SkillType, Long>(SkillType.class);
	protected final EnumMap<SkillType, Long> cooldowns = new EnumMap<SkillType, Long>(SkillType.class);
	protected final EnumMap<SkillType, Long> initCooldowns = new EnumMap<SkillType, Long>(SkillType.class);
	protected final EnumMap<SkillType, Integer> priorities = new EnumMap<SkillType, Integer>(SkillType.class);
    protected final EnumMap<SkillType, Float> triggerRanges = new EnumMap<SkillType, Float>(SkillType.class);
	protected final EnumMap<SkillType, Float> castRanges = new EnumMap<SkillType, Float>(SkillType.class);
    protected final EnumMap<SkillType, Float> splashRanges = new EnumMap<SkillType, Float>(SkillType.class);
    protected final EnumMap<SkillType, Float> miscRanges = new EnumMap<SkillType, Float>(SkillType.class);
	protected final EnumMap<SkillType, BattleEffect> damageTypes = new EnumMap<SkillType, BattleEffect>(SkillType.class);
	protected final EnumMap<SkillType, ProjectileKind> projectileTypes = new EnumMap<SkillType, ProjectileKind>(SkillType.class);
	protected final EnumMap<SkillType, Integer> energyGains = new EnumMap<SkillType, Integer>(SkillType.class);
	protected final EnumMap<SkillType, BattleBuff> damageSubTypes = new EnumMap<SkillType, BattleBuff>(SkillType.class);
	protected final EnumMap<SkillType, a_2<HeroTag>> tags = new EnumMap<SkillType, a_2<HeroTag>>(SkillType.class);	
	protected final EnumMap<UnitType, SkillType> skillByUnitType = new EnumMap<UnitType, SkillType>(UnitType.class);

	private GeneralSkillStats() {
		// Parsing must finish before the loop below, which reads rarities, categories and unit
		// types filled in by saveStat.
		parseStats("skillstats.tab", SkillType.class, SkillColumn.class);
		for (SkillType type : SkillType.cachedValues()) {
			// Only default-rarity auto attacks are indexed by unit type; if two such rows share a
			// unit type, the later one in cachedValues order wins.
			if (rarities.get(type) == Rarity.DEFAULT && categories.get(type) == SkillCategory.AUTO_ATTACK) {
				skillByUnitType.put(unitTypes.get(type), type);
			}
		}
	}
	
	public static GeneralSkillStats getInstance() {
		return instance;
	}
	
	@Override
	protected void saveStat(SkillType rowKey, SkillColumn column, String value) {
		switch (column) {
		case UNIT:
			// Unknown or empty unit names fall back to UnitType.DEFAULT rather than failing the
			// load.
			unitTypes.put(rowKey, EnumUtils.parseOrDefault(UnitType.class, value, UnitType.DEFAULT));
			break;
			
		case RARITY:
			// An unparsable rarity becomes WHITE, not DEFAULT, so such a row is treated as a real
			// skill elsewhere.
			rarities.put(rowKey, EnumUtils.parseOrDefault(Rarity.class, value, Rarity.WHITE));
			break;
			
		case CATEGORY:
			categories.put(rowKey, EnumUtils.parseOrDefault(SkillCategory.class, value, SkillCategory.OTHER));
			break;
			
		// times are given in seconds and kept in milliseconds; -1 is kept as is
		case VISUAL_DURATION: {
			float floatValue = Float.parseFloat(value);
			// Example: "1.5" is kept as 1500 ms; the cast truncates, so "0.0015" becomes 1. Only
			// exactly -1 keeps its value; any other negative is scaled.
			visualDurations.put(rowKey, floatValue == -1.0f ? -1 : (long)(1000.0f * floatValue));
		}
			break;

		case DURATION: {
			float floatValue = Float.parseFloat(value);
			durations.put(rowKey, floatValue == -1.0f ? -1 : (long)(1000.0f * floatValue));
		}
			break;
			
		case COOLDOWN: {
			float floatValue = Float.parseFloat(value);
			cooldowns.put(rowKey, floatValue == -1.0f ? -1 : (long)(1000.0f * floatValue));
		}
			break;
			
		case INIT_COOLDOWN: {
			float floatValue = Float.parseFloat(value);
			initCooldowns.put(rowKey, floatValue == -1.0f ? -1 : (long)(1000.0f * floatValue));
		}
			break;
			
		case PRIORITY:
			// A blank or non-numeric cell throws here and stops the whole load.
			priorities.put(rowKey, Integer.parseInt(value));
			break;

        case TRIGGER_RANGE:
			// Blank cells leave no entry, and the range getters then report -1.
			if (!value.isEmpty())
				triggerRanges.put(rowKey, Float.parseFloat(value));
			break;
			
		case CAST_RANGE:
			if (!value.isEmpty())
				castRanges.put(rowKey, Float.parseFloat(value));
			break;
			
        case SPLASH_RANGE:
			if (!value.isEmpty())
				splashRanges.put(rowKey, Float.parseFloat(value));
			break;

        case MISC_RANGE:
			if (!value.isEmpty())
				miscRanges.put(rowKey, Float.parseFloat(value));
			break;

		case DAMAGE_TYPE:
			// Unlike the other enum columns there is no fallback, so an unknown value stores null.
			damageTypes.put(rowKey, EnumUtils.tryParse(BattleEffect.class, value));
			break;
			
		case PROJECTILE_TYPE:
			projectileTypes.put(rowKey, EnumUtils.parseOrDefault(ProjectileKind.class, value, ProjectileKind.NONE));
			break;
			
		case ENERGY_GAIN:
			energyGains.put(rowKey, Integer.parseInt(value));
			break;
			
		case DAMAGE_SUB_TYPE: {
			// A blank cell means no sub type and logs nothing; only non-blank unknown names are
			// warned about.
			if (value.isEmpty()) {
				damageSubTypes.put(rowKey, BattleBuff.NONE);
				break;
			}
			
			BattleBuff statusEffectType = EnumUtils.tryParse(BattleBuff.class, value);
			if (statusEffectType == null) {
				log.warn("Unkown DamageSubType '" + value + "' for skill at row: " + rowKey);
				statusEffectType = BattleBuff.NONE;
			}
			
			damageSubTypes.put(rowKey, statusEffectType);
		}
			break;

		case TAGS: {
			// Empty pieces such as a trailing comma are skipped silently; an empty cell still
			// stores an empty tag set.
			String[] tagStrings = value.split(",");
			a_2<HeroTag> tagSet = new a_2<HeroTag>();
			for (String tagString : tagStrings) {
				HeroTag tag = EnumUtils.tryParse(HeroTag.class, tagString);
				if (tag != null) {
					tagSet.add(tag);
				} else if (!tagString.isEmpty()) {
					log.warn("Invalid tag: '" + tagString + "' for skill at row: " + rowKey);
				}
			}
			tags.put(rowKey, tagSet);
		}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onMissingRow(String assetPath, SkillType rowKey) {
		// The DEFAULT row may be absent from the sheet without the usual missing-row handling.
		if (rowKey != SkillType.DEFAULT) {
			super.onMissingRow(assetPath, rowKey);
		}
	}
}
