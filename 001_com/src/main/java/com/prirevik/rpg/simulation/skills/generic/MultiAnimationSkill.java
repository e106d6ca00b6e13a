package com.prirevik.rpg.simulation.skills.generic;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimateAction;
import com.prirevik.rpg.simulation.ai.AIHelper;

/**
 * A casting skill whose cast is a sequence of animations (getCastAnimations, e.g. start, loops,
 * end); trigger events may come from any of them.
 */
public abstract class MultiAnimationSkill extends CastingSkill {

    protected abstract Array<String> getCastAnimations();

    @Override
    protected String getCastAnimation() {
        Array<String> animations = getCastAnimations();
        return animations.size > 0 ? animations.first() : null;
    }

    @Override
    protected void onCast() {
    }

    @Override
    protected void addActivationActions() {
        if (target != null) {
            AIHelper.faceEntity(unit, target);
        }
        for (String animation : getCastAnimations()) {
            AnimateAction action = ActionPool.createAnimateAction(unit, animation, 1, false);
            action.setAdditionalListener(animationEventListener);
            addAction(action);
        }
        super.addCastFallback();
    }
}
