/*
 * Tells the player they have dropped out of an arena league. It shows the old tier's icon and
 * league name, an explanation, and a single dismiss button. Every hide, whether from the button or
 * from elsewhere, first sends a CLEAR_FIGHT_PIT_DEMOTION action for the current user, tagged with
 * the arena type, and then closes the window.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionHelper;
import com.prirevik.rpg.network.messages.ActionExtraType;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The prompt that is shown when an arena demotes
 *
 */
public class ArenaDemotionWindow extends BorderedWindow {

	/**
	 * Kept for hide time, where its name tells the action which arena's demotion to clear.
	 */
	private ArenaType arenaType;
	
	public ArenaDemotionWindow(ArenaTier oldTier, int oldTierRank, ArenaType arenaType) {
		super(Strings.FIGHT_PIT_DEMOTION_TITLE.toString());
		
		this.arenaType = arenaType;
		
		TitleTable youHaveDemotedTitle = new TitleTable(skin, Strings.YOU_HAVE_DEMOTED);
		youHaveDemotedTitle.add(new Image(skin, UIHelper.getLeagueIcon(oldTier))).expand();
		youHaveDemotedTitle.row();
		// The negative top padding pulls the league name up toward the icon above it.
		youHaveDemotedTitle.add(Styles.createLabel(UIHelper.getArenaLeagueName(oldTier, oldTierRank), Style.Fonts.Klepto_Shadow, 28, UIHelper.getLeagueColor(oldTier))).padTop(UIHelper.dp(-16));
		Label infoLabel = Styles.createWrappedLabel(Strings.ARENA_DEMOTION_INFO, Style.Fonts.Klepto_Shadow, 16, "white", Align.center);
		TextButton ahShucks = Styles.createTextButton(this.skin, Strings.AH_SHUCKS, Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
		ahShucks.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				ArenaDemotionWindow.this.hide();
			}
		});
		this.content.add(youHaveDemotedTitle).uniform().fillX().padLeft(UIHelper.dp(20)).padRight(UIHelper.dp(20));
		this.content.row();
		this.content.add(infoLabel).expandX().fillX().pad(UIHelper.dp(5));
		this.content.row();
		this.content.add(ahShucks).bottom();
	}
	
	/**
	 * The action is sent on every call, so hiding twice sends it twice. arenaType must be non-null
	 * here, because its name is read.
	 */
	@Override
	public void hide() {
		Map<ActionExtraType, String> extras = new HashMap<ActionExtraType, String>();
		extras.put(ActionExtraType.TYPE, this.arenaType.name());
		ActionHelper.doAction(CommandType.CLEAR_FIGHT_PIT_DEMOTION, null, null, RPG.app.getYourUser(), extras, null);
		super.hide();
	}
	
	/**
	 * Returns the same string that the constructor passes to the base window as its title.
	 */
	protected String getTitle() {
		return Strings.FIGHT_PIT_DEMOTION_TITLE.toString();
	}

}
