package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.SideInfoWidget;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * A hero's portrait, name, level and power beside the hero; onShown runs once it is placed.
 */
public class HeroInfoWidget extends SideInfoWidget {

    private final boolean alignUp;
    private final Runnable onShown;

    public HeroInfoWidget(RPGSkin skin, UnitData unit, boolean alignUp, Runnable onShown) {
        super(skin, true);
        this.alignUp = alignUp;
        this.onShown = onShown;
        UnitView view = new UnitView(skin);
        view.setUnitData(unit, null);
        contentTable.add(view).size(UIHelper.dp(50)).padRight(UIHelper.dp(5));
        com.badlogic.gdx.scenes.scene2d.ui.Table text = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        text.add(Styles.createLabel(DisplayStringUtil.getUnitString(unit.getType()), Style.Fonts.Klepto_Shadow, 14, "soft_orange")).left();
        text.row();
        text.add(Styles.createLabel(Strings.LEVEL_FORMAT.format(unit.getLevel()), Style.Fonts.Swanse_Shadow, 12)).left();
        text.row();
        text.add(Styles.createLabel(Strings.HERO_POWER_FORMAT.format(unit.getPower()), Style.Fonts.Swanse_Shadow, 12)).left();
        contentTable.add(text);
    }

    /**
     * With alignUp the widget stands above its position instead of beside it.
     */
    @Override
    public void setInfoPosition(Vector2 stagePosition) {
        if (alignUp) {
            setPosition(stagePosition.x - getWidth() / 2, stagePosition.y);
        } else {
            super.setInfoPosition(stagePosition);
        }
        if (onShown != null) {
            onShown.run();
        }
    }
}
