/*
 * Builds the defeat window shown after a lost guild war attack. The constructor stores the battle
 * context and then builds three rows in order. First comes a header with the contribution earned
 * and an info button that opens detailed battle stats. Next is the attacked defender lineup with
 * each unit's remaining health, and last a Continue button. Opening plays the war defeat sound,
 * and leaving through Continue or back hides the window and pops two screens.
 */
package com.prirevik.rpg.ui.war;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.BattleStats;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.WarLineupData;
import com.prirevik.rpg.network.messages.WarOpponentInfo;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.BattleStatsScreen;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.WindowStyle;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

public class WarFightFailureWindow extends BorderedWindow {

    /**
     * Kept for the info button, which passes the attacker lineup, the defenders of curStage and
     * the battle stats to BattleStatsScreen.
     */
    private Array<Unit> heroLineup;
    private Array<Array<UnitData>> stageDefenderInfos;
    /**
     * Index into stageDefenderInfos; it must be in range when the info button is pressed, or
     * Array.get throws.
     */
    private int curStage;
    private WarOpponentInfo opponent;
    /**
     * Zero-based index of the attacked opponent lineup. It selects the contribution amount and the
     * lineup shown, and plus one becomes the shield numeral.
     */
    private int defenderLineupNum;
    private BattleStats battleStats;

    private DFTextButton continueButton;

    public WarFightFailureWindow(Array<Unit> heroLineup, Array<Array<UnitData>> stageDefenderInfos, int curStage, ObjectFloatMap<UnitData> oldRatings,
            ObjectFloatMap<UnitData> newRatings, WarOpponentInfo opponent, int defenderLineupNum, BattleStats battleStats) {
        // The padded defeat string becomes the title of the DEFEAT-style bordered window.
        super(WindowStyle.DEFEAT, Strings.PADDED_DEFEAT.toString());
        this.heroLineup = heroLineup;
        this.stageDefenderInfos = stageDefenderInfos;
        this.curStage = curStage;
        this.opponent = opponent;
        this.defenderLineupNum = defenderLineupNum;
        this.battleStats = battleStats;

        // createUI runs last, after every field it reads has been assigned.
        createUI();
    }

    protected void createUI() {
        content.add(createInfo()).top().padTop(UIHelper.dp(10));
        content.row();
        content.add(createLineupInfo()).padBottom(UIHelper.dp(20)).expandX().fillX();
        content.row();
        Table buttonTable = createButtonTable();
        content.add(buttonTable).expandX().fillX();
    }

    /**
     * Lays the header out as a grid with 75dp spacer cells on both sides so the centre column
     * stays centred. The first row holds the failure message; the second holds the contribution
     * line and, in its right cell, the info button.
     */
    private Table createInfo() {
        Button info = Styles.createImageButton(skin, "base/buttons/info", "base/buttons/info");
        info.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                RPG.app.getScreenManager().pushScreen(new BattleStatsScreen(skin, heroLineup, stageDefenderInfos.get(curStage), battleStats));
            }
        });
        UIHelper.addInfoButtonGlow(info, UIHelper.dp(30), null);

        Table topRightTable = new Table();
        topRightTable.right();
        topRightTable.add(info).width(UIHelper.dp(30)).height(UIHelper.dp(30)).right().padRight(UIHelper.dp(5));

        Table infoTable = new Table();
        infoTable.top();
        infoTable.add().width(UIHelper.dp(75));
        infoTable.add(Styles.createLabel(Strings.WAR_FAILURE_WINDOW_MESSAGE, Style.Fonts.Klepto_Shadow, 20, "soft_orange")).padTop(UIHelper.dp(-5)).top();
        infoTable.add().width(UIHelper.dp(75));
        infoTable.row();
        infoTable.add().width(UIHelper.dp(75));
        // The contribution comes from GuildWarStats for the attacked lineup number and is drawn
        // beside the contribution icon.
        Label bestOrLowestLabel = Styles.createLabel(Strings.WAR_YOU_EARNED.format(GuildWarStats.getAttackerFightLossContribution(defenderLineupNum)), Style.Fonts.Swanse, 14);
        Label legendLabel = Styles.createLabel(Strings.WAR_FOR_YOUR_CONTRIBUTION, Style.Fonts.Swanse, 14);
        Table middleRow = new Table();
        middleRow.add(bestOrLowestLabel).top().padTop(UIHelper.dp(2));
        middleRow.add(new Image(skin.getDrawable("external_war/external_war/war_contribution"), Scaling.fit)).size(UIHelper.dp(20)).pad(UIHelper.dp(2)).top().padTop(UIHelper.dp(-3));
        middleRow.add(legendLabel).top().padTop(UIHelper.dp(2));
        infoTable.add(middleRow);
        infoTable.add(topRightTable).width(UIHelper.dp(75)).right();

        return infoTable;
    }

    /**
     * Returns an empty Stack when there is no opponent or when defenderLineupNum is past the end
     * of opponent.lineups, so the window still opens without this row. Otherwise the background is
     * added first so the row draws over it.
     */
    private Stack createLineupInfo() {
        Stack container = new Stack();

        if (opponent == null) {
            return container;
        }

        WarLineupData lineupData = defenderLineupNum < opponent.lineups.size() ? opponent.lineups.get(defenderLineupNum) : null;
        if (lineupData != null) {
            Table row = new Table();
            // Lineup number (roman numeral shield)
            Label romanNumeralLabel = Styles.createLabel(DisplayStringUtil.toRomanNumeral(defenderLineupNum + 1), Style.Fonts.Klepto_Shadow, 26, "white");
            Table table = new Table();
            table.add(romanNumeralLabel).expand();

            Stack warShieldStack = new Stack();
            // The shield's look depends on opponent.topPlayer.
            warShieldStack.add(new Image(skin.getDrawable(UIHelper.getWarShield(false, opponent.topPlayer)), Scaling.fit));
            warShieldStack.add(table);

            // Stage 1 and stage 2 are built by the same loop: always five slots, with blank views
            // past the end of the lineup.
            Table stage1Row = new Table();
            for (int i = 0; i < 5; i++) {
                boolean dead = false;
                if (i < lineupData.stage1.lineup.size()) {
                    UnitView unitView = new UnitView(skin, UnitViewStyle.EXPEDITION);
                    ExtendedHeroSummary summary = lineupData.stage1.lineup.get(i);
                    // HP and energy are set for GUILD_WAR mode before the data goes to the view,
                    // so the view shows the remaining state from the summary.
                    UnitData team = ClientNetworkStateConverter.getHeroData(summary.summary);
                    team.setHP(GameMode.GUILD_WAR, summary.health);
                    team.setEnergy(GameMode.GUILD_WAR, summary.energy);
                    unitView.setUnitData(team, GameMode.GUILD_WAR);
                    unitView.fillLayout();
                    // A health of exactly zero marks the unit dead and switches the view to its
                    // death display; the used icon is hidden either way.
                    if (summary.health == 0) {
                        dead = true;
                    }
                    if (dead) unitView.onUnitDeath();
                    unitView.setUsedIconVisible(false);
                    stage1Row.add(unitView).expand().fill().padLeft(UIHelper.dp(2)).padRight(UIHelper.dp(2));
                } else {
                    UnitView unitView = new UnitView(skin, UnitViewStyle.EXPEDITION);
                    unitView.setUnitData(null, GameMode.GUILD_WAR);
                    unitView.fillLayout();
                    stage1Row.add(unitView).expand().fill().padLeft(UIHelper.dp(2)).padRight(UIHelper.dp(2));
                }
            }

            Table stage2Row = new Table();
            for (int i = 0; i < 5; i++) {
                boolean dead = false;
                if (i < lineupData.stage2.lineup.size()) {
                    UnitView unitView = new UnitView(skin, UnitViewStyle.EXPEDITION);
                    ExtendedHeroSummary summary = lineupData.stage2.lineup.get(i);
                    UnitData team = ClientNetworkStateConverter.getHeroData(summary.summary);
                    team.setHP(GameMode.GUILD_WAR, summary.health);
                    team.setEnergy(GameMode.GUILD_WAR, summary.energy);
                    unitView.setUnitData(team, GameMode.GUILD_WAR);
                    unitView.fillLayout();
                    if (summary.health == 0) {
                        dead = true;
                    }
                    if (dead) unitView.onUnitDeath();
                    unitView.setUsedIconVisible(false);
                    stage2Row.add(unitView).expand().fill().padLeft(UIHelper.dp(2)).padRight(UIHelper.dp(2));
                } else {
                    UnitView unitView = new UnitView(skin, UnitViewStyle.EXPEDITION);
                    unitView.setUnitData(null, GameMode.GUILD_WAR);
                    unitView.fillLayout();
                    stage2Row.add(unitView).expand().fill().padLeft(UIHelper.dp(2)).padRight(UIHelper.dp(2));
                }
            }

            // The shield's size follows screen width, while both stage rows share the remaining
            // space at a fixed 60dp height.
            row.add(warShieldStack).size(UIHelper.pw(8));
            row.add(stage1Row).height(UIHelper.dp(60)).expandX().fillX().padRight(UIHelper.dp(5));
            row.add(stage2Row).height(UIHelper.dp(60)).expandX().fillX().padLeft(UIHelper.dp(5));

            container.add(getGenericWindowBackground());
            container.add(row);
        }

        return container;
    }

    /**
     * Returning false turns off the base window's click-to-hide, so the window is left through
     * Continue or back.
     */
    @Override
    protected boolean shouldHideOnClick() {
        return false;
    }

    /**
     * The base open and close sounds are turned off; show() plays the defeat sound instead.
     */
    @Override
    protected boolean playOpenCloseSounds() {
        return false;
    }

    @Override
    public BaseModalWindow show() {
        // The sound starts after the base show, and the base result is returned unchanged.
        BaseModalWindow result = super.show();

        RPG.app.getSoundManager().playSound(Sounds.war_you_lost.getAsset());

        return result;
    }

    private Table createButtonTable() {
        Table container = new Table();

        continueButton = Styles.createTextButton(skin, Strings.CONTINUE, 16, ButtonColor.BLUE);

        // The click goes through onBackButtonPressed, so Continue and the back key do the same
        // thing.
        continueButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                onBackButtonPressed();
            }
        });

        container.add(continueButton).right().expandX();
        return container;
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void onBackButtonPressed() {
        hide();
        // popTwoScreens runs after hide, so the window is gone before the screen stack changes.
        RPG.app.getScreenManager().popTwoScreens();
    }
}
