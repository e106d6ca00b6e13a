/*
 * A horizontal bar that stretches an optional background over its whole bounds and sizes a fill
 * image to a fraction of the width between the horizontal paddings. The fraction lives in percent.
 * setPercent clamps it and either sets it at once or hands it to a pooled ProgressFillAction aimed
 * at it; adjustPercent writes it directly. Each path invalidates, and layout turns percent into
 * fill bounds. Width is whatever the parent gives, since the width queries return the current
 * width.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Pools;
import com.prirevik.rpg.ui.widgets.ProgressFillAction;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.util.UIHelper;

/**
 * An {@link Actor} similar in use of a {@link Slider}. You can set the filled
 * amount of the bar to correspond to a percentage.
 *
 */
public class ProgressBar extends WidgetGroup {
	
	private RPGImage background;
	private RPGImage fill;
	
	private float fillPaddingXLeft = UIHelper.dp(4);
	private float fillPaddingXRight = UIHelper.dp(4);
	private float fillPaddingYTop = 0;
	private float fillPaddingYBottom = 0;
	private boolean useDrawableMinWidth = true;
	private boolean fillFromRight = false;
	
	/**
	 * setPercent keeps this in 0 to 1; adjustPercent stores its argument as given.
	 */
	private float percent;
	private ProgressFillAction action;
	
	public ProgressBar(Drawable background, Drawable fill) {
		this(background, fill, false);
	}
	
	public ProgressBar(Drawable background, Drawable fill, boolean fillFromRight) {
		this.fillFromRight = fillFromRight;
		if (background != null) {
		    this.background = new RPGImage(background);
		    this.addActor(this.background);
		}
		this.fill = new RPGImage(fill);
		this.addActor(this.fill);
		this.setTouchable(Touchable.disabled);
	}
	
	public void setUseDrawableMinWidth(boolean useMin) {
		this.useDrawableMinWidth = useMin;
	}
	
	public void setFillFromRight(boolean fillFromRight) {
		this.fillFromRight = fillFromRight;
		this.invalidate();
	}
	
	public void adjustPercent(float percent) {
	    this.percent = percent;
	    this.invalidate();
	}
	
    public void setPercent(float percent) {
        this.setPercent(percent, false, 0);
    }
	
	public void setPercent(float percent, boolean animate, float animationTime) {
		// Clamps first, so 1.4 becomes 1 and -0.2 becomes 0 on both the instant and the animated
		// paths.
		percent = Math.min(1.0f, Math.max(0.0f, percent));
		// Removes the action added by an earlier call, so only the latest call's action stays on
		// the bar.
		if (this.action != null) {
			this.removeAction(this.action);
			this.action = null;
		}
		if (animate) {
			this.action = Pools.obtain(ProgressFillAction.class);
			this.action.setEndPercent(percent);
			this.action.setDuration(animationTime);
			this.action.setInterpolation(Interpolation.linear);
			this.addAction(this.action);
		}
		else {
			// On the animated path percent is left unchanged here.
			this.percent = percent;
		}
		this.invalidate();
	}
	
	public float getPercent() {
	    return this.percent;
	}
	
	@Override
	public float getPrefWidth() {
		return this.getWidth();
	}
	
	@Override
	public float getPrefHeight() {
		// Without a background the preferred height is 0, so a parent that sizes by preference
		// gives the bar no height.
		return this.background != null ? this.background.getPrefHeight() : 0;
	}
	
	@Override
	public float getMinWidth() {
		return this.getWidth();
	}
	
	@Override
	public float getMinHeight() {
		return this.getHeight();
	}
	
	@Override
	public float getMaxWidth() {
		return this.getWidth();
	}
	
	@Override
	public float getMaxHeight() {
		return this.getHeight();
	}
	
	public void setFillPadding(float paddingX, float paddingY) {
		// The totals are split evenly: setFillPadding(8, 6) gives 4 on each side and 3 at top and
		// bottom; like the four-value form, it takes effect at the next layout.
		this.fillPaddingXLeft = paddingX/2f;
		this.fillPaddingXRight = paddingX/2f;
		this.fillPaddingYTop = paddingY/2f;
		this.fillPaddingYBottom = paddingY/2f;
	}
	public void setFillPadding(float left, float right, float top, float bottom) {
		this.fillPaddingXLeft = left;
		this.fillPaddingXRight = right;
		this.fillPaddingYTop = top;
		this.fillPaddingYBottom = bottom;
	}
	
	public void setDesaturate(boolean desaturate) {
		if (this.fill != null)
			fill.setDesaturate(desaturate);
		if (this.background != null)
			background.setDesaturate(desaturate);
	}
	
	@Override
	public void layout() {
		if (this.background != null)
		    this.background.setBounds(0, 0, this.getWidth(), this.getHeight());
		
		float fillWidth;
		if (this.useDrawableMinWidth)
			fillWidth = Math.max(this.fill.getDrawable().getMinWidth(), (this.getWidth() - (this.fillPaddingXLeft + this.fillPaddingXRight)) * this.percent);
		else
	        fillWidth = (this.getWidth() - (this.fillPaddingXLeft + this.fillPaddingXRight)) * this.percent;
		if (fillFromRight)
		    this.fill.setBounds(getWidth() - fillWidth - fillPaddingXLeft, this.fillPaddingYBottom, fillWidth, this.getHeight() - (this.fillPaddingYTop + this.fillPaddingYBottom));
		else
		    this.fill.setBounds(this.fillPaddingXLeft, this.fillPaddingYBottom, fillWidth, this.getHeight() - (this.fillPaddingYTop + this.fillPaddingYBottom));
		
		// At exactly 0 the fill is hidden, since the minimum-width floor would otherwise still
		// draw it.
		if (percent == 0) {
		    fill.setVisible(false);
		}
		else {
		    fill.setVisible(true);
		}
	}
	
	public RPGImage getBackground() {
		return this.background;
	}
	
	public RPGImage getFill() {
		return this.fill;
	}

}
