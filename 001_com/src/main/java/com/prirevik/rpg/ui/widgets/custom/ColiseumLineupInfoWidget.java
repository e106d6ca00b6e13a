package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.LineupSummary;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sticky tooltip of a coliseum rank row: the player's lineups, one line each, tanks first, with the lineup's
 * power.
 */
public class ColiseumLineupInfoWidget extends InfoWidget {

    /**
     * @param playerId the player whose lineups these are (the lineups come with the rank row, so it is not looked up)
     */
    public ColiseumLineupInfoWidget(RPGSkin skin, long playerId, List<LineupSummary> lineups) {
        super(skin, true);
        for (LineupSummary lineupSummary : lineups) {
            List<UnitData> units = new ArrayList<>();
            for (ExtendedHeroSummary extendedSummary : lineupSummary.lineup) {
                units.add(ClientNetworkStateConverter.getHeroData(extendedSummary.summary));
            }
            Collections.sort(units, Comparators.DEFENSE_LINEUP_TANKS_FIRST);

            Table lineupTable = new Table();
            for (UnitData unit : units) {
                UnitView unitView = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
                unitView.setUnitData(unit, null);
                lineupTable.add(unitView).size(UIHelper.dp(35)).padRight(UIHelper.dp(2));
            }
            lineupTable.add(Styles.createLabel(UIHelper.formatNumber(lineupSummary.power), Style.Fonts.Swanse_Shadow, 14, "white"))
                    .padLeft(UIHelper.dp(6));
            contentTable.add(lineupTable).left().padBottom(UIHelper.dp(4));
            contentTable.row();
        }
    }
}
