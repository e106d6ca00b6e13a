/*
 * Lets the tween engine animate a Sprite's color channels and scale. getValues returns how many
 * values it wrote, and setValues reads newValues in that same order, carrying over every channel
 * or axis that the type leaves out.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Tween Accessor to set/get values in {@link Sprite}.
 */
public class SpriteAccessor implements TweenAccessor<Sprite> {

	/**
	 * A is 1 and the color channels start at 2, so the ids do not follow declaration order;
	 * callers must use the constants, not the numbers.
	 */
	public static final int R = 2;
	public static final int G = 3;
	public static final int B = 4;
	public static final int A = 1;
	public static final int RGB = 5;
	public static final int SCALE_X = 6;
    public static final int SCALE_Y = 7;
    public static final int SCALE_XY = 8;

	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues) {
		Color col = target.getColor();
		switch (tweenType) {
		case A:
			returnValues[0] = col.a;
			return 1;
		case R:
		    returnValues[0] = col.r;
			return 1;
		case G:
			returnValues[0] = col.g;
			return 1;
		case B:
			returnValues[0] = col.b;
			return 1;
		case RGB:
			returnValues[0] = col.r;
			returnValues[1] = col.g;
			returnValues[2] = col.b;
			return 3;
        case SCALE_X:
            returnValues[0] = target.getScaleX();
            return 1;
        case SCALE_Y:
            returnValues[0] = target.getScaleY();
            return 1;
        case SCALE_XY:
            returnValues[0] = target.getScaleX();
            returnValues[1] = target.getScaleY();
            return 2;
		default:
		    assert(false);
		    return -1;
		}
	}

	@Override
	public void setValues(Sprite target, int tweenType, float[] newValues) {
		Color col = target.getColor();
		switch (tweenType) {
		case A:
		    // Alpha goes through setAlpha, while the R, G, B and RGB cases go through setColor,
		    // reading the other channels from the Color that getColor returned.
		    target.setAlpha(newValues[0]);
		    break;
		case R:
			target.setColor(newValues[0], col.g, col.b, col.a);
			break;
		case G:
			target.setColor(col.r, newValues[0], col.b, col.a);
			break;
		case B:
			target.setColor(col.r, col.g, newValues[0], col.a);
			break;
		case RGB:
			// Alpha is kept from the current color. Example: RGB {1, 0.5, 0} gives setColor(1,
			// 0.5, 0, current alpha).
			target.setColor(newValues[0], newValues[1], newValues[2], col.a);
			break;
		case SCALE_X:
            // setScale takes both axes, so the current scaleY is passed back unchanged; SCALE_Y
            // mirrors this for scaleX.
            target.setScale(newValues[0], target.getScaleY());
            break;
		case SCALE_Y:
            target.setScale(target.getScaleX(), newValues[0]);
            break;
		case SCALE_XY:
            target.setScale(newValues[0], newValues[1]);
            break;
		default:
			assert(false);
		}
	}

}
