package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.listview.AdapterScrollView;
import com.prirevik.common.listview.WidgetAdapter;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.ArenaInfo;
import com.prirevik.rpg.network.messages.ArenaRow;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.custom.ArenaScreenRankRow;
import com.prirevik.rpg.util.UIHelper;

/**
 * Lists the players of the challenger league that the arena info holds, in rank order. Nobody can
 * be attacked from here.
 */
public class ArenaChallengerScreen extends BaseTitleScreen {

    private ArenaInfo arenaInfo;

    public ArenaChallengerScreen(ArenaInfo arenaInfo) {
        super("ArenaChallengerScreen", Strings.FIGHT_PIT_CHALLENGERS);
        this.arenaInfo = arenaInfo;
    }

    @Override
    public void createUI() {
        super.createUI();

        AdapterScrollView challengers = new AdapterScrollView(new WidgetAdapter() {
            @Override
            public int getCount() {
                return arenaInfo.challengerLeagueData.size();
            }

            @Override
            public WidgetGroup getWidget(int index, WidgetGroup currentWidget) {
                if (currentWidget == null) {
                    return new ArenaScreenRankRow(skin, arenaInfo.type);
                }
                return currentWidget;
            }

            @Override
            public void layoutWidget(int index, WidgetGroup widget) {
                ArenaRow row = arenaInfo.challengerLeagueData.get(index);
                boolean nextRowProvisional = index + 1 < arenaInfo.challengerLeagueData.size() && arenaInfo.challengerLeagueData.get(index + 1).provisional;
                ((ArenaScreenRankRow) widget).update(index, row, ArenaTier.CHALLENGER, 1, row.playerRow.info.iD.equals(RPG.app.getYourUser().getID()),
                        false, 0, nextRowProvisional);
            }

            @Override
            public int getDividerSpacing(int index) {
                return SPACING;
            }
        });
        content.add(challengers).expand().fill().pad(UIHelper.dp(10));
    }
}
