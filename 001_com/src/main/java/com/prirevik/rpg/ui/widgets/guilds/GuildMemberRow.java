/*
 * Builds one row of a guild member list as a scene2d Stack, plus the pop-up windows that let the
 * viewing user manage that member. The constructor lays out the fixed parts: background, avatar,
 * name, role, team level and rank. setData then fills them from a PlayerGuildRow and rebuilds the
 * right-hand extra area to match the chosen sort type. Clicking the row asks getInfoWidget for a
 * MemberManagementWindow, which offers promote, demote, kick and claim-leader actions behind
 * confirmation windows. After confirmation it reports the action and the member's id to the
 * ManagementActionListener, so setData and setManagementActionListener must both be called before
 * the row is clicked.
 */
package com.prirevik.rpg.ui.widgets.guilds;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.logic.GuildHelper;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.network.messages.HeroSummary;
import com.prirevik.rpg.network.messages.LineupSummary;
import com.prirevik.rpg.network.messages.PlayerGuildRow;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.GuildMembersScreen.MemberSortType;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.WindowStyle;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A Stack whose first layer is the background panel and whose second is the content table, so the
 * panel drawable can be swapped in setData without touching the layout.
 */
public class GuildMemberRow extends Stack {

	/**
	 * Shared by every row; it prints the full month name, the day and the year, for example "March
	 * 4, 2021" under an English default locale, and the locale is fixed once when the class loads.
	 */
	public static final DateFormat GUILD_JOIN_FORMATTER = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());

	/**
	 * Set only by setData and read by the click handler through getInfoWidget, which dereferences
	 * it, so a click before the first setData would throw a NullPointerException.
	 */
	private PlayerGuildRow rowData;
	private RPGSkin skin;
	private Label memberName;
	private Label rankLabel;
	private Label memberRole;
	private Image memberRoleIcon;
	/**
	 * Kept so setData can put the role icon back or remove it and shrink the cell to zero when the
	 * role has no icon.
	 */
	private Cell<?> memberRoleIconCell;
	private Label teamLevel;
	private UnitView avatar;
	/**
	 * Right-hand area whose children are cleared and rebuilt on each setData call according to the
	 * sort type.
	 */
	private Table extraTable;
	private Stack memberInfoStack;
	private BackgroundImage background;

	/**
	 * Passed into each MemberManagementWindow when it is created, so replacing it later does not
	 * change a window that is already open.
	 */
	private ManagementActionListener memberActionListener;


	/**
	 * Receives the chosen action and the target player's id, called only after the user has
	 * confirmed the action in its prompt.
	 */
	public interface ManagementActionListener {
		void actionTaken(MemberActionType action, final long playerId);
	}

	public static enum MemberActionType {
		PROMOTE,
		DEMOTE,
		KICK,
		CLAIM_LEADER;
	}

	/**
	 * Builds the row's layout once; every label starts with placeholder text until setData
	 * supplies the real values.
	 */
	public GuildMemberRow(final RPGSkin skin) {
		this.skin = skin;
		Drawable infoBg = skin.getDrawable("base/arena/panel_player_info");

		rankLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 26, "white");
		// The placeholder width feeds headerTable.getPrefWidth, which fixes the width of the info
		// column at construction, so every row gets the same width whatever the real name turns
		// out to be.
		memberName = Styles.createLabel("MMMMMMMMMMMM", Style.Fonts.Klepto_Shadow, 16, "white");
		// Read through getPrefHeight right away to size the role icon cell, so the label must
		// exist with its font before that line runs.
		memberRole = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 14, "soft_blue");
		memberRoleIcon = new Image();
		teamLevel = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 14, "soft_orange");
		avatar = new UnitView(skin, UnitViewStyle.DEFAULT);

		final Table memberLevelTable = new Table();
		// The team level icon is a square as tall as the level label.
		memberLevelTable.add(new Image(skin.getDrawable("base/resources/team_level"), Scaling.fit)).size(teamLevel.getPrefHeight());
		memberLevelTable.add(teamLevel);

		final Table subheaderTable = new Table();
		// The icon cell is 1.25 times the role label's height; setData reapplies the same factor
		// when it restores the icon.
		memberRoleIconCell = subheaderTable.add(memberRoleIcon).size(memberRole.getPrefHeight() * 1.25f);
		subheaderTable.add(memberName).expandX().left();

		final Table infoTable = new Table();
		infoTable.add(memberRole);
		infoTable.add(memberLevelTable).padLeft(UIHelper.dp(8));
		infoTable.add(rankLabel).expandX().right();

		final Table nameStackTable = new Table();
		nameStackTable.add(subheaderTable).expandX().fillX();
		nameStackTable.row();
		nameStackTable.add(infoTable).expandX().fillX();

		// The avatar takes the row's fixed preferred height, and layout is run at once so that
		// getFrameWidth and getFrameHeight give real sizes when they are read below.
		avatar.setSize(getPrefHeight(), getPrefHeight());
		avatar.layout();

		final Table headerTable = new Table();
		headerTable.add(avatar).size(avatar.getFrameWidth(), avatar.getFrameHeight());
		headerTable.add(nameStackTable).expandX().fillX();

		memberInfoStack = new Stack();

		// A 65 percent black mask, inset at the top and bottom and starting half an avatar frame
		// in from the left, so the avatar overlaps its left edge.
		final Container<?> darkMaskHolder = new Container<>(Styles.colorImage(skin, 0.f, 0.f, 0.f, 0.65f, true)).fill()
				.padTop(UIHelper.dp(6)).padBottom(UIHelper.dp(6)).padLeft(avatar.getFrameWidth() / 2f);

		memberInfoStack.add(darkMaskHolder);
		memberInfoStack.add(headerTable);

		extraTable = new Table();

		final Table innerTable = new Table();
		// Fixed to the header's preferred width, which was measured while the name held its
		// placeholder text, not the real name.
		innerTable.add(memberInfoStack).width(headerTable.getPrefWidth());
		innerTable.add(extraTable).expand().fill();

		final Stack container = this;
		background = new BackgroundImage(infoBg);
		container.setTouchable(Touchable.enabled);
		container.add(background);
		container.add(innerTable);
		container.setTouchable(Touchable.enabled);

		// Opens the management window for this member, but only when getInfoWidget allows it.
		addListener(new ButtonClickListener() {

			@Override
			public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				// don't show the menu if the click came from a UnitView
				if (!(event.getTarget() instanceof UnitView)) {
					MemberManagementWindow window = getInfoWidget();
					if (window != null) {
						window.show();
					}
				}
			}
		});
	}

	/**
	 * Fixed row height, also used by the constructor to size the avatar.
	 */
	@Override
	public float getPrefHeight() {
		return UIHelper.ph(20);
	}

	/**
	 * Fills the row from data: a highlighted panel for the current user's own row, then name,
	 * role, icon, team level and avatar, then extraTable rebuilt for sortType. ONLINE and RANK
	 * show activity and join date, TOTAL_POWER shows power, FIGHT_PIT and COLISEUM show league and
	 * lineups, and any other sort type leaves extraTable empty.
	 */
	public void setData(PlayerGuildRow data, final int rowNum, boolean first, MemberSortType sortType) {

		rowData = data;
		// Only the row matching the logged-in user's id gets the selected panel; every other row
		// gets the normal info panel back, which matters when a row is refilled with different
		// data.
		if (rowData.playerRow.info.iD == RPG.app.getYourUser().getID()) {
			background.setDrawable(skin.getDrawable("base/arena/panel_selected"));
		} else {
			background.setDrawable(skin.getDrawable("base/arena/panel_player_info"));
		}

		memberName.setText(rowData.playerRow.info.name);
		memberRole.setText(DisplayStringUtil.getGuildRole(rowData.playerRow.info.guildRole));

		// A null icon name means the role has no icon; the cell then loses its actor and gets size
		// zero so the name moves left into the space.
		String icon = UIHelper.getGuildRoleIcon(rowData.playerRow.info.guildRole, false);
		if (icon != null) {
			memberRoleIcon.setDrawable(skin.getDrawable(icon));
			memberRoleIconCell.setActor(memberRoleIcon).size(memberRole.getPrefHeight() * 1.25f);
		} else {
			memberRoleIcon.setDrawable(null);
			memberRoleIconCell.setActor(null).size(0);
		}

		teamLevel.setText(UIHelper.formatNumber(rowData.playerRow.info.teamLevel.intValue()));
		avatar.setAvatar(rowData.playerRow.info.avatar);

		// Removes what the previous call added, since one row object may be filled many times with
		// different data or sort types.
		extraTable.clearChildren();
		if (sortType == MemberSortType.ONLINE || sortType == MemberSortType.RANK) {
			final Table joinTable = new Table();
			joinTable.padLeft(UIHelper.dp(15));

			// The join time is converted to client time and formatted first; a value of zero or
			// below then replaces the text with "---".
			Date date = new Date(TimeUtil.convertToClientTime(data.joinGuildTime));
			String joinDate = GUILD_JOIN_FORMATTER.format(date);
			if (data.joinGuildTime <= 0) {
				joinDate = "---";
			}

			final Label joinedLabel = Styles.createLabel(Strings.GUILD_MEMBER_SINCE, Style.Fonts.Klepto_Shadow, 14);
			final Label joinDateLabel = Styles.createLabel(joinDate, Style.Fonts.Klepto_Shadow, 14, "soft_blue");

			long lastActive = rowData.playerRow.info.userLastActive;

			// A last-active value of -1 is treated as online now and shows a green label in place
			// of a last-seen time; the claim section below reads the same value as zero
			// inactivity.
			if (lastActive == -1) {
				joinTable.add(Styles.createLabel(Strings.ONLINE_NOW, Style.Fonts.Klepto_Shadow, 20, "bright_green")).expandX()
						.left();
				joinTable.row();
				joinTable.add(joinedLabel).expandX().bottom().left();
				joinTable.row();
				joinTable.add(joinDateLabel).expandX().bottom().left();
			} else {
				// Elapsed time since last activity is measured against the server clock, so both
				// values share the same base.
				long timeSince = TimeUtil.serverTimeNow() - lastActive;

				final Label lastSeenLabel = Styles.createLabel(Strings.LAST_SEEN, Style.Fonts.Klepto_Shadow, 16);
				final Label lastSeenTimeLabel = Styles.createLabel(
						Strings.TIME_AGO.format(DisplayStringUtil.convertTime(timeSince, 1)), Style.Fonts.Klepto_Shadow,
						16, "soft_blue");

				// The negative top paddings on the second and fourth labels pull each value up
				// under its heading.
				joinTable.add(lastSeenLabel).expandX().left().padTop(UIHelper.dp(5));
				joinTable.row();
				joinTable.add(lastSeenTimeLabel).expand().top().left().padTop(UIHelper.dp(-3));
				joinTable.row();
				joinTable.add(joinedLabel).colspan(2).expandX().left();
				joinTable.row();
				joinTable.add(joinDateLabel).expand().top().left().padTop(UIHelper.dp(-3)).padBottom(UIHelper.dp(8));
			}

			final Table sizeTable = new Table();
			sizeTable.add(joinTable).expand().fill();

			final Stack extraInfoStack = new Stack();
			// The same 65 percent black mask as the info column, inset on all sides, sits under
			// the text.
			final Container<?> darkBackgroundHolder2 = new Container<>(Styles.colorImage(skin, 0.f, 0.f, 0.f, 0.65f,
					true)).fill().pad(UIHelper.dp(5));

			extraInfoStack.add(darkBackgroundHolder2);
			extraInfoStack.add(sizeTable);

			extraTable.add(extraInfoStack).expand().fill();

		} else if (sortType == MemberSortType.TOTAL_POWER) {

			final Table powerTable = new Table();

			Label totalPower = Styles.createLabel(Strings.TOTAL_POWER + ":", Style.Fonts.Klepto_Shadow, 18);
			// totalPower is narrowed to int before formatting.
			Label totalPowerValue = Styles.createLabel(UIHelper.formatNumber(rowData.playerRow.totalPower.intValue()),
					Style.Fonts.Klepto_Shadow, 18, "soft_blue");

			powerTable.add(totalPower).expand().right().padRight(UIHelper.dp(3));
			powerTable.add(totalPowerValue).expand().left();

			final Stack powerStack = new Stack();
			final Container<?> darkMaskHolder = new Container<>(Styles.colorImage(skin, 0.f, 0.f, 0.f, 0.65f, true))
					.fill().pad(UIHelper.dp(5));

			powerStack.add(darkMaskHolder);
			powerStack.add(powerTable);

			extraTable.add(powerStack).expand().fill();

		} else if (sortType == MemberSortType.FIGHT_PIT) {

			// Builds the fight pit lineup as a single strip of unit views.
			final Table heroesTable = new Table();
			List<HeroSummary> fightPitLineup = rowData.fightPitLineup;

			// There are always five slots: with three heroes, slots 0 to 2 show them and slots 3
			// and 4 stay empty, and heroes past the fifth are not shown.
			for (int i = 0; i < 5; i++) {
				UnitView unitView = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);

				if (i < fightPitLineup.size()) {
					unitView.setUnitData(ClientNetworkStateConverter.getHeroData(fightPitLineup.get(i)), null);
					// Only filled slots open an info window when tapped.
					unitView.setShowInfoWindow(true);
				} else {
					unitView.setUnitData(null, null);
				}
				unitView.fillLayout();
				heroesTable.add(unitView).expand().fill();
			}

			// Adds the league column first and the hero strip second, both into extraTable.
			createArenaUI(rowData.fightPitTier, rowData.fightPitRank, rowData.fightPitDivision,
					rowData.fightPitVictories, heroesTable);

		} else if (sortType == MemberSortType.COLISEUM) {

			final Table teamsTable = new Table();
			List<LineupSummary> coliseumLineups = rowData.coliseumLineups;

			// Three lineups of five slots each; if fewer than three lineups arrive, summary stays
			// null and that lineup's slots stay empty.
			for (int i = 0; i < 3; i++) {

				final List<UnitView> units = new ArrayList<UnitView>();
				LineupSummary summary = null;

				if (i < coliseumLineups.size()) {
					summary = coliseumLineups.get(i);
				}

				Table heroesTable = new Table();

				for (int j = 0; j < 5; j++) {
					UnitView unitView = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
					// Each view is cleared and laid out before any data is set, so a filled slot
					// and an empty one start from the same state.
					unitView.setUnitData(null, null);
					unitView.fillLayout();
					if (summary != null && j < summary.lineup.size()) {
						unitView.setUnitData(ClientNetworkStateConverter.getHeroData(summary.lineup.get(j).summary),
								null);
					}
					heroesTable.add(unitView).expand().fill();
					units.add(unitView);
				}

				// the first two lineups share the top row, the third goes below them

				if (i == 0) {
					// The negative bottom padding on the first row and the negative top padding on
					// the second row close the vertical gap between the two rows of lineups.
					teamsTable.add(heroesTable).padRight(UIHelper.dp(5)).expand().fill().padBottom(UIHelper.dp(-5));
				} else if (i == 1) {
					teamsTable.add(heroesTable).expand().fill().padBottom(UIHelper.dp(-5));
				} else if (i == 2) {
					teamsTable.add(heroesTable).padRight(UIHelper.dp(5)).expand().fill().padTop(UIHelper.dp(-5));
				}

				// The row break falls after the second lineup, so the third sits alone on the
				// second row under the first.
				if (i == 1) {
					teamsTable.row();
				}

			}

			createArenaUI(rowData.coliseumTier, rowData.coliseumRank, rowData.coliseumDivision,
					rowData.coliseumVictories, teamsTable);
		}
	}
	
	/**
	 * Builds two sample lineups, each holding four heroes with the same fixed type, rarity, level
	 * and stars.
	 */
	private List<LineupSummary> createTestColiseumLineup(){
		List<LineupSummary> coliseumLineups = new ArrayList<LineupSummary>();
		
		for(int k = 0; k < 2; k++){
			LineupSummary summary = new LineupSummary();
			
			for(int i = 0; i < 4; i++){
				ExtendedHeroSummary hero = new ExtendedHeroSummary();
				hero.summary.level = 1;
				hero.summary.rarity = Rarity.GREEN;
				hero.summary.stars = 4;
				hero.summary.type = UnitType.DARK_DRACUL;
				summary.lineup.add(hero);
			}
			coliseumLineups.add(summary);
		}
		
		return coliseumLineups;
	}
	
	/**
	 * Builds a sample fight pit lineup of four heroes with the same fixed type, level 1 and 1
	 * star.
	 */
	private List<HeroSummary> createTestFightPitLineup(){
		List<HeroSummary> summary = new ArrayList<HeroSummary>();
		
		for(int i = 0; i < 4; i++){
			HeroSummary hero = new HeroSummary();
			hero.type = UnitType.DRAGON_LADY;
			hero.level = 1;
			hero.stars = 1;
			summary.add(hero);
			
		}
		
		return summary;
	}

	/**
	 * Adds two cells to extraTable: a league column with the tier icon overlaid by the division
	 * and the rank, then the given unit table, which fills the remaining space.
	 */
	private void createArenaUI(ArenaTier tier, int rank, int division, int victories, Table manyUnitViews) {

		Image leagueIcon = new Image(skin.getDrawable(UIHelper.getLeagueIcon(tier)),
				Scaling.fit);

		Image shadowLeagueIcon = new Image(skin.getDrawable(UIHelper.getLeagueIcon(tier)),
				Scaling.fit);

		shadowLeagueIcon.setAlign(Align.right);

		// The division number is shown as a Roman numeral.
		Label divisionLabel = Styles.createLabel(DisplayStringUtil.toRomanNumeral(division), Style.Fonts.Klepto_Shadow,
				22);

		// A rank of 0 shows "---" in place of a rank string.
		Label victoryLabel = Styles.createLabel(rank == 0 ? "---" : DisplayStringUtil.getRankString(rank),
				Style.Fonts.Klepto_Shadow, 12, "soft_blue");

		Stack leagueIconStack = new Stack();
		leagueIconStack.add(leagueIcon);

		Table divisionLabelStack = new Table();
		divisionLabelStack.add(divisionLabel).expand().top().padTop(UIHelper.dp(8));
		divisionLabelStack.row();
		divisionLabelStack.add(victoryLabel).expandX().padBottom(UIHelper.dp(5));

		leagueIconStack.add(divisionLabelStack);

		// The league column has a fixed width, and its negative side paddings let it overlap the
		// cells next to it.
		extraTable.add(leagueIconStack).expandY().fillY().width(UIHelper.dp(50)).padRight(UIHelper.dp(-10)).padLeft(UIHelper.dp(-10));

		extraTable.add(manyUnitViews).expand().fill();

	}

	/**
	 * Returns a stage-space point near the right end of the name label and level with its middle,
	 * computed from the label's stage origin plus getRight less a small inset and half the label's
	 * height.
	 */
	public Vector2 getInfoPosition() {
		Vector2 pos = memberName.localToStageCoordinates(new Vector2());

		pos.x += (memberName.getRight() - UIHelper.dp(6));
		pos.y += memberName.getHeight() / 2f;

		return pos;
	}

	public void setManagementActionListener(ManagementActionListener managementActionListener) {
		this.memberActionListener = managementActionListener;
	}

	/**
	 * Reads the current user's guild, id and role, works out what that role may do to this member
	 * through GuildHelper, and returns a new window on each call, or null.
	 */
	public MemberManagementWindow getInfoWidget() {
		boolean sameGuild = RPG.app.getYourUser().getGuildID() == rowData.playerRow.info.guildID.longValue();
		boolean isYou = RPG.app.getYourUser().getID() == rowData.playerRow.info.iD.longValue();
		GuildRole yourRole = RPG.app.getYourUser().getGuildRole();
		boolean canPromote = GuildHelper.canPromote(yourRole, rowData.playerRow.info.guildRole);
		boolean canDemote = GuildHelper.canDemote(yourRole, rowData.playerRow.info.guildRole);
		boolean canKick = GuildHelper.canKickMember(yourRole, rowData.playerRow.info.guildRole);
		// Claiming is offered only when the member being viewed is the guild's ruler.
		boolean isRuler = rowData.playerRow.info.guildRole == GuildRole.RULER;

		// only other members of your own guild can be managed
		if (sameGuild && !isYou) {
			// The management window is only built when the member is in the user's own guild and
			// is not the user.
			return new MemberManagementWindow(rowData, canPromote, canDemote, canKick, isRuler, memberActionListener);
		}
		return null;
	}

	/**
	 * The member's card with action buttons in a left column and friend and chat buttons in a
	 * right column; it is an inner class, so it uses the row's skin.
	 */
	public class MemberManagementWindow extends BorderedWindow {

		public MemberManagementWindow(final PlayerGuildRow row, boolean allowPromote, boolean allowDemote,
				boolean allowKick, boolean allowClaim, final ManagementActionListener actionListener) {
			super(WindowStyle.DEFAULT, "");

			final GuildRole role = row.playerRow.info.guildRole;

			final Table table = new Table();

			UnitView uv = new UnitView(skin, UnitViewStyle.DEFAULT);
			uv.setAvatar(row.playerRow.info.avatar);

			final Label teamLevel = Styles.createLabel(UIHelper.formatNumber(row.playerRow.info.teamLevel.intValue()),
					Style.Fonts.Klepto_Shadow, 16, "soft_orange");
			String roleIcon = UIHelper.getGuildRoleIcon(role, false);

			final Table nameTable = new Table();
			nameTable.add(Styles.createLabel(row.playerRow.info.name, Style.Fonts.Klepto_Shadow, 18, "white")).colspan(2).expandX().left();
			nameTable.row();
			// The "formerly" line appears only for a non-empty previous name.
			if (!row.playerRow.info.previousName.isEmpty()) {
				final Label formerlyLabel = Styles.createLabel(Strings.FORMERLY.format(row.playerRow.info.previousName),
						Style.Fonts.Klepto_Shadow, 14);
				nameTable.add(formerlyLabel).colspan(2).expandX().left();
				nameTable.row();
			}

			// With an icon, the icon and the role label fill the two columns; without one, the
			// label spans both so the team level row below stays aligned.
			if (roleIcon != null) {
				nameTable.add(new Image(skin.getDrawable(roleIcon), Scaling.fit)).size(teamLevel.getPrefHeight() * 1.15f);
				final Label role1 = Styles.createLabel(DisplayStringUtil.getGuildRole(role), Style.Fonts.Klepto_Shadow, 16,
						UIHelper.getGuildRoleColor());
				nameTable.add(role1).expandX().left();
			} else {
				final Label role1 = Styles.createLabel(DisplayStringUtil.getGuildRole(role), Style.Fonts.Klepto_Shadow, 16,
						UIHelper.getGuildRoleColor());
				nameTable.add(role1).colspan(2).expandX().left();
			}
			nameTable.row();
			
			nameTable.add(new Image(skin.getDrawable("base/resources/team_level"))).size(teamLevel.getPrefHeight() * 1.15f);
			nameTable.add(teamLevel).expandX().left();
			
			final Table infoTable = new Table();
			infoTable.add(uv).size(UIHelper.ph(15));
			infoTable.add(nameTable);
			
			final Stack rightTable = createChatButtonTable(row);

			table.add(infoTable).padBottom(UIHelper.dp(5));
			table.row();

			// The button text names the role one step up; when that step is ruler it says make
			// leader instead.
			if (allowPromote) {
				String promoteStr = Strings.GUILD_MEMBER_PROMOTE
						.format(DisplayStringUtil.getGuildRole(GuildHelper.getNextHigherRole(role)));
				if (GuildHelper.getNextHigherRole(role) == GuildRole.RULER) {
					promoteStr = Strings.GUILD_MAKE_LEADER.toString();
				}
				Button button = Styles.createTextButton(skin, promoteStr, Style.Fonts.Klepto_Shadow, 16,
						ButtonColor.BLUE);

				button.addListener(new ButtonClickListener() {
					@Override
					public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
						// Shared by both confirmation windows, which call it with null arguments
						// once the user confirms; it reports PROMOTE and then hides the management
						// window.
						ChangeListener completeCallback = new ChangeListener() {
							@Override
							public void changed(ChangeListener.ChangeEvent event, Actor actor) {
								if (actionListener != null) {
									actionListener.actionTaken(MemberActionType.PROMOTE, row.playerRow.info.iD);
								}
								hide();
							}
						};

						// Making someone ruler goes through a typed confirmation; any other
						// promotion uses a simple yes or no window.
						if (GuildHelper.getNextHigherRole(role) == GuildRole.RULER) {
							new MakeLeaderConfirmWindow(row, completeCallback).show();
						} else {
							new PromoteMemberConfirmWindow(row, completeCallback).show();
						}
					}
				});

				// uniform gives all action buttons the same size, and fillX stretches each across
				// the column.
				table.add(button).uniform().fillX();
				table.row();
			}
			if (allowDemote) {
				Button button = Styles.createTextButton(skin,
						Strings.GUILD_MEMBER_DEMOTE.format(DisplayStringUtil
								.getGuildRole(GuildHelper.getNextLowerRole(role))), Style.Fonts.Klepto_Shadow, 16,
						ButtonColor.RED);

				button.addListener(new ButtonClickListener() {
					@Override
					public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
						// Button 2 is Yes and button 1 is Cancel; only Yes reports DEMOTE and
						// hides the window, while Cancel leaves the management window open.
						new DecisionPrompt("", false, WindowStyle.SUB_WINDOW)
								.setInfo(
										Strings.ARE_YOU_SURE_YOU_WANT_TO_DEMOTE.format(row.playerRow.info.name,
												DisplayStringUtil.getGuildRole(GuildHelper.getNextLowerRole(role))))
								.setButton2Text(Strings.YES).setButton1Text(Strings.CANCEL)
								.setListener(new DecisionListener() {
									@Override
									public void onDecision(DecisionResult result) {
										switch (result) {
										case BUTTON_2:
											if (actionListener != null) {
												actionListener.actionTaken(MemberActionType.DEMOTE,
														row.playerRow.info.iD);
											}
											hide();
											break;
										default:
											break;
										}
									}
								}).show();
					}
				});
				table.add(button).uniform().fillX();
				table.row();
			}
			if (allowKick) {
				Button button = Styles.createTextButton(skin, Strings.GUILD_MEMBER_KICK, Style.Fonts.Klepto_Shadow,
						16, ButtonColor.RED);

				button.addListener(new ButtonClickListener() {
					@Override
					public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
						// Same flow as demote: only Yes reports KICK and closes the window.
						new DecisionPrompt("", false, WindowStyle.SUB_WINDOW)
								.setInfo(Strings.ARE_YOU_SURE_YOU_WANT_TO_KICK.format(row.playerRow.info.name))
								.setButton2Text(Strings.YES).setButton1Text(Strings.CANCEL)
								.setListener(new DecisionListener() {
									@Override
									public void onDecision(DecisionResult result) {
										switch (result) {
										case BUTTON_2:
											if (actionListener != null) {
												actionListener.actionTaken(MemberActionType.KICK, row.playerRow.info.iD);
											}
											hide();
											break;
										default:
											break;
										}

									}
								}).show();
					}
				});
				table.add(button).uniform().fillX();
				table.row();
			}

			if (allowClaim) {
				// Measured the same way as in the row: -1 counts as online, so zero inactivity;
				// otherwise server time now minus last active.
				long inactiveTime = 0;
				long lastActive = row.playerRow.info.userLastActive;
				if (lastActive == -1) {
					inactiveTime = 0;
				} else {
					inactiveTime = TimeUtil.serverTimeNow() - lastActive;
				}
				
				// required inactivity before your own role may claim leadership
				long officerInactiveTime = Long.MAX_VALUE;
				// Any role other than CHAMPION or OFFICER keeps Long.MAX_VALUE as its threshold,
				// which a real elapsed time does not reach, so the gray button is shown.
				long championInactiveTime = Long.MAX_VALUE;
				
				if (RPG.app.getYourUser().getGuildRole() == GuildRole.CHAMPION) {
					championInactiveTime = GuildHelper.getClaimLeaderInactiveTime(GuildRole.CHAMPION);
				}
				if (RPG.app.getYourUser().getGuildRole() == GuildRole.OFFICER) {
					officerInactiveTime = GuildHelper.getClaimLeaderInactiveTime(GuildRole.OFFICER);
				} 
				// The user holds one role, so at most one threshold is finite and min selects it.
				// An officer with threshold T ends with min(T, Long.MAX_VALUE) = T.
				officerInactiveTime = Math.min(officerInactiveTime, championInactiveTime);
				
				// Shows how long the ruler has been inactive.
				final Label leaderInactiveTimeLabel = Styles.createWrappedLabel(
						Strings.GUILD_LEADER_INACTIVE.format(DisplayStringUtil.convertTime(inactiveTime)),
						Style.Fonts.Klepto_Shadow, 16, "soft_orange", Align.center);

				// Both role thresholds are listed whatever the viewer's own role.
				final Label championTimeLabel = Styles.createLabel(Strings.GUILD_LEADER_CHAMPION_TIME
						.format(DisplayStringUtil.convertTime(GuildHelper.getClaimLeaderInactiveTime(GuildRole.CHAMPION))),
						Style.Fonts.Swanse_Shadow, 14);
				final Label officerTimeLabel = Styles.createLabel(Strings.GUILD_LEADER_OFFICER_TIME
						.format(DisplayStringUtil.convertTime(GuildHelper.getClaimLeaderInactiveTime(GuildRole.OFFICER))),
						Style.Fonts.Swanse_Shadow, 14);

				final Image championIcon = new Image(
						skin.getDrawable(UIHelper.getGuildRoleIcon(GuildRole.CHAMPION, false)), Scaling.fit);
				final Image officerIcon = new Image(skin.getDrawable(UIHelper.getGuildRoleIcon(GuildRole.OFFICER, false)),
						Scaling.fit);

				// Shown when the threshold is not met; a click explains why: a role other than
				// champion or officer gets the role message, and anyone else gets the not-yet
				// message.
				Button cantClaimButton = Styles.createTextButton(skin, Strings.CLAIM, 14, ButtonColor.GRAY);
				cantClaimButton.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeListener.ChangeEvent event, Actor actor) {
						
						String output = Strings.GUILD_CANT_CLAIM_YET.toString();
						if (RPG.app.getYourUser().getGuildRole() != GuildRole.CHAMPION && RPG.app.getYourUser().getGuildRole() != GuildRole.OFFICER) {
							output = Strings.GUILD_CANT_CLAIM_ROLE.toString();
						}
						
						RPG.app.getScreenManager().getScreen().showInfoNotif(output);
					}
				});

				// Reports CLAIM_LEADER with the ruler's id right away, without a further prompt,
				// then hides the window.
				Button claimButton = Styles.createTextButton(skin, Strings.CLAIM, 14, ButtonColor.BLUE);
				claimButton.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeListener.ChangeEvent event, Actor actor) {
						if (actionListener != null) {
							actionListener.actionTaken(MemberActionType.CLAIM_LEADER, row.playerRow.info.iD);
						}
						hide();
					}
				});

				final Table claimLeaderTable = new Table();
				claimLeaderTable.add(leaderInactiveTimeLabel).colspan(2).expandX().fillX().padBottom(UIHelper.dp(5));
				claimLeaderTable.row();

				claimLeaderTable.add(championIcon).size(championTimeLabel.getPrefHeight() * 1.25f);
				claimLeaderTable.add(championTimeLabel).expandX().left();
				claimLeaderTable.row();

				claimLeaderTable.add(officerIcon).size(championTimeLabel.getPrefHeight() * 1.25f);
				claimLeaderTable.add(officerTimeLabel).expandX().left();
				claimLeaderTable.row();

				// For example, an officer with threshold T looking at a ruler inactive for longer
				// than T gets the blue button; an online ruler has zero inactivity and gives the
				// gray one.
				if (inactiveTime >= officerInactiveTime) {
					claimLeaderTable.add(claimButton).colspan(2).expandX().minWidth(UIHelper.pw(20)).padTop(UIHelper.dp(10));
				} else {
					claimLeaderTable.add(cantClaimButton).colspan(2).expandX().minWidth(UIHelper.pw(20)).padTop(UIHelper.dp(10));
				}

				table.add(claimLeaderTable).expandX().fillX();
				table.row();
			}

			// The actions column goes first in the window's content, with the chat column
			// bottom-aligned to its right.
			content.add(table);
			content.add(rightTable).bottom().padBottom(UIHelper.dp(5)).padLeft(UIHelper.dp(5));
		}
		
		/**
		 * Builds the right column: one friend button, add or remove depending on current friend
		 * status, above a chat button, all drawn over the window's generic background.
		 */
		private Stack createChatButtonTable(final PlayerGuildRow row) {
			
			final Table table = new Table();
			final Stack stack = new Stack();
			
			final Image wrenchIcon = new Image(skin.getDrawable("base/chat_2_3/icon_ban"), Scaling.fit);
			Table wrenchTable = new Table();
			wrenchTable.setFillParent(true);
			wrenchTable.add(wrenchIcon).expand().fill().pad(UIHelper.dp(4));
										
			final Button addFriendButton = Styles.createButton(skin, ButtonColor.CHAT_MINIMAL);
			
			final Image friendIcon = new Image(skin.getDrawable("base/chat_2_3/icon_friend_add"), Scaling.fit);			
			final Table friendIconTable = new Table();
			friendIconTable.setFillParent(true);
			friendIconTable.add(friendIcon).expand().fill().pad(UIHelper.dp(3)).padLeft(UIHelper.dp(5));
			
			addFriendButton.addActor(friendIconTable);
			// Sends the friend request at once, with no confirmation.
			addFriendButton.addListener(new ChangeListener() {
				
				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {
					ClientActionHelper.addFriend(row.playerRow.info.iD);					
				}
			});
			
			final Button removeFriendButton = Styles.createButton(skin, ButtonColor.CHAT_MINIMAL);
			final Image xIcon = new Image(skin.getDrawable("base/chat_2_3/icon_block"), Scaling.fit);
			
			Table xIconTable = new Table();
			xIconTable.setFillParent(true);
			xIconTable.add(xIcon).expand().fill().pad(UIHelper.dp(4));
			
			removeFriendButton.addActor(xIconTable);
			// Asks for confirmation first; only Yes removes the friend and shows a notification.
			removeFriendButton.addListener(new ChangeListener() {
				
				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {										
					final DecisionPrompt prompt = new DecisionPrompt();
					prompt.setButton1Text(Strings.CANCEL);
					prompt.setButton2Text(Strings.YES);
					prompt.setInfo(Strings.CONFIRM_FRIEND_REMOVAL_INFO.format(row.playerRow.info.name));
					prompt.setListener(new DecisionListener() {
						
						@Override
						public void onDecision(DecisionResult result) {
							switch (result) {
							case BUTTON_2:
								ClientActionHelper.removeFriend(row.playerRow.info.iD);
								RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.FRIEND_REMOVED.format(row.playerRow.info.iD));
								break;
							default:
								break;
							}
							// This hide call sits outside the switch, so it runs for every result,
							// Cancel included.
							hide();
						}
					});

					prompt.show();
				}
			});
						
			// if we already have the user as a friend, display the block button
			if (RPG.app.getSocialDataManager().isFriend(row.playerRow.info.iD)) {
				// Only one of the two friend buttons is added; the other is built but not placed.
				table.add(removeFriendButton).size(UIHelper.dp(28)).pad(UIHelper.dp(5));
			} else {
				table.add(addFriendButton).size(UIHelper.dp(28)).pad(UIHelper.dp(5));
			}
			
			Button chatButton = Styles.createButton(skin, ButtonColor.CHAT_MINIMAL);
						
			final Image chatIcon = new Image(skin.getDrawable("base/chat/icon_chat_white"), Scaling.fit);			
			Table chatIconTable = new Table();
			chatIconTable.setFillParent(true);
			chatIconTable.add(chatIcon).expand().fill().pad(UIHelper.dp(1)).padLeft(UIHelper.dp(3)).padTop(UIHelper.dp(3));
			
			chatButton.addActor(chatIconTable);
									
			
			chatButton.addListener(new ButtonClickListener() {
				
				@Override
				public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
					// Closes this window and clears the screen's info widget, then caches the
					// player so the chat can show them before it opens the personal message room
					// for their id.
					remove();
					RPG.app.getScreenManager().getScreen().clearInfoWidget();
					RPG.app.getSocialDataManager().ensurePlayerCached(row.playerRow.info);
					UINavHelper.showChat(ChatRoomType.PERSONAL_MESSAGE, row.playerRow.info.iD);									
				}												
			});
			
			table.row();
			table.add(chatButton).size(UIHelper.dp(28)).pad(UIHelper.dp(5));
			
			// The background is added first so it draws under the buttons.
			stack.add(getGenericWindowBackground());
			stack.add(table);
			return stack;
		}
	}

	/**
	 * Asks for yes or no on a promotion, naming the new role and listing that role's permissions.
	 */
	class PromoteMemberConfirmWindow extends BorderedWindow {

		public PromoteMemberConfirmWindow(final PlayerGuildRow row, final ChangeListener promoteListener) {
			super(WindowStyle.SUB_WINDOW, "");

			String name = row.playerRow.info.name;
			GuildRole peopleNewRole = GuildHelper.getNextHigherRole(row.playerRow.info.guildRole);

			final Label promoteInfo = Styles
					.createWrappedLabel(
							Strings.ARE_YOU_SURE_YOU_WANT_TO_PROMOTE.format(name,
									DisplayStringUtil.getGuildRole(peopleNewRole)), Style.Fonts.Klepto_Shadow,
							16, "white", Align.center);

			content.add(promoteInfo).expandX().fillX();
			content.row();
			content.add(getGuildPermissionsTable(skin, peopleNewRole)).expandX().fillX().padTop(UIHelper.dp(5));
			content.row();

			Button cancelButton = Styles.createTextButton(skin, Strings.NO, Style.Fonts.Klepto_Shadow, 16,
					ButtonColor.RED);
			cancelButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {
					hide();
				}
			});

			Button yesButton = Styles.createTextButton(skin, Strings.YES, Style.Fonts.Klepto_Shadow, 16,
					ButtonColor.GREEN);
			yesButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {
					// Calls the listener with null event and actor, so the listener must not read
					// either; the callback passed from the management window does not.
					promoteListener.changed(null, null);
					hide();
				}
			});

			final Table decisionTable = new Table();
			decisionTable.add(cancelButton).expandX();
			decisionTable.add(yesButton).expandX();

			content.add(decisionTable).expandX().fillX().padTop(UIHelper.dp(5));
		}
	}

	/**
	 * A confirmation that only proceeds once the user types the confirmation word shown in the
	 * message.
	 */
	class MakeLeaderConfirmWindow extends BorderedWindow {

		public MakeLeaderConfirmWindow(final PlayerGuildRow row, final ChangeListener makeLeaderListener) {
			super(WindowStyle.SUB_WINDOW, Strings.MORE_HEROES_SELECTABLE);

			final Label info = Styles
					.createWrappedLabel(
							Strings.ARE_YOU_SURE_YOU_WANT_TO_MAKE_LEADER.format(row.playerRow.info.name,
									Strings.MAKE_LEADER_YES), Style.Fonts.Klepto_Shadow, 14, "white", Align.center);

			final Label enterYesConfirm = Styles.createWrappedLabel(Strings.MAKE_LEADER_CONFIRM, Style.Fonts.Klepto,
					14, "soft_red", Align.center);

			final Table confirmYesTable = new Table();
			confirmYesTable.add(enterYesConfirm).expand().fill().pad(UIHelper.dp(5));

			final Stack yesConfirmBackground = new Stack();
			yesConfirmBackground.add(Styles.colorImage(skin, 0f, 0f, 0f, 1f, true));
			yesConfirmBackground.add(confirmYesTable);

			final DFTextField input = Styles.createTextField(skin, "");
			// The input is capped at the confirmation word's length, so longer text cannot be
			// typed.
			input.setMaxLength(Strings.MAKE_LEADER_YES.length());

			Button makeLeaderButton = Styles.createTextButton(skin, Strings.GUILD_MAKE_LEADER, 16, ButtonColor.BLUE);
			makeLeaderButton.addListener(new ChangeListener() {

				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {

					String typedText = input.getText();
					// The comparison ignores case; a mismatch shows a hint and leaves the window
					// open so the user can try again.
					if (!typedText.equalsIgnoreCase(Strings.MAKE_LEADER_YES.toString())) {
						RPG.app.getScreenManager().getScreen()
								.showInfoNotif(Strings.MAKE_LEADER_TYPE_YES.format(Strings.MAKE_LEADER_YES));
					} else {

						// Hides only after calling the listener, and the listener itself also
						// hides the management window.
						if (makeLeaderListener != null) {
							makeLeaderListener.changed(null, null);
						}
						hide();
					}
				}
			});

			content.add(info).expandX().fillX().pad(UIHelper.dp(5));
			content.row();

			content.add(input).expandX().fillX().padTop(UIHelper.dp(-5));
			content.row();
			content.add(yesConfirmBackground).expandX().fillX().padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(10));
			content.row();
			content.add(makeLeaderButton).expandX().minWidth(UIHelper.pw(20));
		}

		/**
		 * Overrides the base window so this one aligns to the top of the screen.
		 */
		@Override
		protected boolean alignWindowToTop() {
			return true;
		}
	}

	/**
	 * Builds a numbered permission list for role under a heading, wrapped in a vertical-only
	 * scroll pane over a 50 percent black layer. With two permissions the lines read "1. ..." and
	 * "2. ...", and an empty collection gives a single "none" line.
	 */
	private static Stack getGuildPermissionsTable(RPGSkin skin, GuildRole role) {

		int i = 1;

		Table innerInnerTable = new Table();
		innerInnerTable.add(Styles.createLabel(DisplayStringUtil.getGuildRoleCanString(role),
				Style.Fonts.Klepto_Shadow, 14, "white")).expandX();
		innerInnerTable.row();

		// Set after the heading row, so only the cells added from here on get the side padding.
		innerInnerTable.defaults().padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5));
		Collection<GuildHelper.GuildPermission> permissions = GuildHelper.getPermissions(role);

		for (GuildHelper.GuildPermission perm : permissions) {
			innerInnerTable.add(Styles.createWrappedLabel(
					i + ". " + DisplayStringUtil.getGuildPermissionInfo(perm, role), Style.Fonts.Klepto_Shadow, 12,
					"white", Align.left)).expandX().fillX().minWidth(UIHelper.pw(40));
			innerInnerTable.row();
			i++;
		}
		if (permissions.isEmpty()) {
			innerInnerTable.add(Styles.createWrappedLabel(Strings.GUILD_PERMISSIONS_NONE, Style.Fonts.Klepto_Shadow, 12,
					"white", Align.left)).expandX().fillX().minWidth(UIHelper.pw(40));
			innerInnerTable.row();
		}
		// An empty cell five units tall adds space under the last line.
		innerInnerTable.add().height(UIHelper.dp(5));

		ScrollPane innerInnerScroller = new ScrollPane(innerInnerTable);
		// Turns off horizontal scrolling only, so long text wraps and the list scrolls up and
		// down.
		innerInnerScroller.setScrollingDisabled(true, false);

		Stack innerInnerScrollWrapper = new Stack();
		innerInnerScrollWrapper.add(Styles.colorImage(skin, 0f, 0f, 0f, 0.5f, true));
		innerInnerScrollWrapper.add(innerInnerScroller);
		return innerInnerScrollWrapper;
	}
}
