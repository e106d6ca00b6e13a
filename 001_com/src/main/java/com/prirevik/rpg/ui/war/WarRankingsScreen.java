package com.prirevik.rpg.ui.war;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.network.messages.GuildWarRankingRow;
import com.prirevik.rpg.network.messages.GuildWarRankings;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseTitleScreen;
import com.prirevik.rpg.util.UIHelper;

/**
 * The guild war rankings: the top guilds the server sends in {@link GuildWarRankings}, then your
 * own guild's row.
 */
public class WarRankingsScreen extends BaseTitleScreen {

    private Table rankingTable;

    public WarRankingsScreen() {
        super("WarRankingsScreen", Strings.WAR_BUTTON_RANKINGS);
    }

    @Override
    public void createUI() {
        super.createUI();
        rankingTable = new Table();
        rankingTable.top();
        rankingTable.add(Styles.createLabel(Strings.LOADING_ELLIPSIS, Fonts.Klepto_Shadow, 20));
        ScrollPane scroll = new ScrollPane(rankingTable);
        scroll.setScrollingDisabled(true, false);
        content.add(scroll).expand().fill().pad(UIHelper.dp(10));
    }

    @Override
    public void show() {
        super.show();
        ClientActionHelper.getGuildWarRankings();
    }

    @Override
    public boolean updateFromNetwork(GruntMessage message) {
        if (message instanceof GuildWarRankings) {
            GuildWarRankings rankings = (GuildWarRankings) message;
            rankingTable.clearChildren();
            rankingTable.defaults().pad(UIHelper.dp(3));
            rankingTable.add(Styles.createLabel(Strings.RANKING_RANK, Fonts.Klepto_Shadow, 16, "soft_orange"));
            rankingTable.add(Styles.createLabel(Strings.RANKINGS_GUILD, Fonts.Klepto_Shadow, 16, "soft_orange")).expandX().left();
            rankingTable.add(Styles.createLabel(Strings.WAR_RANK, Fonts.Klepto_Shadow, 16, "soft_orange"));
            for (GuildWarRankingRow row : rankings.topGuilds) {
                addRow(row, "white");
            }
            addRow(rankings.yourGuild, "yellow");
            return true;
        }
        return super.updateFromNetwork(message);
    }

    private void addRow(GuildWarRankingRow row, String color) {
        rankingTable.row();
        rankingTable.add(Styles.createLabel(UIHelper.formatNumber(row.rank), Fonts.Klepto_Shadow, 16, color));
        rankingTable.add(Styles.createLabel(row.info.guildInfo.basicInfo.name, Fonts.Klepto_Shadow, 16, color)).expandX().left();
        rankingTable.add(Styles.createLabel(UIHelper.formatNumber(row.mMR), Fonts.Klepto_Shadow, 16, color));
    }
}
