/*
 * Shows recommended guilds once guilds are unlocked, or an upsell panel with the team-level
 * requirement when they are not. In the unlocked case createUI builds a create-guild button, a
 * search field and a scrolling list, then sends a ListRecommendedGuilds request. Its one-time
 * listener stores the response and calls layoutGuilds on the render thread. Leaving for guild
 * creation or search clears remainOnStack, which shouldRemainOnStack then reports.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.grunt.network.MessageListener;
import com.prirevik.grunt.network.NetworkEvent;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.network.messages.GuildRow;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.ListRecGuildsResponse;
import com.prirevik.rpg.network.messages.ListRecommendedGuilds;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.guilds.GuildSummaryRow;
import com.prirevik.rpg.ui.widgets.home.HomeIconHelper;
import com.prirevik.rpg.ui.widgets.home.HomeIconType;
import com.prirevik.rpg.util.UIHelper;

import java.util.Iterator;

public class GuildRecommendationScreen extends BaseTitleScreen {
	private ListRecGuildsResponse data;
	private Table scrollTable;
	/**
	 * Starts true and is set false only when this screen pushes another screen.
	 */
	private boolean remainOnStack = true;

	/**
	 * Cap on rows built in layoutGuilds; guilds past the fiftieth are not shown.
	 */
	private static final int MAX_DISPLAYED_ROWS = 50;
	
	public GuildRecommendationScreen() {
		super("GuildRecommendationScreen", Strings.RECOMMENDED_GUILDS_TITLE);
	}

	@Override
	protected HowToPlayDeckType getHowToPlayDeckType() {
		return HowToPlayDeckType.GUILD;
	}
	
	@Override
	public void createUI() {
		super.createUI();
		
		// Nothing is requested from the server while guilds are locked, and scrollTable stays null
		// in this branch.
		if (!Unlockables.isUnlocked(Unlockable.GUILDS, RPG.app.getYourUser())) {
			String message = Strings.UPSELL_GUILDS.toString() + " " + Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.GUILDS).displayName, Integer.valueOf(Unlockables.getTeamLevelReq(Unlockable.GUILDS)));
			com.badlogic.gdx.scenes.scene2d.ui.Label lockLabel = Styles.createLabel(Strings.NEED_TEAM_LEVEL_X.format(Integer.valueOf(Unlockables.getTeamLevelReq(Unlockable.GUILDS))), Style.Fonts.Klepto_Shadow, 20, "soft_blue");
			Image lockIcon = new Image(this.skin.getDrawable("base/resources/team_level"), Scaling.fit);
			Table lockLabelRow = new Table();
			// The icon is sized at 1.25 times the label height, so a 20-pixel label gives a
			// 25-pixel icon.
			lockLabelRow.add(lockIcon).size(lockLabel.getPrefHeight() * 1.25f).expandX().right().padRight(UIHelper.dp(5f));
			lockLabelRow.add(lockLabel).expandX().left();
			
			Label upsellText = Styles.createWrappedLabel(message, Style.Fonts.Klepto_Shadow, 16, Align.left);
			Image benefitsIcon = new Image(this.skin.getDrawable("base/how_to_play/about_guild_benifits"), Scaling.fit);

			Table table = new Table();
			table.add(lockLabelRow).colspan(2).expandX().fillX().padTop(UIHelper.dp(3f));
			table.row();
			// Negative top and bottom padding pulls the image and the text into the space around
			// their cells.
			table.add(benefitsIcon).size(UIHelper.ph(50)).padTop(UIHelper.ph(-10)).padBottom(UIHelper.ph(-5));
			table.add(upsellText).width(UIHelper.pw(30)).padLeft(UIHelper.dp(5)).padTop(UIHelper.ph(-10)).padBottom(UIHelper.ph(-5));
			
			Stack stack = new Stack();
			stack.add(Styles.colorImage(this.skin, 0, 0, 0, 0.5f, true));
			stack.add(table);
			this.content.add(stack).expand();
		} else {
			Button createGuildBtn = Styles.createTextButton(this.skin, Strings.CREATE_GUILD_TITLE, 16, ButtonColor.ORANGE);
			createGuildBtn.addListener(new ButtonClickListener() {
				@Override
				public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
					// A positive guild ID means the user already belongs to a guild, so a notice
					// is shown instead of opening creation.
					if (RPG.app.getYourUser().getGuildID() > 0L) {
						GuildRecommendationScreen.this.showInfoNotif(Strings.CREATE_GUILD_ALREADY_IN_GUILD);
					} else {
						GuildRecommendationScreen.this.remainOnStack = false;
						RPG.app.getScreenManager().pushScreen(new CreateGuildScreen());
					}
				}
			});
			final DFTextField searchField = Styles.createTextField(this.skin, "");
			searchField.setPadding(UIHelper.dp(12f));
			searchField.setMessageText(Strings.SEARCH_GUILDS_HINT.toString());
			searchField.setColor(0f, 0f, 0f, 1f);
			
			final Button searchBtn = createSearchButton(this.skin);
			searchBtn.addListener(new ButtonClickListener() {
				@Override
				public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
					GuildRecommendationScreen.this.remainOnStack = false;
					// The trimmed text goes to the search screen and the field is then emptied, so
					// coming back shows a blank field.
					RPG.app.getScreenManager().pushScreen(new GuildSearchScreen(searchField.getText().trim()));
					searchField.setText("");
				}
			});
			Stack searchBtnStack = new Stack();
			searchBtnStack.add(searchBtn);

			Table searchSection = new Table();
			searchSection.add(searchField).expandX().fillX();
			// The negative left pad overlaps the button onto the right end of the text field.
			searchSection.add(searchBtnStack).padLeft(UIHelper.dp(-14f));

			Table header = new Table();
			header.padLeft(UIHelper.dp(8f)).padRight(UIHelper.dp(8f));
			header.add(createGuildBtn);
			header.add().expandX();
			header.add(searchSection).fillX().width(UIHelper.pw(35f));
			this.scrollTable = new Table();
			ScrollPane scroller = new ScrollPane(this.scrollTable);
			scroller.setScrollingDisabled(true, false);
			
			Stack stack = new Stack();
			stack.add(Styles.colorImage(this.skin, 0f, 0f, 0f, 0.6f, false));
			stack.add(scroller);
			stack.add(new Container<Image>(new Image(this.skin.getDrawable("base/textures/dropshadow"))).fillX().top());
			this.content.add(header).padTop(UIHelper.dp(4f)).padBottom(UIHelper.dp(4f)).expandX().fillX();
			this.content.row();
			this.content.add(new Image(this.skin.getDrawable("base/textures/horizontal_divider"))).expandX().fillX();
			this.content.row();
			this.content.add(stack).expand().fill();
			Class responseClass = ListRecGuildsResponse.class;
			final ListRecommendedGuilds message = new ListRecommendedGuilds();
			message.setListener(responseClass, new MessageListener<ListRecGuildsResponse>() {
				@Override
				public void onReceive(NetworkEvent event, final ListRecGuildsResponse response) {
					// The network callback hands the update to the libGDX render thread, so
					// widgets are changed only there.
					com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							GuildRecommendationScreen.this.data = response;
							GuildRecommendationScreen.this.layoutGuilds();
						}
					});
					// Removed after the first response, so the listener handles a single reply to
					// this request.
					message.removeListener(response.getClass());
				}
			});
			RPG.app.getNetworkProvider().sendMessage(message);
		}
	}
	
	private void layoutGuilds() {
		// Widgets are only touched when a skin is present.
		if(this.skin != null) {
			this.scrollTable.clearChildren();
			// Null data means no response yet and shows a loading label; an empty guild list shows
			// the no-guilds message instead.
			if(this.data == null) {
				Label loadingLabel = Styles.createLabel(Strings.LOADING_RECOMMENDED_GUILDS, Style.Fonts.Klepto_Shadow, 18, "white");
				this.scrollTable.add(loadingLabel).expand();
			} else if(!this.data.guilds.isEmpty()) {
				int num = 0;
				Iterator guildIterator = this.data.guilds.iterator();

				while (guildIterator.hasNext()) {
					GuildRow guild = (GuildRow)guildIterator.next();
					// Checked after next() but before adding, so at most MAX_DISPLAYED_ROWS rows
					// are added.
					if (num == MAX_DISPLAYED_ROWS) {
						break;
					}

					GuildSummaryRow summaryRow = new GuildSummaryRow(this.skin);
					summaryRow.setGuildInfo(guild.guildInfo);
					this.scrollTable.add(summaryRow).expandX().fillX();
					this.scrollTable.row();
					++num;
				}

				// A trailing cell takes the spare space so the guild rows stay at the top.
				this.scrollTable.add().expand();
			} else {
				Label loadingLabel = Styles.createLabel(Strings.NO_RECOMMENDABLE_GUILDS_FOUND, Style.Fonts.Klepto_Shadow, 18, "white");
				this.scrollTable.add(loadingLabel).expand();
			}

		}
	}

	/**
	 * Static and needs only a skin, so the Go button can be built without an instance of this
	 * screen.
	 */
	public static Button createSearchButton(RPGSkin skin) {
		return Styles.createTextButton(skin, Strings.QUEST_GO, Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
	}

	@Override
	public boolean shouldRemainOnStack() {
		// Turns false once the player has moved on to guild creation or search from here.
		return this.remainOnStack;
	}

}
