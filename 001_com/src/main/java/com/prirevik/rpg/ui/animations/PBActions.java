package com.prirevik.rpg.ui.animations;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * The game's own scene2d actions beside the stock {@link Actions}.
 */
public class PBActions {

    /** The easing of the side menu opening. */
    public static final Interpolation bounceOut = Interpolation.bounceOut;

    /**
     * Turns the target group's transform on or off (for the scale actions that follow or end).
     */
    public static TransformAction transform(boolean transform) {
        TransformAction action = Actions.action(TransformAction.class);
        action.setTransform(transform);
        return action;
    }
}
