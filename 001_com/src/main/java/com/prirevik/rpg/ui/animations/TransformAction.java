package com.prirevik.rpg.ui.animations;

import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.e_2;

/**
 * This sets the transform flag on a group target once and then finishes in the same frame; a
 * target that is not a group is ignored.
 */
public class TransformAction extends a_2 {
    private boolean transform;
    @Override
    public boolean act(float delta) {
        if (this.target instanceof e_2) {
            ((e_2)this.target).setTransform(this.transform);
        }
        return true;
    }
    public boolean isTransform() {
        return transform;
    }

    public void setTransform(boolean transform) {
        this.transform = transform;
    }
}
