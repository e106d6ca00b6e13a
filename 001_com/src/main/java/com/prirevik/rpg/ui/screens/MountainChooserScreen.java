/*
 * Shows the two mountain game modes, summit and caves, as side-by-side boxes under a title screen,
 * and rebuilds them whenever either mode's open state for the current user changes. Each
 * wall-clock tick calls update, which compares the live open states with the ones cached at the
 * last layout. doLayout clears the content table, adds both boxes and refreshes that cache. In
 * developer builds a header button sends a debug reset command.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientDebugActionHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.WallClockTickEvent;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.MountainInfoWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.HeaderStyle;
import com.prirevik.rpg.ui.widgets.ModeBox;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.util.UIHelper;

public class MountainChooserScreen extends BaseTitleScreen {

	/**
	 * Open states seen at the last doLayout, so update rebuilds only when one of them changes.
	 */
	boolean lastSummitOpen = false;
	boolean lastCavesOpen = false;

	public MountainChooserScreen() {
		super("TheMountainChooserScreen", Strings.MENU_MOUNTAIN.toString());
		addManagedEventListener(WallClockTickEvent.class, new EventListener<WallClockTickEvent>() {
			@Override
			public void onEvent(WallClockTickEvent event) {
				// Each wall-clock tick re-checks whether either mode has opened or closed.
				update();
			}
		});
	}

	@Override
	protected ButtonClickListener getGenericInfoListener() {
		return new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				MountainInfoWindow window = new MountainInfoWindow();
				window.show();
			}
		};
	}

	@Override
	public void createUI() {
		super.createUI();
		doLayout();
		addDebugButton();
	}

	/**
	 * One rebuild covers a change in either mode; the else stops a simultaneous change in both
	 * from laying out twice, since doLayout refreshes both cached flags.
	 */
	private void update() {
		if (DifficultyModeHelper.isOpen(GameMode.THE_MOUNTAIN_SUMMIT, RPG.app.getYourUser()) != lastSummitOpen) {
			doLayout();
		} else if (DifficultyModeHelper.isOpen(GameMode.THE_MOUNTAIN_CAVES, RPG.app.getYourUser()) != lastCavesOpen) {
			doLayout();
		} 
	}

	private void doLayout() {
		// Clearing first keeps repeated rebuilds from stacking extra boxes in the table.
		content.clearChildren();
		ModeBox modeBox = new ModeBox(skin, GameMode.THE_MOUNTAIN_SUMMIT, HeaderStyle.NORMAL);
		ModeBox caveBox = new ModeBox(skin, GameMode.THE_MOUNTAIN_CAVES, HeaderStyle.NORMAL);

		// uniformX gives both boxes equal width, and the opposing -3 dp side pads pull them
		// slightly toward each other.
		content.add(modeBox).expand().fill().uniformX().pad(UIHelper.dp(5.0F)).padTop(UIHelper.dp(25.0F)).padBottom(UIHelper.dp(15.0F))
			.padRight(UIHelper.dp(-3.0F));
		content.add(caveBox).expand().fill().uniformX().pad(UIHelper.dp(5.0F)).padTop(UIHelper.dp(25.0F)).padBottom(UIHelper.dp(15.0F))
			.padLeft(UIHelper.dp(-3.0F));

		// Cached after the boxes are built so the next tick compares against what is now shown.
		lastSummitOpen = DifficultyModeHelper.isOpen(GameMode.THE_MOUNTAIN_SUMMIT, RPG.app.getYourUser());
		lastCavesOpen = DifficultyModeHelper.isOpen(GameMode.THE_MOUNTAIN_CAVES, RPG.app.getYourUser());
	}

	@Override
	protected void createBackground() {
		final RPGImage bgImage = new RPGImage(skin.getDrawable("base/chests/chests_background"));
		// Half alpha plus desaturation dims the background behind the mode boxes.
		bgImage.getColor().a = 0.5f;
		bgImage.setDesaturate(true);

		bgImage.setFillParent(true);
		rootStack.add(bgImage);
	}

	@Override
	public boolean needs30FPSMinimum() {
		return true;
	}

	private void addDebugButton() {
		// The reset button exists only in developer builds and sits in a fill-parent table pinned
		// to the header's top right.
		if (BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
			Button resetButton = Styles.createTextButton(skin, "Reset Mountain", 12, ButtonColor.ORANGE);
			resetButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {
					ClientDebugActionHelper.sendCommand("resetMountain");
					MountainChooserScreen.this.showInfoNotif("Reset Mountain");
				}
			});
			Table resetLayout = new Table();
			resetLayout.setFillParent(true);
			resetLayout.add(resetButton).expand().top().right().padRight(UIHelper.pw(15.0F));
			header.addActor(resetLayout);
		}
	}

}
