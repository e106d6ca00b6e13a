/*
 * Shows a modal summary after a guild war battle, built once in the constructor from a
 * WarBattleResult. The result picks the victory or defeat banner, title and sound, and fills a
 * stats row with the rank change and the contribution. A win-streak row is built in every case,
 * but only a victory adds it to the layout. Any click that no child handles closes the window. The
 * window plays its own result sound rather than the base window's open and close sounds.
 */
package com.prirevik.rpg.ui.war;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.network.messages.WarBattleResult;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.util.UIHelper;

public class WarBattleResultsOverlay extends BaseModalWindow {

    /**
     * Builds the whole layout at once; the result is read only here, so later changes to it do not
     * reach the window.
     */
    public WarBattleResultsOverlay(RPGSkin skin, WarBattleResult result) {
        super(skin);

        // Close the window once an unhandled click is released
        super.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Claiming the touch-down is what lets this listener receive the matching touchUp,
                // because scene2d only delivers touchUp to listeners that returned true on
                // touchDown; clicks already handled by a child are left alone.
                return !event.isHandled();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!event.isHandled()) {
                    hide();
                }
            }
        });
        

        // Makes the window itself a hit target, so a click on empty space reaches the close
        // listener above.
        setTouchable(Touchable.enabled);

        // Root stack
        Stack root = new Stack();

        // Content table
        Table contentTable = new Table();
        
        // Stats table
        Table statsTable = new Table();

        // Banner icon
        Image bannerIcon;

        // Title label
        Label title = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 32, "white");

        // Banner and title
        if (result.won) {
            bannerIcon = new Image(skin.getDrawable("external_war/external_war/guild_victory"), Scaling.fit);
            title.setText(Strings.VICTORY);
        }
        else {
            bannerIcon = new Image(skin.getDrawable("external_war/external_war/guild_defeat"), Scaling.fit);
            title.setText(Strings.DEFEAT);
        }

        Table headerTable = new Table();
        headerTable.add(bannerIcon).size(UIHelper.ph(120));

        // Rank and contribution
        Table rankTable = new Table();
        Table contributionTable = new Table();

        Image rankIcon = new Image(skin.getDrawable("external_war/external_war/icon_guild_rank"));
        Image contributionIcon = new Image(skin.getDrawable("external_war/external_war/war_contribution"));

        Label rankLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 18, "white");
        // The rank change is signed, so a loss can show as a negative value while a gain gets a
        // leading plus from formatSignedNumber.
        int rankChange = result.mMRChange.intValue();
        rankLabel.setText(UIHelper.formatSignedNumber(rankChange));
        Label contributionLabel = Styles.createLabel(UIHelper.formatNumber(result.contribution.intValue()), Style.Fonts.Klepto_Shadow, 18, "white");

        rankTable.add(rankIcon).size(UIHelper.dp(20));
        rankTable.add(rankLabel);
        contributionTable.add(contributionIcon).size(UIHelper.dp(20));
        contributionTable.add(contributionLabel);

        statsTable.add(rankTable).minWidth(UIHelper.dp(40)).pad(UIHelper.dp(5));
        statsTable.add(contributionTable).minWidth(UIHelper.dp(40)).pad(UIHelper.dp(5));

        // Consecutive wins and bonus reward
        int winStreakNeeded = GuildWarStats.getIntConstant(GuildWarStats.GuildWarConstant.BATTLE_WIN_STREAK_COUNT);
        int winStreakRewardAmount = GuildWarStats.getIntConstant(GuildWarStats.GuildWarConstant.BATTLE_WIN_STREAK_REWARD);

        // The label shows progress toward the streak, for example 2 of 3 when two battles in a row
        // have been won and the constant is 3.
        Label consecutiveLabel = Styles.createLabel(Strings.WAR_CONSECUTIVE_WINS.format(result.consecutiveWins, winStreakNeeded), Style.Fonts.Klepto_Shadow, 14);

        Image rewardIcon = new Image(skin.getDrawable("external_war/external_war/icon_guild_rank"));
        Label rewardLabel = Styles.createLabel(UIHelper.formatSignedNumber(winStreakRewardAmount), Style.Fonts.Klepto_Shadow, 16);

        Table streakTable = new Table();

        // With a streak of 3 needed: 3 or more wins and no bonus received yet shows the over-limit
        // message instead of the reward; 2 wins shows the reward dimmed; 3 wins with the bonus
        // already received shows the reward at full opacity.
        if (result.consecutiveWins >= winStreakNeeded && !result.receivedWinStreakBonus) {
            streakTable.add(Styles.createLabel(Strings.WIN_STREAK_OVER_CROWN_LIMIT, Style.Fonts.Klepto_Shadow, 14)).expandX();
        }
        else {
            // The icon is sized to the label's preferred height, so it lines up with the text at
            // whatever font size is used.
            streakTable.add(rewardIcon).size(rewardLabel.getPrefHeight());
            streakTable.add(rewardLabel);

            if (result.consecutiveWins < winStreakNeeded) {
                // Lowering the table's alpha dims the icon and label together, marking the reward
                // as not yet earned.
                streakTable.getColor().a = 0.6f;
            }
        }

        // Victory shows the win streak, defeat only the stats
        if (result.won) {
            contentTable.add(title).expandX().padTop(UIHelper.ph(45));
            contentTable.row();
            contentTable.add(statsTable).expand();
            contentTable.row();
            contentTable.add(consecutiveLabel).expandX();
            contentTable.row();
            contentTable.add(streakTable).expandX().padBottom(UIHelper.ph(38));
        }
        else {
            contentTable.add(title).expandX().padTop(UIHelper.ph(40));
            contentTable.row();
            contentTable.add(statsTable);
            contentTable.row();
            // The empty expanding cell pushes the title and stats toward the top, since a defeat
            // has no streak rows to fill the space.
            contentTable.add().expand();
        }

        // A Stack draws later children on top, so the content table is drawn over the header
        // banner; swapping these two lines would hide the text behind the banner.
        root.add(headerTable);
        root.add(contentTable);

        add(root);
        
        // The sound plays when the window is built, not when it is shown.
        RPG.app.getSoundManager().playSound(result.won ? Sounds.war_victory.getAsset() : Sounds.war_defeat.getAsset());
    }

    @Override
    protected boolean playOpenCloseSounds() {
        // Returning false opts out of the base window's open and close sounds, so only the victory
        // or defeat sound from the constructor is heard.
        return false;
    }
}
