package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.game.logic.TitanTempleHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The buffs the temple's titans give once defeated: one skill icon per titan, dark until enabled.
 */
public class TempleBuffTable extends Table {

    private final Map<UnitType, Image> icons = new HashMap<>();
    private final Map<UnitType, UnitData> infoData = new HashMap<>();

    public TempleBuffTable(RPGSkin skin, float iconSize, List<UnitType> titans) {
        for (UnitType titan : titans) {
            Image icon = new Image(skin.getDrawable(UIHelper.getSkillIcon(skin, TitanTempleHelper.getBuffSkillForTitan(titan))), Scaling.fit);
            icons.put(titan, icon);
            add(icon).size(iconSize).pad(UIHelper.dp(2));
        }
        for (UnitType titan : titans) {
            setBuffEnabled(titan, false);
        }
    }

    /**
     * The titan whose buff the data describes.
     */
    public void setInfoWindowUnitData(UnitData unit) {
        infoData.put(unit.getType(), unit);
    }

    public void setBuffEnabled(UnitType titan, boolean enabled) {
        Image icon = icons.get(titan);
        if (icon != null) {
            float shade = enabled ? 1f : 0.35f;
            icon.setColor(shade, shade, shade, 1f);
        }
    }
}
