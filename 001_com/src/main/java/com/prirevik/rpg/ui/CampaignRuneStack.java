/*
 * Draws a small rune slot as layered stack children: a background color, an inset black panel and
 * an icon. The icon starts as a question mark until setRuneSetType records a set type and swaps in
 * that set's icon. As an InfoWidgetProvider it supplies a sticky tooltip, RuneSetInfoWidget, built
 * only once a type is set, and anchors it near the bottom center of the slot in stage coordinates.
 */
package com.prirevik.rpg.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

public class CampaignRuneStack extends Stack implements InfoWidgetProvider {
	private RPGSkin skin;
	private RuneSetType runeSetType = null;
	private Image runeTypeIcon;

	public CampaignRuneStack(RPGSkin skin) {
		this.skin = skin;
		// Lets the stack itself receive touch events, not only its children.
		this.setTouchable(Touchable.enabled);

		// Background
		Color oddBGColor = new Color(0x857658FF);
		add(Styles.colorImage(this.skin, oddBGColor, false));

		// Border
		Table border = new Table();
		// Padding the black image by 1.5dp on every side leaves that much of the background
		// showing around it as a frame, since later stack children draw over earlier ones.
		border.add(Styles.colorImage(this.skin, 0f, 0f, 0f, 1f, false)).expand().fill().pad(UIHelper.dp(1.5f));
		add(border);

		// Rune type icon
		runeTypeIcon = new Image(
				skin.getDrawable("base/items/icon_question_mark"),
				Scaling.fit);
		Table contentTable = new Table();
		contentTable.add(runeTypeIcon).expand().fill().pad(UIHelper.dp(2f));
		add(contentTable);
	}

	public void setRuneSetType(RuneSetType type) {
		runeSetType = type;
		runeTypeIcon.setDrawable(skin.getDrawable(UIHelper.getRuneSetIcon(type)));
	}

	@Override
	public InfoWidget getInfoWidget() {
		// No tooltip is built until setRuneSetType has run.
		return runeSetType != null ?
				new RuneSetInfoWidget(skin, runeSetType) :
					null;
	}

	@Override
	public boolean isSticky() {
		return true;
	}

	@Override
	public Vector2 getInfoPosition() {
		// Uses center x and 15% of the height in local coordinates; a 60 by 80 slot gives local
		// (30, 12) before conversion to stage space.
		return localToStageCoordinates(new Vector2(this.getWidth() / 2, this.getHeight() * 0.15f));
	}

	class RuneSetInfoWidget extends InfoWidget {

		public RuneSetInfoWidget(RPGSkin skin, RuneSetType type) {
			super(skin);

			// Offering icon
			ItemIcon icon = new ItemIcon(skin, RuneStats.getOfferingType(type));

			// Labels
			Label titleLabel = Styles.createLabel(DisplayStringUtil.getRuneSetName(type), Style.Fonts.Klepto_Shadow, 14);
			// Reads the outer runeSetType field, not the type parameter; both are the same when
			// the widget comes from getInfoWidget.
			Label descriptionLabel =
					Styles.createLabel(
							DisplayStringUtil.getRuneSetStat(CampaignRuneStack.this.runeSetType),
							Style.Fonts.Swanse_Shadow,
							12, "soft_blue");
			// Rune slots table
			Table slotsTable = new Table();
			// One 30dp icon per slot offering, in a single row in the list's order.
			for (ItemType slotType : RuneHelper.SORTED_RUNE_SLOT_OFFERINGS) {
				slotsTable.add(new ItemIcon(skin, slotType)).size(UIHelper.dp(30));
			}

			// Description labels
			Label offeringsDescriptionLabel =
					Styles.createWrappedLabel(
							Strings.CAMPAIGN_TOOLTIP_SET_OFFERINGS_DESC,
							Style.Fonts.Swanse_Shadow,
							12, Align.left);
			Label slotsDescriptionLabel =
					Styles.createWrappedLabel(
							Strings.CAMPAIGN_TOOLTIP_SLOT_OFFERINGS_DESC,
							Style.Fonts.Swanse_Shadow,
							12, Align.left);

			// Lay out the tooltip content
			Table infoTable = new Table();
			infoTable.add(titleLabel).expandX().left();
			infoTable.row();
			infoTable.add(descriptionLabel).expandX().left();
			// Lays out four rows spanning two columns: the offerings text, then the offering icon
			// beside the title and stat, then the slots text, then the slot icons.
			contentTable.add(offeringsDescriptionLabel).expandX().fillX().colspan(2);
			contentTable.row();
			contentTable.add(icon).size(UIHelper.dp(30));
			contentTable.add(infoTable).expandX().left().padLeft(UIHelper.dp(5f));
			contentTable.row();
			contentTable.add(slotsDescriptionLabel).expandX().fillX().colspan(2);
			contentTable.row();
			contentTable.add(slotsTable).expandX().left().colspan(2);
		}

	}
}
