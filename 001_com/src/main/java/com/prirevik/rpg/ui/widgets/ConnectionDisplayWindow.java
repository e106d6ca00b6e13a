/*
 * Shows a non-interactive modal while the network provider is reconnecting: a crystal with four
 * overlay images, lit one at a time. act drives the animation from the wall clock, advancing
 * currentStep every 500ms through updateStep. act also closes the window on the first frame the
 * provider no longer reports reconnecting. The step images start fully transparent, so the
 * constructor's call to updateStep lights only the first one.
 */
package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class ConnectionDisplayWindow extends BaseModalWindow {
	public static final String CONNECTION_ERROR_WINDOW_NAME = "ConnectionDisplayWindow";

	/**
	 * Holds only the four overlay images, not the crystal, so list indices match currentStep.
	 */
	private List<Image> steps = new ArrayList<>();
	/**
	 * Index of the next image to light; it cycles 0, 1, 2, 3, 0.
	 */
	int currentStep = 0;
	private long lastChange;

	public ConnectionDisplayWindow() {
		super(getScreenSkin());
		setName(CONNECTION_ERROR_WINDOW_NAME);

		Image crystal = new Image(skin.getDrawable("base/connection_error/crystal"), Scaling.fit);
		// This local Stack shadows the steps field; the this.steps calls below fill the list.
		Stack steps = new Stack();
		steps.add(crystal);

		Image step1 = new Image(skin.getDrawable("base/connection_error/connect1"), Scaling.fit);
		steps.add(step1);
		this.steps.add(step1);

		Image step2 = new Image(skin.getDrawable("base/connection_error/connect2"), Scaling.fit);
		steps.add(step2);
		this.steps.add(step2);

		Image step3 = new Image(skin.getDrawable("base/connection_error/connect3"), Scaling.fit);
		steps.add(step3);
		this.steps.add(step3);

		Image step4 = new Image(skin.getDrawable("base/connection_error/connect4"), Scaling.fit);
		steps.add(step4);
		this.steps.add(step4);

		Label text = Styles.createLabel(Strings.RECONNECTING, Style.Fonts.Klepto_Shadow, 12, Colors.get("soft_orange"));

		Table table = new Table();
		table.add(steps).expandX().size(UIHelper.pw(10));
		table.row();
		table.add(text).expandX();

		table.pad(UIHelper.dp(8));

		Stack holder = new Stack();
		holder.add(new Image(skin.getDrawable("base/textures/notification_bar_patch")));
		holder.add(table);

		add(holder);

		// Disabled so the window never takes touches meant for the screen beneath it.
		setTouchable(Touchable.disabled);

		for (Image step : this.steps) {
			step.getColor().a = 0;
		}

		updateStep();
	}

	private static RPGSkin getScreenSkin() {
		return RPG.app.getScreenManager().getScreen().getSkin();
	}

	/**
	 * The current image becomes opaque at once, any other image still visible fades out over 0.4s,
	 * and then the index advances and wraps.
	 */
	private void updateStep() {
		for (int i = 0; i < steps.size(); i++) {
			Image step = steps.get(i);
			if (i == currentStep) {
				step.getColor().a = 1;
			} else {
				// Only images that are still visible get a fade tween, so hidden ones do not
				// gather idle tweens.
				if (step.getColor().a > 0) {
					Tween t = Tween.to(step, ActorAccessor.ALPHA, 0.4f).target(0);
					RPG.app.getTweenManager().add(t);
				}
			}
		}

		currentStep++;
		if (currentStep > 3)
			currentStep = 0;

		lastChange = System.currentTimeMillis();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Uses elapsed wall-clock time, so the cycle rate does not depend on frame time; each call
		// past 500ms advances one step.
		if (System.currentTimeMillis() - lastChange > 500) {
			updateStep();
		}
		// Checked on every frame, so the window closes as soon as reconnection ends.
		if (!RPG.app.getNetworkProvider().isReconnecting()) {
			this.hide();
		}
	}

	@Override
	public boolean consumesBackButton() {
		// The back button is not consumed here, and onBackButtonPressed does nothing.
		return false;
	}

	@Override
	public void onBackButtonPressed() {

	}

	@Override
	protected boolean showOuterBackground() {
		return false;
	}
}
