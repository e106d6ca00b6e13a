/*
 * Lists guilds whose names match a search term and offers a way into guild creation. createUI
 * builds a header with a create button and a search bar above a scrolling results area, then
 * starts a search with the term given to the constructor. Each search sends a SearchGuilds
 * message. Its one-shot listener stores the reply and rebuilds the list through layoutResults. A
 * click on the search button first clears the results, so a loading label shows until the reply
 * arrives.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.grunt.network.MessageListener;
import com.prirevik.grunt.network.NetworkEvent;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.GuildRow;
import com.prirevik.rpg.network.messages.SearchGuilds;
import com.prirevik.rpg.network.messages.SearchGuildsResponse;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.guilds.GuildSummaryRow;
import com.prirevik.rpg.util.UIHelper;

public class GuildSearchScreen extends BaseTitleScreen {
	
	/**
	 * Cap on rendered rows. If a reply holds 80 guilds, only the first 50 become GuildSummaryRow
	 * widgets and the rest are dropped.
	 */
	private static final int MAX_ROWS = 50;
	
	private String searchTerm;
	/**
	 * Latest search reply. Null means a search is in flight, which layoutResults renders as a
	 * loading label.
	 */
	private SearchGuildsResponse results;
	private Table scrollTable;
	
	/**
	 * Flips to false once the create button opens CreateGuildScreen, and is reported through
	 * shouldRemainOnStack().
	 */
	private boolean shouldRemainOnStack = true;
	
	public GuildSearchScreen(String searchTerm) {
		super("GuildSearchScreen", Strings.SEARCH_GUILDS_TITLE);
		this.searchTerm = searchTerm;
	}
	
	@Override
	public void createUI() {
		super.createUI();
		
		scrollTable = new Table();
		
		final ScrollPane scrollPane = new ScrollPane(scrollTable);
		// Horizontal scrolling is disabled, so the list scrolls only vertically and rows fit the
		// pane's width.
		scrollPane.setScrollingDisabled(true, false);
		
		// Layers a 60%-opaque black backdrop, the scrolling list, and a drop shadow pinned to the
		// top edge.
		Stack stack = new Stack();
		stack.add(Styles.colorImage(skin, 0, 0, 0, 0.6f, false));
		stack.add(scrollPane);
		stack.add(new Container<Image>(new Image(skin.getDrawable("base/textures/dropshadow"))).fillX().top());
		
		final DFTextField searchField = Styles.createTextField(skin, "");
		searchField.setPadding(UIHelper.dp(12));
		searchField.setMessageText(Strings.SEARCH_GUILDS_HINT.toString());
		searchField.setColor(0, 0, 0, 1);
		searchField.setText(searchTerm);
		
		final Button searchButton = GuildRecommendationScreen.createSearchButton(skin);
		
		searchButton.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				results = null;
				layoutResults();
				// The term is trimmed here, but the first search in createUI sends the
				// constructor's term as given.
				doSearch(searchField.getText().trim());
			}
		});
		
		Table searchBar = new Table();
		searchBar.add(searchField).expandX().fillX();
		searchBar.add(searchButton).padLeft(UIHelper.dp(-14));
		
		Table headerRow = new Table();
		headerRow.padLeft(UIHelper.dp(8)).padRight(UIHelper.dp(8));
		
		Button createButton = Styles.createTextButton(skin, Strings.CREATE_GUILD_TITLE, 16, ButtonColor.ORANGE);
		createButton.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				shouldRemainOnStack = false;
				RPG.app.getScreenManager().pushScreen(new CreateGuildScreen());
			}
		});
		
		headerRow.add(createButton);
		headerRow.add().expandX();
		
		headerRow.add(searchBar).fillX().width(UIHelper.pw(35));
		
		content.add(headerRow).padTop(UIHelper.dp(4)).padBottom(UIHelper.dp(4)).expandX().fillX();
		content.row();
		content.add(new Image(skin.getDrawable("base/textures/horizontal_divider"))).expandX().fillX();
		content.row();
		content.add(stack).expand().fill();
		
		doSearch(searchTerm);
	}
	
	/**
	 * The reply arrives asynchronously. The listener removes itself after the first
	 * SearchGuildsResponse, so each message updates the list at most once.
	 */
	public void doSearch(String nameSearch) {
		final SearchGuilds message = new SearchGuilds();
		message.nameSearch = nameSearch;
		
		message.setListener(SearchGuildsResponse.class, new MessageListener<SearchGuildsResponse>() {
			@Override
			public void onReceive(NetworkEvent event, SearchGuildsResponse response) {
				results = response;
				layoutResults();
				message.removeListener(response.getClass());
			}
		});
		
		RPG.app.getNetworkProvider().sendMessage(message);
	}
	
	private void layoutResults() {
		// Nothing is drawn while skin is null, since the labels and rows below are built from it.
		if (skin == null) {
			return;
		}
		
		// Each call rebuilds the table from scratch, so switching from loading to results leaves
		// no stale rows.
		scrollTable.clearChildren();
		
		if (results == null) {
			scrollTable.add(Styles.createLabel(Strings.SEARCH_LOADING, Style.Fonts.Klepto_Shadow, 24, "white")).expand();
		} else {
			if (results.guilds.isEmpty()) {
				scrollTable.add(Styles.createLabel(Strings.GUILD_SEARCH_NO_RESULTS, Style.Fonts.Klepto_Shadow, 24, "white")).expand();
			} else {
				int numRows = 0;
				
				for (GuildRow row : results.guilds) {
					if (numRows == MAX_ROWS) {
						break;
					}
					
					final GuildSummaryRow summaryRow = new GuildSummaryRow(skin);
					summaryRow.setGuildInfo(row.guildInfo);
					
					scrollTable.add(summaryRow).expandX().fillX();
					scrollTable.row();
					numRows++;
				}
				
				// An empty expanding cell takes the leftover height, so a short list sits at the
				// top of the pane.
				scrollTable.add().expand();
			}
		}
	}
	
	@Override
	public boolean shouldRemainOnStack() {
		return shouldRemainOnStack;
	}
}
