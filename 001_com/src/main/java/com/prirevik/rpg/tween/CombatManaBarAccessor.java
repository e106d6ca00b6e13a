/*
 * Animates the mana value shown on a combat mana bar, so the bar moves smoothly between amounts
 * instead of jumping.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.prirevik.rpg.ui.widgets.CombatManaBar;

public class CombatManaBarAccessor implements TweenAccessor<CombatManaBar> {
    public static final int MANA = 1;

    @Override
    public int getValues(CombatManaBar target, int tweenType, float[] returnValues) {
        // The literal 1 is the MANA id.
        if (tweenType == 1) {
            returnValues[0] = target.getDisplayedMana();
            return 1;
        }
        assert false;
        return -1;
    }

    @Override
    public void setValues(CombatManaBar target, int tweenType, float[] newValues) {
        if (tweenType == 1) {
            // Writes through setManaVisual, the value read back by getDisplayedMana.
            target.setManaVisual(newValues[0]);
        } else {
            assert false;
        }
    }
}
