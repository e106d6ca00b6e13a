package com.prirevik.rpg.ui.widgets.custom;

import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * The legendary quests of a hero, one row each in quest order; opening it counts the quests as viewed.
 */
public class LegendaryPathPrompt extends BorderedWindow {

    public LegendaryPathPrompt(UnitData hero) {
        super(Strings.LEGENDARY_PATH_TITLE.format(DisplayStringUtil.getUnitString(hero.getType())));

        this.scrollContent.defaults().padLeft(UIHelper.dp(5f)).padRight(UIHelper.dp(5f));
        for (Integer questID : QuestHelper.getLegendaryQuests(hero.getType())) {
            scrollContent.add(new LegendaryQuestRow(skin, questID)).expandX().fillX().padBottom(UIHelper.dp(4f));
            scrollContent.row();
        }
        scrollContent.add().expand();
        ClientActionHelper.viewLegendaryQuests(hero.getType());
    }
}
