/*
 * Builds one leaderboard row as a Stack, with a background panel image under a three-column table:
 * avatar with name and rank, guild name over a team-level badge, and a score caption over the
 * score value. The constructor creates every widget with placeholder text and a dimmed, grey look.
 * setPlayerInfo then fills the row from one PlayerRow and restores full opacity and the real
 * colors. The isUserRow flag is fixed at construction and picks the selected panel, the yellow
 * name and level styles and the green rank style. Each translucent black backdrop comes from
 * getGenericWindowBackground.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.PlayerRow;
import com.prirevik.rpg.network.messages.RankType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Shows a single row within the list of players on a leaderboard
 */
public class RankingScreenPlayerRow extends Stack {

    /**
     * Set once in the constructor; it decides the starting panel, whether the left backdrop
     * exists, and which label styles setPlayerInfo applies.
     */
    private boolean isUserRow;
    private RPGSkin skin;
    private Table contentWrap;

    private Image backgroundImage;
    private Label rankLabel;
    private Label scoreValueLabel;
    private UnitView avatar;
    private Label nameLabel;
    private Label teamLevelLabel;
    private Image teamLevelImage;
    private Label guildLabel;
    private Label scoreLabel;

    /**
     * rankStyle (bright green) is used for the user's own row and rankStyleBig for everyone else;
     * both are 28-point Klepto.
     */
    private Label.LabelStyle rankStyle = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 28, "bright_green");
    private Label.LabelStyle rankStyleBig = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 28);
    private Label.LabelStyle scoreStyle = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 16);
    private Label.LabelStyle nameStyle = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 18);
    private Label.LabelStyle yourNameStyle = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 20, "yellow");
    private Label.LabelStyle teamLevelStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 28);
    private Label.LabelStyle yourTeamLevelStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 30, "yellow");

    public RankingScreenPlayerRow(RPGSkin skin, boolean isUser) {
        this.skin = skin;
        this.isUserRow = isUser;
        
        contentWrap = new Table();
        contentWrap.pad(UIHelper.dp(8));
        
        if (isUserRow) {
            // The user's row starts with the selected panel; setPlayerInfo sets the drawable again
            // on every call.
            backgroundImage = new Image(skin.getDrawable("base/arena/panel_selected"));
        } else {
            backgroundImage = new Image(skin.getDrawable("base/arena/panel_player_info"));
        }
        // Added first, so the Stack draws it behind contentWrap, which is added last.
        this.add(backgroundImage);

        // Labels start with a single space rather than empty text so their preferred heights are
        // non-zero; nameLabel's and teamLevelLabel's heights are read below to offset the backdrop
        // and size the level icon.
        rankLabel = new Label(" ", rankStyleBig, RPG.app.getUICommon());
        rankLabel.setAlignment(Align.center);

        scoreValueLabel = new Label(" ", scoreStyle, RPG.app.getUICommon());
        scoreValueLabel.setAlignment(Align.center);

        avatar = new UnitView(skin);

        nameLabel = new Label(" ", nameStyle, RPG.app.getUICommon());
        teamLevelLabel = new Label(" ", teamLevelStyle, RPG.app.getUICommon());
        teamLevelLabel.setAlignment(Align.center);

        Table nameBlock = new Table();
        nameBlock.add(nameLabel).left().expandX().padTop(UIHelper.dp(10)).padBottom(UIHelper.dp(1));
        nameBlock.row();
        nameBlock.add(rankLabel).left().expandX().padTop(UIHelper.dp(-2));
        
        /* Left Column */
        Table avatarWrap = new Table();
        if (isUser) {
            avatarWrap.add(avatar).size(UIHelper.dp(70)).left().padLeft(UIHelper.dp(5)).padTop(UIHelper.dp(5));
        } else {
            avatarWrap.add(avatar).size(UIHelper.dp(70)).left().padLeft(UIHelper.dp(5)).padTop(UIHelper.dp(5));
        }
        
        Table infoRow = new Table();
        infoRow.left();
        // Negative top and bottom padding lets the avatar and name block reach 12dp above and 7dp
        // below the row's normal padding.
        infoRow.pad(UIHelper.dp(-12), 0, UIHelper.dp(-7), UIHelper.dp(10));
        infoRow.add(avatarWrap).left();
        infoRow.add(nameBlock).top().padLeft(UIHelper.dp(5));
        
        Table backdropTable = new Table();
        // The backdrop is pushed down by 80% of the name line's height, so the dark band sits
        // behind the rank line more than the name.
        backdropTable.add(getGenericWindowBackground()).expand().fill().padTop(nameLabel.getPrefHeight() * 0.8f);
        
        Stack leftPanel = new Stack();
        // Only other players' rows get the dark backdrop behind the avatar and name; the user's
        // row shows its panel directly.
        if (!isUserRow) {
            leftPanel.add(backdropTable);
        }
        leftPanel.add(infoRow);
        
        /* Team Level */
        teamLevelImage = new Image(skin.getDrawable("base/resources/team_level"));

        Table levelTable = new Table();
        levelTable.pad(UIHelper.dp(5));
        // The level icon is a square exactly as tall as one line of level text.
        levelTable.add(teamLevelImage).size(teamLevelLabel.getPrefHeight());
        levelTable.add(teamLevelLabel);
        
        Table levelBackdrop = new Table();
        levelBackdrop.add(getGenericWindowBackground()).width(UIHelper.dp(70)).height(UIHelper.dp(40));
        
        Stack levelPanel = new Stack();
        levelPanel.add(levelBackdrop);
        levelPanel.add(levelTable);

        /* Score */
        Table scoreTable = new Table();
        scoreTable.pad(UIHelper.dp(7));
        scoreTable.row();
        scoreTable.add(scoreValueLabel);
        Table scoreBackdrop = new Table();
        scoreBackdrop.add(getGenericWindowBackground()).width(UIHelper.dp(90)).height(UIHelper.dp(40));
        
        Stack scorePanel = new Stack();
        scorePanel.add(scoreBackdrop);
        scorePanel.add(scoreTable);

        guildLabel = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow,
                16, "soft_orange");
        
        Table guildTable = new Table();
        guildTable.add(guildLabel)
                    .expandX();
        guildTable.row();
        guildTable.add(levelPanel)
                    .expandX().fillX();
        
        scoreLabel = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 16,"white");
        Table scoreLabelTable = new Table();
        scoreLabelTable.add(scoreLabel);
        scoreLabelTable.row();
        scoreLabelTable.add(scorePanel);
        
        // The left column is fixed at 200dp; the guild and score columns expand, and uniformX
        // gives them equal widths.
        contentWrap.add(leftPanel).left().padRight(UIHelper.dp(0)).width(UIHelper.dp(200));
        contentWrap.add(guildTable).expand().fill().uniformX().padRight(UIHelper.dp(-15)).padLeft(UIHelper.dp(0));
        contentWrap.add(scoreLabelTable).expand().fillY().uniformX();
        
        this.add(contentWrap);
        
        /* Final details */
        avatar.getColor().a = .5f;
        // Placeholder look until setPlayerInfo runs: half-faded avatar and caption, faint
        // background, hidden level icon and grey score; setPlayerInfo resets each of these.
        scoreLabel.getColor().a = .5f;
        backgroundImage.getColor().a = .3f;
        teamLevelImage.getColor().a = 0f;
        scoreValueLabel.setColor(Colors.get("gray"));
    }

    protected Image getGenericWindowBackground() {
        // Returns a new image on every call because each backdrop table needs its own actor; black
        // at 75% opacity.
        return Styles.colorImage(skin, 0f, 0f, 0f, .75f, true);
    }

    /**
     * Only rank and score depend on rankType; guild, avatar, name and team level come straight
     * from info, and the placeholder dimming from the constructor is undone here.
     */
    public void setPlayerInfo(RankType rankType, PlayerRow info) {
        
        // If rankType matches none of the switch cases, rank stays 0 so the row shows Strings.NA,
        // and score stays -1.
        int rank = 0;
        int score = -1;
        
        
        // highlight the row of the current user
        if (!info.info.iD.equals(RPG.app.getYourUser().getID()) && !isUserRow) {
            // The selected panel is used when the row belongs to the signed-in user, either
            // because it was built as the user's row or because info's ID equals the current
            // user's ID.
            backgroundImage.setDrawable(skin.getDrawable("base/arena/panel_player_info"));
        } else {
            backgroundImage.setDrawable(skin.getDrawable("base/arena/panel_selected"));
        }
        
        scoreLabel.setText(Strings.SCORE);
        teamLevelImage.getColor().a = 1f;
        scoreValueLabel.setColor(Colors.get("bright_green"));
        teamLevelLabel.setColor(Colors.get("soft_blue"));
        scoreLabel.getColor().a = 1f;
        avatar.getColor().a = 1f;
        backgroundImage.getColor().a = 1f;

        switch (rankType) {
        case TOTAL_STARS:
            rank = info.totalStarsRank;
            score = info.totalStars;
            break;
        case TOTAL_POWER:
            rank = info.totalPowerRank;
            score = info.totalPower;
            break;
        case TEAM_POWER:
            rank = info.teamPowerRank;
            score = info.teamPower;
            break;
        }
        
        guildLabel.setText(info.guildInfo.name);
        avatar.setAvatar(info.info.avatar);
        // Styles are reapplied on every call, so a reused row keeps the look that isUserRow chose.
        nameLabel.setStyle(isUserRow ? yourNameStyle : nameStyle);
        nameLabel.setText(info.info.name);
        teamLevelLabel.setStyle(isUserRow ? yourTeamLevelStyle : teamLevelStyle);
        teamLevelLabel.setText(UIHelper.formatNumber(info.info.teamLevel.intValue()));
        rankLabel.setStyle(isUserRow ? rankStyle : rankStyleBig);
        // Ranks of 0 or below count as unranked: rank 3 goes through
        // DisplayStringUtil.getRankString, while 0 shows Strings.NA.
        if(rank > 0) {
            rankLabel.setText(DisplayStringUtil.getRankString(rank));
        } else {
            rankLabel.setText(Strings.NA);
        }
        scoreValueLabel.setText(UIHelper.formatNumber(score));
    }
}
