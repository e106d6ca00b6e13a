package com.prirevik.rpg.ui.widgets.chat;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.UIHelper;

import java.util.List;

/**
 * The heroes of a lineup posted in chat, in a row.
 */
public class ChatLineupTable extends Table {

    public ChatLineupTable(RPGSkin skin, List<HeroData> lineup) {
        for (HeroData hero : lineup) {
            UnitView unitView = new UnitView(skin, UnitViewStyle.DEFAULT);
            unitView.setUnitData(ClientNetworkStateConverter.getHero(hero), null);
            add(unitView).size(UIHelper.dp(36)).padRight(UIHelper.dp(2));
        }
    }
}
