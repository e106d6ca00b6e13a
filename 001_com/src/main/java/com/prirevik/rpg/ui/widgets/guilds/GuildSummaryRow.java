/*
 * A list-row widget that shows one guild's summary: its emblem, name, country flag and label,
 * member count, required team level and new-member policy, plus a View button. The constructor
 * builds the whole layout once, with placeholder label text and emblem. setGuildInfo then fills
 * every field from a GuildInfo and keeps that object for the click handlers. Both the View button
 * and a tap anywhere on the row push a GuildSummaryScreen for the stored guild's id. The row-level
 * listener ignores events that are already marked handled.
 */
package com.prirevik.rpg.ui.widgets.guilds;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.GuildEmblemType;
import com.prirevik.rpg.network.messages.GuildInfo;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.GuildSummaryScreen;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.util.UIHelper;

public class GuildSummaryRow extends Stack {
    private GuildEmblemIcon emblemIcon;
    /**
     * Stays null until setGuildInfo runs. Both click listeners read it when the click happens, not
     * when they are built, so they see the latest guild.
     */
    private GuildInfo guildData;

    private FlagView flagView;
    private Label countryLabel;
    private Label guildName;
    private Label memberCount;
    private Label teamLevelNeeded;
    private Label privacyState;

    public GuildSummaryRow(RPGSkin skin) {
        // Placeholder emblem type and border value; setGuildInfo replaces both with the guild's
        // real values.
        this.emblemIcon = new GuildEmblemIcon(skin, GuildEmblemType.AGGRAVATED_ASSAULT, 0);
        this.guildName = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 24, "white");
        this.memberCount = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 18, "white");
        this.teamLevelNeeded = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 18, "soft_blue");
        this.privacyState = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 18, "white");
        this.countryLabel = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 18, "soft_orange");
        this.flagView = new FlagView(skin, false);

        Table basicInfo = new Table();
        // The name spans the three columns of the next row (flag, country, member count), so that
        // row's widths do not stretch the name cell.
        basicInfo.add(this.guildName).colspan(3).expandX().left();
        basicInfo.row();
        basicInfo.add(this.flagView).size(UIHelper.pw(5));
        basicInfo.add(this.countryLabel).padRight(UIHelper.dp(8));
        basicInfo.add(this.memberCount).expandX().left();

        Table levelTable = new Table();
        levelTable.add(Styles.createLabel(Strings.REQUIRES + ":", Style.Fonts.Klepto_Shadow, 18, "white"));
        // At this point teamLevelNeeded holds a single space, so its preferred height comes from
        // the 18pt font. That keeps the icon the same height as one line of text.
        levelTable.add(new Image(skin.getDrawable("base/resources/team_level"))).size(this.teamLevelNeeded.getPrefHeight());
        levelTable.add(this.teamLevelNeeded);

        Table guildPrivacySetting = new Table();
        guildPrivacySetting.add(Styles.createLabel(Strings.TYPE_KIND + ":", Style.Fonts.Klepto_Shadow, 18, "white"));
        guildPrivacySetting.add(this.privacyState);

        Table reqTable = new Table();
        reqTable.add(levelTable).expandX().left();
        reqTable.row();
        reqTable.add(guildPrivacySetting).expandX().left();

        Button view = Styles.createTextButton(skin, Strings.VIEW, Style.Fonts.Klepto_Shadow, 18, ButtonColor.BLUE);
        view.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor) {
                // guildData is dereferenced without a null check here, so setGuildInfo must have
                // been called before this button can be clicked.
                RPG.app.getScreenManager().pushScreen(new GuildSummaryScreen(guildData.basicInfo.iD));
            }
        });

        Drawable drawable = skin.getDrawable("base/arena/panel_player_info");
        Table row = new Table();
        row.padLeft(UIHelper.dp(8)).padRight(UIHelper.dp(12)).padTop(UIHelper.dp(4)).padBottom(UIHelper.dp(4));
        // The emblem is sized to the panel drawable's minimum height plus its top and bottom
        // insets. Its cell is added before defaults() on the next line, so it does not get the
        // inset padding the later cells receive.
        row.add(this.emblemIcon).size(drawable.getMinHeight() + drawable.getTopHeight() + drawable.getBottomHeight());
        row.defaults().padTop(drawable.getTopHeight()).padBottom(drawable.getBottomHeight());
        row.add(basicInfo).expandX().left().padLeft(UIHelper.dp(8)).width(UIHelper.pw(40));
        row.add(reqTable).expandX();
        row.add(view);

        // Stack draws its children in insertion order, so the panel background sits under the
        // content row.
        this.add(new BackgroundImage(drawable));
        this.add(row);
        // Touch is enabled on the whole stack so that a tap on empty parts of the row also opens
        // the summary.
        this.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        this.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                // The null check covers a tap before any guild is set. Skipping handled events
                // keeps a click that a child has already handled from pushing a second screen.
                if (!event.isHandled() && guildData != null) {
                    RPG.app.getScreenManager().pushScreen(new GuildSummaryScreen(guildData.basicInfo.iD));
                }
            }
        });
    }

    public void setGuildInfo(GuildInfo guildInfo) {
        this.guildData = guildInfo;

        this.guildName.setText(this.guildData.basicInfo.name);
        this.emblemIcon.setGuildEmblemType(this.guildData.basicInfo.emblem, this.guildData.basicInfo.warBorder);
        // minTeamLevel is a boxed number, so a null value would throw here.
        this.teamLevelNeeded.setText(UIHelper.formatNumber(this.guildData.minTeamLevel.intValue()));
        // The member count is formatted against a fixed maximum of 50, with "soft_blue" passed as
        // the colour argument.
        this.memberCount.setText(Strings.CUSTOM_FRACTION.format(this.guildData.memberCount, 50, "soft_blue"));

        this.flagView.setFlagData(this.guildData.country);
        this.countryLabel.setText(this.guildData.country);

        this.privacyState.setText(UIHelper.getGuildPrivacyText(this.guildData.newMemberPolicy));
        // The colour is written into the label's style object. Any policy not listed falls to
        // default and keeps whatever colour was set before: white at first, or the previous
        // guild's colour when the row is reused.
        switch (this.guildData.newMemberPolicy) {
        case APPLICATION_ONLY:
            this.privacyState.getStyle().fontColor = Colors.get("yellow");
            break;
        case OPEN:
            this.privacyState.getStyle().fontColor = Colors.get("bright_green");
            break;
        case PRIVATE:
            this.privacyState.getStyle().fontColor = Colors.get("red");
            break;
        default:
            break;
        }
    }
}
