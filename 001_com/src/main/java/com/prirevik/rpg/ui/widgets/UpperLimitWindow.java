/*
 * A window warning that a resource amount would reach an upper limit, with OK and Cancel buttons
 * that call an UpperLimitListener and then hide the window. checkLimit asks UpperLimit.checkLimit
 * for the user's status and opens a window on OVER_LIMIT or ALREADY_OVER_LIMIT. A caller-supplied
 * listener always gets a window with the UPPER_LIMIT_FREE_WILL_INFO text. Without one, the
 * UPPER_LIMIT_INFO window appears unless the static isHideLimitWindow flag was set by pressing OK
 * on an earlier such window. The static upperLimitWindow field holds the most recent window and is
 * cleared in remove().
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.logic.UpperLimit;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

public class UpperLimitWindow extends BorderedWindow {

	/**
	 * Each newly shown window replaces this reference, and remove() sets it back to null.
	 */
	public static UpperLimitWindow	upperLimitWindow	= null;
	/**
	 * Only the buttons of the listener-less window change this flag; while it is true no such
	 * window is created, so within this class it stays true once set.
	 */
	private static boolean			isHideLimitWindow	= false;

	public interface UpperLimitListener {

		void onCloseUpperLimit();

		void onOkUpperLimit();
	}

	/**
	 * The flag chooses between the UPPER_LIMIT_FREE_WILL_INFO and UPPER_LIMIT_INFO texts.
	 */
	public UpperLimitWindow(boolean untilFullMeassage, final UpperLimitListener upperLimitListener) {
		super(WindowStyle.TAN_BACKGROUND, Strings.UPPER_LIMIT);

		Label labelInfo = untilFullMeassage ? Styles.createWrappedLabel(Strings.UPPER_LIMIT_FREE_WILL_INFO, Style.Fonts.Klepto_Shadow, 14, Align.center) : Styles
				.createWrappedLabel(Strings.UPPER_LIMIT_INFO, Style.Fonts.Klepto_Shadow, 14, Align.center);
		Button okButton = Styles.createTextButton(skin, "OK", 14, ButtonColor.BLUE);
		okButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				upperLimitListener.onOkUpperLimit();
				hide();
			}
		});
		Button chanceButton = Styles.createTextButton(skin, "Chancel", 14, ButtonColor.RED);
		chanceButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				upperLimitListener.onCloseUpperLimit();
				hide();
			}
		});

		Table buttonTable = new Table();
		// Each button's minimum width is the other's preferred width, and uniformX gives both
		// columns the same width.
		buttonTable.add(chanceButton).minWidth(okButton.getPrefWidth()).uniformX().fill();
		buttonTable.add(okButton).minWidth(chanceButton.getPrefWidth()).uniformX().fill().padLeft(UIHelper.dp(80));

		final Table availableTable = new Table();

		content.add(labelInfo).padBottom(UIHelper.dp(5)).expandX().fillX();
		content.row();
		content.add(availableTable).expandX();
		content.row();
		content.add(buttonTable).minWidth(UIHelper.pw(20)).padTop(UIHelper.dp(10));
	}

	private static void upperLimitWindow(UpperLimitListener upperLimitListener) {
		if (upperLimitListener != null) {
			upperLimitWindow = new UpperLimitWindow(true, upperLimitListener);
			upperLimitWindow.show();
		} else {
			if (!isHideLimitWindow) {
				upperLimitWindow = new UpperLimitWindow(false, new UpperLimitListener() {
					@Override
					public void onOkUpperLimit() {
						isHideLimitWindow = true;
					}

					@Override
					public void onCloseUpperLimit() {
						isHideLimitWindow = false;
					}
				});
				upperLimitWindow.show();
			}
		}
	}

	/**
	 * The status is returned whether or not a window opens, so the caller can decide how to
	 * proceed.
	 */
	public static UpperLimit.UpperLimitType checkLimit(ResourceType resourceType, int amount, UpperLimitListener upperLimitListener) {
		UpperLimit.UpperLimitType checkedAmount = UpperLimit.checkLimit(RPG.app.getYourUser(), resourceType, amount);
		switch (checkedAmount) {
		case OVER_LIMIT:
		case ALREADY_OVER_LIMIT:
			upperLimitWindow(upperLimitListener);
			break;
		default:
			break;
		}
		return checkedAmount;

	}

	@Override
	public boolean remove() {
		// Clears the static reference before the actor leaves the stage.
		upperLimitWindow = null;
		return super.remove();
	}

}
