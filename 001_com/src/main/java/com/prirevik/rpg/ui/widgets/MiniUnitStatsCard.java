package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;

/**
 * A small info card with a unit's name, level and power.
 */
public class MiniUnitStatsCard extends InfoWidget {

    /**
     * @param position where the card points to; the screen places it there through setInfoPosition
     */
    public MiniUnitStatsCard(RPGSkin skin, UnitData unit, Vector2 position) {
        super(skin);
        contentTable.add(Styles.createLabel(DisplayStringUtil.getUnitString(unit.getType()), Style.Fonts.Klepto_Shadow, 14, "soft_orange")).left();
        contentTable.row();
        contentTable.add(Styles.createLabel(Strings.LEVEL_FORMAT.format(unit.getLevel()), Style.Fonts.Swanse_Shadow, 12)).left();
        contentTable.row();
        contentTable.add(Styles.createLabel(Strings.HERO_POWER_FORMAT.format(unit.getPower()), Style.Fonts.Swanse_Shadow, 12)).left();
    }
}
