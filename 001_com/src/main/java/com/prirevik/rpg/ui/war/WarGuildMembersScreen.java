/*
 * Shows the guild's war roster as a scrollable list of member rows, with four tabs down the left
 * side; each tab chooses what the right-hand column of every row shows. The constructor asks the
 * server for the roster. Until a WarMembers message reaches updateFromNetwork, layoutGuildMembers
 * fills the list with twelve blank placeholder rows; afterwards it builds one WarMemberRow per
 * member from the stored message. GuildEligibleMemberChange messages patch the stored members in
 * place, and the opt buttons on the MANAGE tab send the change and edit the same shared
 * WarMemberInfo objects. Each row's lineup button opens a LineupInfoWidget listing that member's
 * defensive lineups, padded by the safe-area inset captured during network updates.
 */
package com.prirevik.rpg.ui.war;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.logic.GuildHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.GuildEligibleMemberChange;
import com.prirevik.rpg.network.messages.GuildWarStatus;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.WarLineupData;
import com.prirevik.rpg.network.messages.WarMemberInfo;
import com.prirevik.rpg.network.messages.WarMembers;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.SideInfoWidget;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.SuperImage;
import com.prirevik.rpg.ui.resources.GenericString;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseTitleScreen;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.InfoWidgetButton;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.ui.widgets.custom.MenuInfoIcon;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WarGuildMembersScreen extends BaseTitleScreen {
    
    /**
     * Row height unit; its only use here is lifting the guild role icon by 60% of it above the
     * portrait.
     */
    private static final float ROW_HEIGHT = UIHelper.pw(10.5f);
    
    /**
     * Active tab. It decides the contents of each row's extra column, whether the lineup button is
     * shown (not on MANAGE) and whether the prize info icon is visible (only on PRIZES).
     */
    enum RowState {
        BATTLE, WAR, PRIZES, MANAGE
    }
    /** Whether we're waiting for logs (meaning, do not fill list) */
    private boolean waitingForLogs = true;
    /**
     * Last roster received from the server; null until the first WarMembers message. Its
     * WarMemberInfo objects are edited in place by change messages and by MANAGE rows, so any
     * rebuild shows the latest local state.
     */
    private WarMembers members = null;
    
    /**
     * Header icon shown only on the PRIZES tab; it is created in createUI and attached to the
     * header on the first layout.
     */
    private MenuInfoIcon menuInfoIcon;
    
    private ScrollPane rightScroll;
    /**
     * Vertical list of rows inside rightScroll; cleared and refilled on every layout.
     */
    private Table rightContent;
    /**
     * Tab most recently laid out; updateFromNetwork uses it to decide whether a membership change
     * needs an immediate relayout.
     */
    private RowState rowState = RowState.BATTLE;
    /**
     * Inset used as top and bottom padding of the lineup popup. It is refreshed from the platform
     * on every network update and stays 0 while no insets are reported.
     */
    private float bottom = 0f;
    public WarGuildMembersScreen() {
        super("WarGuildMembersScreen", Strings.GUILD_MEMBERS);
        // The roster request goes out at construction. The reply arrives later through
        // updateFromNetwork, and until then the list shows placeholders.
        ClientActionHelper.requestWarMembers();
    }

    @Override
    public boolean updateFromNetwork(GruntMessage netMessage) {
        // Returned to the caller: true only when a WarMembers roster was handled here, false for
        // membership changes, and the base class's result for any other message.
        boolean hitBottom = false;
        Vector3 safeArea = RPG.app.getIOSSafeAreaInsets();
        // A null result leaves the previously stored inset in place.
        if (safeArea != null) {
            bottom = safeArea.z;
        }
        // A full roster replaces any earlier one and always switches the layout back to the BATTLE
        // tab.
        if (netMessage instanceof WarMembers) {
            waitingForLogs = false;
            members = ((WarMembers) netMessage);
            hitBottom = true;
            
            layoutGuildMembers(RowState.BATTLE);
        } else if (netMessage instanceof GuildEligibleMemberChange) {
            // A change that arrives before the first roster is dropped, since there is no stored
            // member to patch.
            if (members != null) {
                GuildEligibleMemberChange change = (GuildEligibleMemberChange)netMessage;
                for (WarMemberInfo warMember : members.members) {
                    // Members are matched by the long value of their ID rather than by object
                    // identity, and only the first match is changed.
                    if (warMember.info.iD.longValue() == change.memberID.longValue()) {
                        // Re-adding only clears the opt-out flag and leaves status as it was. A
                        // member set to OPTED_OUT keeps that status with optedOutOfWar false,
                        // which the rows treat as back in the war.
                        if (change.added) {
                          warMember.optedOutOfWar = false;
                        } else {
                            warMember.status = GuildWarStatus.OPTED_OUT;
                            warMember.optedOutOfWar = true;
                        }
                        // The cooldown end is copied whether the member was added or removed.
                        warMember.optOutCooldownEnd = change.optOutCooldownEnd;
                        break;
                    }
                }
                // Only the MANAGE tab is rebuilt at once; the other tabs pick up the edited data
                // the next time they are laid out.
                if (rowState == RowState.MANAGE) {
                    layoutGuildMembers(rowState);
                }
            }
        } else {
            hitBottom = super.updateFromNetwork(netMessage);
        }
        return hitBottom;
    }
    
    /**
     * Rebuilds the right-hand list for the given tab and records it as the current tab. It relies
     * on createUI having run, because rightContent and menuInfoIcon are created there.
     */
    public void layoutGuildMembers(RowState state) {
        rowState = state;
        rightContent.clearChildren();
        // Hidden first so that only the PRIZES tab, checked below, ends up showing it.
        menuInfoIcon.setVisible(false);
        // The wrapper table is added to the header only while the icon has no parent yet, so
        // tab switches reuse the same header cell.
        if (menuInfoIcon.getParent() == null) {
            Table menuInfoTab = new Table();
            menuInfoTab.add(menuInfoIcon).size(UIHelper.dp(30f)).padLeft(UIHelper.dp(130f));
            header.add(menuInfoTab);
            menuInfoTab.align(Align.top).padTop(UIHelper.dp(8f));
        }
        if (state.equals(RowState.PRIZES)) {
            menuInfoIcon.setVisible(true);
        }
        // Real rows are built only once a roster has arrived; otherwise the else branch shows
        // twelve placeholder rows with null data.
        if (!waitingForLogs && members != null) {
            // On MANAGE the current user's own row goes first, and every other member follows,
            // sorted by WAR_MANAGE_TAB_SORT. The other tabs keep the roster's order as received.
            if (state == RowState.MANAGE) {
                List<WarMemberInfo> sorted = new ArrayList<>();
                for (WarMemberInfo warMember : members.members) {
                    // The current user is found by comparing the roster ID's long value with the
                    // logged-in user's ID.
                    if (warMember.info.iD.longValue() == RPG.app.getYourUser().getID()) {
                        rightContent.add(new WarMemberRow(warMember, state)).expandX().fillX();
                        rightContent.row();
                        continue;
                    }
                    sorted.add(warMember);
                }
                Collections.sort(sorted, Comparators.WAR_MANAGE_TAB_SORT);
                for (WarMemberInfo warMember : sorted) {
                    rightContent.add(new WarMemberRow(warMember, state)).expandX().fillX();
                    rightContent.row();
                }
            } else {
                for (WarMemberInfo warMember : members.members) {
                  rightContent.add(new WarMemberRow(warMember, state)).expandX().fillX();
                  rightContent.row();
                }
            }
            // An empty expanding cell after the last row takes the spare height, keeping a short
            // list at the top of the scroll pane.
            rightContent.add().expand();
        } else {
            
              // Twelve rows built with null data, which draw dashes and empty portraits as a
              // loading view.
              for (int i = 0; i < 12; i++) {
                rightContent.add(new WarMemberRow(null, state)).expandX().fillX();
                rightContent.row();
            }
            
        }
    }

    @Override
    public void createUI() {
        super.createUI();
        
        rightContent = new Table();
        
        // The icon's info text explains the PRIZES tab.
        menuInfoIcon = new MenuInfoIcon(skin, Strings.WAR_MEMBER_PRIZES_INFO.toString());
        
        Table buttonTable = new Table();
        // With minimum and maximum check counts of one, the group keeps one tab button checked at
        // a time. Each button's ChangeListener passes its tab to layoutGuildMembers.
        ButtonGroup<Button> group = new ButtonGroup<>();
        group.setMinCheckCount(1);
        group.setMaxCheckCount(1);
        
        Button battle = Styles.createTextCheckButton(skin, Strings.WAR_MEMBERS_BUTTON_BATTLE, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
        group.add(battle);
        battle.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                layoutGuildMembers(RowState.BATTLE);
            }
        });
        
        Button war = Styles.createTextCheckButton(skin, Strings.WAR_MEMBERS_BUTTON_WAR, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
        group.add(war);
        war.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                layoutGuildMembers(RowState.WAR);
            }
        });
        
        Button prizes = Styles.createTextCheckButton(skin, Strings.WAR_MEMBERS_BUTTON_PRIZES, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
        group.add(prizes);
        prizes.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                layoutGuildMembers(RowState.PRIZES);
            }
        });
        
        Button manage = Styles.createTextCheckButton(skin, Strings.MANAGE, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
        group.add(manage);
        manage.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                layoutGuildMembers(RowState.MANAGE);
            }
        });
        
        buttonTable.top();
        buttonTable.pad(UIHelper.dp(5f));
        buttonTable.add(battle).uniformX().fill(); buttonTable.row();
        buttonTable.add(war).uniformX().fill(); buttonTable.row();
        buttonTable.add(prizes).uniformX().fill(); buttonTable.row();
        buttonTable.add(manage).uniformX().fill();
        
        // The MANAGE tab button is visible only to guild roles that GuildHelper allows to change
        // war members; the opt buttons exist only on that tab.
        if (GuildHelper.canChangeWarMembers(RPG.app.getYourUser().getGuildRole())) {
            manage.setVisible(true);
        } else {
            manage.setVisible(false);
        }
        
        rightScroll = new ScrollPane(rightContent);
        
        // Horizontal scrolling is disabled, so rows take the pane's width and the list scrolls
        // only vertically.
        rightScroll.setScrollingDisabled(true, false);
        
        SuperImage divider = new SuperImage(skin.getDrawable("base/textures/divider"));
        divider.setMirrorY(true);
        
        content.add(buttonTable).expandY().fillY();
        content.add(divider).expandY().fillY();
        content.add(rightScroll).expand().fill();
        
        layoutGuildMembers(RowState.BATTLE);
    }
    
    /**
     * One list row: a Stack layering the panel background, a glow when the row is the current
     * user's, and a table of portrait, name, rank, team level, contribution, the tab-specific
     * column and, outside MANAGE, the lineup button. Null data builds a placeholder row with
     * dashes and an empty portrait.
     */
    class WarMemberRow extends Stack {
        /**
         * Created only for MANAGE rows, by createAdditionalInfo.
         */
        private DFTextButton optButton;
        private Label stateLabel;
        private InfoWidgetButton lineupButton;
        /**
         * Contribution icon, greyed out for members not counted in the war. The constructor sets
         * it first, and the MANAGE column may override that.
         */
        private RPGImage laurel;
        private WarMemberInfo data;
        private RowState state;
        /**
         * Opt-out flag copied once when the row is built. It picks the opt button's label and what
         * a click does; updateRow does not touch it, so it changes only when the row is rebuilt.
         */
        private boolean isOptedOut;
        
        /**
         * Supplies the lineup button's popup: a sticky LineupInfoWidget of this member's lineups,
         * anchored at the button, or no widget for a placeholder row.
         */
        private InfoWidgetProvider lineupInfoProvider = new InfoWidgetProvider() {
            @Override
            public InfoWidget getInfoWidget() {
                return (data != null ? new LineupInfoWidget(skin, data.lineups) : null);
            }

            @Override
            public boolean isSticky() {
                return true;
            }

            @Override
            public Vector2 getInfoPosition() {
                return getLineupInfoPosition();
            }
        };
        
        public WarMemberRow(WarMemberInfo data, RowState state) {
            this.data = data;
            this.state = state;
            isOptedOut = data != null ? data.optedOutOfWar : false;
            add(new Image(skin.getDrawable("base/textures/list_panel_smalll")));
            // Highlights the current user's own row.
            if (data != null && data.info.iD.equals(RPG.app.getYourUser().getID())) {
                add(new Image(skin.getDrawable("external_war/external_war/list_glow")));
            }
            
            // Portrait
            Stack portraitAndGuildRole = new Stack();
            Table guildIconTable = new Table();
            UnitView unitView = new UnitView(skin);
            if( data != null)
                unitView.setAvatar(data.info.avatar);
            if (data != null) {
                portraitAndGuildRole.add(unitView);
            } else {
                portraitAndGuildRole.add(new UnitView(skin));
            }
            // The role icon is added only when UIHelper returns an icon for the member's guild
            // role.
            if (data != null) {
                String guildRoleIcon = UIHelper.getGuildRoleIcon(data.info.guildRole, true);
                if (guildRoleIcon != null) {
                    guildIconTable.add(
                            new Image(skin.getDrawable(guildRoleIcon)))
                        .size(UIHelper.dp(20f))
                        .padBottom(ROW_HEIGHT * .6f)
                        .padRight(portraitAndGuildRole.getWidth() * .5f);
                }
            }
            portraitAndGuildRole.add(guildIconTable);

            // Player info stuff
            Table playerInfoTable = new Table();
            // Placeholder rows show three dashes for name, rank and team level.
            Label playerName = Styles.createLabel(data == null ? "---" : data.info.name, Style.Fonts.Klepto_Shadow, 18, "white");
            Label rankLabel = Styles.createLabel(data == null ? "---": DisplayStringUtil.getRankString(data.rank), Style.Fonts.Klepto, 16, "white");
            Label teamLevelLabel = Styles.createLabel(data == null ? "---": UIHelper.formatNumber(data.info.teamLevel), Style.Fonts.Klepto, 16, "soft_blue");
            
            Table teamLevelTable = new Table();
            teamLevelTable.add(new Image(skin.getDrawable("base/resources/team_level"), Scaling.fit)).size(teamLevelLabel.getPrefHeight());
            teamLevelTable.add(teamLevelLabel);
            
            Table rankLevelTable = new Table();
            rankLevelTable.add(rankLabel).minWidth(UIHelper.dp(65f)).left();
            rankLevelTable.add(teamLevelTable).padLeft(UIHelper.dp(20f));
            
            playerInfoTable.add(playerName).left().padBottom(UIHelper.dp(5f)).minWidth(UIHelper.dp(150f));
            playerInfoTable.row();
            playerInfoTable.add(rankLevelTable).left().padBottom(UIHelper.dp(5f));
            
            // Contribution stuff
            Table contributionTable = new Table();
            
            
            laurel = new RPGImage(skin.getDrawable("external_war/external_war/war_contribution"), Scaling.fit);
            Label contributionLabel;
            if (data == null) {
                laurel.setDesaturate(true);
                contributionLabel = Styles.createLabel("---", Style.Fonts.Klepto_Shadow, 18, "white");
            } else {
                // The laurel is greyed out for anyone whose war status is not GOOD, unless they
                // opted back in. The MANAGE tab may change this again in createAdditionalInfo.
                if (!data.status.equals(GuildWarStatus.GOOD) && !(data.status.equals(GuildWarStatus.OPTED_OUT) && !data.optedOutOfWar)) {
                    laurel.setDesaturate(true);
                }
                // The BATTLE tab shows the contribution for the current battle; every other tab
                // shows the war total.
                contributionLabel = Styles.createLabel(UIHelper.formatNumber(state == RowState.BATTLE ? data.battleContribution : data.contribution), Style.Fonts.Klepto_Shadow, 18, "white");
            }
            contributionTable.add(laurel).size(UIHelper.pw(5f));
            contributionTable.add(contributionLabel).minWidth(UIHelper.dp(50f));
            
            // Set up the widget for clicking on the lineup icon.
            lineupButton = Styles.createInfoWidgetButton(skin, ButtonColor.CHAT);
            lineupButton.setInfoWidgetProvider(lineupInfoProvider);
            
            // Create the lineup icon.
            Image lineupIcon = new Image(skin.getDrawable("base/coliseum/view_team"), Scaling.fit);
            Table labelTable = new Table();
            // The icon overlay ignores touches so clicks reach the button beneath it. It fills the
            // button, so its padding places the icon inside the button.
            labelTable.setTouchable(Touchable.disabled);
            labelTable.setFillParent(true);
            
            // Add the lineup icon to a table so we can shift it around.
            labelTable.add(lineupIcon).expand().fill().pad(UIHelper.dp(3f)).padBottom(UIHelper.dp(5f));
            
            // Add the lineup icon table to the button.
            lineupButton.addActor(labelTable);

            // Add all the displayed components 
            Table mainTable = new Table();
            
            mainTable.add(portraitAndGuildRole).size(UIHelper.pw(10f)).left().padLeft(UIHelper.dp(8f));
          
            mainTable.add(playerInfoTable).expandY().fillY().left();
            mainTable.add(contributionTable).left();
            mainTable.add(createAdditionalInfo()).expand().fill();
            
            // Only show the lineup button when not on the manage tab.
            if (state != RowState.MANAGE) {
                mainTable.add(lineupButton).right().padRight(UIHelper.dp(20f));
            }
            
            add(mainTable);
        }

        /**
         * Builds the tab-specific column of a row; placeholder rows get an empty table.
         */
        private Actor createAdditionalInfo() {
            if (data == null) {
                return new Table();
            }
            if (state == RowState.BATTLE) {
                Table attackTable = new Table();
                attackTable.add(Styles.createLabel(Strings.WAR_MEMBERS_ATTACKS, Style.Fonts.Klepto_Shadow, 12)).expand().bottom().padBottom(UIHelper.dp(3f));
                Table checkTable = new Table();
                // One slot per allowed attack. Slot i shows a result only when battleAttacks has
                // an entry at i: a yellow check for true, a red cross for false. With three
                // attacks per battle and battleAttacks [true, false], the slots show a check, a
                // cross and an empty dark square.
                for (int i = 0; i < GuildWarStats.getIntConstant(GuildWarStats.GuildWarConstant.ATTACKS_PER_BATTLE); i++) {
                    boolean buttonResolved = (data.battleAttacks.size() > i);
                    Stack imageStack = new Stack();
                    imageStack.add(Styles.colorImage(skin, 0, 0, 0, .5f, false));
                    if (buttonResolved) {
                        imageStack.add(new Image(skin.getDrawable(data.battleAttacks.get(i) ? "external_war/external_war/yellow_check" : "base/guild/x_red"), Scaling.fit));
                    }
                    checkTable.add(imageStack).width(UIHelper.dp(25f)).height(UIHelper.dp(25f)).padLeft(UIHelper.dp(2f)).padRight(UIHelper.dp(2f));
                }
                attackTable.row();
                attackTable.add(checkTable).expand().fillX().top();
                return attackTable;
            } else {
                if (state == RowState.WAR) {
                    // WAR tab: offensive wins and losses form the win/loss line, and defensive
                    // wins are shown as surviving lineups.
                    int warWins   = data.offensiveWins;
                    int warLosses = data.offensiveLoses;
                    int lineupWins = data.defensiveWins;
                    Table lineupResultsTable = new Table();
                    Label warWinLossLabel = Styles.createLabel(
                            Strings.WAR_MEMBERS_WIN_LOSS.format(warWins, warLosses), Style.Fonts.Swanse_Shadow, 14); 
                    Label lineupLabel = Styles.createLabel(
                            Strings.WAR_MEMBERS_SURVIVING_LINEUPS.format(lineupWins), Style.Fonts.Swanse_Shadow, 14); 
                    lineupResultsTable.add(warWinLossLabel).expand().bottom().padBottom(UIHelper.dp(2f));
                    lineupResultsTable.row();
                    lineupResultsTable.add(lineupLabel).expand().top().padTop(UIHelper.dp(2f));
                    return lineupResultsTable;
                } else if (state == RowState.PRIZES){
                    Image warTokensIcon = new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.WAR_TOKENS)), Scaling.fit);
                    // The label starts with sample text so that its preferred height sizes the
                    // icon (times 1.25) and its preferred width becomes the cell's minimum width.
                    // The real amount replaces the text afterwards.
                    Label tokenLabel = Styles.createLabel("X,XXX ", Style.Fonts.Swanse_Shadow, 16);
                    Table warTokenTable = new Table();
                    warTokenTable.add(warTokensIcon).size(tokenLabel.getPrefHeight() * 1.25f);
                    warTokenTable.add(tokenLabel).minWidth(tokenLabel.getPrefWidth());
                    
                    // A member with status OPTED_OUT who still has optedOutOfWar set is shown 0
                    // tokens. Anyone else gets GuildWarStats.getTokens from the guild's rank, the
                    // total guild count and the member's rank; both guild values are 0 if no
                    // roster is stored.
                    tokenLabel.setText(UIHelper.formatNumber(data.status.equals(GuildWarStatus.OPTED_OUT) && data.optedOutOfWar ? 0 : GuildWarStats.getTokens(0, members == null ? 0 : members.guildRank, members == null ? 0 : members.totalGuilds, data.rank)));
                    Stack warTokenBack = new Stack();
                    warTokenBack.add(Styles.colorImage(skin, 0, 0, 0, .5f, true));
                    warTokenBack.add(warTokenTable);
                    Table buffer = new Table();
                    buffer.add(warTokenBack).expand().right().padRight(UIHelper.dp(10f));
                    return buffer;
                } else if (state == RowState.MANAGE) {
                    Table stateManageTable = new Table();
                    GenericString currentState;
                    String fiColor;
                    // Maps the status to a label and colour. GOOD, and any status not listed,
                    // counts as in the war only when the team level meets the GUILD_WAR unlock
                    // requirement. OPTED_OUT counts as in the war again once optedOutOfWar has
                    // been cleared.
                    switch (data.status) {
                        case GOOD:
                        default:
                            if (data.info.teamLevel < Unlockables.getTeamLevelReq(Unlockable.GUILD_WAR)) {
                                currentState = Strings.WAR_STATE_INELLIGIBLE;
                                fiColor = "gray";
                            } else {
                                currentState = Strings.WAR_STATE_IN_WAR;
                                fiColor = "bright_blue";
                            }
                            break;
                        case JOINED_LATE:
                            currentState = Strings.WAR_STATE_INELLIGIBLE;
                            fiColor = "gray";
                            break;
                        case LEFT:
                            currentState = Strings.WAR_STATE_LEFT;
                            fiColor = "gray";
                            break;
                        case NO_DEFENSE:
                            currentState = Strings.WAR_STATE_INELLIGIBLE;
                            fiColor = "gray";
                            break;
                        case OPTED_OUT:
                            if (data.optedOutOfWar) {
                                currentState = Strings.WAR_STATE_OUT_OF_WAR;
                                fiColor = "red";
                            } else {
                                currentState = Strings.WAR_STATE_IN_WAR;
                                fiColor = "bright_blue";
                            }
                            break;
                        case UNKNOWN:
                            currentState = Strings.WAR_STATE_INELLIGIBLE;
                            fiColor = "gray";
                            break;
                    }
                    Label stateSubHeader = Styles.createLabel(Strings.WAR_STATE, Style.Fonts.Klepto_Shadow, 15, "white");

                    stateLabel = Styles.createLabel(currentState, Style.Fonts.Klepto_Shadow, 15, fiColor);
                    
                    stateManageTable.add(stateSubHeader).padRight(UIHelper.dp(2f));
                    stateManageTable.add(stateLabel);
                    
                    stateManageTable.row();
                    // At most one explanation line is added, checked in this order: a team level
                    // below the requirement (with the required level shown), a late join, then
                    // missing defenses.
                    if (data.info.teamLevel < Unlockables.getTeamLevelReq(Unlockable.GUILD_WAR)) {
                        Table belowTeamTable = new Table();
                        Label belowTeamLabel = Styles.createLabel(Strings.WAR_TEAM_LEVEL_BELOW, Style.Fonts.Klepto_Shadow, 14, "white");
                        belowTeamTable.add(belowTeamLabel).padRight(UIHelper.dp(2f));
                        belowTeamTable.add(new Image(skin.getDrawable("base/resources/team_level"))).size(UIHelper.dp(15f)).padRight(UIHelper.dp(1f));
                        belowTeamTable.add(Styles.createLabel(UIHelper.formatNumber(Unlockables.getTeamLevelReq(Unlockable.GUILD_WAR)), Style.Fonts.Klepto_Shadow, 14, "white"));
                        stateManageTable.add(belowTeamTable).colspan(2).padTop(UIHelper.dp(2f));
                    } else if (data.status.equals(GuildWarStatus.JOINED_LATE)) {
                        Label joinedLateLabel = Styles.createLabel(Strings.WAR_JOINED_LATE, Style.Fonts.Klepto_Shadow, 14, "white");
                        stateManageTable.add(joinedLateLabel).colspan(2).padTop(UIHelper.dp(2f));
                    } else if (data.status.equals(GuildWarStatus.NO_DEFENSE)) {
                        Label defenseNotSet = Styles.createLabel(Strings.WAR_DEFENSES_NOT_SET, Style.Fonts.Klepto_Shadow, 14, "white");
                        stateManageTable.add(defenseNotSet).colspan(2).padTop(UIHelper.dp(2f));
                    }

                    Table optOutTable = new Table();
                    // Width measured from a throwaway OPT_OUT button, so every opt button takes
                    // the same width whatever its label.
                    float optButtonWidth = Styles.createTextButton(skin, Strings.WAR_OPT_OUT, Style.Fonts.Klepto_Shadow, 12, ButtonColor.RED).getWidth();
                    // Picks the button. OPT_IN is shown while opted out. Red OPT_OUT is shown for
                    // an eligible GOOD member, or for one who opted back in, whose laurel is also
                    // restored. Otherwise a grey OPT_OUT is shown and the laurel is greyed.
                    if (isOptedOut) {
                        // We do *not* check for the minimum team level here.  This tells us if we *can* change our status.
                        optButton = Styles.createTextButton(skin, Strings.WAR_OPT_IN, Style.Fonts.Klepto_Shadow, 12, ButtonColor.BLUE);                        
                    } else  if (data.status.equals(GuildWarStatus.GOOD) && data.info.teamLevel >= Unlockables.getTeamLevelReq(Unlockable.GUILD_WAR)) {
                        optButton = Styles.createTextButton(skin, Strings.WAR_OPT_OUT, Style.Fonts.Klepto_Shadow, 12, ButtonColor.RED);
                    } else if (data.status.equals(GuildWarStatus.OPTED_OUT) && data.optedOutOfWar == false) {
                        optButton = Styles.createTextButton(skin, Strings.WAR_OPT_OUT, Style.Fonts.Klepto_Shadow, 12, ButtonColor.RED);
                        laurel.setDesaturate(false);
                    }else {
                        laurel.setDesaturate(true);
                        optButton = Styles.createTextButton(skin, Strings.WAR_OPT_OUT, Style.Fonts.Klepto_Shadow, 12, ButtonColor.GRAY);
                    }
                    optButton.addListener(new ChangeListener() {
                        @Override
                        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                            // Clicks do nothing for a member without defenses or below the
                            // GUILD_WAR team level. Opting out needs confirmation with the
                            // prompt's second button (YES); opting back in is sent at once.
                            if (!data.status.equals(GuildWarStatus.NO_DEFENSE) && data.info.teamLevel >= Unlockables.getTeamLevelReq(Unlockable.GUILD_WAR)) {
                                if (!isOptedOut) {
                                    new DecisionPrompt()
                                            .setInfo(Strings.WAR_OPT_OUT_PLAYER_PROMPT)
                                            .setButton1Text(Strings.NO)
                                            .setButton2Text(Strings.YES)
                                            .setListener(new DecisionListener() {
                                                @Override
                                                public void onDecision(DecisionResult result) {
                                                    if (result == DecisionResult.BUTTON_2) {
                                                        updateRow(true);   
                                                    }                                          
                                                }
                                            }).show();
                                } else {
                                    updateRow(false);
                                }                                
                            }
                        }
                    });
                    optOutTable.add(optButton).width(optButtonWidth).colspan(2).expand().right();
                    
                    Table manageTable = new Table();
                    manageTable.add(stateManageTable).expand().left().padRight(UIHelper.dp(5f));
                    manageTable.add(optOutTable).padRight(UIHelper.dp(10f));
                    return manageTable;
                }
            }
            return new Actor();
        }
        
        /**
         * Stage position for the popup: the left edge of the lineup button at half its height, or
         * the row's own origin if there is no button.
         */
        private Vector2 getLineupInfoPosition() {
            if (lineupButton != null) {
                return lineupButton.localToStageCoordinates(new Vector2(0f, lineupButton.getHeight() / 2));
            } else {                
                return localToStageCoordinates(new Vector2(0f, 0f));
            }
        }
        
        /**
         * Sends the opt-out toggle for this member and mirrors it in the shared WarMemberInfo.
         * Opting out also sets status to OPTED_OUT; opting in only clears the flag, as
         * updateFromNetwork does for an added member. The row is not rebuilt here; the MANAGE tab
         * is rebuilt when updateFromNetwork handles a GuildEligibleMemberChange.
         */
        private void updateRow(boolean opt) {
            if (data != null) {
                ClientActionHelper.toggleWarOptOutStatus(data.info.iD, opt);
                if (opt) {
                    data.status = GuildWarStatus.OPTED_OUT;
                }
                data.optedOutOfWar = opt;
            }
        }
    }
    
    /**
     * Side popup listing a member's defensive lineups, one row per lineup. Clicking anywhere in
     * its content clears the current screen's info widget.
     */
    class LineupInfoWidget extends SideInfoWidget {
        public LineupInfoWidget(RPGSkin skin, List<WarLineupData> lineups) {
            super(skin, true);
            contentTable.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);     // Let's not get passed this.

            // If we click on the content in the area around the lineup, we should still outdate.
            contentTable.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    RPG.app.getScreenManager().getScreen().clearInfoWidget();
                }
            });
            
            Table defense = createLineupTable(lineups);
            
            // Padded top and bottom by the safe-area inset stored on the screen during network
            // updates.
            contentTable.add(defense).top().padBottom(bottom).padTop(bottom);
        }
        
        /**
         * Each row holds a shield labelled with the lineup's Roman numeral (index 0 gives I), five
         * stage-one slots, a 5dp spacer and five stage-two slots. Every shield and hero cell is
         * sized to offset.
         */
        private Table createLineupTable(List<WarLineupData> lineups) {
            float offset = UIHelper.pw(5f);
            Table lineupTable = new Table();
            for (int lineupId = 0; lineupId < lineups.size(); lineupId++) {
                Label lineupLabel = Styles.createLabel(DisplayStringUtil.toRomanNumeral(lineupId+1), Style.Fonts.Klepto_Shadow, 16, "soft_orange");
                Table labelWrapper = new Table();
                labelWrapper.add(lineupLabel).expand();
                Stack shieldWithLabel = new Stack();
                shieldWithLabel.add(new Image(skin.getDrawable(UIHelper.getWarShield(false, false)), Scaling.fit));
                shieldWithLabel.add(labelWrapper);
                
                lineupTable.add(shieldWithLabel).size(offset).uniform().padLeft(UIHelper.dp(5f)).padRight(UIHelper.dp(5f));
                
                if (lineupId < lineups.size()) {
                    WarLineupData lineupData = lineups.get(lineupId);
                    List<UnitData> stage1Data = new ArrayList<>();
                    List<UnitData> stage2Data = new ArrayList<>();
                    // Heroes are converted from their network summaries to UnitData, and each
                    // stage is sorted with DEFENSE_LINEUP_TANKS_FIRST before display.
                    for (ExtendedHeroSummary hero : lineupData.stage1.lineup) {
                        stage1Data.add(ClientNetworkStateConverter.getHeroData(hero.summary));
                    }
                    for (ExtendedHeroSummary hero : lineupData.stage2.lineup) {
                        stage2Data.add(ClientNetworkStateConverter.getHeroData(hero.summary));
                    }
                    
                    Collections.sort(stage1Data, Comparators.DEFENSE_LINEUP_TANKS_FIRST);
                    Collections.sort(stage2Data, Comparators.DEFENSE_LINEUP_TANKS_FIRST);
                    
                    // Each stage always gets five slots, and slots past its hero count hold an
                    // empty UnitView. A stage with three heroes shows three hero views and two
                    // blanks, which keeps the columns aligned across rows.
                    for (int slot = 0; slot < 5; slot++) {
                        if (slot < stage1Data.size()) {
                            UnitData heroData = stage1Data.get(slot);
                            UnitView heroView = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
                            heroView.setUnitData(heroData, null);
                            lineupTable.add(heroView).size(offset);
                        } else {
                            lineupTable.add(new UnitView(skin)).size(offset);
                        }
                    }
                    lineupTable.add().width(UIHelper.dp(5f));
                    for (int slot = 0; slot < 5; slot++) {
                        if (slot < stage2Data.size()) {
                            UnitData heroData = stage2Data.get(slot);
                            UnitView heroView = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
                            heroView.setUnitData(heroData, null);
                            lineupTable.add(heroView).size(offset);
                        } else {
                            lineupTable.add(new UnitView(skin)).size(offset);
                        }
                    }                
                } else {
                    lineupTable.add(Styles.createLabel(Strings.NO_HERO_SELECTED, Style.Fonts.Swanse_Shadow, 12, "soft_blue")).colspan(5).expandX();
                }
                lineupTable.row();
            }
        return lineupTable;
        }
    }
}
