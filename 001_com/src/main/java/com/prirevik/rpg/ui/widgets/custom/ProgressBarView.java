/*
 * Shows a bar by drawing a fill image at full size, with a black copy of the same drawable on top
 * covering the unfilled share. percent starts at 1 and drives layout through setPercent.
 * animatePercent tweens percent through the app's tween manager, with a duration tied to the
 * distance moved. A listener is told when the value -1 resets the bar to empty.
 */
package com.prirevik.rpg.ui.widgets.custom;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.tween.ProgressBarViewAccessor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.widgets.RPGImage;

public class ProgressBarView extends WidgetGroup implements IProgressBar {
	public interface ProgressBarViewListener {
		public void onOverflowReset();
	}
	
	/**
	 * Seconds per %.
	 */
	private static final float SECS_PER_PERCENT = 1f;
	
	/**
	 * Maximum amount of time any animation can take in seconds.
	 */
	private float maxAnimationTime = SECS_PER_PERCENT;
	
	private ProgressBarViewListener barListener;
	
	private RPGImage fill;
	private RPGImage cover;
	
	private boolean fillFromLeft;
	
	/**
	 * Starts full, so a new bar draws a zero-width cover.
	 */
	private float percent = 1f;
	
	public ProgressBarView(Drawable drawable, boolean fillFromLeft) {
		this.fill = new RPGImage(drawable);
		this.fillFromLeft = fillFromLeft;
		
		this.cover = new RPGImage(drawable);
		this.cover.setColor(Style.color.black());
		
		this.addActor(this.fill);
		this.addActor(this.cover);
	}
	
	public void setProgressBarViewListener(ProgressBarViewListener barListener) {
		this.barListener = barListener;
	}
	
	public void setMaxAnimationTime(float max) {
		this.maxAnimationTime = max;
	}
	
	public float animatePercent(float percent) {
		// Stops any tween still moving this bar, so only the new one runs.
		RPG.app.getTweenManager().killTarget(this);
		
		// One second per whole bar, capped: 0.2 to 0.45 takes 0.25 s, and 0 to 1 with a cap of 0.5
		// takes 0.5 s.
		float animationTime = Math.min(Math.abs(percent - this.percent), this.maxAnimationTime);
		
		// Reset this bad boy.
		if (percent == -1f) {
			percent = 0;
			animationTime = 0;
			
			if (barListener != null)
				barListener.onOverflowReset();
		}
		
		Tween _t = Tween.to(this, ProgressBarViewAccessor.PERCENT, animationTime).target(percent).ease(Linear.INOUT);
		RPG.app.getTweenManager().add(_t);
		
		// Returns the duration used, which is 0 in the reset case.
		return animationTime;
	}
	
	/**
	 * Returns the current percentage of the bar.
	 */
	@Override
	public float getPercent() {
		return this.percent;
	}

	/**
	 * Sets the current percentage of the bar and invalidates.  All percentages 
	 * are [0, 1].  Anything above 1 will be truncated.
	 */
	@Override
	public void setPercent(float percent) {
		// Values below 0 clamp to 0 as well.
		this.percent = MathUtils.clamp(percent, 0f, 1f);
		this.invalidate();
	}
	
	@Override
	public  void layout() {
		// At width 100 and percent 0.3 the cover is 70 wide. With fillFromLeft it spans 0 to 70,
		// leaving 70 to 100 showing; otherwise it spans 30 to 100.
		float coverWidth = (1 - this.percent) * getWidth();
		this.fill.setBounds(0, 0, getWidth(), getHeight());
		if (this.fillFromLeft) {
			this.cover.setBounds(0, 0, coverWidth, getHeight());
		} else {
			this.cover.setBounds(getWidth() - coverWidth, 0, coverWidth, getHeight());
		}
	}
	
	@Override
	public float getPrefWidth() {
		return this.fill.getPrefWidth();
	}
	
	@Override
	public float getPrefHeight() {
		return this.fill.getPrefHeight();
	}

	public void setFillColor(Color color) {
		// Tints only the fill; the cover stays black.
		this.fill.setColor(color);
	}
	
	public void setDesaturate(boolean b) {
		this.fill.setDesaturate(b);
		this.cover.setDesaturate(b);
	}
}
