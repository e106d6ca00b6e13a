/*
 * One-shot scene2d action that sets its target group's transform flag on its first act and then
 * completes; targets that are not groups are left untouched, and the flag defaults to false.
 */
package com.prirevik.rpg.ui.animations;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;

public class TransformAction extends Action {
    private boolean transform;
    @Override
    public boolean act(float delta) {
        if (this.target instanceof Group) {
            ((Group)this.target).setTransform(this.transform);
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
