/*
 * Maps tween types to a Projectile's position axes and pitch so the tween engine can animate them.
 * getValues copies the chosen components into returnValues in the order the constant names them
 * and returns how many it wrote, and setValues reads newValues in that same order. Axes that a
 * type leaves out are read from getPosition and passed back unchanged, because every setPosition
 * call here takes all three.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.game.objects.Projectile;

public class ProjectileTweenAccessor implements TweenAccessor<Projectile> {

	/**
	 * Ids 1 to 7 match the position types of Vector3Accessor.
	 */
	public static final int POS_X = 1;
	public static final int POS_Y = 2;
	public static final int POS_Z = 3;
	public static final int POS_XY = 4;
	public static final int POS_XZ = 5;
	public static final int POS_YZ = 6;
	public static final int POS_XYZ = 7;
	public static final int PITCH = 8;

	@Override
	public int getValues(Projectile target, int tweenType, float[] returnValues) {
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
		case PITCH:
			returnValues[0] = target.getPitch();
			return 1;
		default:
			assert(false);
			// Reached only with assertions disabled; it returns -1 with nothing written.
			return -1;
		}
	}

	@Override
	public void setValues(Projectile target, int tweenType, float[] newValues) {
		Vector3 pos = target.getPosition();
		switch (tweenType) {
		case POS_X:
			target.setPosition(newValues[0], pos.y, pos.z);
			break;
		case POS_Y:
		    target.setPosition(pos.x, newValues[0], pos.z);
		    break;
		case POS_Z:
			target.setPosition(pos.x, pos.y, newValues[0]);
			break;
		case POS_XY:
			target.setPosition(newValues[0], newValues[1], pos.z);
			break;
		case POS_XZ:
			// Example: POS_XZ with newValues {5, 9} gives setPosition(5, current y, 9).
			target.setPosition(newValues[0], pos.y, newValues[1]);
			break;
		case POS_YZ:
			target.setPosition(pos.x, newValues[0], newValues[1]);
			break;
		case POS_XYZ:
			target.setPosition(newValues[0], newValues[1], newValues[2]);
			break;
		case PITCH:
		    target.setPitch(newValues[0]);
		    break;
		default:
			assert(false);
		}
	}

}
