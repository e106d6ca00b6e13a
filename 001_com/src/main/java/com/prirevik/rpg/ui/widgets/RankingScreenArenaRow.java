/*
 * Displays one arena ranking entry as a stacked row. A background image sits under a table that
 * holds the league badge with division and rank, the player's avatar, name and guild, the defense
 * heroes and their power. The constructor builds every widget once, shaped by the arena type, and
 * dims the avatar and background so an empty row reads as a placeholder. setPlayerInfo then fills
 * those same widgets from an ArenaRankingRow and restores full opacity, so the row can be reused
 * for other data by calling it again. Coliseum rows show three small five-hero lineups with the
 * power beside the third lineup; other arena types show one row of five larger heroes, with the
 * power in a titled box on the right.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.ArenaRankingRow;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.HeroSummary;
import com.prirevik.rpg.network.messages.LineupSummary;
import com.prirevik.rpg.network.messages.RankType;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Arena row table
 *
 */
public class RankingScreenArenaRow extends Stack {
    /**
     * The name style is picked on each setPlayerInfo call: the yellow one is used only when the
     * row was constructed as the user's own, whatever player id the data carries.
     */
    private Label.LabelStyle nameStyle = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 20);
    private Label.LabelStyle yourNameStyle = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 20, "yellow");

    private Image backgroundImage;
    private Label leagueNumberLabel, leagueRankNumberLabel, powerValueLabel;
    private Label nameLabel, guildLabel;

    private Image leagueIcon;
    private UnitView avatar;
    private Table contentWrap;

    private boolean isYourRow;
    private RPGSkin skin;
    /**
     * Holds one view per hero slot and is filled only for non-coliseum rows; unitSummaries holds
     * the sorted hero data and is rebuilt on every setPlayerInfo call.
     */
    private List<UnitView> unitViews = new ArrayList<>();
    private List<UnitData> unitSummaries = new ArrayList<>();

    /**
     * Used only for coliseum rows: three inner lists of five views, indexed by lineup and then by
     * slot, so that setPlayerInfo can map lineups.get(i) onto coliseumViews.get(i).
     */
    private List<List<UnitView>> coliseumViews = new ArrayList<>();

    private ArenaType arenaType;

    public RankingScreenArenaRow(RPGSkin skin, boolean isYourRow, ArenaType arenaType) {
        this.skin = skin;
        this.isYourRow = isYourRow;
        this.arenaType = arenaType;

        this.contentWrap = new Table();
        this.contentWrap.pad(UIHelper.dp(8));

        // ** images/backgrounds **
        if (isYourRow) {
            this.backgroundImage = new Image(skin.getDrawable("base/arena/panel_selected"));
        } else {
            this.backgroundImage = new Image(skin.getDrawable("base/arena/panel_player_info"));
        }
        this.add(backgroundImage);

        this.avatar = new UnitView(skin);
        this.nameLabel = new Label(" ", nameStyle, RPG.app.getUICommon());
        this.guildLabel = Styles.createLabel(" ", Style.Fonts.Swanse_Shadow, 14, "soft_orange");

        // ** league icon **
        Stack leagueGroup = new Stack();
        // Silver is only the starting icon; setPlayerInfo swaps in the badge for the entry's real
        // tier.
        this.leagueIcon = new Image(skin.getDrawable(UIHelper.getLeagueIcon(ArenaTier.SILVER)), Scaling.fit);
        this.leagueNumberLabel = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 26, "soft_orange");
        this.leagueRankNumberLabel = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 22);

        Table leagueTextTable = new Table();
        leagueTextTable.add(leagueNumberLabel).expand().top().padTop(UIHelper.dp(3));
        leagueTextTable.row();
        leagueTextTable.add(leagueRankNumberLabel).expandX();

        leagueGroup.add(leagueIcon);
        leagueGroup.add(leagueTextTable);

        // ** middle table - units **
        this.powerValueLabel = Styles.createLabel("---", Style.Fonts.Swanse_Shadow, 14);
        this.powerValueLabel.setAlignment(Align.center);

        Table unitsTable = new Table();
        if (arenaType == ArenaType.COLISEUM) {
            // Hard coded 3 lineups
            for (int a = 0; a < 3; a++) {
                List<UnitView> aViews = new ArrayList<>();
                Table lineupTable = new Table();
                for (int i = 0; i < 5; i++) {
                    UnitView unitView = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
                    lineupTable.add(unitView).size(UIHelper.dp(25));
                    aViews.add(unitView);
                }
                // This placement yields a two-by-two grid. Lineups 0 and 1 form the first row,
                // then the row break after lineup 1 starts a second row with lineup 2 and the
                // power table. The right padding separates lineups 0 and 2 from the cell beside
                // them.
                if (a == 0) {
                    unitsTable.add(lineupTable).padRight(UIHelper.dp(15));
                } else if (a == 1) {
                    unitsTable.add(lineupTable);
                } else if (a == 2) {
                    unitsTable.add(lineupTable).padRight(UIHelper.dp(15));
                }

                if (a == 1) {
                    unitsTable.row();
                }

                coliseumViews.add(aViews);
            }

            Label power = Styles.createLabel(Strings.POWER_LABEL, Style.Fonts.Klepto_Shadow, 14, "green");
            Table powerTable = new Table();
            powerTable.add(power).padRight(UIHelper.dp(3));
            powerTable.add(this.powerValueLabel).expandX().left();
            unitsTable.add(powerTable).expandX().fillX();
        } else {
            for (int i = 0; i < 5; i++) {
                UnitView unitView = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
                unitsTable.add(unitView).size(UIHelper.dp(40));
                unitViews.add(unitView);
            }
            // This empty expanding cell takes the spare width, so the five hero views stay packed
            // at the left.
            unitsTable.add().expand();
        }

        Table nameTable = new Table();
        nameTable.add(nameLabel).padTop(UIHelper.dp(-5));
        nameTable.add(guildLabel).expandX().left().padLeft(UIHelper.dp(7)).padTop(UIHelper.dp(-3));
        nameTable.row();
        nameTable.add(unitsTable).colspan(2).left().expand();

        Table userTable = new Table();
        userTable.add(this.avatar).size(UIHelper.dp(70)).padTop(UIHelper.dp(-7)).padBottom(UIHelper.dp(-10)).padLeft(UIHelper.dp(-5));
        userTable.add(nameTable).expand().fillY().left().padLeft(UIHelper.dp(5));

        // ** main layout table **
        this.contentWrap.add(leagueGroup).size(UIHelper.dp(70)).padLeft(UIHelper.dp(-5)).padTop(UIHelper.dp(-7)).padBottom(UIHelper.dp(-7));
        // At least 200 dp: the avatar, name and heroes need more, and a table centres what overflows it, which slid
        // the avatar over the league icon and its rank.
        this.contentWrap.add(userTable).left().padRight(UIHelper.dp(0)).minWidth(UIHelper.dp(200));

        // Coliseum rows already show their power inside the units table, so an empty expanding
        // cell fills the right side instead of a power box.
        if (arenaType == ArenaType.COLISEUM) {
            this.contentWrap.add().expand();
        } else {
            TitleTable powerTable = new TitleTable(skin, Strings.POWER, Style.Fonts.Klepto_Shadow, 16, "green");
            powerTable.getTableBackground().getColor().a = 0.7f;
            powerTable.add(this.powerValueLabel).minWidth(UIHelper.dp(50)).pad(UIHelper.dp(5)).padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(10));

            this.contentWrap.add(powerTable).expand().right();
        }
        this.add(contentWrap);

        // These alphas give the placeholder look until data arrives; setPlayerInfo sets both back
        // to 1.
        this.avatar.getColor().a = 0.5f;
        this.backgroundImage.getColor().a = 0.3f;
    }

    protected Image getGenericWindowBackground() {
        return Styles.colorImage(this.skin, 0, 0, 0, .75f, true);
    }

    /**
     * Fills the row from one ranking entry; the type parameter is not read here. Hero views are
     * cleared before they are filled, so a reused row showing a player with fewer heroes keeps no
     * units from the previous player.
     */
    public void setPlayerInfo(RankType type, ArenaRankingRow arenaData) {
        // set player info
        this.avatar.getColor().a = 1;
        this.backgroundImage.getColor().a = 1;

        // The selected panel is used when the entry's player id matches the logged-in user or the
        // row was built as the user's own, so the user's entry is highlighted even when it appears
        // inside the regular list.
        if (arenaData.playerRow.info.iD.equals(RPG.app.getYourUser().getID()) || this.isYourRow) {
            this.backgroundImage.setDrawable(skin.getDrawable("base/arena/panel_selected"));
        } else {
            this.backgroundImage.setDrawable(skin.getDrawable("base/arena/panel_player_info"));
        }

        this.leagueIcon.setDrawable(this.skin.getDrawable(UIHelper.getLeagueIcon(arenaData.tier)));
        // Challenger has no divisions, so the numeral label is blanked; every other tier shows its
        // division through toRomanNumeral.
        if (arenaData.tier != ArenaTier.CHALLENGER) {
            this.leagueNumberLabel.setText(DisplayStringUtil.toRomanNumeral(arenaData.division));
        } else {
            this.leagueNumberLabel.setText("");
        }
        this.leagueRankNumberLabel.setText(DisplayStringUtil.getRankString(arenaData.rank));
        this.avatar.setAvatar(arenaData.playerRow.info.avatar);
        this.nameLabel.setStyle(isYourRow ? yourNameStyle : nameStyle);
        this.nameLabel.setText(arenaData.playerRow.info.name);

        // A guild id of 0 or below means the player has no guild. The label is then emptied so
        // that a reused row drops the previous player's guild name.
        if (arenaData.playerRow.guildInfo.iD > 0) {
            this.guildLabel.setText(arenaData.playerRow.guildInfo.name);
        } else {
            this.guildLabel.setText("");
        }

        if (arenaType == ArenaType.COLISEUM) {
            // clear first
            for (List<UnitView> aViews : coliseumViews) {
                for (UnitView unitView : aViews) {
                    unitView.setUnitData(null, null);
                }
            }

            // Set all lineups
            for (int i = 0; i < arenaData.lineups.size(); i++) {
                LineupSummary lineupSummary = arenaData.lineups.get(i);

                List<UnitView> aViews = coliseumViews.get(i);

                List<UnitData> unitDatas = new ArrayList<>();
                for (ExtendedHeroSummary extendedSummary : lineupSummary.lineup) {
                    UnitData unitData = ClientNetworkStateConverter.getHeroData(extendedSummary.summary);
                    unitDatas.add(unitData);
                }
                Collections.sort(unitDatas, Comparators.DEFENSE_LINEUP_TANKS_FIRST);

                for (int j = 0; j < unitDatas.size(); j++) {
                    UnitData data = unitDatas.get(j);
                    UnitView unitView = aViews.get(j);
                    unitView.setUnitData(data, null);
                }
            }
        } else {
            // set team
            unitSummaries.clear();
            for (HeroSummary heroSummary : arenaData.lineup) {
                UnitData unitData = ClientNetworkStateConverter.getHeroData(heroSummary);
                unitSummaries.add(unitData);
            }
            // Sorting with DEFENSE_LINEUP_TANKS_FIRST puts tanks first, so the leftmost slots show
            // the lineup's tanks, just as in the coliseum branch.
            Collections.sort(unitSummaries, Comparators.DEFENSE_LINEUP_TANKS_FIRST);

            // clear unit views
            for (UnitView unitView : unitViews) {
                unitView.setUnitData(null, null);
            }

            // Only the first five sorted heroes have views. With three heroes, for example, slots
            // 3 and 4 keep the empty state set by the clearing loop above.
            for (int i = 0; i < 5; i++) {
                if (i < unitSummaries.size()) {
                    UnitData data = unitSummaries.get(i);
                    UnitView unitView = unitViews.get(i);
                    unitView.setUnitData(data, null);
                }
            }
        }

        this.powerValueLabel.setText(UIHelper.formatNumber(arenaData.heroPower));
    }
}
