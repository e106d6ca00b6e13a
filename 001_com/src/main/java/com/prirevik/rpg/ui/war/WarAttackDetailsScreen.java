/*
 * Shows one war opponent's defense lineups as a vertical list of rows, each with a state that
 * picks its shield, points colour, lineup preview and action button. show() and every guild-war
 * network message call layoutPlayer. It clears the content table, refreshes the opponent from the
 * app's current WarInfo by matching ID, then walks the lineups in order, because each row's state
 * depends on the final state of the row before it. After building the rows it records whether any
 * row can be attacked, exposed by hasAttackableLineup, and dispatches a tutorial transition event
 * carrying this screen.
 */
package com.prirevik.rpg.ui.war;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.tutorial.TransitionDataType;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.LineupSummary;
import com.prirevik.rpg.network.messages.WarInfo;
import com.prirevik.rpg.network.messages.WarLineupData;
import com.prirevik.rpg.network.messages.WarOpponentInfo;
import com.prirevik.rpg.network.messages.WarRedDotInfo;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseTitleScreen;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class WarAttackDetailsScreen extends BaseTitleScreen {

    /**
     * Base height of each lineup row; it also sizes the shield column (70% of it) and that
     * column's side padding (10% each side).
     */
    private static final float ROW_HEIGHT = UIHelper.pw(15);
    /** true if there is at least one lineup that is currently attackable */
    private boolean hasAttackableLineup;
    /**
     * Multipliers for the row height: full height normally, 85% when the device reports non-zero
     * safe-area insets.
     */
    private final float WIDTH_DEFAULT = 1f;
    private final float WIDTH_IPHONE_X = 0.85f;
    /**
     * Replaced in layoutPlayer by the matching opponent from the latest WarInfo, so the attack
     * button listener reads the newest ID at click time.
     */
    private WarOpponentInfo player;

    public WarAttackDetailsScreen(WarOpponentInfo player) {
        super("AttackDetailsScreen", player.info.name);
        this.player = player;
    }

    @Override
    protected void createTitleArea(CharSequence title, Table titleArea) {
        // Names longer than 17 characters drop from size 30 to 24, so a 20-character name renders
        // at 24.
        int labelSize = 30;
        if (title.length() > 17) {
            labelSize -= 6;
        }
        Label label = Styles.createLabel(title, Style.Fonts.Klepto_Shadow, labelSize, "white");
        UnitView avatarView = new UnitView(skin);
        avatarView.setAvatar(this.player.info.avatar);
        Image teamLevelImage = new Image(skin.getDrawable("base/resources/team_level"), Scaling.fit);
        com.prirevik.common.ui.widgets.Label teamLevelLabel = Styles.createLabel(UIHelper.formatNumber(this.player.info.teamLevel), Style.Fonts.Klepto_Shadow, 18, "soft_blue");
        // The avatar is sized to the label's preferred height so it matches the title text's line
        // height.
        titleArea.add(avatarView).size(label.getPrefHeight());
        titleArea.add(label);
        titleArea.add(teamLevelImage).size(UIHelper.dp(20)).padLeft(UIHelper.dp(10));
        titleArea.add(teamLevelLabel);
    }

    @Override
    public void show() {
        // Rows are built before the base show runs, so the content is already populated when the
        // screen appears.
        layoutPlayer();
        super.show();
    }

    @Override
    public boolean updateFromNetwork(GruntMessage message) {
        if (WarScreen.isGuildWarMessage(message)) {
            // Guild war data drives the lineup states, so rebuild the rows
            layoutPlayer();
            return true;
        }
        return super.updateFromNetwork(message);
    }

    private void layoutPlayer() {
        // Clearing first keeps a rebuild triggered by a network message from appending a second
        // copy of every row.
        content.clearChildren();

        // Reset on each rebuild; only a row whose final state is ATTACKABLE sets it back to true.
        this.hasAttackableLineup = false;

        WarInfo warInfo = RPG.app.getWarInfo();
        if (warInfo != null) {
            // If no opponent with the same ID is found, or WarInfo is null, the previous opponent
            // data is kept as is.
            for (WarOpponentInfo opponent : warInfo.opponentInfo.opponents) {
                if (opponent.info.iD.equals(this.player.info.iD)) {
                    this.player = opponent;
                    break;
                }
            }
        }

        // Holds the final state of the previous row after all overrides, so unlocking depends on
        // what that row actually ended as.
        LineupState previousLineupState = null;
        for (int i = 0; i < this.player.lineups.size(); i++) {
            WarLineupData lineup = this.player.lineups.get(i);
            // Only the first lineup, or one whose predecessor ended DEFEATED, starts as
            // ATTACKABLE; every other lineup starts LOCKED.
            LineupState lineupState = i == 0 ? LineupState.ATTACKABLE : LineupState.LOCKED;
            if (previousLineupState == LineupState.DEFEATED) {
                lineupState = LineupState.ATTACKABLE;
            }

            // With no red-dot info or zero attacks left, an attackable lineup becomes
            // NO_MORE_ATTACKS.
            WarRedDotInfo warRedDotInfo = RPG.app.getWarRedDotInfo();
            if (lineupState == LineupState.ATTACKABLE && (warRedDotInfo == null || warRedDotInfo.attacksAvailable <= 0)) {
                lineupState = LineupState.NO_MORE_ATTACKS;
            }
            // Checked after the attack count, so with zero attacks and an attack in progress the
            // row shows NO_MORE_ATTACKS, not UNDER_ATTACK.
            if (lineupState == LineupState.ATTACKABLE && this.player.attackInProgress) {
                lineupState = LineupState.UNDER_ATTACK;
            }
            // The defeated flag overrides every earlier rule. Example: three lineups, first
            // defeated, two attacks left, no attack in progress: row 0 DEFEATED, row 1 ATTACKABLE,
            // row 2 LOCKED.
            if (lineup.defeated) {
                lineupState = LineupState.DEFEATED;
            }

            if (lineupState == LineupState.ATTACKABLE) {
                hasAttackableLineup = true;
            }

            Vector3 insets = RPG.app.getIOSSafeAreaInsets();
            // All three of the insets' x, y and z must be non-zero; then a row is ROW_HEIGHT ×
            // 0.85 tall.
            float scalingRatio = (insets != null && insets.x != 0f && insets.y != 0f && insets.z != 0f)
                    ? WIDTH_IPHONE_X
                    : WIDTH_DEFAULT;

            LineupRow lineupRow = new LineupRow(this.player.topPlayer, this.player.lineups.size(), i, lineup, lineupState,
                    previousLineupState);
            content.add(lineupRow).expandX().fillX().height(ROW_HEIGHT * scalingRatio);
            content.row();

            previousLineupState = lineupState;
        }

        // An empty expanding cell takes the leftover height so the rows stay packed at the top.
        content.add().expand();

        // Fires on every rebuild, including network-driven ones, and passes this screen so the
        // tutorial can inspect it, for example via hasAttackableLineup.
        EventHelper.dispatchEvent(
                EventPool.createTutorialTransitionEvent(game.getYourUser(), TutorialTransition.WAR_ATTACK_DETAILS_LAYOUT).addData(
                        TransitionDataType.SCREEN, this));
        updateForTutorial();
    }

    public boolean hasAttackableLineup() {
        return this.hasAttackableLineup;
    }

    /**
     * One lineup row: a background image with the row's content table stacked on top of it.
     */
    class LineupRow extends Stack {

        public LineupRow(boolean isTopPlayer,
            int countLineups,
            final int lineupIndex,
            WarLineupData lineup,
            LineupState state,
            LineupState previousLineupState) {

            // Rows that cannot be attacked right now are dimmed by desaturating the background and
            // halving its alpha.
            RPGImage rowBackgroundImage = new RPGImage(skin.getDrawable("base/textures/list_panel_smalll"));
            if (state != LineupState.ATTACKABLE) {
                rowBackgroundImage.setDesaturate(true);
                rowBackgroundImage.getColor().a = 0.5f;
            }
            add(rowBackgroundImage);

            // The 1-based index is shown as a Roman numeral, so lineupIndex 2 shows III.
            com.prirevik.common.ui.widgets.Label rowNumberLabel = Styles.createLabel(
                    DisplayStringUtil.toRomanNumeral(lineupIndex + 1),
                    Style.Fonts.Klepto_Shadow,
                    32,
                    "white");
            Table rowNumberContainer = new Table();
            rowNumberContainer.add(rowNumberLabel).expand();

            Stack shieldAndRowNumber = new Stack();
            shieldAndRowNumber.add(getShieldImage(state, isTopPlayer));
            shieldAndRowNumber.add(rowNumberContainer);

            Image pointsImage = new Image(skin.getDrawable("external_war/external_war/icon_battle_points"), Scaling.fit);
            int pointsTextSize = 18;
            String pointsColor;
            // Points are highlighted yellow only for a top player whose row is attackable or
            // already defeated.
            if (isTopPlayer && (state == LineupState.ATTACKABLE || state == LineupState.DEFEATED)) {
                pointsColor = "yellow";
            } else {
                pointsColor = "white";
            }

            String pointStr = UIHelper.formatSignedNumber(lineup.points);
            Label pointsLabel = Styles.createLabel(pointStr, Style.Fonts.Klepto_Shadow, pointsTextSize, pointsColor);
            Table pointsContainer = new Table();
            pointsContainer.add(pointsLabel);
            pointsContainer.add(pointsImage).size(pointsLabel.getPrefHeight() * 0.8f).padBottom(UIHelper.dp(-2));

            Table leftContainer = new Table();
            leftContainer.add(shieldAndRowNumber).expand().fill();
            // A defeated row shows its points in the button area instead; the points table is
            // added to only one parent, never both.
            if (state != LineupState.DEFEATED) {
                leftContainer.row();
                leftContainer.add(pointsContainer).expandX().fillX();
            }

            Table teamContainer = new Table();
            teamContainer.add(leftContainer)
                         .size(ROW_HEIGHT * 0.7f)
                         .padLeft(ROW_HEIGHT * 0.1f)
                         .padRight(ROW_HEIGHT * 0.1f);

            // Uses the position rule, not the final state, so UNDER_ATTACK, NO_MORE_ATTACKS and
            // DEFEATED rows still show their heroes. A row after a non-defeated one shows the
            // unlock hint, whose argument lineupIndex equals the 1-based number of the preceding
            // lineup.
            if (lineupIndex == 0 || previousLineupState == LineupState.DEFEATED) {
                teamContainer.add(createLineupTable(1, lineup.stage1)).expand().fill().padRight(UIHelper.dp(10)).padBottom(UIHelper.dp(5));
                teamContainer.add(createLineupTable(2, lineup.stage2)).expand().fill().padLeft(UIHelper.dp(10)).padBottom(UIHelper.dp(5));
            } else {
                teamContainer.add(Styles.createLabel(
                        Strings.WAR_DETAILS_BEAT_LINEUP_TO_UNLOCK.format(lineupIndex),
                        Style.Fonts.Klepto_Shadow,
                        16)).expand();
            }

            Table buttonTable = new Table();

            // All four buttons are built for every row so their widths can be compared, but the
            // switch below adds only the one matching the state.
            Button attackButton = Styles.createTextButton(skin, Strings.FIGHT, 14, ButtonColor.BLUE);
            attackButton.setName(UIComponentName.WAR_LINEUP_ATTACK_BUTTON.name());
            attackButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // lineupIndex is captured per row, while the opponent ID is read from the
                    // outer field when the button is clicked.
                    RPG.app.getScreenManager().pushScreen(new WarHeroChooserScreen(player.info.iD, lineupIndex));
                }
            });

            Button underAttackButton = Styles.createTextButton(skin, Strings.CRYPT_PLAYER_UNDER_ATTACK, 12, ButtonColor.RED);
            underAttackButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    showInfoNotif(Strings.CRYPT_PLAYER_UNDER_ATTACK);
                }
            });

            Button lockedButton = Styles.createTextButton(skin, Strings.LOCKED, 14, ButtonColor.GRAY);
            lockedButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    showInfoNotif(Strings.WAR_DETAILS_BEAT_LINEUP_TO_UNLOCK.format(lineupIndex));
                }
            });

            Button noMoreAttacksRemainingButton = Styles.createTextButton(skin, Strings.GUILD_WAR_ALL_ATTACKS_USED, 12, ButtonColor.RED);
            noMoreAttacksRemainingButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    showInfoNotif(Strings.GUILD_WAR_ALL_ATTACKS_USED);
                }
            });

            // Sets a shared minimum width so buttons line up across rows; the no-more-attacks
            // button is not part of this maximum.
            float buttonWidth = Math.max(underAttackButton.getPrefWidth(),
                    Math.max(attackButton.getPrefWidth(), lockedButton.getPrefWidth()));
            // Upper-casing with Locale.US keeps the result independent of the device locale's case
            // rules.
            Label linuepClearedLabel = Styles.createLabel(Strings.WAR_LINEUP_CLEARED.toString().toUpperCase(Locale.US), Style.Fonts.Klepto_Shadow, 16, "green");
            linuepClearedLabel.setAlignment(Align.center); // center
            com.prirevik.common.ui.widgets.Label defeatedLabel = Styles.createLabel(lineup.defeatedBy, Style.Fonts.Klepto_Shadow, 14, "white");

            // The combined power of both stages, for example 12,000 plus 9,500 gives 21,500.
            Label powerLabel = Styles.createLabel(Strings.TOTAL_WAR_STAGE_POWER_FORMAT.format(UIHelper.formatNumber(
                    lineup.stage1.power + lineup.stage2.power)), Style.Fonts.Klepto_Shadow, 14);
            powerLabel.setWrap(true);
            powerLabel.setAlignment(Align.center); // center

            Table buttonContainer = new Table();
            // Picks the bottom widget by state; DEFEATED shows points, the cleared label and the
            // defeatedBy text instead of a button.
            switch (state) {
                case ATTACKABLE:
                    buttonTable.add(attackButton).minWidth(buttonWidth);
                    break;
                case LOCKED:
                    buttonTable.add(lockedButton).minWidth(buttonWidth);
                    break;
                case DEFEATED:
                    buttonTable.add(pointsContainer);
                    buttonTable.row();
                    buttonTable.add(linuepClearedLabel).minWidth(buttonWidth);
                    buttonTable.row();
                    buttonTable.add(defeatedLabel);
                    break;
                case UNDER_ATTACK:
                    buttonTable.add(underAttackButton).minWidth(buttonWidth);
                    break;
                case NO_MORE_ATTACKS:
                    buttonTable.add(noMoreAttacksRemainingButton).minWidth(buttonWidth);
                    break;
            }

            // Locked rows hide the total power, since their heroes are not shown either.
            if (state != LineupState.LOCKED) {
                buttonContainer.add(powerLabel).padTop(UIHelper.dp(5));
                buttonContainer.row();
            }
            buttonContainer.add(buttonTable).expandY().fillY();

            teamContainer.add(buttonContainer).fillY().expandY().minWidth(buttonWidth).padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(10));

            add(teamContainer);
        }

        /**
         * Builds one stage's preview: a power header spanning five columns, then five hero slots.
         * Heroes are converted to UnitData carrying guild-war HP and energy, sorted tanks first,
         * and only the first five are shown; any remaining slots get empty views.
         */
        private Table createLineupTable(int stageNum, LineupSummary stageSummary) {
            com.prirevik.common.ui.widgets.Label label = Styles.createLabel(Strings.WAR_STAGE_POWER_FORMAT.format(stageNum, UIHelper.formatNumber(stageSummary.power)), Style.Fonts.Klepto_Shadow, 14);
            Table lineupTable = new Table();
            // The negative bottom padding pulls the hero row up closer to the header.
            lineupTable.add(label).colspan(5).expandX().padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(-5));

            lineupTable.row();
            List<UnitData> units = new ArrayList<>();
            for (ExtendedHeroSummary extendedHeroSummary : stageSummary.lineup) {
                UnitData unitData = ClientNetworkStateConverter.getHeroData(extendedHeroSummary.summary);
                unitData.setHP(GameMode.GUILD_WAR, extendedHeroSummary.health);
                unitData.setEnergy(GameMode.GUILD_WAR, extendedHeroSummary.energy);
                units.add(unitData);
            }
            // Sorting after conversion means slot order comes from the comparator, not from the
            // order the server sent.
            Collections.sort(units, Comparators.DEFENSE_LINEUP_TANKS_FIRST);

            for (int heroIndex = 0; heroIndex < 5; ++heroIndex) {
                if (heroIndex < units.size()) {
                    final UnitView heroView = new UnitView(skin, UnitViewStyle.EXPEDITION);
                    UnitData unit = units.get(heroIndex);
                    heroView.fillLayout();
                    heroView.setShowInfoWindow(true);
                    heroView.setUnitData(unit, GameMode.GUILD_WAR);
                    // Heroes at zero guild-war HP are drawn in their death state.
                    if (unit.getHP(GameMode.GUILD_WAR) == 0) {
                        heroView.onUnitDeath();
                    }
                    heroView.setUsedIconVisible(false);
                    lineupTable.add(heroView).expand().fill();
                }
                else {
                    UnitView heroView = new UnitView(skin, UnitViewStyle.EXPEDITION);
                    heroView.fillLayout();
                    heroView.setUnitData(null, GameMode.GUILD_WAR);
                    lineupTable.add(heroView).expand().fill();
                }
            }

            return lineupTable;
        }

        /**
         * Defeated rows get the defeated shield variant, attackable rows the normal one, and all
         * other states a desaturated normal shield.
         */
        private Image getShieldImage(LineupState state, boolean isTopPlayer) {
            Image shieldImage;
            switch (state) {
                case DEFEATED:
                    shieldImage = new Image(skin.getDrawable(UIHelper.getWarShield(true, isTopPlayer)), Scaling.fit);
                    break;
                case ATTACKABLE:
                    shieldImage = new Image(skin.getDrawable(UIHelper.getWarShield(false, isTopPlayer)), Scaling.fit);
                    break;
                default:
                    RPGImage desaturatedImage = new RPGImage(skin.getDrawable(UIHelper.getWarShield(false, isTopPlayer)), Scaling.fit);
                    desaturatedImage.setDesaturate(true);
                    shieldImage = desaturatedImage;
                    break;
            }
            return shieldImage;
        }

    }

    /**
     * Display state of a lineup row, computed fresh on each layout from the lineup's position, the
     * previous row's state, remaining attacks and attack progress.
     */
    enum LineupState {
        DEFEATED, ATTACKABLE, LOCKED, UNDER_ATTACK, NO_MORE_ATTACKS;
    }

}
