/*
 * Builds a panel headed by a "collect more from" label with a vertical list of cards, one per way
 * HowToGetHelper reports for obtaining the item. The links depend on the item, the current user
 * and the campaign level limit. An optional actor sits to the right of the label. refresh rebuilds
 * only the card list.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.item.HowToGetHelper;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.HowToGetCard;
import com.prirevik.rpg.util.UIHelper;

public class HowToGetItemCardList extends Table {
	
	private RPGSkin skin;
	private Label label;
	
	private Table cardTable;
	
	private ItemType item;
	private int maxCampaignLevels;
	
	public HowToGetItemCardList(RPGSkin skin, ItemType item, int maxCampaignLevels, Actor actor) {
		// Uses default banner size and text and image widths.
		this(skin, item, UIHelper.pw(10f), UIHelper.ph(10f), 16, 14, maxCampaignLevels, actor);
	}
	
	public HowToGetItemCardList(RPGSkin skin, ItemType item, float bannerWidth, float bannerHeight, int textWidth, int imageWidth, int maxCampaignLevels, Actor actor) {
		this.skin = skin;
		this.item = item;
		this.maxCampaignLevels = maxCampaignLevels;
		
		label = Styles.createLabel(Strings.COLLECT_MORE_FROM, Fonts.Klepto_Shadow, 14, "soft_orange");
		cardTable = new Table();
		cardTable.top();
		
		for (HowToGetCard.LinkAdapter link : HowToGetHelper.getHowToGetLinks(item, RPG.app.getYourUser(), maxCampaignLevels)) {
			
			HowToGetCard card = new HowToGetCard(skin, link, bannerWidth, bannerHeight, textWidth, imageWidth);
			cardTable.row();
			cardTable.add(card).expandX().fillX();
		}
		
		// With an actor, the label row has two cells, so the card table spans both columns.
		if (actor != null) {
			add(label).padLeft(UIHelper.dp(3f)).expandX().left().padBottom(UIHelper.dp(3f));
			add(actor).expandX().right().padTop(UIHelper.dp(-7f));
			row();
			add(cardTable).colspan(2).expand().fill();
		} else {
			add(label).padLeft(UIHelper.dp(3f)).expandX().left().padBottom(UIHelper.dp(3f));
			row();
			add(cardTable).expand().fill();
		}
	}
	
	/**
	 * Re-queries the links, for example after the user's progress changes. It builds each card
	 * with only the skin and link, not the banner and text sizes given to the constructor.
	 */
	public void refresh() {
		cardTable.clear();
		for (HowToGetCard.LinkAdapter link : HowToGetHelper.getHowToGetLinks(item, RPG.app.getYourUser(), maxCampaignLevels)) {
			
			HowToGetCard card = new HowToGetCard(skin, link);
			cardTable.row();
			cardTable.add(card).expandX().fillX();
		}
	}
}
