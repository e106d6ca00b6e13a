package com.prirevik.rpg.simulation.skills.generic;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.network.messages.SkillType;

/**
 * A passive skill that raises stats of its hero: the stats listed in its StatBoostData, the first
 * by the skill's X, the second by Y, then Z and W (a null entry skips its letter; data built from a
 * single null value lists none). These boosts are part of the hero's stats (UnitStats adds them up
 * through CombatSkillHelper.getStat), so in combat the skill does nothing more.
 */
public class StatBoostSkill extends PassiveCombatSkill {

    public static class StatBoostData {
        public StatType[] stats;

        public StatBoostData(StatType... stats) {
            this.stats = stats;
        }
    }

    /**
     * The amount the skill gives to one stat, for a hero (0 when the data does not list it).
     */
    public static float getStat(SkillType type, IHero<?> hero, StatType statType, Object data) {
        StatType[] stats = ((StatBoostData) data).stats;
        for (int i = 0; stats != null && i < stats.length; i++) {
            if (stats[i] == statType) {
                switch (i) {
                    case 0:
                        return SkillStats.getX(type, hero);
                    case 1:
                        return SkillStats.getY(type, hero);
                    case 2:
                        return SkillStats.getZ(type, hero);
                    case 3:
                        return SkillStats.getW(type, hero);
                    default:
                        return 0f;
                }
            }
        }
        return 0f;
    }

    /**
     * The stats and amounts this skill gives, by its current level.
     */
    public ObjectMap<StatType, Float> getBoosts() {
        ObjectMap<StatType, Float> boosts = new ObjectMap<StatType, Float>();
        if (data instanceof StatBoostData) {
            StatType[] stats = ((StatBoostData) data).stats;
            float[] values = { getX(), getY(), getZ(), getW() };
            for (int i = 0; stats != null && i < stats.length && i < values.length; i++) {
                if (stats[i] != null) {
                    boosts.put(stats[i], values[i]);
                }
            }
        }
        return boosts;
    }
}
