/*
 * Lets the tween engine read and write properties of a scene2d Actor, such as position, scale,
 * rotation, color and height, chosen by an integer tween type. getValues fills the start values
 * and returns how many it wrote. setValues writes the interpolated values back in the same order.
 * An unknown type trips an assertion; with assertions off, getValues returns -1 and setValues does
 * nothing.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

public class ActorAccessor implements TweenAccessor<Actor> {
    /**
     * Ids 1 to 10; each one selects a case in both getValues and setValues, so any new property
     * needs a case in both.
     */
    public static final int HEIGHT = 10;
    public static final int ALPHA = 3;
    public static final int ROTATION = 1;
    public static final int SCALE = 2;
    public static final int SCALE_X = 9;
    public static final int SCALE_Y = 6;
    public static final int TINT = 7;
    public static final int X = 4;
    public static final int XY = 8;
    public static final int Y = 5;

    /**
     * The return value is the number of slots filled; TINT fills four, so the array must have room
     * for at least four values.
     */
    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case ROTATION:
                returnValues[0] = target.getRotation();
                return 1;
            case SCALE:
                // SCALE reads only scaleX, but setValues applies the value to both axes, so an
                // actor with unequal scales becomes uniform once the tween starts.
                returnValues[0] = target.getScaleX();
                return 1;
            case ALPHA:
                returnValues[0] = target.getColor().a;
                return 1;
            case X:
                returnValues[0] = target.getX();
                return 1;
            case Y:
                returnValues[0] = target.getY();
                return 1;
            case SCALE_Y:
                returnValues[0] = target.getScaleY();
                return 1;
            case TINT:
                returnValues[0] = target.getColor().r;
                returnValues[1] = target.getColor().g;
                returnValues[2] = target.getColor().b;
                returnValues[3] = target.getColor().a;
                return 4;
            case XY:
                // The order is x and then y; setValues expects the same order.
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            case SCALE_X:
                returnValues[0] = target.getScaleX();
                return 1;
            case HEIGHT:
                returnValues[0] = target.getHeight();
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case ROTATION:
                target.setRotation(newValues[0]);
                return;
            case SCALE:
                target.setScale(newValues[0]);
                return;
            case ALPHA:
                // Keeps the current RGB and replaces only alpha.
                target.setColor(target.getColor().r, target.getColor().g, target.getColor().b, newValues[0]);
                return;
            case X:
                target.setX(newValues[0]);
                return;
            case Y:
                target.setY(newValues[0]);
                return;
            case SCALE_Y:
                target.setScaleY(newValues[0]);
                return;
            case TINT:
                target.setColor(newValues[0], newValues[1], newValues[2], newValues[3]);
                return;
            case XY:
                target.setX(newValues[0]);
                target.setY(newValues[1]);
                return;
            case SCALE_X:
                target.setScaleX(newValues[0]);
                return;
            case HEIGHT:
                // A height change alone does not make a WidgetGroup parent redo its layout, so the
                // parent is invalidated so that its siblings are placed again.
                target.setHeight(newValues[0]);
                if (target.getParent() instanceof WidgetGroup) {
                    ((WidgetGroup) target.getParent()).invalidate();
                    return;
                }
                return;
            default:
                assert false;
                return;
        }
    }
}
