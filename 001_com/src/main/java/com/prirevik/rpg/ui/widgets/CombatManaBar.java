/*
 * Draws a mana value as up to three 1000-point segments layered in one Stack. The yellow base bar
 * fills first, then the blue and purple overlay bars. setMana either jumps at once through
 * setManaVisual or tweens the CombatManaBarAccessor.MANA value toward the target. setManaVisual
 * records displayedMana, which sets the duration of the next tween.
 */
package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.tween.CombatManaBarAccessor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.widgets.custom.ProgressBar;
import com.prirevik.rpg.ui.widgets.custom.ProgressBarView;

public class CombatManaBar extends Stack {

	/**
	 * Seconds for a change equal to the full displayMax range; the duration is capped by
	 * MAX_ANIMATION_TIME.
	 */
	private static final float SECS_PER_PERCENT = 1.0f;
	private static final float MAX_ANIMATION_TIME = 1.0f;

	private float displayedMana = 0f;
	private ProgressBarView manaBar;
	private ProgressBar manaBar2, manaBar3;
	/**
	 * Divisor for animation duration; setMana raises it to 3000 the first time mana above 1000
	 * arrives, and nothing here lowers it again.
	 */
	private float displayMax = 1000f;

	public CombatManaBar(RPGSkin skin) {
		manaBar = new ProgressBarView(skin.getDrawable("base/units/progress_mana_big"), false);
		manaBar.setPercent(0f);
		manaBar.setFillColor(Colors.get("yellow"));

		manaBar2 = new ProgressBar(null, skin.getDrawable("base/units/progress_mana_big"));
		manaBar2.setFillPadding(0f, 0f);
		manaBar2.getFill().setColor(new Color(0x00c4fdff));
		manaBar2.setUseDrawableMinWidth(false);
		manaBar2.setPercent(0f);

		manaBar3 = new ProgressBar(null, skin.getDrawable("base/units/progress_mana_big"));
		manaBar3.setFillPadding(0f, 0f);
		manaBar3.getFill().setColor(new Color(0xcc00d1ff));
		manaBar3.setUseDrawableMinWidth(false);
		manaBar3.setPercent(0f);

		this.add(manaBar);
		this.add(manaBar2);
		this.add(manaBar3);
	}

	public void setMana(float newMana, boolean animate) {
		// Stops any running mana tween first, so two tweens never drive the bars at once.
		RPG.app.getTweenManager().killTarget(this, CombatManaBarAccessor.MANA);
		if (newMana > 1000)
			displayMax = 3000;
		if (animate) {
			// Example: 0 to 500 with displayMax 1000 takes 0.5s; 0 to 2500 with displayMax 3000
			// takes 0.83s; any larger jump is capped at 1s.
			Tween t = Tween.to(this, CombatManaBarAccessor.MANA, Math.min(MAX_ANIMATION_TIME, (Math.abs(newMana - this.displayedMana) / this.displayMax) * SECS_PER_PERCENT)).ease(Linear.INOUT)
					.target(newMana);
			RPG.app.getTweenManager().add(t);
		} else {
			this.setManaVisual(newMana);
		}
	}

	public void setManaVisual(float mana) {
		float[] myMana = new float[] { 0f, 0f, 0f };

		// A value of -1 is recorded as 0 in displayedMana.
		float displayMana = mana == -1 ? 0 : mana;

		// Splits the value into 1000-point segments, for example 2350 becomes 1000, 1000, 350 and
		// 700 becomes 700, 0, 0; anything past 3000 leaves all three full.
		for (int i = 0; i < 3; i++) {
			if (mana > 1000) {
				myMana[i] = 1000;
				mana -= 1000;
			} else {
				myMana[i] = mana;
				mana = 0;
			}
		}

		this.displayedMana = displayMana;
		manaBar.setPercent(myMana[0] / 1000f);
		manaBar2.setPercent(myMana[1] / 1000f, false, 0);
		manaBar3.setPercent(myMana[2] / 1000f, false, 0);
	}

	public float getDisplayedMana() {
		return displayedMana;
	}

	public void setFirstManaBarFillColor(Color fillColor) {
		this.manaBar.setFillColor(fillColor);
	}

	public void setDesaturate(boolean value) {
		manaBar.setDesaturate(value);
		manaBar2.setDesaturate(value);
		manaBar3.setDesaturate(value);
	}

	/**
	 * Reports the fullest of the three bars, which is 1.0 whenever a later segment has started
	 * filling.
	 */
	public float getVisualPercent() {
		return Math.max(this.manaBar.getPercent(), Math.max(this.manaBar2.getPercent(), this.manaBar3.getPercent()));
	}
}
