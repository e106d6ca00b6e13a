/*
 * Builds the screen where a player reviews their guild war defense lineups. show() clears and
 * rebuilds the content table. For each lineup type in WarHelper.WAR_DEFENSE_LINEUPS it gathers the
 * player's own heroes and the NPC defenders for that lineup, sorts both with tanks first and adds
 * a LineupRow, then adds an opt-out or opt-in button. The isOptedOut field, seeded from the user's
 * OPTED_OUT_OF_WAR flag, sets that button's text and colour and decides whether each row's edit
 * button opens the chooser screen. Toggling it calls show() again, so the whole layout is rebuilt.
 */
package com.prirevik.rpg.ui.war;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.logic.WarHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.network.messages.WarInfo;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.GenericString;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseTitleScreen;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WarDefenseScreen extends BaseTitleScreen {

    /**
     * Row height scales with screen width through UIHelper.pw; LineupRow swaps in the second
     * constant when safe-area insets are reported.
     */
    private static final float ROW_HEIGHT = UIHelper.pw(11);
    private static final float ROW_HEIGHT_IPHONE_X = UIHelper.pw(7);

    /**
     * Local copy of the opt-out state. It is read from the user flag once, at construction, and is
     * then flipped here right after the toggle request is sent, without reading the flag again.
     */
    private boolean isOptedOut;

    public WarDefenseScreen() {
        super("WarDefenseScreen", Strings.WAR_MANAGE_YOUR_DEFENSES);
        isOptedOut = RPG.app.getYourUser().hasFlag(UserFlag.OPTED_OUT_OF_WAR);
    }

    @Override
    public void show() {
        // Removing the old children lets show() run again after each opt toggle without stacking
        // duplicate rows.
        content.clearChildren();

        WarInfo warInfo = RPG.app.getWarInfo();
        long warID;
        int yourGuildRank;
        int yourGuildSize;
        if (warInfo != null) {
            warID = warInfo.warID;
            yourGuildRank = warInfo.yourPositionInGuild;
            yourGuildSize = warInfo.yourGuildSize;
        } else {
            warID = 0;
            yourGuildSize = yourGuildRank = 50;
        }
        for (int index = 0; index < WarHelper.WAR_DEFENSE_LINEUPS.size(); ++index) {
            HeroLineupType type = WarHelper.WAR_DEFENSE_LINEUPS.get(index);
            HeroLineup lineup = RPG.app.getYourUser().getHeroLineup(type);
            // The points depend on the lineup's position as well as the player's rank and guild
            // size, so each row can show a different value.
            int battlePointValue = WarHelper.getBattlePointValue(index, yourGuildRank, yourGuildSize);
            List<UnitData> heroes = new ArrayList<>();
            List<UnitData> defenseLineup = new ArrayList<>();
            // Only hero types the user still owns are kept. A null from getHero skips that slot,
            // so the list can be shorter than lineup.heroes.
            for (UnitType heroType : lineup.heroes) {
                UnitData data = RPG.app.getYourUser().getHero(heroType);
                if (data != null) {
                    heroes.add(data);
                }
            }
            for (HeroData data : WarHelper.getNPCLineup(RPG.app.getYourUser(), type, warID)) {
                defenseLineup.add(ClientNetworkStateConverter.getHero(data));
            }
            // Both lists are sorted with the tanks-first comparator, so the slot order on screen
            // does not follow the stored lineup order.
            Collections.sort(defenseLineup, Comparators.DEFENSE_LINEUP_TANKS_FIRST);
            Collections.sort(heroes, Comparators.DEFENSE_LINEUP_TANKS_FIRST);
            // uniformX gives every row the same width.
            content.add(new LineupRow(index, battlePointValue, type, defenseLineup, heroes, isOptedOut)).expandX().fillX().uniformX();
            content.row();
        }

        // When opted out, the button offers opting in in blue; otherwise it offers opting out in
        // red.
        GenericString optTextDisplay = isOptedOut ? Strings.WAR_OPT_IN : Strings.WAR_OPT_OUT;
        ButtonColor optButtonColor = isOptedOut ? ButtonColor.BLUE : ButtonColor.RED;
        Button optButton = Styles.createTextButton(skin, optTextDisplay, Style.Fonts.Klepto_Shadow, 16, optButtonColor);
        optButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                handleOptButtonPressed();
            }
        });
        content.add(optButton).expand().center().pad(UIHelper.dp(10));

        super.show();
    }

    /**
     * Opting out asks for confirmation first, while opting back in is sent at once. Either path
     * updates isOptedOut locally and calls show() to rebuild the rows and the button with the new
     * state.
     */
    private void handleOptButtonPressed() {
        if (!isOptedOut) {
            DecisionPrompt prompt = new DecisionPrompt();
            // The cooldown constant is in minutes and is shown in whole hours by integer division,
            // e.g. 90 minutes displays as 1.
            prompt.setInfo(Strings.WAR_OPT_OUT_PROMPT.format(GuildWarStats.getIntConstant(GuildWarStats.GuildWarConstant.OPT_OUT_COOLDOWN_MINUTES) / 60));
            prompt.setButton1Text(Strings.CANCEL);
            prompt.setButton2Text(Strings.YES + " - " + Strings.WAR_OPT_OUT);

            prompt.setListener(new DecisionListener() {
                @Override
                public void onDecision(DecisionResult result) {
                    // Only the second button confirms; Cancel or any other result leaves the state
                    // unchanged.
                    if (result == DecisionResult.BUTTON_2) {
                        ClientActionHelper.toggleWarOptOutStatus(RPG.app.getYourUser().getID(), true);
                        isOptedOut = true;
                        show();
                    }
                }
            });

            prompt.show();
        } else {
            ClientActionHelper.toggleWarOptOutStatus(RPG.app.getYourUser().getID(), false);
            isOptedOut = false;
            show();
        }
    }

    /**
     * One stacked row: a background panel under a table that holds the numbered shield, both stage
     * lineups split by a thin divider, and the battle point value above the edit button. As an
     * inner class it uses the outer screen's skin.
     */
    class LineupRow extends Stack {

        public LineupRow(int lineupNumber, int battlePointValue, HeroLineupType type, List<UnitData> defenseLineup, List<UnitData> heroes, boolean isOptedOut) {
            Vector3 info = RPG.app.getIOSSafeAreaInsets();
            // The chosen height only sizes and pads the shield column. The alternate value applies
            // only when the inset vector is non-null and all three of x, y and z are non-zero.
            float height = ROW_HEIGHT;
            // Devices with safe area insets get a shorter row
            if (info != null && info.x != 0 && info.y != 0 && info.z != 0) {
                height = ROW_HEIGHT_IPHONE_X;
            }
            // Add background first
            add(new RPGImage(skin.getDrawable("base/textures/list_panel_smalll")));
            // Rows are numbered from the zero-based index plus one, so index 0 gets the numeral
            // for 1.
            Label romanNumeralLabel = Styles.createLabel(DisplayStringUtil.toRomanNumeral(lineupNumber + 1), Style.Fonts.Klepto_Shadow, 30, "soft_orange");
            Table table = new Table();
            table.add(romanNumeralLabel).expand();

            // The shield image and the numeral table share a Stack, so the numeral is drawn
            // centred over the shield.
            Stack warShieldStack = new Stack();
            Table innerTable = new Table();
            innerTable.add(new RPGImage(skin.getDrawable(UIHelper.getWarShield(false, false)), Scaling.fit)).size(UIHelper.pw(9));
            warShieldStack.add(innerTable);
            warShieldStack.add(table);

            Table row = new Table();
            row.add(warShieldStack).size(height * .7f).padLeft(height * .15f).padRight(height*.1f);
            // The NPC defenders fill stage 1 and the player's own heroes fill stage 2.
            row.add(createLineupTable(1, defenseLineup)).expandX().fillX().padRight(UIHelper.dp(10));
            row.add(Styles.colorImage(skin, 1, 1, 1, .3f, false)).expandY().fillY().width(UIHelper.dp(2))
                    .padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(5));
            row.add(createLineupTable(2, heroes)).expandX().fillX().padLeft(UIHelper.dp(5));

            // Battle points and edit button
            Table deployTable = new Table();

            Table battleContainer = new Table();
            Label battlePointValueLabel = Styles.createLabel(UIHelper.formatNumber(battlePointValue), Style.Fonts.Klepto_Shadow, 18, "white");
            Button editButton;
            // Opted-out players get a gray edit button that only shows a notice; the chooser opens
            // only while opted in.
            if (isOptedOut) {
                editButton = Styles.createTextButton(skin, Strings.EDIT, 14, ButtonColor.GRAY);
                editButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        RPG.app.getScreenManager().getScreen().showInfoNotif("Opt In to this War to edit your lineups");
                    }
                });
            } else {
                editButton = Styles.createTextButton(skin, Strings.EDIT, 14, ButtonColor.BLUE);
                // The first two edit buttons get UIComponentName names so they can be found by
                // name; later rows stay unnamed.
                if (lineupNumber == 0) {
                    editButton.setName(UIComponentName.WAR_FIRST_DEFENSE_LINEUP_EDIT_BUTTON.name());
                }
                if (lineupNumber == 1) {
                    editButton.setName(UIComponentName.WAR_SECOND_DEFENSE_LINEUP_EDIT_BUTTON.name());
                }
                editButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        // The chooser is pushed for this row's lineup type, captured from the
                        // constructor parameter.
                        RPG.app.getScreenManager().pushScreen(new WarDefenseChooserScreen(type));
                    }
                });
            }
            battleContainer.add(new Image(skin.getDrawable("external_war/external_war/icon_battle_points"))).size(UIHelper.dp(25));
            battleContainer.add(battlePointValueLabel).padLeft(UIHelper.dp(3));
            deployTable.add(battleContainer).padTop(UIHelper.dp(5));
            deployTable.row();
            deployTable.add(editButton).padBottom(UIHelper.dp(5));
            row.add(deployTable).expandY().fillY().padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5));

            add(row);
        }

        /**
         * Builds one stage column: a label with the summed UnitStats.getPower of every unit in the
         * list, then exactly five slots. Units past index 4 still count toward power but get no
         * slot. Missing units leave empty views, e.g. three heroes give three filled slots and two
         * blanks.
         */
        private Table createLineupTable(int stageNum, List<UnitData> lineup) {
            int powerAmount = 0;
            for (UnitData data : lineup) {
                powerAmount += UnitStats.getPower(data);
            }

            Label powerLabel = Styles.createLabel(Strings.WAR_STAGE_POWER_FORMAT.format(stageNum, UIHelper.formatNumber(powerAmount)), Style.Fonts.Klepto_Shadow, 14);

            Table table = new Table();
            // colspan(5) lets the power label span all five unit slots below it.
            table.add(powerLabel).colspan(5).expandX().padBottom(UIHelper.dp(1));
            table.row();

            for (int i=0; i < 5; i++) {
                if (i < lineup.size()) {
                    UnitView unitView = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
                    unitView.setUnitData(lineup.get(i), null);
                    // Filled slots use the level style and open an info window; empty slots use
                    // the default view with no data.
                    unitView.setShowInfoWindow(true);
                    table.add(unitView).size(UIHelper.pw(7.5f)).expand().fill();
                } else {
                    UnitView unitView = new UnitView(skin);
                    unitView.setUnitData(null, null);
                    table.add(unitView).size(UIHelper.pw(7.5f)).expand().fill();
                }
            }

            return table;
        }
    }
}
