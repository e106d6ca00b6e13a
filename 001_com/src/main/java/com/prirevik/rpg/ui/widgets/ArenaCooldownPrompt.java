/*
 * Asks whether to wait out an arena cooldown or pay gems to skip it, and reports the answer as a
 * boolean through ArenaCooldownPromptResultListener. The wait button shows the remaining cooldown
 * time, and each wall-clock tick refreshes it; the window turns these ticks on by returning true
 * from shouldGenerateWallClockTicks. The fight button shows a gem icon and the skip cost from
 * ArenaStats for this arena type. The wait button, the fight button and the back button each hide
 * the window and report their answer to the listener when one is set.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.arena.ArenaStats;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.WallClockTickEvent;
import com.prirevik.rpg.game.logic.ArenaHelper;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.ui.ButtonClickSound;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

public class ArenaCooldownPrompt extends BorderedWindow {
	
	public static interface ArenaCooldownPromptResultListener {
		/**
		 * True - The user wants to skip cooldown as soon as possible
		 * False - The user wants to wait until the cooldown ends
		 */
		public void onResult(boolean fightNow);
	}
	
	/**
	 * Selects which cooldown, skip cost and VIP feature this prompt looks up, both at construction
	 * and on every tick.
	 */
	private ArenaType arenaType;
	private ArenaCooldownPromptResultListener listener;
	
	private DFTextButton waitButton;
	private Button fightButton;
	
	private Label fightNowCostLabel;	
	
	/**
	 * The tick listener is registered through addManagedEventListener. The constructor ends with
	 * one updateTimers call so the wait button shows a time before the first tick arrives.
	 */
	public ArenaCooldownPrompt(ArenaType arenaType) {
		super("");
		this.arenaType = arenaType;
		
		this.addManagedEventListener(WallClockTickEvent.class, new EventListener<WallClockTickEvent>() {

			@Override
			public void onEvent(WallClockTickEvent event) {
				updateTimers();
			}
		});
		
		TitleTable titleTable = new TitleTable(skin, Strings.ARENA_COOLDOWN_FIGHT, Style.Fonts.Klepto_Shadow, 22, "soft_orange");
		
		waitButton = Styles.createTextButton(skin, "", Style.Fonts.Klepto_Shadow, 18, ButtonColor.BLUE);
		fightButton = Styles.createButton(skin, ButtonColor.BLUE);
		
		Table fightCostContent = new Table();
		// The cost text is fixed at construction; only the wait time is refreshed. The gem icon is
		// sized to the label's preferred height so the two line up.
		fightNowCostLabel = Styles.createLabel("x" + ArenaStats.getConstant(ArenaStats.ArenaConstant.SKIP_COOLDOWN_COST, this.arenaType), Style.Fonts.Klepto_Shadow, 18, "white");
		fightCostContent.add(new Image(this.skin.getDrawable("common/common/icon_gem"), Scaling.fit)).size(this.fightNowCostLabel.getPrefHeight());
		fightCostContent.add(this.fightNowCostLabel);
		this.fightButton.add(fightCostContent);
		
		waitButton.addListener(new ButtonClickListener() {
			
			@Override
			public void onClicked(InputEvent event) {
				ArenaCooldownPrompt.this.hide();
				if (ArenaCooldownPrompt.this.listener != null) {
					ArenaCooldownPrompt.this.listener.onResult(false);
				}
			}
		});
		
		fightButton.addListener(new ButtonClickListener() {
			
			@Override
			public void onClicked(InputEvent event) {
				// Unlike the wait button, this calls the base class's two-argument hide with 0 and
				// false; the listener is told true only after that call.
				hide(0, false);
				if (ArenaCooldownPrompt.this.listener != null) {
					ArenaCooldownPrompt.this.listener.onResult(true);
				}
			}
		});
		
		Table waitContent = new Table();
		// The negative paddings pull each button up under its caption. Disabling touch on the
		// caption lets taps in that overlap reach the button.
		waitContent.add(Styles.createLabel(Strings.WAIT, Style.Fonts.Klepto_Shadow, 18, "white")).padLeft(UIHelper.dp(-8)).getActor().setTouchable(Touchable.disabled);
		waitContent.row();
		waitContent.add(waitButton).expandY().fillY().minWidth(UIHelper.dp(100)).padTop(UIHelper.dp(-8)).padLeft(UIHelper.dp(-8));
		
		Table fightContent = new Table();
		fightContent.add(Styles.createLabel(Strings.FIGHT_NOW, Style.Fonts.Klepto_Shadow, 18, "white")).padRight(UIHelper.dp(-8)).getActor().setTouchable(Touchable.disabled);
		fightContent.row();
		fightContent.add(fightButton).expandY().fillY().minWidth(UIHelper.dp(100)).padTop(UIHelper.dp(-8)).padRight(UIHelper.dp(-8));
		
		titleTable.add(waitContent).padRight(UIHelper.dp(8)).uniformY().fillY();
		titleTable.add(fightContent).padLeft(UIHelper.dp(8)).uniformY().fillY();
		titleTable.row();
		// The empty cell keeps the VIP note in the second column, under the fight button.
		titleTable.add();
		// The note names the VIP level that unlocks the cooldown feature for this arena type,
		// found through ArenaHelper and VIPStats.
		titleTable.add(Styles.createLabel(Strings.GENERIC_VIP_REQUIRES_LEVEL.format(VIPStats.getUnlockLevel(ArenaHelper.getVIPCooldownFeature(this.arenaType))), Style.Fonts.Swanse_Shadow, 13, "orange")).padTop(UIHelper.dp(0)).padBottom(UIHelper.dp(12)).padRight(UIHelper.dp(-15)).getActor().setTouchable(Touchable.disabled);
		// toBack moves each button to the bottom of its table's draw order, so the captions it
		// overlaps are drawn on top of it.
		waitButton.toBack();
		fightButton.toBack();
		content.add(titleTable).expand().fill().padTop(UIHelper.dp(0)).padBottom(UIHelper.dp(10)).padRight(UIHelper.dp(15)).padLeft(UIHelper.dp(15));
		
		Button closeButton = Styles.createImageButton(skin, "base/buttons/button_close", "base/buttons/button_close_on");
		ButtonClickSound.disableClickSound(closeButton);
		closeButton.setName(UIComponentName.CLOSE_WINDOW.name());
		closeButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {
				RPG.app.getSoundManager().playSound(Sounds.ui_menu_close.getAsset());
				hide();
			}
		});
		
		this.updateTimers();
	}
	
	@Override
	protected boolean shouldGenerateWallClockTicks() {
		return true;
	}
	
	public ArenaCooldownPrompt setResultListener(ArenaCooldownPromptResultListener listener) {
		this.listener = listener;
		return this;
	}
	
	/**
	 * Back counts as choosing to wait. The listener gets false before the window hides, which is
	 * the reverse of the wait button's order.
	 */
	@Override
	public void onBackButtonPressed() {
		if (this.listener != null) {
			this.listener.onResult(false);
		}
		this.hide();
	}
	
	private void updateTimers() {
		
		//Update the wait button with the remaining cooldown time
		this.waitButton.setText(DisplayStringUtil.convertTime(this.getCooldownTimeRemaining(), 2));
	}
	
	/**
	 * Clamped at zero, so a cooldown that has already ended shows zero rather than a negative
	 * time. For example, an end of 1000 with a server time of 1300 gives max(0, -300) = 0.
	 */
	private long getCooldownTimeRemaining() {
		return Math.max(0, yourUser.getCooldownEnd(ArenaHelper.getCooldown(this.arenaType)) - TimeUtil.serverTimeNow());
	}
	
	/**
	 * The heading comes from the TitleTable built in the constructor, because the window itself is
	 * given an empty title.
	 */
	protected boolean showTitleBackground() {
		return false;
	}
	
	protected boolean showCloseButton() {
		return false;
	}
}
