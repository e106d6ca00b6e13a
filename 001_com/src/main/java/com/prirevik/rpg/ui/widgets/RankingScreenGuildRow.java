/*
 * Displays one guild ranking entry as a stacked row. A background panel sits under a table of
 * emblem, name with flag, country and member count, one ranking statistic, and the rank. The
 * constructor builds a dimmed placeholder. setGuildInfo stores the GuildInfo, restores full
 * brightness and fills the labels for the chosen RankType; on the user's own row, when the user
 * has no guild, it shows a join prompt instead. A click listener opens the stored guild's summary
 * screen, and highlight swaps the background panel without touching the contents.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.network.messages.GuildInfo;
import com.prirevik.rpg.network.messages.RankType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.GuildSummaryScreen;
import com.prirevik.rpg.ui.widgets.guilds.FlagView;
import com.prirevik.rpg.ui.widgets.guilds.GuildEmblemIcon;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Guild ranking row table
 *
 */
public class RankingScreenGuildRow extends Stack {
    /**
     * Stays null until setGuildInfo runs; the click listener reads it and does nothing while it is
     * null.
     */
    private GuildInfo guildData;

    private RPGSkin skin;

    private BackgroundImage background;

    private boolean yourRow;

    private GuildEmblemIcon emblemIcon;
    private Label guildName;
    private Label memberCount;
    private Label countryLabel;

    private FlagView flagView;

    private Label statLabel;
    private Label statTypeLabel;

    private Label rankingLabel;

    /**
     * These prompts are used only on the user's own row when the user belongs to no guild, and one
     * of them is shown over the guild details.
     */
    private Label cantJoinGuild;
    private Label joinAGuild;

    public RankingScreenGuildRow(final RPGSkin skin, boolean yourRow) {
        this.skin = skin;
        this.yourRow = yourRow;

        this.emblemIcon = new GuildEmblemIcon(skin, null, 0);
        this.guildName = Styles.createLabel("------", Style.Fonts.Klepto_Shadow, 24, "white");
        this.guildName.setEllipsis(true);
        this.memberCount = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 18, "white");
        this.countryLabel = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 18, "soft_orange");

        this.flagView = new FlagView(skin, false);

        this.statLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 20, "white");
        this.statLabel.setAlignment(Align.center);
        this.statTypeLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 18, "soft_orange");
        this.statTypeLabel.setAlignment(Align.center);

        this.rankingLabel = Styles.createLabel("--", Style.Fonts.Klepto_Shadow, 32, "white");

        this.cantJoinGuild = Styles.createLabel(Strings.CANT_JOIN_GUILD.format(Unlockables
                .getTeamLevelReq(Unlockable.GUILDS)), Style.Fonts.Klepto_Shadow, 24, "white");
        this.joinAGuild = Styles.createLabel(Strings.JOIN_A_GUILD, Style.Fonts.Klepto_Shadow, 24, "white");

        // ** name block **
        Table nameTable = new Table();
        nameTable.add(this.guildName).colspan(3).expandX().fillX().left();
        nameTable.row();
        nameTable.add(this.flagView).size(UIHelper.pw(5));
        nameTable.add(countryLabel).padRight(UIHelper.dp(8));
        nameTable.add(this.memberCount).expandX().left();

        // ** stats block **
        Table statTable = new Table();
        statTable.add(this.statTypeLabel).fillX().expandX();
        statTable.row();
        statTable.add(this.statLabel).fillX().expandX();

        // ** main layout **
        Drawable drawableBackground = skin.getDrawable("base/arena/panel_player_info");

        Table rowTable = new Table();
        rowTable.padLeft(UIHelper.dp(8)).padRight(UIHelper.dp(12)).padTop(UIHelper.dp(4)).padBottom(UIHelper.dp(4));

        // The emblem's edge equals the panel drawable's minimum height plus its top and bottom
        // insets, so the emblem spans the full panel height. The defaults are set after this cell,
        // so their top and bottom padding applies only to the name, stat and rank cells, keeping
        // that content inside the panel's border.
        rowTable.add(this.emblemIcon).size(drawableBackground.getMinHeight() + drawableBackground.getTopHeight() + drawableBackground.getBottomHeight());
        rowTable.defaults().padTop(drawableBackground.getTopHeight()).padBottom(drawableBackground.getBottomHeight());
        rowTable.add(nameTable).padLeft(UIHelper.dp(8)).width(UIHelper.pw(30));
        rowTable.add(statTable).expandX().fillX();
        rowTable.add(this.rankingLabel);

        this.background = new BackgroundImage(drawableBackground);
        add(this.background);
        add(rowTable);

        setTouchable(Touchable.enabled);
        // Events a child has already handled are skipped, so only unclaimed clicks on the row open
        // the summary screen for the stored guild id.
        addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                if (!event.isHandled()) {
                    if (guildData != null) {
                        RPG.app.getScreenManager().pushScreen(new GuildSummaryScreen(guildData.basicInfo.iD));
                    }
                }
            }
        });

        // These settings give a dimmed placeholder look until setGuildInfo sets the alpha to 1 and
        // turns the labels white.
        this.background.getColor().a = 0.3f;
        this.guildName.setColor(Colors.get("gray"));
        this.rankingLabel.setColor(Colors.get("gray"));
    }

    public void setGuildInfo(GuildInfo guildData, RankType rankType) {
        this.guildData = guildData;
        this.background.getColor().a = 1;
        this.guildName.setColor(Colors.get("white"));
        this.rankingLabel.setColor(Colors.get("white"));

        // The selected panel is used when this guild's id matches the user's own guild id,
        // regardless of the yourRow flag.
        if (guildData.basicInfo.iD.equals(RPG.app.getYourGuildInfo().basicInfo.iD)) {
            this.background.setDrawable(skin.getDrawable("base/arena/panel_selected"));
        } else {
            this.background.setDrawable(skin.getDrawable("base/arena/panel_player_info"));
        }

        // This branch runs for the user's own row when the user has no guild (guild id 0 or
        // below). The details stay as placeholders, the emblem and flag are hidden, and a centred
        // prompt is layered on top of the row: the join text from team level 15 upward, and the
        // level-requirement text below it.
        if (RPG.app.getYourUser().getGuildID() <= 0 && this.yourRow) {
            Table warningTable = new Table();
            if (RPG.app.getYourUser().getTeamLevel() >= 15) {
                warningTable.add(this.joinAGuild).center();
            } else {
                warningTable.add(this.cantJoinGuild).center();
            }
            this.add(warningTable);
            this.emblemIcon.setVisible(false);
            this.flagView.setVisible(false);
        } else {
            this.guildName.setText(this.guildData.basicInfo.name);

            this.emblemIcon.setGuildEmblemType(this.guildData.basicInfo.emblem, this.guildData.basicInfo.warBorder);
            // Shows the member count out of a fixed 50, coloured soft_red at exactly 50 and
            // soft_blue otherwise, followed by the members label. For example, 50 shows in red and
            // 32 in blue.
            this.memberCount.setText(
                    Strings.CUSTOM_FRACTION.format(this.guildData.memberCount, 50,
                            this.guildData.memberCount == 50 ? "soft_red" : "soft_blue") + " "
                            + Strings.GUILD_MEMBERS);

            this.flagView.setFlagData(this.guildData.country);
            this.countryLabel.setText(this.guildData.country);

            // set the power/star value
            switch (rankType) {
            case TOTAL_POWER:
                rankingLabel.setText(DisplayStringUtil.getRankString(guildData.totalPowerRank));
                this.statTypeLabel.setText(Strings.GUILD_RANKINGS_TOTAL_POWER);
                this.statLabel.setText(UIHelper.formatNumber(guildData.totalPower));
                break;
            case TOTAL_STARS:
                rankingLabel.setText(DisplayStringUtil.getRankString(guildData.totalStarsRank));
                this.statTypeLabel.setText(Strings.GUILD_RANKINGS_TOTAL_STARS);
                this.statLabel.setText(UIHelper.formatNumber(guildData.totalStars));
                break;
            case TEAM_POWER:
                rankingLabel.setText(DisplayStringUtil.getRankString(guildData.teamPowerRank));
                this.statTypeLabel.setText(Strings.GUILD_RANKINGS_TEAM_POWER);
                this.statLabel.setText(UIHelper.formatNumber(guildData.teamPower));
                break;
            case BIRTHDAY:
                rankingLabel.setText(DisplayStringUtil.getRankString(guildData.birthdayRank));
                this.statTypeLabel.setText(Strings.GUILD_RANKINGS_BIRTHDAY);
                this.statLabel.setText(UIHelper.formatNumber(guildData.birthdayPoints));
                break;
            default:
                rankingLabel.setText("");
                this.statTypeLabel.setText("");
                this.statLabel.setText("");
                break;
            }
        }
    }

    /**
     * Replaces the background with a new image of either the selected or the normal panel, then
     * moves it to the back of the stack so that the row table is still drawn above it.
     */
    public void highlight(boolean selected) {
        this.background.remove();
        if (selected) {
            this.background = new BackgroundImage(skin.getDrawable("base/arena/panel_selected"));
        } else {
            this.background = new BackgroundImage(skin.getDrawable("base/arena/panel_player_info"));
        }
        add(this.background);
        this.background.toBack();
    }
}
