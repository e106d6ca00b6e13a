package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.game.objects.ClientEquippedItem;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

/**
 * A row of a hero's gear slots, the equipped ones lit.
 */
public class HeroGearSummaryView extends Table {

    private final RPGSkin skin;

    public HeroGearSummaryView(RPGSkin skin) {
        this.skin = skin;
    }

    public void setUnitData(UnitData unit) {
        clearChildren();
        for (HeroEquipSlot slot : HeroEquipSlot.valuesCached()) {
            ItemIcon icon = new ItemIcon(skin, com.prirevik.rpg.game.data.unit.UnitStats.getItem(unit.getType(), unit.getRarity(), slot));
            ClientEquippedItem equipped = unit.getItem(slot);
            icon.setDesaturate(equipped == null);
            icon.setTouchable(Touchable.disabled);
            add(icon).size(UIHelper.dp(20)).pad(UIHelper.dp(1));
        }
    }
}
