package com.prirevik.rpg.simulation.skills.generic;

import com.prirevik.rpg.game.buff.IStunBuff;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.ai.AIHelper;

/**
 * A casting skill whose animation is the unit's "skillN" animation (N from the skill type), that
 * keeps running while shouldStillUpdate says so.
 */
public class AnimationSkill extends CastingSkill {

    @Override
    protected void onCast() {
    }

    @Override
    protected String getCastAnimation() {
        String name = skill.name();
        int i = name.length();
        while (i > 0 && Character.isDigit(name.charAt(i - 1))) {
            i--;
        }
        return i < name.length() ? "skill" + name.substring(i) : "attack";
    }

    @Override
    protected void onUpdate(long delta) {
        super.onUpdate(delta);
        if (!shouldStillUpdate()) {
            endSkill(false, true);
        }
    }

    /**
     * While this is true the running skill goes on; the unit must be alive and free.
     */
    protected boolean shouldStillUpdate() {
        return unit.getHP() > 0 && !hasStunBuffs(unit) && isUnitInPlayableBounds(unit);
    }

    protected boolean isUnitInPlayableBounds(Entity entity) {
        return AIHelper.isInBounds(entity.getPosition());
    }

    protected boolean hasStunBuffs(Entity entity) {
        return entity.hasBuff(IStunBuff.class);
    }
}
