/*
 * Shows a guild war history screen. A left column of five radio-style buttons picks one of five
 * log views, and the right scroll pane is rebuilt with rows for the chosen view. createUI builds
 * both columns, draws twelve placeholder attack rows, and requests war logs and war info from the
 * server. updateFromNetwork stores the arriving WarLogs, clears the waiting flag, enables the
 * right pane, rebuilds the left column and shows the attack log. The waitingForLogs flag gates
 * layoutBattleLog: until logs arrive, only the attack view can be drawn. Each inner row class
 * builds one Stack of background image plus a Table of labels and icons, and the fight rows open a
 * LineupInfoWidget through an info-widget button.
 */
package com.prirevik.rpg.ui.war;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.LineupSummary;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.WarBattle;
import com.prirevik.rpg.network.messages.WarFight;
import com.prirevik.rpg.network.messages.WarFightLog;
import com.prirevik.rpg.network.messages.WarFightUserInfo;
import com.prirevik.rpg.network.messages.WarInfo;
import com.prirevik.rpg.network.messages.WarLineupData;
import com.prirevik.rpg.network.messages.WarLogs;
import com.prirevik.rpg.network.messages.WarSummary;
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
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseTitleScreen;
import com.prirevik.rpg.ui.widgets.InfoWidgetButton;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.ui.widgets.guilds.SmallGuildEmblem;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WarBattleLogScreen extends BaseTitleScreen {
    /**
     * Maps each log type to its current left button so layoutBattleLog can check the matching one;
     * every rebuild of the left column overwrites all five entries.
     */
    private Map<BattleLogType, DFTextButton> leftButtons;
    private Table leftTable;
    private Table rightContent;
    /**
     * True from construction until the first WarLogs message; while true, layoutBattleLog draws
     * only the FIGHTS_ATTACK placeholder rows.
     */
    private boolean waitingForLogs;
    /**
     * Null until updateFromNetwork receives it; every view except the placeholder path reads from
     * it.
     */
    private WarLogs warLogs;
    /**
     * Kept as a field so updateFromNetwork can switch its touchability once logs have arrived.
     */
    private ScrollPane rightScroll;
    /**
     * Set when a WarInfo message arrives and null until then.
     */
    private WarInfo warInfo;

    /**
     * Each constant carries the label text for its left button; the on-screen order comes from the
     * explicit add calls in layoutLeftTable, not from declaration order.
     */
    enum BattleLogType {
        FIGHTS_ATTACK(Strings.WAR_BATTLE_LOG_MY_ATTACKS),
        FIGHTS_DEFENSE(Strings.WAR_BATTLE_LOG_MY_DEFENSES),
        BATTLES_ATTACK(Strings.WAR_BATTLE_LOG_THIS_BATTLE),
        WARS_THIS_WEEK(Strings.WAR_BATTLE_LOG_THIS_WAR),
        WARS_ALL_TIME(Strings.WAR_BATTLE_LOG_ALL_TIME);

        private CharSequence buttonText;

        private BattleLogType(CharSequence text) {
            this.buttonText = text;
        }

        public final CharSequence getButtonText() {
            return this.buttonText;
        }
    }

    /**
     * Only state is set up here; widgets are built later in createUI, which needs leftButtons to
     * already exist for createLeftButton to fill.
     */
    public WarBattleLogScreen() {
        super("WarBattleLogScreen", Strings.WAR_BATTLE_LOG);
        this.leftButtons = new HashMap<>();
        this.waitingForLogs = true;
        this.warInfo = null;
    }

    /**
     * Returns true for the two message types it consumes and false for any other. The WarLogs
     * branch dereferences rightScroll, so createUI must have run before logs arrive.
     */
    @Override
    public boolean updateFromNetwork(GruntMessage content) {
        if (content instanceof WarLogs) {
            this.warLogs = (WarLogs) content;
            this.waitingForLogs = false;
            this.rightScroll.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
            // Rebuilds the left column with enabled=false; in layoutLeftTable that makes the table
            // touchable and colours the buttons blue.
            this.layoutLeftTable(false);
            // waitingForLogs is already false here, so the twelve placeholder rows are replaced by
            // the real attack fights or the empty notice.
            this.layoutBattleLog(BattleLogType.FIGHTS_ATTACK);
            return true;
        } else if (content instanceof WarInfo) {
            this.warInfo = (WarInfo) content;
            return true;
        }

        return false;
    }

    @Override
    public void createUI() {
        // The inherited skin and content fields are used below; the layout helpers return early
        // while skin is null, so calls made before this point draw nothing.
        super.createUI();

        this.leftTable = new Table();
        // The first build passes true, which leaves the left table untouchable until logs arrive.
        this.layoutLeftTable(true);
        ScrollPane leftScroll = new ScrollPane(this.leftTable);
        // Horizontal scrolling is disabled and vertical scrolling stays on, so the button column
        // only scrolls up and down.
        leftScroll.setScrollingDisabled(true, false);

        Stack leftStack = new Stack();
        // A 30% black backing is drawn under the button list; a Stack sizes both children to the
        // same area.
        leftStack.add(Styles.colorImage(skin, 0.0f, 0.0f, 0.0f, 0.3f, false));
        leftStack.add(leftScroll);

        // Holds a 4dp divider texture and a 4dp border at 70% alpha, followed by an expanding
        // empty cell that pushes both strips to the left edge.
        Table divider = new Table();
        divider.add(new Image(skin.getDrawable("base/textures/divider"))).expandY().fillY().width(UIHelper.dp(4));
        Image bar = new Image(skin.getDrawable("common/common/black_border_left"));
        bar.getColor().a = 0.7f;
        divider.add(bar).expandY().fillY().width(UIHelper.dp(4));
        divider.add().expand();


        this.rightContent = new Table();
        this.rightContent.padLeft(UIHelper.dp(3));
        this.rightScroll = new ScrollPane(this.rightContent);
        this.rightScroll.setScrollingDisabled(true, false);
        // Not touchable until the logs have arrived
        this.rightScroll.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

        Stack rightStack = new Stack();
        rightStack.add(rightScroll);
        // Added after the scroll pane so the Stack draws the divider on top of the log rows along
        // their left edge.
        rightStack.add(divider);

        // The left column keeps its preferred width while the right side expands to fill the
        // remaining space.
        this.content.add(leftStack).expandY().fillY();
        this.content.add(rightStack).expand().fill();

        // Draws the twelve placeholder rows immediately, because FIGHTS_ATTACK is the one view the
        // guard allows while waiting.
        this.layoutBattleLog(BattleLogType.FIGHTS_ATTACK);

        // Both replies come back through updateFromNetwork, and nothing here depends on which one
        // arrives first.
        ClientActionHelper.requestWarLogs();
        ClientActionHelper.requestWarInfo();
    }

    /**
     * Creates the left column in the layout.
     *
     * @param enabled Whether or not the buttons should be enabled
     */
    private void layoutLeftTable(boolean enabled) {
        // Lets this run safely before createUI has provided a skin.
        if (this.skin == null) {
            return;
        }
        // Old buttons are discarded; new ones are created below and replace the old entries in
        // leftButtons.
        this.leftTable.clearChildren();
        // Maps enabled=true to Touchable.disabled and enabled=false to Touchable.enabled.
        this.leftTable.setTouchable(enabled ? com.badlogic.gdx.scenes.scene2d.Touchable.disabled : com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        // A fresh group on every rebuild; a minimum of 0 and a maximum of 1 mean at most one view
        // button is checked, and none has to be.
        ButtonGroup<Button> radioGroup = new ButtonGroup<>();
        radioGroup.setMinCheckCount(0);
        radioGroup.setMaxCheckCount(1);
        DFTextButton fightAttacksButton = createLeftButton(radioGroup, enabled, BattleLogType.FIGHTS_ATTACK);
        DFTextButton fightDefensesButton = createLeftButton(radioGroup, enabled, BattleLogType.FIGHTS_DEFENSE);
        DFTextButton thisBattleButton = createLeftButton(radioGroup, enabled, BattleLogType.BATTLES_ATTACK);
        DFTextButton thisWarButton = createLeftButton(radioGroup, enabled, BattleLogType.WARS_THIS_WEEK);
        DFTextButton allTimeButton = createLeftButton(radioGroup, enabled, BattleLogType.WARS_ALL_TIME);

        // Defaults apply to every cell added after this call, and uniform() gives all five buttons
        // the same size.
        this.leftTable.defaults().padLeft(UIHelper.dp(4)).padRight(UIHelper.dp(3));
        this.leftTable.add(fightAttacksButton).uniform().fillX();
        this.leftTable.row();
        this.leftTable.add(fightDefensesButton).uniform().fillX();
        this.leftTable.row();
        this.leftTable.add(thisBattleButton).uniform().fillX();
        this.leftTable.row();
        this.leftTable.add(thisWarButton).uniform().fillX();
        this.leftTable.row();
        this.leftTable.add(allTimeButton).uniform().fillX();
        this.leftTable.row();

        // An expanding empty cell takes the leftover height so the buttons stay packed at the top.
        this.leftTable.add().expand();
    }

    /**
     * Creates the layout for the left table buttons.
     *
     * @param radioGroup    The button group to put the buttons in
     * @param enabled       Whether or not the buttons should be enabled
     * @param logType       The {@link BattleLogType} that the button represents
     * @return              The generated button
     */
    private DFTextButton createLeftButton(ButtonGroup<Button> radioGroup, boolean enabled, final BattleLogType logType) {
        // The colour comes from the same flag as the table's touchability: gray when enabled is
        // true, blue when it is false.
        DFTextButton button = Styles.createTextCheckButton(skin, logType.getButtonText(), Style.Fonts.Klepto_Shadow, 14, enabled ? ButtonColor.GRAY : ButtonColor.BLUE);
        button.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // A click redraws the right side; layoutBattleLog also re-checks this button
                // through leftButtons.
                WarBattleLogScreen.this.layoutBattleLog(logType);
            }
        });
        // Joining the group lets checking one button uncheck the previously checked one, given the
        // maximum of 1.
        radioGroup.add(button);
        // put overwrites the entry from any earlier rebuild, so the map always holds the buttons
        // currently on screen.
        this.leftButtons.put(logType, button);
        return button;
    }

    /**
     * Changes the right side of the page to the passed in BattleLogType.
     *
     * @param logType   The type of battle log to populate.
     */
    private void layoutBattleLog(final BattleLogType logType) {
        // The number of placeholder rows shown while waiting for logs.
        final int defaultNumRows = 12;
        // Does nothing without a skin, or when a view other than FIGHTS_ATTACK is asked for while
        // logs are pending. This is what guarantees warLogs is non-null in every branch below that
        // reads it.
        if (this.skin != null && (!this.waitingForLogs || logType == BattleLogType.FIGHTS_ATTACK)) {
            Button button = leftButtons.get(logType);
            if (button != null) {
                // Checking from code keeps the radio selection in step when the view is changed by
                // updateFromNetwork rather than by a click.
                button.setChecked(true);
            }

            // Every view fully replaces the right column; rows are never appended across calls.
            this.rightContent.clearChildren();
            switch (logType) {
                case FIGHTS_ATTACK:
                case FIGHTS_DEFENSE:
                    // Decides which side of each fight counts as the user's in FightRow: the
                    // attacker for the attack view, the defender for the defense view.
                    boolean attack = logType == BattleLogType.FIGHTS_ATTACK;
                    if (this.waitingForLogs) {

                        // Placeholder rows take null data and show dashes instead of values.
                        for (int i = 0; i < defaultNumRows; i++) {
                            this.rightContent.add(new FightRow(null, attack, i)).expandX().fillX();
                            this.rightContent.row();
                        }
                    } else {
                        WarFightLog attackingFights = this.warLogs.attackLog;
                        WarFightLog defendingFights = this.warLogs.defenseLog;

                        // Picks the attack or defense log; the other list is read but not used.
                        List<WarFight> fights = attack ? attackingFights.fights : defendingFights.fights;

                        // An empty list shows a single centred notice instead of rows, with text
                        // chosen by view.
                        if (fights.isEmpty()) {
                            if (logType == BattleLogType.FIGHTS_ATTACK)
                                this.rightContent.add(createEmptyNotification(Strings.WAR_ATTACKS_EMPTY)).expand();
                            else
                                this.rightContent.add(createEmptyNotification(Strings.WAR_DEFENSES_EMPTY)).expand();

                        } else {
                            for (int i = 0; i < fights.size(); i++) {
                                WarFight fight = fights.get(i);
                                this.rightContent.add(new FightRow(fight, attack, i)).expandX().fillX();
                                this.rightContent.row();
                            }
                            // A trailing expanding cell keeps the rows packed at the top of the
                            // scroll pane.
                            this.rightContent.add().expand();
                        }
                    }
                    break;
                case BATTLES_ATTACK:
                    // Only reached once logs exist, because of the guard above, so battleLog is
                    // read without a null check.
                    if (this.warLogs.battleLog.fights.isEmpty()) {
                        this.rightContent.add(createEmptyNotification(Strings.WAR_THIS_BATTLE_EMPTY)).expand();
                    } else {
                        for (int i = 0; i < this.warLogs.battleLog.fights.size(); i++) {
                            WarFight fight = this.warLogs.battleLog.fights.get(i);
                            // Unlike FightRow, BattleRow dereferences its data immediately and
                            // relies on it being non-null.
                            this.rightContent.add(new BattleRow(fight, i)).expandX().fillX();
                            this.rightContent.row();
                        }
                        this.rightContent.add().expand();
                    }
                    break;
                case WARS_THIS_WEEK:
                    if (this.warLogs.warLog.battles.isEmpty()) {
                        this.rightContent.add(createEmptyNotification(Strings.WAR_THIS_WAR_EMPTY)).expand();
                    } else {
                        // One row per battle of the current war, in list order.
                        for (int i = 0; i < this.warLogs.warLog.battles.size(); i++) {
                            WarBattle battle = this.warLogs.warLog.battles.get(i);
                            WeeklyWarRow weeklyWarRow = new WeeklyWarRow(battle, i);
                            this.rightContent.add(weeklyWarRow).expandX().fillX();
                            this.rightContent.row();
                        }
                        this.rightContent.add().expand();
                    }
                    break;
                case WARS_ALL_TIME:
                    if (this.warLogs.allTimeLog.wars.isEmpty()) {
                        this.rightContent.add(this.createEmptyNotification(Strings.WAR_ALL_TIME_EMPTY)).expand();
                    } else {
                        // One row per past war; an enhanced for loop is used because no index is
                        // passed to this row type.
                        for (WarSummary warSummary : this.warLogs.allTimeLog.wars) {
                            this.rightContent.add(new AllTimeWarRow(warSummary)).expandX().fillX();
                            this.rightContent.row();
                        }
                        this.rightContent.add().expand();

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Creates the generic "Empty" notification shown when a log has no entries.
     *
     * @return The notification
     */
    private Table createEmptyNotification(CharSequence message) {
        // Builds an image cell and a wrapped centred label in one row, over a 50% black backing;
        // the label has 10dp padding except on the left, so it sits right against the image.
        Table emptyTable = new Table();
        Label label = Styles.createWrappedLabel(message, Style.Fonts.Klepto_Shadow, 18, "white", Align.center);
        // Scaling.fit keeps the image's aspect ratio inside its pw(20) square cell.
        Image image = new Image(skin.getDrawable("external_war/external_war/about_guild_war"), Scaling.fit);
        Table table = new Table();
        table.add(image).size(UIHelper.pw(20));
        table.add(label).minWidth(UIHelper.pw(35)).expandX().fillX().pad(UIHelper.dp(10)).padLeft(0.0f);
        Stack stack = new Stack();
        stack.add(Styles.colorImage(skin, 0.0f, 0.0f, 0.0f, 0.5f, true));
        stack.add(table);
        emptyTable.add(stack);
        return emptyTable;
    }

    /**
     * A slide-out info widget showing the attacking and defending lineups of a fight.
     */
    class LineupInfoWidget extends SideInfoWidget {
        /**
         * Places the attacker table, a "vs" label and the defender table in one row with both
         * tables top-aligned. Tapping anywhere on the content clears the info widget from the
         * current screen.
         */
        public LineupInfoWidget(RPGSkin skin, String friendlyName, WarLineupData attackingLineup, String enemyName, WarLineupData defendingLineup) {
            super(skin, true);
            // Touch is enabled on the content table so the click listener below can receive taps.
            this.contentTable.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
            this.contentTable.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    RPG.app.getScreenManager().getScreen().clearInfoWidget();
                }
            });

            Table attackingTable = createLineupTable(friendlyName, attackingLineup, true);
            Label versus = Styles.createLabel(Strings.WAR_BATTLE_LOG_VS, Style.Fonts.Klepto_Shadow, 18);
            Table defendingTable = createLineupTable(enemyName, defendingLineup, false);
            this.contentTable.add(attackingTable).top();
            this.contentTable.add(versus).expandY().pad(UIHelper.dp(5));
            this.contentTable.add(defendingTable).top();
        }

        /**
         * The name header cell has colspan 5. A stage row is added only when its lineup is
         * non-empty, so a side with two empty stages shows just the name.
         */
        private Table createLineupTable(String username, WarLineupData lineupData, boolean attacking) {
            Table table = new Table();
            table.add(Styles.createLabel(username, Style.Fonts.Klepto_Shadow, 16)).expandX().colspan(5).padBottom(UIHelper.dp(3));
            table.row();
            if(!lineupData.stage1.lineup.isEmpty()) {
                table.add(createUnitViews(lineupData.stage1, attacking)).expandX().fillX();
                table.row();
            }
            if(!lineupData.stage2.lineup.isEmpty()) {
                table.add(createUnitViews(lineupData.stage2, attacking)).expandX().fillX();
                table.row();
            }
            
            table.row();
            // An expanding filler cell keeps the stage rows pressed to the top.
            table.add().expand();
            return table;
        }

        /**
         * Converts each hero summary to UnitData, sorts with DEFENSE_LINEUP_TANKS_FIRST, and
         * always fills exactly five slots of pw(6). For example, 3 heroes give 3 filled views and
         * 2 blank ones, and heroes after the fifth are not shown. An empty lineup returns an empty
         * table.
         */
        private Table createUnitViews(LineupSummary lineup, boolean attacking) {
            float units = UIHelper.pw(6);
            Table table = new Table();
            if (!lineup.lineup.isEmpty()) {
                // The list is used for both the attacking and defending side, whatever its name
                // suggests.
                List<UnitData> defendingUnits = new ArrayList<>();
                for (ExtendedHeroSummary extendedSummary : lineup.lineup) {
                    defendingUnits.add(ClientNetworkStateConverter.getHeroData(extendedSummary.summary));
                }

                // Sorting happens before slot assignment, so slot order follows the comparator,
                // not the server's list order.
                Collections.sort(defendingUnits, Comparators.DEFENSE_LINEUP_TANKS_FIRST);

                UnitView unitView;
                int i = 0;
                while (i < 5) {
                    if (i < defendingUnits.size()) {
                        UnitData unitData = defendingUnits.get(i);
                        unitView = new UnitView(skin, UnitViewStyle.EXPEDITION);
                        unitView.setUnitData(unitData, GameMode.GUILD_WAR);
                        // Each view gets UnitViewStyle.EXPEDITION and is told the unit belongs to
                        // GameMode.GUILD_WAR.
                        table.add(unitView).size(units);
                    } else {
                        //add blank ones so everything maintains positioning/sizing
                        table.add(new UnitView(skin)).size(units);
                    }
                    i++;
                }
            }
            return table;
        }
    }

    /**
     * Class that holds information about a given battle log
     */
    class BattleRow extends Stack {
        private WarFight data;
        private InfoWidgetButton lineupButton;

        /**
         * Builds a fresh lineup widget each time one is requested; isSticky returns true, and the
         * widget is positioned at the lineup button.
         */
        private InfoWidgetProvider lineupWidgetProvider = new InfoWidgetProvider() {
            @Override
            public InfoWidget getInfoWidget() {
                return data == null ? null : new LineupInfoWidget(skin,
                        data.attackerInfo.info.name,
                        data.attackerInfo.lineup,
                        data.defenderInfo.info.name,
                        data.defenderInfo.lineup);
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

        public BattleRow(WarFight data, int index) {
            // data must be non-null, because the lines below dereference it without checks.
            this.data = data;

            Image background = new Image(skin.getDrawable("base/textures/list_panel_smalll"));
            Image foreground = new Image(skin.getDrawable("external_war/external_war/list_glow"));

            this.add(background);
            // IDs are compared as primitive longs, avoiding a boxed reference comparison.
            boolean userInvolved = (this.data.attackerInfo.info.iD.longValue() == RPG.app.getYourUser().getID() || this.data.defenderInfo.info.iD.longValue() == RPG.app.getYourUser().getID());
            if (userInvolved) {
                // The glow image goes on top of the background only when the user is the attacker
                // or the defender.
                this.add(foreground);
            }

            Table columns = new Table();
            Table resultTable = new Table();
            Label loseText = Styles.createLabel(Strings.WAR_BATTLE_LOG_LOSS.toString().toUpperCase(Locale.US), Style.Fonts.Klepto_Shadow, 26, "soft_red");
            // The result is judged against the attacker, so WIN means the attacker won, even if
            // the viewer was the defender.
            if (data.winnerID.longValue() == data.attackerInfo.info.iD.longValue()) {
                resultTable.add(Styles.createLabel(Strings.WAR_BATTLE_LOG_WIN.toString().toUpperCase(Locale.US), Style.Fonts.Klepto_Shadow, 26, "green"));

            } else {
                resultTable.add(loseText);
            }
            resultTable.row();
            Table attackInfo = new Table();
            Table attackPointsTable = new Table();
            Table attackRankTable = new Table();
            Image pointsIcon = new Image(skin.getDrawable("external_war/external_war/icon_battle_points"), Scaling.fit);
            Image rankIcon = new Image(skin.getDrawable("external_war/external_war/war_contribution"), Scaling.fit);
            // Both figures, the contribution next to the contribution icon and the points next to
            // the points icon, belong to the attacker.
            Label rankLabel = Styles.createLabel(UIHelper.formatNumber(data.attackerInfo.contribution.intValue()), Style.Fonts.Klepto, 14, "white");
            Label pointsLabel = Styles.createLabel(UIHelper.formatNumber(data.attackerInfo.pointsEarned.intValue()), Style.Fonts.Klepto, 14, "white");
            attackPointsTable.add(pointsIcon).size(UIHelper.dp(18));
            attackPointsTable.add(pointsLabel).padLeft(UIHelper.dp(2));
            attackRankTable.add(rankIcon).size(UIHelper.dp(18));
            attackRankTable.add(rankLabel).padLeft(UIHelper.dp(2));
            attackInfo.add(attackPointsTable).minWidth(UIHelper.dp(35)).padRight(UIHelper.dp(5));
            attackInfo.add(attackRankTable).minWidth(UIHelper.dp(35));


            resultTable.add(attackInfo).padBottom(UIHelper.dp(5));

            Table defenseTable = new Table();
            Table defenseInfoTable = new Table();
            Label defenderName = Styles.createLabel(data.defenderInfo.info.name, Style.Fonts.Klepto_Shadow, 18, "white");
            Label defenderLevel = Styles.createLabel(UIHelper.formatNumber(data.defenderInfo.info.teamLevel.intValue()), Style.Fonts.Klepto, 16, "soft_blue");

            defenseTable.add(defenderName).expandX().left();
            defenseTable.row();
            defenseInfoTable.add(new Image(skin.getDrawable("base/resources/team_level"), Scaling.fit)).size(UIHelper.dp(20));
            defenseInfoTable.add(defenderLevel).padRight(UIHelper.dp(5)).padLeft(UIHelper.dp(2));
            defenseTable.add(defenseInfoTable).left();

            Table attackTable = new Table();
            Table attackInfoTable = new Table();
            Label attackName = Styles.createLabel(data.attackerInfo.info.name, Style.Fonts.Klepto_Shadow, 18, "white");
            Label attackLevel = Styles.createLabel(UIHelper.formatNumber(data.attackerInfo.info.teamLevel.intValue()), Style.Fonts.Klepto, 16, "soft_blue");

            attackTable.add(attackName).expandX().left();
            attackTable.row();
            attackInfoTable.add(new Image(skin.getDrawable("base/resources/team_level"), Scaling.fit)).size(UIHelper.dp(20));
            attackInfoTable.add(attackLevel).padRight(UIHelper.dp(5)).padLeft(UIHelper.dp(2));
            attackTable.add(attackInfoTable).left();


            Table vtable = new Table();
            vtable.add(Styles.createLabel(Strings.WAR_BATTLE_LOG_VS, Style.Fonts.Klepto_Shadow, 28, "white"));

            Table namesTable = new Table();

            namesTable.add(attackTable).minWidth(UIHelper.dp(88)).padRight(UIHelper.dp(5));
            namesTable.add(vtable).padRight(UIHelper.dp(10)).padLeft(UIHelper.dp(10));
            namesTable.add(defenseTable).minWidth(UIHelper.dp(88)).padLeft(UIHelper.dp(5));

            Table timeTable = new Table();
            // Elapsed time is the current server time minus battleTime; for example, a battle
            // ending 7200 units before now is passed to convertTime as 7200.
            timeTable.add(Styles.createLabel(Strings.TIME_AGO.format(DisplayStringUtil.convertTime(TimeUtil.serverTimeNow() - data.battleTime.longValue(), 1)), Style.Fonts.Klepto, 12, "gray"));
            this.lineupButton = Styles.createInfoWidgetButton(skin, ButtonColor.CHAT);
            this.lineupButton.setInfoWidgetProvider(this.lineupWidgetProvider);

            Image viewTeamImage = new Image(skin.getDrawable("base/coliseum/view_team"), Scaling.fit);
            Table viewTeamTable = new Table();
            // The overlay ignores touches so taps pass through to the lineup button underneath,
            // and fillParent stretches it over the whole button.
            viewTeamTable.setTouchable(Touchable.disabled);
            viewTeamTable.setFillParent(true);
            viewTeamTable.add(viewTeamImage).expand().fill().pad(UIHelper.dp(3)).padBottom(UIHelper.dp(5));
            this.lineupButton.addActor(viewTeamTable);
            timeTable.add(this.lineupButton).padLeft(UIHelper.dp(5));
            // The 80 minimum width is a raw value, not passed through UIHelper.dp like the
            // padding.
            columns.add(resultTable).minWidth(80.0f).left().padLeft(UIHelper.dp(8)).padRight(UIHelper.dp(5));
            columns.add(namesTable).expand().fillY().left().padLeft(UIHelper.dp(5));
            columns.add(timeTable).expand().right().padRight(UIHelper.dp(8));
            this.add(columns);
        }

        /**
         * Anchors the widget at the button's left edge, halfway up, in stage coordinates; the
         * row's own origin is the fallback when no button exists.
         */
        private Vector2 getLineupInfoPosition() {
            if (this.lineupButton != null) {
                return this.lineupButton.localToStageCoordinates(new Vector2(0, this.lineupButton.getHeight() / 2.0f));
            } else {
                return this.localToStageCoordinates(new Vector2(0, 0));
            }
        }
    }

    /**
     * Row summarising one past war in the all-time log.
     */
    class AllTimeWarRow extends Stack {
        public AllTimeWarRow(WarSummary summary) {
            this.add(new Image(skin.getDrawable("base/textures/list_panel_smalll")));

            Table contents = new Table();
            Label rankLbl = Styles.createLabel("#0,000", Style.Fonts.Klepto_Shadow, 26, "white");
            Table tierTable = new Table();
            // The reward tier number is mapped to a drawable name by UIHelper.getWarRewardTier.
            tierTable.add(new Image(skin.getDrawable(UIHelper.getWarRewardTier(summary.rewardTier.intValue())))).size(UIHelper.pw(7.5f));

            // Placeholder values size the cells; the real values are set once the row is laid out
            Table offense = new Table();
            Label offenseLabel = Styles.createLabel(Strings.WAR_BATTLE_LOG_OFFENSE, Style.Fonts.Klepto, 16, "white");
            Label offenseFraction = Styles.createLabel(Strings.WAR_BATTLE_FRACTION.format(Integer.valueOf(999), Integer.valueOf(999)), Style.Fonts.Klepto, 20, "white");
            offense.add(offenseLabel);
            offense.row();
            offense.add(offenseFraction);
            Table defense = new Table();
            Label defenseLabel = Styles.createLabel(Strings.WAR_BATTLE_LOG_DEFENSE, Style.Fonts.Klepto, 16, "white");
            Label defenseFraction = Styles.createLabel(Strings.WAR_BATTLE_FRACTION.format(Integer.valueOf(999), Integer.valueOf(999)), Style.Fonts.Klepto, 20, "white");
            defense.add(defenseLabel);
            defense.row();
            defense.add(defenseFraction);

            Table fractions = new Table();
            fractions.add(offense).padRight(UIHelper.dp(15));
            fractions.add(defense);

            Table rankTable = new Table();
            Image mmrIcon = new Image(skin.getDrawable("external_war/external_war/icon_guild_rank"), Scaling.fit);
            Label mmrLabel = Styles.createLabel(UIHelper.formatNumber(summary.mMR.intValue()), Style.Fonts.Klepto_Shadow, 18, "white");
            rankTable.add(mmrIcon).size(UIHelper.dp(25)).left();
            rankTable.add(mmrLabel).left().padLeft(UIHelper.dp(3));

            Label timeLabel = Styles.createLabel(Strings.TIME_AGO.format("00D"), Style.Fonts.Klepto, 14, "gray");

            // Minimum widths are read from the placeholder text before the real values are set
            // below, so every row reserves the same column widths whatever its numbers.
            contents.add(rankLbl).minWidth(rankLbl.getPrefWidth()).padLeft(UIHelper.dp(10));
            contents.add(tierTable).pad(UIHelper.dp(5));
            contents.add(fractions).expandY().fillY().left().minWidth(fractions.getPrefWidth());
            // The rank column expands to take whatever width the fixed columns leave.
            contents.add(rankTable).expand().fillY();
            contents.add(timeLabel).expandY().fill().minWidth(timeLabel.getPrefWidth()).padRight(UIHelper.dp(5));

            this.add(contents);

            // Prefixes the formatted rank with "#", so a rank of 1234 is shown as "#" followed by
            // its formatted digits.
            rankLbl.setText("#" + UIHelper.formatNumber(summary.rank.intValue()));
            // Wins come first and losses second in both fractions.
            offenseFraction.setText(Strings.WAR_BATTLE_FRACTION.format(summary.offensiveWins, summary.offensiveLoses));
            defenseFraction.setText(Strings.WAR_BATTLE_FRACTION.format(summary.defensiveWins, summary.defensiveLoses));
            // Shows how long ago the war started, not when it ended.
            timeLabel.setText(Strings.TIME_AGO.format(DisplayStringUtil.convertTime(TimeUtil.serverTimeNow() - summary.warStartTime.longValue(), 1)));
        }
    }

    /**
     * Shows one battle of the current war from the viewpoint of the user's own guild: the result,
     * their MMR change, the user's contribution and tokens, and the opposing guild.
     */
    class WeeklyWarRow extends Stack {
        public WeeklyWarRow(WarBattle battle, int index) {
            this.add(new Image(skin.getDrawable("base/textures/list_panel_smalll")));

            Table contents = new Table();
            Table result = new Table();
            Label resultLbl = Styles.createLabel(Strings.WAR_BATTLE_LOG_LOSS.toString().toUpperCase(Locale.US), Style.Fonts.Klepto_Shadow, 28, "soft_red");
            Label offsenseDefense = Styles.createLabel("", Style.Fonts.Klepto, 16, "white");
            // Whether the user's guild was the attacker; this picks the offense or defense label,
            // which MMR change is shown, and which guild appears as the enemy.
            boolean attacking = battle.attackingGuildInfo.iD.longValue() == RPG.app.getYourGuildInfo().basicInfo.iD.longValue();
            if (attacking) {
                offsenseDefense.setText(Strings.WAR_BATTLE_LOG_OFFENSE);
            } else {
                offsenseDefense.setText(Strings.WAR_BATTLE_LOG_DEFENSE);
            }
            // WIN only when the winning guild ID equals the user's guild ID; any other winner
            // shows the loss label.
            if (battle.winningGuildID.longValue() == RPG.app.getYourGuildInfo().basicInfo.iD.longValue()) {
                result.add(Styles.createLabel(Strings.WAR_BATTLE_LOG_WIN.toString().toUpperCase(Locale.US), Style.Fonts.Klepto_Shadow, 28, "green"));
            } else {
                result.add(resultLbl);
            }
            result.row();
            result.add(offsenseDefense).padBottom(UIHelper.dp(5));

            Table stats = new Table();
            Image rankIcon = new Image(skin.getDrawable("external_war/external_war/icon_guild_rank"), Scaling.fit);
            Table rankTable = new Table();
            Image contributionIcon = new Image(skin.getDrawable("external_war/external_war/war_contribution"), Scaling.fit);
            Table contributionTable = new Table();
            Image medalIcon = new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.WAR_TOKENS)), Scaling.fit);
            Table medalTable = new Table();

            int rewardAmt = 0;
            int contributionAmt = 0;
            int rankChange;
            // Tokens and contribution are looked up by the user's ID; a missing entry leaves the
            // value at 0.
            if (battle.tokensEarned.get(RPG.app.getYourUser().getID()) != null)
                rewardAmt = battle.tokensEarned.get(RPG.app.getYourUser().getID()).intValue();
            if (battle.contribution.get(RPG.app.getYourUser().getID()) != null)
                contributionAmt = battle.contribution.get(RPG.app.getYourUser().getID()).intValue();
            if (attacking)
                rankChange = battle.attackerMMRChange;
            else
                rankChange = battle.defenderMMRChange;

            rankTable.add(rankIcon).size(UIHelper.dp(22)).left();
            // A negative change is shown in soft red as formatted, and a positive one gets a "+"
            // prefix in green. Zero leaves an empty 20dp cell. For example, -12 shows red and 7
            // shows "+7".
            if (rankChange < 0) {
                rankTable.add(Styles.createLabel(UIHelper.formatNumber(rankChange), Style.Fonts.Klepto, 16, "soft_red")).padLeft(UIHelper.dp(3));
            } else if (rankChange > 0) {
                rankTable.add(Styles.createLabel("+" + UIHelper.formatNumber(rankChange), Style.Fonts.Klepto, 16, "green")).padLeft(UIHelper.dp(3));
            } else {
                rankTable.add().minWidth(UIHelper.dp(20));
            }
            // The medal and its count appear only for a positive reward; otherwise empty cells of
            // the same size keep the columns aligned.
            if (rewardAmt > 0) {
                Label medalLabel = Styles.createLabel(UIHelper.formatNumber(rewardAmt), Style.Fonts.Klepto, 16, "white");
                medalTable.add(medalIcon).size(UIHelper.dp(22)).left().padLeft(UIHelper.dp(5));
                medalTable.add(medalLabel).padLeft(UIHelper.dp(3));
            } else {
                medalTable.add().size(UIHelper.dp(22)).left();
                medalTable.add().padLeft(UIHelper.dp(3));
            }
            Label contributionLabel = Styles.createLabel(UIHelper.formatNumber(contributionAmt), Style.Fonts.Klepto, 16, "white");
            contributionTable.add(contributionIcon).size(UIHelper.dp(22)).left();
            contributionTable.add(contributionLabel).padLeft(UIHelper.dp(3));

            stats.add(rankTable).left();
            stats.row();
            // Contribution and medal share the second row, under the rank change.
            stats.add(contributionTable).left();
            stats.add(medalTable).left();

            Table enemyGuild = new Table();
            SmallGuildEmblem emblem;
            if (attacking) {
                // Shows the other guild's emblem and flyout data with its progress value.
                emblem = new SmallGuildEmblem(skin, battle.defendingGuildInfo.emblem, battle.defendingGuildInfo.warBorder);
                emblem.setFlyoutInfo(battle.defendingGuildInfo, battle.defenderProgress);
            } else {
                emblem = new SmallGuildEmblem(skin, battle.attackingGuildInfo.emblem, battle.attackingGuildInfo.warBorder);
                emblem.setFlyoutInfo(battle.attackingGuildInfo, battle.attackerProgress);
            }
            enemyGuild.add(emblem).size(UIHelper.pw(7));
            // A 16-character placeholder fixes the name column's minimum width before the real
            // guild name is set at the end of the constructor.
            Label guildName = Styles.createLabel("0000000000000000", Style.Fonts.Klepto_Shadow, 14, "soft_orange");
            enemyGuild.add(guildName).minWidth(guildName.getPrefWidth()).padLeft(UIHelper.dp(5));
            enemyGuild.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

            Label versus = Styles.createLabel(Strings.WAR_BATTLE_LOG_VS, Style.Fonts.Klepto_Shadow, 30, "white");

            Table timeAgoWrap = new Table();
            Label timeLabel = Styles.createLabel("", Style.Fonts.Klepto, 14, "gray");
            // Elapsed time here is measured from the battle's end time.
            timeLabel.setText(Strings.TIME_AGO.format(DisplayStringUtil.convertTime(TimeUtil.serverTimeNow() - battle.battleEndTime.longValue(), 1)));
            timeAgoWrap.add(timeLabel);

            // The result column's minimum width comes from the loss label, so rows line up whether
            // they show WIN or LOSS.
            contents.add(result).minWidth(resultLbl.getPrefWidth()).left().padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(5));
            contents.add(stats).expandX().left();
            contents.add(versus).right();
            contents.add(enemyGuild).expandY().fillY().padLeft(UIHelper.dp(5));
            contents.add(timeAgoWrap).right().padRight(UIHelper.dp(15));
            this.add(contents);

            if (attacking) {
                guildName.setText(battle.defendingGuildInfo.name);
            } else {
                guildName.setText(battle.attackingGuildInfo.name);
            }
        }
    }

    /**
     * Class for information about an individual fight row
     */
    class FightRow extends Stack {
        private WarFight data;
        private WarFightUserInfo userInfo;
        private WarFightUserInfo enemyInfo;
        private InfoWidgetButton lineupButton;

        private InfoWidgetProvider lineupWidgetProvider = new InfoWidgetProvider() {
            @Override
            public InfoWidget getInfoWidget() {
                // Returns null for a placeholder row, so no widget can be shown for it.
                return data == null ? null : new LineupInfoWidget(skin,
                        data.attackerInfo.info.name,
                        data.attackerInfo.lineup,
                        data.defenderInfo.info.name,
                        data.defenderInfo.lineup);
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

        public FightRow(WarFight data, boolean offense, int index) {
            this.data = data;
            if (data != null) {
                // On offense the user is the attacker; on defense the user is the defender, and
                // the other side is the enemy.
                if (offense) {
                    userInfo = data.attackerInfo;
                    enemyInfo = data.defenderInfo;
                } else {
                    userInfo = data.defenderInfo;
                    enemyInfo = data.attackerInfo;
                }
            }
            this.add(new Image(skin.getDrawable("base/textures/list_panel_smalll")));

            Table contents = new Table();

            // This loss label sets the result column's minimum width in every row, even when
            // another label is shown.
            Label wlText = Styles.createLabel(Strings.WAR_BATTLE_LOG_LOSS.toString().toUpperCase(Locale.US), Style.Fonts.Klepto_Shadow, 30, "soft_red");
            Label resultLabel;
            if (this.data == null) {
                resultLabel = Styles.createLabel("---", Style.Fonts.Klepto_Shadow, 30, "white");
            } else if (this.data.winnerID.longValue() == userInfo.info.iD.longValue()) {
                resultLabel = Styles.createLabel(Strings.WAR_BATTLE_LOG_WIN.toString().toUpperCase(Locale.US), Style.Fonts.Klepto_Shadow, 30, "green");
            } else {
                resultLabel = wlText;
            }

            contents.add(resultLabel).minWidth(wlText.getPrefWidth()).padLeft(UIHelper.dp(15));

            Image statusIcon = new Image(skin.getDrawable("external_war/external_war/war_contribution"), Scaling.fit);
            Image specialtyIcon = new Image(skin.getDrawable("external_war/external_war/icon_battle_points"), Scaling.fit);
            // Despite their names, these labels hold the user's contribution and the user's points
            // earned.
            Label attackLabel = Styles.createLabel(this.data == null ? "--" : UIHelper.formatNumber(userInfo.contribution.intValue()), Style.Fonts.Klepto_Shadow, 16);
            Label defendLabel = Styles.createLabel(this.data == null ? "--" : UIHelper.formatNumber(userInfo.pointsEarned.intValue()), Style.Fonts.Klepto_Shadow, 16);

            Table attackStats = new Table();
            attackStats.add(statusIcon).size(UIHelper.dp(18)).padTop(UIHelper.dp(3));
            attackStats.add(attackLabel).expandX().left().padTop(UIHelper.dp(3)).padLeft(UIHelper.dp(2));
            attackStats.row();
            attackStats.add(specialtyIcon).size(UIHelper.dp(18)).padBottom(UIHelper.dp(3));
            attackStats.add(defendLabel).expandX().left().padBottom(UIHelper.dp(3)).padLeft(UIHelper.dp(2));

            // Offense rows show the stats table. Defense rows show a shield badge whose box takes
            // the stats table's preferred size, plus the same 5dp, so both row kinds line up.
            if (offense) {
                contents.add(attackStats).minWidth(attackStats.getPrefWidth() + UIHelper.dp(5)).left().padLeft(UIHelper.dp(10));
            } else {
                Stack defensePointsWidget = new Stack();
                Image defenseShield = new Image(skin.getDrawable(UIHelper.getWarShield(false, false)), Scaling.fit);
                // The badge label is empty on placeholder rows and otherwise shows the formatted
                // number 1.
                Label pointsLabel = Styles.createLabel(this.data == null ? "" : UIHelper.formatNumber(1), Style.Fonts.Klepto_Shadow, 18);
                Table labelTable = new Table();
                labelTable.add(pointsLabel).expand();
                defensePointsWidget.add(defenseShield);
                defensePointsWidget.add(labelTable);
                Table tempWrap = new Table();
                tempWrap.add(defensePointsWidget).pad(UIHelper.dp(5));

                contents.add(tempWrap).height(attackStats.getPrefHeight()).width(attackStats.getPrefWidth() + UIHelper.dp(5)).left().padLeft(UIHelper.dp(10));

            }


            contents.add(Styles.createLabel(Strings.WAR_BATTLE_LOG_VS, Style.Fonts.Klepto_Shadow, 30)).padRight(UIHelper.dp(10)).padLeft(UIHelper.dp(10));

            Table infoTable = new Table();
            // The enemy's name and guild come from the side opposite the user; placeholders show
            // "---".
            Label enemyName = Styles.createLabel((this.data == null ? "---" : enemyInfo.info.name), Style.Fonts.Klepto_Shadow, 20, "white");
            Label enemyGuild = Styles.createLabel((this.data == null ? "---" : enemyInfo.guildInfo.name), Style.Fonts.Klepto_Shadow, 14, "soft_orange");
            infoTable.add(enemyName).expandX().left();
            infoTable.row();
            infoTable.add(enemyGuild).expandX().left();
            contents.add(infoTable).expand().fillY().left().padLeft(UIHelper.dp(5));

            Table defenseInfo = new Table();
            Image levelIcon = new Image(skin.getDrawable("base/resources/team_level"), Scaling.fit);
            Label defendLevel = Styles.createLabel((this.data == null ? "--" : UIHelper.formatNumber(enemyInfo.info.teamLevel.intValue())), Style.Fonts.Klepto_Shadow, 16, "soft_blue");
            Image guildIcon = new Image(skin.getDrawable("external_war/external_war/icon_guild_rank"), Scaling.fit);
            Label enemyMMR = Styles.createLabel((this.data == null ? "----" : UIHelper.formatNumber(enemyInfo.guildMMR.intValue())), Style.Fonts.Klepto_Shadow, 16);
            defenseInfo.add(levelIcon).size(UIHelper.dp(20));
            defenseInfo.add(defendLevel).expandX().left().padLeft(UIHelper.dp(2));
            // The enemy guild's MMR row is added only in the defense view.
            if (!offense) {
                defenseInfo.row();
                defenseInfo.add(guildIcon).size(UIHelper.dp(20));
                defenseInfo.add(enemyMMR).expandX().left().padLeft(UIHelper.dp(2));
            }

            contents.add(defenseInfo).minWidth(UIHelper.dp(50)).padLeft(UIHelper.dp(5));

            this.lineupButton = Styles.createInfoWidgetButton(skin, ButtonColor.CHAT);
            this.lineupButton.setInfoWidgetProvider(this.lineupWidgetProvider);

            Image viewTeamImage = new Image(skin.getDrawable("base/coliseum/view_team"), Scaling.fit);
            Table viewTeamTable = new Table();
            viewTeamTable.setTouchable(Touchable.disabled);
            viewTeamTable.setFillParent(true);
            viewTeamTable.add(viewTeamImage).expand().fill().pad(UIHelper.dp(3)).padBottom(UIHelper.dp(5));
            this.lineupButton.addActor(viewTeamTable);
            // Placeholder rows get a faint 15% white square of the same 30dp size in place of the
            // lineup button, so no lineup can be opened while the row is still built.
            if (this.data == null) {
                contents.add(Styles.colorImage(skin, 1, 1, 1, 0.15f, false)).size(UIHelper.dp(30)).expandY().padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(15));
            } else {
                contents.add(this.lineupButton).expandY().size(UIHelper.dp(30)).padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(15));
            }
            this.add(contents);
        }

        /**
         * Anchors the widget the same way as BattleRow: at the lineup button's left edge, halfway
         * up, with the row origin as fallback.
         */
        private Vector2 getLineupInfoPosition() {
            if (this.lineupButton != null) {
                return this.lineupButton.localToStageCoordinates(new Vector2(0, this.lineupButton.getHeight() / 2.0f));
            } else {
                return this.localToStageCoordinates(new Vector2(0, 0));
            }
        }
    }
}
