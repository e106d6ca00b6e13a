/*
 * Tweens an entity's 3D position on any one, two or all three axes, and its scale. The position is
 * read once per call. setValues keeps the axes that are not being tweened at their current values
 * and writes the full position with one setPosition call. Two-axis types use the order x, y, z:
 * for XZ, slot 0 is x and slot 1 is z.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.game.objects.Entity;

public class EntityTweenAccessor implements TweenAccessor<Entity> {
    /**
     * Ids 1 to 8; 1 to 3 are single axes, 4 to 6 are axis pairs, 7 is all three axes and 8 is
     * scale.
     */
    public static final int POS_X = 1;
    public static final int POS_XY = 4;
    public static final int POS_XYZ = 7;
    public static final int POS_XZ = 5;
    public static final int POS_Y = 2;
    public static final int POS_YZ = 6;
    public static final int POS_Z = 3;
    public static final int SCALE = 8;

    @Override
    public int getValues(Entity target, int tweenType, float[] returnValues) {
        // Taken before the switch so each case can copy the components it needs.
        Vector3 pos = target.getPosition();
        switch (tweenType) {
            case POS_X:
                returnValues[0] = pos.x;
                return 1;
            case POS_Y:
                returnValues[0] = pos.y;
                return 1;
            case POS_Z:
                returnValues[0] = pos.z;
                return 1;
            case POS_XY:
                returnValues[0] = pos.x;
                returnValues[1] = pos.y;
                return 2;
            case POS_XZ:
                returnValues[0] = pos.x;
                returnValues[1] = pos.z;
                return 2;
            case POS_YZ:
                returnValues[0] = pos.y;
                returnValues[1] = pos.z;
                return 2;
            case POS_XYZ:
                returnValues[0] = pos.x;
                returnValues[1] = pos.y;
                returnValues[2] = pos.z;
                return 3;
            case SCALE:
                returnValues[0] = target.getScale();
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(Entity target, int tweenType, float[] newValues) {
        // Supplies the current values of the axes this tween type does not cover.
        Vector3 pos = target.getPosition();
        switch (tweenType) {
            case POS_X:
                target.setPosition(newValues[0], pos.y, pos.z);
                return;
            case POS_Y:
                target.setPosition(pos.x, newValues[0], pos.z);
                return;
            case POS_Z:
                target.setPosition(pos.x, pos.y, newValues[0]);
                return;
            case POS_XY:
                target.setPosition(newValues[0], newValues[1], pos.z);
                return;
            case POS_XZ:
                // For example, with position (1, 2, 3) and values [5, 7], the result is (5, 2, 7).
                target.setPosition(newValues[0], pos.y, newValues[1]);
                return;
            case POS_YZ:
                target.setPosition(pos.x, newValues[0], newValues[1]);
                return;
            case POS_XYZ:
                target.setPosition(newValues[0], newValues[1], newValues[2]);
                return;
            case SCALE:
                // Scale is a single float, separate from position.
                target.setScale(newValues[0]);
                return;
            default:
                assert false;
                return;
        }
    }
}
