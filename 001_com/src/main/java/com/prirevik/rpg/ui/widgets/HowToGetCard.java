/*
 * Renders a clickable row for one LinkAdapter entry: an icon, a wrapped title and description, and
 * for levels with no campaign data or unlocked ones a chevron, plus a stamina cost for campaign
 * levels. Clicks call the adapter's onActivate, and a highlight border is shown while the card is
 * held. For elite campaign levels, act rewrites the title every frame with used and total daily
 * chances, grey if the level is locked. layout pulls the text left over the icon cell's unused
 * width, and setAdapter can later swap the shown entry, showing a lock icon and grey text for
 * locked campaign levels.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.campaign.CampaignLevel;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.logic.CampaignHelper;
import com.prirevik.rpg.game.logic.DailyActivityHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

public class HowToGetCard extends Table {

	protected RPGSkin skin;

	protected LinkAdapter data;

	private Image chevron;
	protected Label title;
	protected Label description;
	protected RPGImage icon;
	private Image highlight;
	private ClickListener listener;
	private Table textTable;
	
	protected User user = RPG.app.getYourUser();
	
	private Label staminaCostLabel;
	private Image stamina;
	
	private float iconWidth;
	private float iconHeight;
	private int titleFontSize;
	private int descFontSize;
	
	public HowToGetCard(RPGSkin skin, LinkAdapter adapter) {
		// Defaults to an icon of 10% screen width and height, a 16pt title and a 14pt description.
		this(skin, adapter, UIHelper.pw(10), UIHelper.ph(10), 16, 14);
	}

	public HowToGetCard(RPGSkin skin, LinkAdapter adapter, float iconWidth, float iconHeight, int titleFontSize, int descFontSize) {
		this.skin = skin;
		this.data = adapter;
		this.iconWidth = iconWidth;
		this.iconHeight = iconHeight;
		this.titleFontSize = titleFontSize;
		this.descFontSize = descFontSize;
		createUI();
	}

	private void createUI() {
		BackgroundDrawable backDrawable = new BackgroundDrawable(skin.getRegion("base/textures/panel_how_to_get"));
		setBackground(backDrawable);
		chevron = new Image(skin.getDrawable("common/common/chevron_how_to_get"));

		// A null adapter yields empty labels and, below, an icon with no drawable.
		title = Styles.createLabel(data == null ? "" : data.getTitle(), Style.Fonts.Swanse_Shadow, titleFontSize, "white");
		title.setWrap(true);
		description = Styles.createLabel(data == null ? "" : data.getDescription(), Style.Fonts.Swanse_Shadow, descFontSize, "orange");
		description.setWrap(true);

		if (data == null) {
			this.icon = new RPGImage(null, Scaling.fit);
		} else if(data.isCampaignLevel()){
			// Campaign levels always get the tower icon at construction, ignoring getIconName.
			this.icon = new RPGImage(skin.getDrawable("base/campaign/intact_tower"), Scaling.fit);
		} else {
			this.icon = new RPGImage(skin.getDrawable(data.getIconName()), Scaling.fit);
		}
		
		this.icon.setAlign(Align.left);
		
		// Border shown while the card is pressed
		highlight = new Image(skin.getDrawable("base/borders/border_highlight"));

		// Build the text table
		textTable = new Table();
		textTable.add(title).expandX().fillX();
		textTable.row();
		textTable.add(description).expandX().fillX();
		add(icon).size(iconWidth, iconHeight);
		add(textTable).expandX().fillX();
		// Like the lines above, this tolerates a null adapter.
		CampaignLevel campaignLevel = data == null ? null : data.getCampaignLevel();

		// A level that is still locked gets neither the chevron nor the stamina cost; non-campaign
		// entries always get the chevron.
		if (campaignLevel == null || CampaignHelper.isLevelUnlocked(user, campaignLevel.getCampaignType(), campaignLevel.getChapter(), campaignLevel.getLevel())) {
			add(chevron).size(UIHelper.dp(15)).padRight(UIHelper.dp(-5)).padLeft(UIHelper.dp(-10));
	
			// Create and set the stamina info
			if (data != null && data.isCampaignLevel()) {
				// The cost is looked up from the level's type, chapter and level, the same triple
				// used for unlock checks.
				this.staminaCostLabel = Styles.createLabel(
						UIHelper.formatNumber(CampaignStats.getStaminaCost(data.getCampaignLevel().getCampaignType(), data.getCampaignLevel().getChapter(), data.getCampaignLevel().getLevel())), 
						Style.Fonts.Klepto_Shadow, 16, Colors.get("white"));
				this.stamina = new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.STAMINA)), Scaling.fit);
				Table staminaTable = new Table();
				staminaTable.add(stamina).size(UIHelper.dp(15));
				staminaTable.add(staminaCostLabel).padTop(UIHelper.dp(-4)).padRight(UIHelper.dp(5)).padLeft(UIHelper.dp(-2));
				// The negative left pad pulls the small stamina cell back over the area right of
				// the chevron.
				add(staminaTable).size(UIHelper.dp(10)).padLeft(UIHelper.dp(-40)).padRight(UIHelper.dp(10));
			}
		}
		// Otherwise the chevron and the stamina cost are not shown

		setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
		// A null adapter makes the click do nothing.
		listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (data != null) {
					data.onActivate();
				}
			}
		};
		addListener(listener);
		// The highlight is added as a plain actor, not a table cell, so layout must size it by
		// hand to cover the card.
		addActor(highlight);

		pad(UIHelper.dp(4));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		highlight.setVisible(listener.isPressed());
		
		// Entries that are not campaign levels keep their static title.
		if (data == null || !data.isCampaignLevel()) {
			highlight.setVisible(listener.isPressed());
			return;
		}
		
		CampaignLevel level = data.getCampaignLevel();
		
		if (level.getCampaignType() != CampaignType.ELITE) {
			// Only elite levels show the daily chances
			return;
		}
		
		// Daily chances are tracked per level key, so each elite level has its own count.
		String key = CampaignStats.getKeyForLevel(level.getCampaignType(), level.getChapter(), level.getLevel());
		
		int used = user.getDailyChances(key);
		int total = DailyActivityHelper.getMaxDailyChances(RPG.app.getYourUser(), key);
		
		if (CampaignHelper.isLevelUnlocked(user, level.getCampaignType(), level.getChapter(), level.getLevel())) {
			// Unlocked levels append the used/total fraction in pink, for example the title
			// followed by the fraction of 1 used out of 3.
			title.setText(data.getTitle() + " " + Strings.CUSTOM_FRACTION.format(used, total, "pink"));
		} else {
			// Locked levels wrap the grey fraction in colour markup so the whole suffix renders
			// grey.
			String blankText = "[gray]" + Strings.CUSTOM_FRACTION.format(used, total, "gray") + "[]";
			title.setText(data.getTitle() + " " + blankText);
		}
	}

	@Override
	public void layout() {
		super.layout();
		// Example: an icon cell 100 wide drawing a 60-wide image gives 40 minus dp(4), and the
		// text table moves left by that amount.
		float removeSize = icon.getWidth() - icon.getImageWidth() - UIHelper.dp(4);
		textTable.setX(textTable.getX() - removeSize);
		highlight.setBounds(0, 0, getWidth(), getHeight());
	}

	public void setAdapter(LinkAdapter adapter) {
		this.data = adapter;
		if (data != null) {
			// Unlike createUI, this uses getIconName for campaign levels too, and a locked level
			// then replaces it with the lock icon.
			icon.setDrawable(skin.getDrawable(data.getIconName()));
			title.setText(data.getTitle());
			description.setText(data.getDescription());
			
			if (data.isCampaignLevel()) {
				CampaignLevel level = data.getCampaignLevel();
				if (!CampaignHelper.isLevelUnlocked(user, level.getCampaignType(), level.getChapter(), level.getLevel())) {
					icon.setDrawable(skin.getDrawable("base/chests/lock"));
					// Only campaign levels set colours here; other entries keep whatever colours
					// their labels already have.
					title.getStyle().fontColor = Colors.get("gray");
					description.getStyle().fontColor = Colors.get("gray");
				} else {
					title.getStyle().fontColor = Colors.get("white");
					description.getStyle().fontColor = Colors.get("orange");
				}
			}
		} else {
			icon.setDrawable(null);
			title.setText("");
			description.setText("");
		}
	}

	/**
	 * Callback type for reporting which adapter's card was clicked.
	 */
	public static interface LinkCardListener {
		public void linkCardClicked(LinkAdapter data);
	}

	/**
	 * Supplies one card's content and its click action; getCampaignLevel is read by createUI
	 * whether or not isCampaignLevel is true, and a null result is treated as no level there.
	 */
	public static interface LinkAdapter {
		public String getIconName();

		public String getTitle();

		public String getDescription();
		
		public void onActivate();
		
		public boolean isLocked();
		
		public CampaignLevel getCampaignLevel();
		
		public boolean isCampaignLevel();
	}
}
