package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * Rules about buffs that several classes share.
 */
public class BuffHelper {

    /**
     * How long a disable lasts on a unit, as a share of its duration: tenacity T (in percent)
     * takes T percent off, so 100 tenacity or more leaves nothing and Unit.addBuff refuses the
     * disable.
     */
    public static float getTenacityDurationScale(Unit unit, IDisableBuff buff) {
        return 1f - unit.getStat(StatType.TENACITY) / 100f;
    }

    /**
     * How much longer the disables of a unit last: LONGER_DISABLES L gives 1 + L / 100.
     */
    public static float getLongerDisablesDurationScale(Entity source) {
        if (source instanceof Unit) {
            return 1f + Math.max(0f, ((Unit) source).getStat(StatType.LONGER_DISABLES)) / 100f;
        }
        return 1f;
    }

    /**
     * Rolls whether a debuff of the skill lands on the target: the skill's debuff hit rate against
     * the target's level (SkillStats.getDebuffHitRate), with the scene's random numbers. A target
     * immune to debuffs is never hit.
     */
    public static boolean tryDebuff(Unit attacker, Entity target, CombatSkill skill) {
        if (target.hasBuff(IDebuffImmune.class)) {
            return false;
        }
        if (!(target instanceof Unit)) {
            return true;
        }
        float hitRate = SkillStats.getDebuffHitRate(skill.getSkillType(), skill.getSkillLevel(), (Unit) target);
        return attacker.getScene().getRnd().nextFloat() < hitRate;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ICopyableBuff> T makeCopy(T buff) {
        IBuff copy = buff.makeInstance();
        if (copy != null) {
            buff.copyTo(copy);
        }
        return (T) copy;
    }

    public static boolean isBuffType(IBuff buff, Class<?> type) {
        return type.isInstance(buff);
    }
}
