/*
 * Shows the members of one guild as a sortable list and lets the viewer promote, demote, kick or
 * claim leadership from each row. The constructor copies the given member list and asks the server
 * for fresh guild details, and updateFromNetwork swaps in the reply and rebuilds the list.
 * Category buttons set sortType, and layoutMembers sorts the copy and refills the member table,
 * reusing existing row widgets. Each management action sends a message to the server, then patches
 * roles or membership locally and lays the list out again, so the change shows before any server
 * reply arrives.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.logic.GuildHelper;
import com.prirevik.rpg.network.messages.ClaimInactiveGuild;
import com.prirevik.rpg.network.messages.DemoteFromOfficer;
import com.prirevik.rpg.network.messages.ExtendedGuildInfo;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.network.messages.KickFromGuild;
import com.prirevik.rpg.network.messages.PlayerGuildRow;
import com.prirevik.rpg.network.messages.PromoteToOfficer;
import com.prirevik.rpg.network.messages.RequestExtendedGuildInfo;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.SuperImage;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.guilds.GuildMemberRow;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class GuildMembersScreen extends BaseTitleScreen {
	private ExtendedGuildInfo guildInfo;
	/**
	 * Separate copy of guildInfo.members that layoutMembers sorts in place, so the message's own
	 * list keeps its order; management actions and layout both read this copy.
	 */
	private List<PlayerGuildRow> sortedMemberData;
	private Table memberTable;
	private ButtonGroup<Button> buttons;
	/**
	 * Starts as ONLINE to match the button that createUI checks first.
	 */
	private MemberSortType sortType = GuildMembersScreen.MemberSortType.ONLINE;
	private ChangeListener categoryListener = new ChangeListener() {
		@Override
		public void changed(ChangeListener.ChangeEvent event, Actor actor) {
			// Fires for both checking and unchecking within the group; only the newly checked
			// button carries the sort to apply, read from the user object set in
			// createCategoryButton.
			Button clicked = (Button)actor;
			if(clicked.isChecked()) {
				GuildMembersScreen.this.sortType = (GuildMembersScreen.MemberSortType)clicked.getUserObject();
				GuildMembersScreen.this.layoutMembers();
			}
		}
	};
	
	private final GuildMemberRow.ManagementActionListener manageActionListener = new GuildMemberRow.ManagementActionListener() {
		@Override
		public void actionTaken(GuildMemberRow.MemberActionType actionType, long userID) {
			GuildMembersScreen.this.clearInfoWidget();
			// Scans for the row whose player ID matches; the loop has no break, so if IDs repeat
			// the last match wins.
			PlayerGuildRow targetRow = null;
			for(PlayerGuildRow guildRow : GuildMembersScreen.this.sortedMemberData) {
				if (guildRow.playerRow.info.iD.longValue() != userID) {
					continue;
				}

				targetRow = guildRow;
			}

			switch (actionType) {
				case PROMOTE: {
					PromoteToOfficer promoteMessage = new PromoteToOfficer();
					promoteMessage.userToPromote = userID;
					// Sends the target's current role before the local copy is raised one step.
					promoteMessage.currentClientRole = targetRow.playerRow.info.guildRole;
					RPG.app.getNetworkProvider().sendMessage(promoteMessage);
					targetRow.playerRow.info.guildRole = GuildHelper.getNextHigherRole(targetRow.playerRow.info.guildRole);
					// Promoting someone to ruler hands over leadership, so the local user's own
					// row drops to the role just below ruler.
					if (targetRow.playerRow.info.guildRole == GuildRole.RULER) {
						for (PlayerGuildRow guildRow : GuildMembersScreen.this.sortedMemberData) {
							if (guildRow.playerRow.info.iD.longValue() == RPG.app.getYourUser().getID()) {
								guildRow.playerRow.info.guildRole = GuildHelper.getNextLowerRole(GuildRole.RULER);
							}
						}
					}
					// Lays out and returns here; the other handled cases fall through to the
					// shared layout call after the switch.
					GuildMembersScreen.this.layoutMembers();
					return;
				}
				case DEMOTE: {
					DemoteFromOfficer demoteMessage = new DemoteFromOfficer();
					demoteMessage.userToDemote = userID;
					demoteMessage.currentClientRole = targetRow.playerRow.info.guildRole;
					RPG.app.getNetworkProvider().sendMessage(demoteMessage);
					targetRow.playerRow.info.guildRole = GuildHelper.getNextLowerRole(targetRow.playerRow.info.guildRole);
					break;
				}
				case KICK: {
					KickFromGuild kickMessage = new KickFromGuild();
					kickMessage.userToKick = userID;
					RPG.app.getNetworkProvider().sendMessage(kickMessage);
					// The row is removed from both the sorted copy and the stored guild info, so
					// neither list still holds the kicked member.
					GuildMembersScreen.this.sortedMemberData.remove(targetRow);
					GuildMembersScreen.this.guildInfo.members.remove(targetRow);
					break;
				}
				case CLAIM_LEADER: {
					ClaimInactiveGuild claimMessage = new ClaimInactiveGuild();
					claimMessage.guildID = guildInfo.guildInfo.basicInfo.iD;
					RPG.app.getNetworkProvider().sendMessage(claimMessage);

					// Update the local copy
					targetRow.playerRow.info.guildRole = GuildHelper.getNextLowerRole(GuildRole.RULER);
					for (PlayerGuildRow guildRow : GuildMembersScreen.this.sortedMemberData) {
						if (guildRow.playerRow.info.iD.longValue() == RPG.app.getYourUser().getID()) {
							guildRow.playerRow.info.guildRole = GuildRole.RULER;
						}
					}
					break;
				}
				// Any other action type leaves the list untouched and skips the layout call.
				default:
					return;
			}
			GuildMembersScreen.this.layoutMembers();
		}
	};

	public GuildMembersScreen(ExtendedGuildInfo originalGuildInfo) {
		super("GuildMembersScreen", Strings.GUILD_MEMBERS_FULL);
		this.guildInfo = originalGuildInfo;
		
		RequestExtendedGuildInfo requestMessage = new RequestExtendedGuildInfo();
		requestMessage.guildID = originalGuildInfo.guildInfo.basicInfo.iD;
		// Asks for fresh guild details; the reply arrives through updateFromNetwork, while the
		// given info fills the list meanwhile.
		RPG.app.getNetworkProvider().sendMessage(requestMessage);
		
		this.sortedMemberData = new ArrayList<PlayerGuildRow>(originalGuildInfo.members.size());
		for(PlayerGuildRow row : originalGuildInfo.members) {
			this.sortedMemberData.add(row);
		}
	}
	
	@Override
	public void createUI() {
		super.createUI();
		
		this.memberTable = new Table();
		ScrollPane memberScroller = new ScrollPane(this.memberTable);
		// Only vertical scrolling is allowed.
		memberScroller.setScrollingDisabled(true, false);
		
		Button onlineBtn = createCategoryButton(Strings.GUILD_MEMBERS_SORT_ONLINE, GuildMembersScreen.MemberSortType.ONLINE);
		Button powerBtn = createCategoryButton(Strings.GUILD_MEMBERS_SORT_POWER, GuildMembersScreen.MemberSortType.TOTAL_POWER);
		Button arenaBtn = createCategoryButton(Strings.GUILD_MEMBERS_SORT_FIGHT_PIT, GuildMembersScreen.MemberSortType.FIGHT_PIT);
		Button coliseumBtn = createCategoryButton(Strings.GUILD_MEMBERS_SORT_COLISEUM, GuildMembersScreen.MemberSortType.COLISEUM);
		Button rankBtn = createCategoryButton(Strings.GUILD_MEMBERS_SORT_RANK, GuildMembersScreen.MemberSortType.RANK);
		// Group order only sets the radio behaviour; the visible order below is online, rank,
		// power, fight pit, coliseum.
		this.buttons = new ButtonGroup<Button>(onlineBtn, powerBtn, arenaBtn, coliseumBtn, rankBtn);
		// Checking fires categoryListener, which sets ONLINE and runs layoutMembers; this works
		// because memberTable was already created above.
		onlineBtn.setChecked(true);
		// With at least one button required to be checked, tapping the selected button cannot
		// leave no sort chosen.
		this.buttons.setMinCheckCount(1);
		
		Table categoriesTable = new Table();
		categoriesTable.top();
		categoriesTable.pad(UIHelper.dp(5f));
		categoriesTable.defaults().padBottom(UIHelper.dp(5f));
		categoriesTable.add(onlineBtn).fillX().uniform();
		categoriesTable.row();
		categoriesTable.add(rankBtn).fillX().uniform();
		categoriesTable.row();
		categoriesTable.add(powerBtn).fillX().uniform();
		categoriesTable.row();
		categoriesTable.add(arenaBtn).fillX().uniform();
		categoriesTable.row();
		categoriesTable.add(coliseumBtn).fillX().uniform();
		
		SuperImage divider = new SuperImage(this.skin.getDrawable("base/textures/divider"));
		divider.setMirrorY(true);
		
		Stack memberStack = new Stack();
		memberStack.add(Styles.colorImage(this.skin, 0f, 0f, 0f, 1f, false));
		memberStack.add(memberScroller);
		memberStack.add(new Container<Image>(new Image(this.skin.getDrawable("base/textures/vertical_dropshadow"))).fillY().left());
		
		this.layoutMembers();
		
		ScrollPane scroller = new ScrollPane(categoriesTable);
		scroller.setScrollingDisabled(true, false);
		Stack categoryStack = new Stack();
		categoryStack.add(Styles.colorImage(this.skin, 0f, 0f, 0f, 0.5f, false));
		categoryStack.add(scroller);
		this.content.add(categoryStack).expandY().fillY();
		this.content.add(divider).expandY().fillY();
		this.content.add(memberStack).expand().fill();
	}
	
	private Button createCategoryButton(CharSequence text, GuildMembersScreen.MemberSortType sortType) {
		Button btn = Styles.createTextButton(this.skin, text, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
		// Reusing the down drawable as the checked look keeps the selected category drawn as
		// pressed.
		btn.getStyle().checked = btn.getStyle().down;
		btn.setUserObject(sortType);
		btn.addListener(this.categoryListener);
		return btn;
	}
	
	public void layoutMembers() {
		if(this.sortedMemberData != null) {
			// Existing member widgets are collected before clearing so they can be refilled
			// instead of rebuilt; any left over after the loop are dropped.
			List<GuildMemberRow> rowsToReuse = new LinkedList<GuildMemberRow>();
			
			for (Actor child : this.memberTable.getChildren()) {
				if (child instanceof GuildMemberRow) {
					rowsToReuse.add((GuildMemberRow)child);
				}
			}
			
			this.memberTable.clearChildren();

			for (PlayerGuildRow row : this.sortedMemberData) {
				if (row.playerRow.info.iD.equals(RPG.app.getYourUser().getID())) {
					row.playerRow.info.guildRole = RPG.app.getYourUser().getGuildRole();	// Refresh local player role. Locally represented role may be wrong.
				}
			}
			
			Comparator<PlayerGuildRow> sorting = getSorting(this.sortType);
			Collections.sort(this.sortedMemberData, sorting);
			
			// Passed to every row; true only for the stat sorts TOTAL_POWER, FIGHT_PIT and
			// COLISEUM, false for ONLINE and RANK.
			boolean diff = this.sortType != GuildMembersScreen.MemberSortType.ONLINE && this.sortType != GuildMembersScreen.MemberSortType.RANK;
			// Positions are 1-based: the first sorted member gets 1, the third gets 3.
			int num = 1;
			
			for (PlayerGuildRow row : this.sortedMemberData) {
				GuildMemberRow widget;
				if (rowsToReuse.size() > 0) {
					widget = rowsToReuse.get(0);
					rowsToReuse.remove(widget);
				} else {
					widget = new GuildMemberRow(this.skin);
				}

				widget.setData(row, num, diff, this.sortType);
				// Set on every pass because a reused widget may come from any earlier layout.
				widget.setManagementActionListener(this.manageActionListener);
				this.memberTable.add(widget).expandX().fillX();
				this.memberTable.row();
				++num;
			}

			// A trailing empty cell takes the spare height so the rows stay packed at the top.
			this.memberTable.add().expand();
		}
	}
	
	private Comparator<PlayerGuildRow> getSorting(GuildMembersScreen.MemberSortType sortType) {
		Comparator<PlayerGuildRow> comparator;
		switch (sortType) {
			case ONLINE:
				comparator = Comparators.GUILDS_ONLINE;
				break;
			case TOTAL_POWER:
				comparator = Comparators.GUILDS_MEMBER_POWER;
				break;
			case RANK:
				comparator = Comparators.GUILDS_RANK;
				break;
			case COLISEUM:
				comparator = Comparators.GUILDS_MEMBER_COLISEUM;
				break;
			case FIGHT_PIT:
				comparator = Comparators.GUILDS_MEMBER_ARENA;
				break;
			default:
				// Not reached with the five current sort types; falls back to power ordering.
				comparator = Comparators.GUILDS_MEMBER_POWER;
		}
		return comparator;
	}
	
	@Override
	public boolean updateFromNetwork(GruntMessage message) {
		if(message instanceof ExtendedGuildInfo) {
			ExtendedGuildInfo updatedInfo = (ExtendedGuildInfo)message;
			// Only a reply for this screen's guild is taken; others return false and are left for
			// other handlers.
			if(updatedInfo.guildInfo.basicInfo.iD.equals(this.guildInfo.guildInfo.basicInfo.iD)) {
				this.guildInfo = updatedInfo;
				// Rebuilt from the new member list, which drops any local role or kick edits made
				// since the last reply.
				this.sortedMemberData = new ArrayList<PlayerGuildRow>(this.guildInfo.members.size());
				
				for(PlayerGuildRow row : this.guildInfo.members)
					this.sortedMemberData.add(row);
				
				this.layoutMembers();
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Sort choices, each mapped to a comparator in getSorting and attached to one category button.
	 */
	public static enum MemberSortType {
		ONLINE,
		TOTAL_POWER,
		FIGHT_PIT,
		RANK,
		COLISEUM;
	}
}
