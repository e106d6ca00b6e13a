/*
 * Builds a rankings menu screen with a left column of category buttons and a right panel holding
 * the ranking list, with a row for your own player or guild above it. Each button calls
 * setActiveType with a rank type and flags that pick player, guild, fight pit or coliseum mode.
 * setActiveType updates the shared mode fields, calls refresh to redraw from the data
 * PlayerRankingHelper already holds, and asks the server for that category the first time it is
 * chosen. The list adapter reads the same mode fields and data lists, so refresh must assign them
 * before it rebuilds rows. A RankingDataChangeEvent for the active type triggers another refresh.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.listview.WidgetAdapter;
import com.prirevik.common.listview.AdapterScrollView;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.RankingDataChangeEvent;
import com.prirevik.rpg.game.logic.PlayerRankingHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.ArenaRankingRow;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.GuildInfo;
import com.prirevik.rpg.network.messages.GuildRow;
import com.prirevik.rpg.network.messages.PlayerRow;
import com.prirevik.rpg.network.messages.RankType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.SuperImage;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.RankingScreenArenaRow;
import com.prirevik.rpg.ui.widgets.RankingScreenGuildRow;
import com.prirevik.rpg.ui.widgets.RankingScreenPlayerRow;
import com.prirevik.rpg.util.UIHelper;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class RankingScreen extends BaseMenuScreen {
	
	/**
	 * Rows for each mode, replaced in refresh. Each list stays null until its mode is first shown,
	 * and the adapter counts a null list as empty.
	 */
	private List<PlayerRow> playerRankingData;
	private List<GuildRow> guildRankingData;
	private List<ArenaRankingRow> arenaRankingData;
	private AdapterScrollView rankingList;
	/**
	 * The rank type and the three flags together pick the mode. The button listeners set at most
	 * one flag, and with all flags false the player ranking is shown.
	 */
	private RankType activeRankType;
	private boolean isGuildRanking;
	private boolean isFightPitRanking;
	private boolean isColiseumRanking;
	
	private DFTextButton playerTotalPowerBtn;
	private DFTextButton playerTeamPowerBtn;
	private DFTextButton playerTotalStarsBtn;
	private DFTextButton fightPitBtn;
	private DFTextButton coliseumBtn;
	private DFTextButton guildTotalPowerBtn;
	private DFTextButton guildTeamPowerBtn;
	private DFTextButton guildTotalStarsBtn;
	private DFTextButton guildBirthdayBtn;
	private Table yourInfoTable;

	/**
	 * Fixed rows for your own player or guild, put in yourInfoTable above the list only when that
	 * entry ranks outside the top few.
	 */
	private RankingScreenPlayerRow yourUserRow;
	private RankingScreenGuildRow yourGuildRow;
	private RankingScreenArenaRow yourFightPitRow;
	private RankingScreenArenaRow yourColiseumRow;

	private ButtonGroup<DFTextButton> btnGroup;
	
	/**
	 * Rank types already requested in each category, so choosing a category again does not send a
	 * second request from this screen.
	 */
	private Set<RankType> requestedPlayerData;
	private Set<RankType> requestedGuildData;
	private Set<RankType> requestedArenaData;
	
	/**
	 * Opens on the player total power ranking.
	 */
	public RankingScreen() {
		this(RankType.TOTAL_POWER);
	}
	
	public RankingScreen(RankType defaultRankType) {
		super("RankingScreen");
		this.activeRankType = defaultRankType;
		requestedPlayerData = EnumSet.noneOf(RankType.class);
		requestedGuildData = EnumSet.noneOf(RankType.class);
		requestedArenaData = EnumSet.noneOf(RankType.class);
	}

	@Override
	public void createUI() {
		super.createUI();
		setHeaderMainContent();
		
		Table mainTable = new Table();
		Table listTable = new Table();
		Table rightSideTable = new Table();
		
		// Team buttons are blue, league buttons green and guild buttons orange. Each listener
		// passes the flags for its own category, so the same rank type, such as TOTAL_POWER, leads
		// to a different list depending on which button was pressed.
		playerTotalPowerBtn = Styles.createTextCheckButton(this.skin, Strings.TOTAL_POWER, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
		playerTeamPowerBtn = Styles.createTextCheckButton(this.skin, Strings.TEAM_POWER, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
		playerTotalStarsBtn = Styles.createTextCheckButton(this.skin, Strings.TOTAL_STARS, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
		
		playerTotalPowerBtn.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				setActiveType(RankType.TOTAL_POWER, false, false, false);
			}
		});
		
		playerTeamPowerBtn.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				setActiveType(RankType.TEAM_POWER, false, false, false);
			}
		});
		
		playerTotalStarsBtn.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				setActiveType(RankType.TOTAL_STARS, false, false, false);
			}
		});
		
		fightPitBtn = Styles.createTextCheckButton(this.skin, Strings.FIGHT_PIT, Style.Fonts.Klepto_Shadow, 14, ButtonColor.GREEN);
		coliseumBtn = Styles.createTextCheckButton(this.skin, Strings.COLISEUM, Style.Fonts.Klepto_Shadow, 14, ButtonColor.GREEN);

		fightPitBtn.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				setActiveType(RankType.FIGHT_PIT, false, true, false);
			}
		});
		
		coliseumBtn.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				setActiveType(RankType.COLISEUM, false, false, true);
			}
		});
		
		guildTotalPowerBtn = Styles.createTextCheckButton(this.skin, Strings.TOTAL_POWER, Style.Fonts.Klepto_Shadow, 14, ButtonColor.ORANGE);
		guildTeamPowerBtn = Styles.createTextCheckButton(this.skin, Strings.TEAM_POWER, Style.Fonts.Klepto_Shadow, 14, ButtonColor.ORANGE);
		guildTotalStarsBtn = Styles.createTextCheckButton(this.skin, Strings.TOTAL_STARS, Style.Fonts.Klepto_Shadow, 14, ButtonColor.ORANGE);
		guildBirthdayBtn = Styles.createTextCheckButton(this.skin, Strings.BIRTHDAY, Style.Fonts.Klepto_Shadow, 14, ButtonColor.ORANGE);
		
		guildTotalPowerBtn.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				setActiveType(RankType.TOTAL_POWER, true, false, false);
			}
		});
		
		guildTeamPowerBtn.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				setActiveType(RankType.TEAM_POWER, true, false, false);
			}
		});
		
		guildTotalStarsBtn.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				setActiveType(RankType.TOTAL_STARS, true, false, false);
		    }
		});
		
		guildBirthdayBtn.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				setActiveType(RankType.BIRTHDAY, true, false, false);
			}
		});
		
		// One group holds all nine buttons, so checking one unchecks the button checked before it,
		// across all three categories. refresh relies on this when it checks the button for the
		// active mode.
		btnGroup = new ButtonGroup<DFTextButton>(playerTotalPowerBtn, playerTeamPowerBtn, playerTotalStarsBtn,
				fightPitBtn, coliseumBtn,
				guildTotalPowerBtn, guildTeamPowerBtn, guildTotalStarsBtn, guildBirthdayBtn);
		
		// Title table
		
		Table titleTable = new Table();
		// The negative top and bottom padding lets the title content extend past the table's
		// edges.
		titleTable.padRight(titleTable.getPadRight() + UIHelper.dp(2.0f));
		titleTable.padTop(UIHelper.dp(-10.0f));
		titleTable.padBottom(UIHelper.dp(-10.0f));
		
		// Left side panel
		
		listTable.top();
		listTable.pad(UIHelper.dp(5.0f));
		
		listTable.add(Styles.createLabel(Strings.RANKINGS_TEAM, Style.Fonts.Klepto_Shadow, 18, "soft_orange"));
		listTable.row();
		listTable.add(playerTotalPowerBtn).uniformX().fill();
		listTable.row();
		listTable.add(playerTeamPowerBtn).uniformX().fill();
		listTable.row();
		listTable.add(playerTotalStarsBtn).uniformX().fill();
		listTable.row();
		listTable.add(Styles.createLabel(Strings.RANKINGS_LEAGUES, Style.Fonts.Klepto_Shadow, 18, "soft_orange"));
		listTable.row();
		listTable.add(fightPitBtn).uniformX().fill();
		listTable.row();
		listTable.add(coliseumBtn).uniformX().fill();
		listTable.row();
		listTable.add(Styles.createLabel(Strings.RANKINGS_GUILD, Style.Fonts.Klepto_Shadow, 18, "soft_orange"));
		// The birthday button is laid out only while the event runs, but it stays in the button
		// group either way.
		if (SpecialEventsHelper.isBirthdayEventRunning()) {
			listTable.row();
			listTable.add(guildBirthdayBtn).uniformX().fill();
		}
		listTable.row();
		listTable.add(guildTotalPowerBtn).uniformX().fill();
		listTable.row();
		listTable.add(guildTeamPowerBtn).uniformX().fill();
		listTable.row();
		listTable.add(guildTotalStarsBtn).uniformX().fill();

		Stack mainStack = new Stack();
		ScrollPane scrollPane = new ScrollPane(listTable);
		// Horizontal scrolling is off, so the button column scrolls only vertically.
		scrollPane.setScrollingDisabled(true, false);

		// Stack layers draw in the order they are added: the title table, then the darkened
		// background, then the scrolling buttons on top.
		mainStack.add(titleTable);
		mainStack.add(getGenericWindowBackground(0.5f));
		mainStack.add(scrollPane);
		
		// Right side panel
		
		this.yourUserRow = new RankingScreenPlayerRow(this.skin, true);
		this.yourGuildRow = new RankingScreenGuildRow(this.skin, true);
		yourGuildRow.highlight(true);
		this.yourFightPitRow = new RankingScreenArenaRow(this.skin, true, ArenaType.FIGHT_PIT);
		this.yourColiseumRow = new RankingScreenArenaRow(this.skin, true, ArenaType.COLISEUM);

		// The adapter reads the screen's mode flags and data lists on every call and keeps no copy
		// of its own, so after a rebuild it shows whatever refresh last assigned.
		this.rankingList = new AdapterScrollView(new WidgetAdapter() {
			private static final int PLAYER_RANKING = 0;
			private static final int GUILD_RANKING = 1;
			private static final int FIGHT_PIT_RANKING = 2;
			private static final int COLISEUM_RANKING = 3;
			
			@Override
			public int getCount() {
				// A null list, as before its mode was first shown, counts as zero rows.
				if (isGuildRanking) {
					return (guildRankingData == null) ? 0 : guildRankingData.size();
				}
				if (isFightPitRanking || isColiseumRanking) {
					return (arenaRankingData == null) ? 0 : arenaRankingData.size();
				}
				return (playerRankingData == null) ? 0 : playerRankingData.size();
			}
			
			@Override
			public int getViewTypeCount() {
				return 4;
			}
			
			@Override
			public int getItemViewType(int index) {
				// Every index gets the same view type, chosen by checking guild first, then fight
				// pit, then coliseum, and otherwise player. For example, guild=false with
				// fightPit=true gives 2.
				return isGuildRanking ? 
						GUILD_RANKING : isFightPitRanking ? 
								FIGHT_PIT_RANKING : isColiseumRanking ? 
										COLISEUM_RANKING : PLAYER_RANKING;
			}
			
			@Override
			public WidgetGroup getWidget(int index, WidgetGroup actor) {
				// A passed-in actor is reused as it is, so it must already be the row class for
				// the current view type. Only a null actor gets a new row.
				if (actor == null) {
					switch (getItemViewType(index)) {
						case GUILD_RANKING:
							actor = new RankingScreenGuildRow(skin, false);
							break;
						case FIGHT_PIT_RANKING:
							actor = new RankingScreenArenaRow(skin, false, ArenaType.FIGHT_PIT);
							break;
						case COLISEUM_RANKING:
							actor = new RankingScreenArenaRow(skin, false, ArenaType.COLISEUM);
							break;
						default:
							actor = new RankingScreenPlayerRow(skin, false);
							break;
					}
				}
				return actor;
			}
			
			@Override
			public int getDividerSpacing(int index) {
				return SPACING;
			}
			
			@Override
			public void layoutWidget(int index, WidgetGroup actor) {
				// The casts assume the actor came from getWidget under the same view type, and
				// that the list indexed here is the one getCount measured.
				switch (getItemViewType(index)) {
					case GUILD_RANKING:
						GuildRow guildRow = guildRankingData.get(index);
						((RankingScreenGuildRow) actor).setGuildInfo(guildRow.guildInfo, activeRankType);
						break;
					case FIGHT_PIT_RANKING:
						// Fall-through
					case COLISEUM_RANKING:
						// Both arena modes share arenaRankingData. The row's own ArenaType, fixed
						// when it was created, decides how it is laid out.
						ArenaRankingRow arenaRankingRow = arenaRankingData.get(index);
						((RankingScreenArenaRow) actor).setPlayerInfo(activeRankType, arenaRankingRow);
						break;
					default:
						PlayerRow playerRow = playerRankingData.get(index);
						((RankingScreenPlayerRow) actor).setPlayerInfo(activeRankType, playerRow);
						break;
				}
			}
		});
		
		// Making the row touchable lets a tap scroll the list to your own entry.
		this.yourUserRow.setTouchable(Touchable.enabled);
		this.yourUserRow.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				long thisPlayerID = RPG.app.getYourUser().getID();
				int foundPosition = -1;
				// The scan does not stop early, so the last matching entry wins. The position is
				// one-based: a match at index 7 scrolls to row 8. With no match, foundPosition
				// stays -1 and nothing scrolls.
				for (int i = 0; i < playerRankingData.size(); i++) {
					if (playerRankingData.get(i).info.iD.equals(thisPlayerID)) {
						foundPosition = i + 1;
					}
				}
				if (foundPosition >= 0) {
					rankingList.scrollToRow(foundPosition);
				}
			}
		});
		yourFightPitRow.setTouchable(Touchable.enabled);
		yourColiseumRow.setTouchable(Touchable.enabled);

		// One listener serves both arena rows, because both modes keep their rows in
		// arenaRankingData, which holds the list for whichever arena mode is active.
		ButtonClickListener arenaRowClickListener = new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				long thisPlayerID = RPG.app.getYourUser().getID();
				int foundPosition = -1;
				for (int i = 0; i < arenaRankingData.size(); i++) {
					if (arenaRankingData.get(i).playerRow.info.iD.equals(thisPlayerID)) {
						foundPosition = i + 1;
					}
				}
				if (foundPosition >= 0) {
					rankingList.scrollToRow(foundPosition);
				}
			}
		};
		this.yourFightPitRow.addListener(arenaRowClickListener);
		this.yourColiseumRow.addListener(arenaRowClickListener);

		this.yourInfoTable = new Table();
		this.yourInfoTable.add(yourUserRow).expand().fill();

		rightSideTable.add(yourInfoTable).expandX().fillX();

		Stack listStack = new Stack();
		Table tmpTable = new Table();
		// The drop shadow is stacked over the list and pinned to its top edge.
		Drawable shadowDraw = skin.getDrawable("base/textures/dropshadow");
		Image dropShadow = new Image(shadowDraw, Scaling.stretch);
		tmpTable.add(dropShadow).expand().top().fillX();
		listStack.add(rankingList);
		listStack.add(tmpTable);
		
		rightSideTable.row();
		rightSideTable.add(listStack).expand().fill();
		yourInfoTable.toFront();
		
		// Divider between right and left panels
		
		SuperImage divider = new SuperImage(skin.getDrawable("base/textures/divider"));
		// The divider image is mirrored vertically.
		divider.setMirrorY(true);
		
		// Final assembly
		
		Stack rightSideStack = new Stack();

		// An opaque black layer sits behind the right panel.
		rightSideStack.add(Styles.colorImage(skin, 0.0f, 0.0f, 0.0f, 1.0f, false));
		rightSideStack.add(rightSideTable);
		
		mainTable.add(mainStack).expandY().fillY();
		mainTable.add(divider).expandY().fillY();
		mainTable.add(rightSideStack).expand().fill();

		this.yourUserRow.toFront();
		
		this.content.top();
		this.content.add(mainTable).top().expand().fill();

		// activeRankType is cleared first so setActiveType sees a change even for the starting
		// mode. Without this, the default constructor's TOTAL_POWER with all flags false would
		// match the current fields, and both the refresh and the first data request would be
		// skipped.
		RankType startingType = this.activeRankType;
		this.activeRankType = null;
		setActiveType(startingType, this.isGuildRanking, this.isFightPitRanking, this.isColiseumRanking);
		
		// Refreshes only when the event's type equals the active type. The check does not look at
		// the category, so a TOTAL_POWER event refreshes whichever TOTAL_POWER list, player or
		// guild, is showing.
		addManagedEventListener(RankingDataChangeEvent.class, new EventListener<RankingDataChangeEvent>() {
			@Override
			public void onEvent(RankingDataChangeEvent event) {
				if (event.getType() == activeRankType) {
					refresh();
				}
			}
		});
	}
	
	/**
	 * Tints the shared background black, with alpha taken from shadeAmount. createUI passes 0.5,
	 * which gives half opacity.
	 */
	protected Image getGenericWindowBackground(float shadeAmount) {
		Drawable d = skin.getDrawable("common/common/generic_bg");
		Image result = new BackgroundImage(d);
		Color c = Colors.get("black");
		result.setColor(c.r, c.g, c.b, shadeAmount);
		
		return result;
	}
	
	/**
	 * Puts the centered title over the HUD texture in the header's content area.
	 */
	protected void setHeaderMainContent() {
		Label rankingsLbl = Styles.createLabel(Strings.RANKING, Style.Fonts.Klepto_Shadow, 28);
		rankingsLbl.setAlignment(Align.center);
		
		Table headerTable = new Table();
		headerTable.add(rankingsLbl);
		
		Stack headerStack = new Stack();
		headerStack.add(new Image(skin.getDrawable("base/textures/hud_texture")));
		headerStack.add(headerTable);
		
		// Add header asset & text to header component
		this.header.getContentArea().setActor(headerStack);
	}
	
	/**
	 * Does nothing when the type and all three flags match the current state. Otherwise it stores
	 * the new mode and redraws at once from whatever data PlayerRankingHelper holds. It then sends
	 * a server request only the first time this type is chosen in this category on this screen
	 * instance.
	 */
	public void setActiveType(RankType newType, boolean bIsGuild, boolean bIsFightPitRanking, boolean bIsColiseumRanking) {
		if (this.activeRankType != newType || 
				this.isGuildRanking != bIsGuild || 
					this.isFightPitRanking != bIsFightPitRanking || 
						this.isColiseumRanking != bIsColiseumRanking) {
			this.activeRankType = newType;
			this.isGuildRanking = bIsGuild;
			this.isFightPitRanking = bIsFightPitRanking;
			this.isColiseumRanking = bIsColiseumRanking;

			refresh();

			if (this.isGuildRanking) {
				if (!this.requestedGuildData.contains(newType)) {
					ClientActionHelper.requestGuildRankings(newType);
					this.requestedGuildData.add(newType);
				}
			}
			else {
				if (this.isFightPitRanking || this.isColiseumRanking) {
					if (!this.requestedArenaData.contains(newType)) {
						ClientActionHelper.requestArenaRankings(newType);
						this.requestedArenaData.add(newType);
					}
				}
				else {
					if (!this.requestedPlayerData.contains(newType)) {
						ClientActionHelper.requestPlayerRankings(newType);
						this.requestedPlayerData.add(newType);
					}
				}
			}
		}
	}

	/**
	 * Redraws everything that depends on the mode: it checks the matching button, rebuilds your
	 * own row, swaps in the list data and a loading placeholder, then rebuilds the list rows. It
	 * must run after activeRankType is set, since it switches on that value.
	 */
	public void refresh() {
		User yourUser = RPG.app.getYourUser();

		// Pick button
		
		switch (this.activeRankType) {
			// For rank types that players and guilds share, the guild flag picks the button.
			// BIRTHDAY, FIGHT_PIT and COLISEUM each have only one button.
			case TEAM_POWER :
				if (this.isGuildRanking) {
					guildTeamPowerBtn.setChecked(true);
				}
				else {
					playerTeamPowerBtn.setChecked(true);
				}
				break;
			case TOTAL_POWER :
				if (this.isGuildRanking) {
					guildTotalPowerBtn.setChecked(true);
				}
				else {
					playerTotalPowerBtn.setChecked(true);
				}
				break;
			case TOTAL_STARS :
				if (this.isGuildRanking) {
					guildTotalStarsBtn.setChecked(true);
				}
				else {
					playerTotalStarsBtn.setChecked(true);
				}
				break;
			case BIRTHDAY :
				guildBirthdayBtn.setChecked(true);
				break;
			case FIGHT_PIT :
				fightPitBtn.setChecked(true);
				break;
			case COLISEUM :
				coliseumBtn.setChecked(true);
				break;
			default :
				break;
		}

		// Update self row

		PlayerRow yourRow = new PlayerRow();
		yourRow.info.name = yourUser.getName();
		yourRow.info.teamLevel = yourUser.getTeamLevel();
		yourRow.info.vIPLevel = yourUser.getVIPLevel();
		yourRow.info.avatar = yourUser.getAvatar();
		yourRow.teamPower = yourUser.getTeamPower();
		yourRow.totalPower = yourUser.getTotalPower();
		yourRow.totalStars = yourUser.getTotalStars();
		yourRow.teamPowerRank = PlayerRankingHelper.getYourRank(RankType.TEAM_POWER);
		yourRow.totalPowerRank = PlayerRankingHelper.getYourRank(RankType.TOTAL_POWER);
		yourRow.totalStarsRank = PlayerRankingHelper.getYourRank(RankType.TOTAL_STARS);

		// Cleared on every refresh, so only the row for the current mode, if any, is shown.
		this.yourInfoTable.clearChildren();

		// Setup list based on ranking type
		if (this.isGuildRanking) {
			this.guildRankingData = PlayerRankingHelper.getTopGuilds(this.activeRankType);
			GuildInfo yourGuild = RPG.app.getYourGuildInfo();
			// A guild id above zero is taken as being in a guild. The row is shown only for a rank
			// above 4, so ranks up to 4 hide it, including the 0 that getGuildRank returns for
			// types it does not map.
			if (yourGuild.basicInfo.iD > 0) {
				this.yourGuildRow.setGuildInfo(RPG.app.getYourGuildInfo(), this.activeRankType);
				if (this.getGuildRank() > 4) {
					this.yourInfoTable.add(this.yourGuildRow).expand().fill();
				}
			}
			// Five blank rows, with a centered loading label laid over them by a fill-parent
			// table, act as the list's empty view.
			Table rowsTable = new Table();
			for (int i = 0; i < 5; i++) {
				rowsTable.add(new RankingScreenGuildRow(this.skin, false)).expandX().fillX();
				rowsTable.row();
			}
			rowsTable.add().expand();
			// Placeholder rows with a "Loading..." label over them
			Label loadingLabel = Styles.createLabel(Strings.LOADING_ELLIPSIS, Style.Fonts.Swanse_Shadow, 20);
			Table loadingLabelTable = new Table();
			loadingLabelTable.setFillParent(true);
			loadingLabelTable.add(loadingLabel).expand();
			rowsTable.addActor(loadingLabelTable);
			this.rankingList.setEmptyView(rowsTable);
		}
		else if (this.isFightPitRanking || this.isColiseumRanking) {
			this.arenaRankingData = PlayerRankingHelper.getTopArenaPlayers(this.activeRankType);
			ArenaRankingRow yourArenaRankingRow = PlayerRankingHelper.getYourArenaInfo(this.activeRankType);
			// A player whose arena tier is DEFAULT gets no row of their own.
			if (yourArenaRankingRow.tier != ArenaTier.DEFAULT) {
				if (this.isFightPitRanking) {
					this.yourFightPitRow.setPlayerInfo(this.activeRankType, yourArenaRankingRow);
					// yourRank is a zero-based index, and the last match wins. The row shows when
					// you are missing from the list or sit past index 3: index 3 (fourth place)
					// hides it, and index 4 shows it.
					int yourRank = -1;
					for (int i = 0; i < this.arenaRankingData.size(); i++) {
						if (this.arenaRankingData.get(i).playerRow.info.iD.equals(RPG.app.getYourUser().getID())) {
							yourRank = i;
						}
					}
					if (yourRank > 3 || yourRank == -1) {
						this.yourInfoTable.add(yourFightPitRow).expand().fill();
					}
				}
				else if (this.isColiseumRanking) {
					this.yourColiseumRow.setPlayerInfo(this.activeRankType, yourArenaRankingRow);
					int yourRank = -1;
					for (int i = 0; i < this.arenaRankingData.size(); i++) {
						if (this.arenaRankingData.get(i).playerRow.info.iD.equals(RPG.app.getYourUser().getID())) {
							yourRank = i;
						}
					}
					if (yourRank > 3 || yourRank == -1) {
						this.yourInfoTable.add(yourColiseumRow).expand().fill();
					}
				}
			}
			Table rowsTable = new Table();
			// The placeholder rows match the active arena type, so the loading view has the same
			// row layout as the real list.
			for (int i = 0; i < 5; i++) {
				if (this.isFightPitRanking) {
					rowsTable.add(new RankingScreenArenaRow(this.skin, false, ArenaType.FIGHT_PIT)).expandX().fillX();
					rowsTable.row();
				}
				else if (this.isColiseumRanking) {
					rowsTable.add(new RankingScreenArenaRow(this.skin, false, ArenaType.COLISEUM)).expandX().fillX();
					rowsTable.row();
				}
			}
			rowsTable.add().expand();
			// Placeholder rows with a "Loading..." label over them
			Label loadingLabel = Styles.createLabel(Strings.LOADING_ELLIPSIS, Style.Fonts.Swanse_Shadow, 20);
			Table loadingLabelTable = new Table();
			loadingLabelTable.setFillParent(true);
			loadingLabelTable.add(loadingLabel).expand();
			rowsTable.addActor(loadingLabelTable);
			this.rankingList.setEmptyView(rowsTable);
		}
		else {
			this.playerRankingData = PlayerRankingHelper.getTopPlayers(this.activeRankType);
			// Your own row is only shown from team level 10
			if (RPG.app.getYourUser().getTeamLevel() >= PlayerRankingHelper.MIN_LEVEL) {
				this.yourUserRow.setPlayerInfo(this.activeRankType, yourRow);
				// A rank of 4 or less hides your own row. getUserRank returns 0 for any type other
				// than the three player rank types, which also hides it.
				if (this.getUserRank(yourRow) > 4) {
					this.yourInfoTable.add(this.yourUserRow).expand().fill();
				}
			}
			Table rowsTable = new Table();
			for (int i = 0; i < 5; i++) {
				rowsTable.add(new RankingScreenPlayerRow(this.skin, false)).expandX().fillX();
				rowsTable.row();
			}
			rowsTable.add().expand();
			// Placeholder rows with a "Loading..." label over them
			Label loadingLabel = Styles.createLabel(Strings.LOADING_ELLIPSIS, Style.Fonts.Swanse_Shadow, 20);
			Table loadingLabelTable = new Table();
			loadingLabelTable.setFillParent(true);
			loadingLabelTable.add(loadingLabel).expand();
			rowsTable.addActor(loadingLabelTable);
			this.rankingList.setEmptyView(rowsTable);
		}
		
		// Rebuilding last makes the adapter re-read the counts, view types and data assigned
		// above.
		this.rankingList.rebuildRows();
	}
	
	/**
	 * Maps the active rank type to your guild's stored rank for that type. Types without a guild
	 * rank return 0.
	 */
	private int getGuildRank() {
		GuildInfo guild = RPG.app.getYourGuildInfo();
		switch (this.activeRankType) {
			case TEAM_POWER :
				return guild.teamPowerRank;
			case TOTAL_POWER :
				return guild.totalPowerRank;
			case TOTAL_STARS :
				return guild.totalStarsRank;
			case BIRTHDAY :
				return guild.birthdayRank;
			default :
				return 0;
		}
	}

	/**
	 * Reads the rank field of the given row that matches the active rank type. Other types, such
	 * as BIRTHDAY or the arena types, return 0.
	 */
	private int getUserRank(PlayerRow row) {
		switch (this.activeRankType) {
			case TEAM_POWER :
				return row.teamPowerRank;
			case TOTAL_POWER :
				return row.totalPowerRank;
			case TOTAL_STARS :
				return row.totalStarsRank;
			default :
				return 0;
		}
	}

}
