package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.item.HowToGetHelper;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Shown when a hero lacks the soul stones for its next star: how many it has and needs, and where to get more.
 */
public class EvolveHeroInfoPrompt extends BorderedWindow {

    public EvolveHeroInfoPrompt(UnitData unit) {
        super(Strings.HERO_EVOLVE);

        ItemType stone = UnitStats.getStoneType(unit.getType());
        int have = RPG.app.getYourUser().getItemAmount(stone);
        int need = UnitStats.getEvolveStones(unit.getStars());

        scrollContent.add(Styles.createWrappedLabel(Strings.EVOLVE_HERO_NEED_STONES.format(DisplayStringUtil.getUnitString(unit.getType())),
                Style.Fonts.Klepto_Shadow, 18, Align.center)).width(UIHelper.pw(50)).padBottom(UIHelper.dp(5));
        scrollContent.row();

        Table stoneTable = new Table();
        stoneTable.add(new ItemIcon(skin, stone)).size(UIHelper.dp(50));
        stoneTable.add(Styles.createLabel(Strings.QUEST_PROGRESS_FRACTION.format(have, need), Style.Fonts.Klepto_Shadow, 20,
                have >= need ? "green" : "red")).padLeft(UIHelper.dp(8));
        scrollContent.add(stoneTable).padBottom(UIHelper.dp(5));
        scrollContent.row();
        scrollContent.add(new HowToGetItemCardList(skin, stone, HowToGetHelper.INFINITE_CAMPAIGN_LEVELS, null)).expandX().fillX();
    }
}
