package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Map;

/**
 * The gear a hero needs at each rarity, one row per rarity in slot order; tapping an item shows
 * what it is.
 */
public class GearWindow extends BorderedWindow {

    public GearWindow(UnitType hero) {
        super(Strings.HERO_GEAR.toString());

        for (Rarity rarity : Rarity.valuesCached()) {
            if (rarity == Rarity.DEFAULT) {
                continue;
            }
            Table row = new Table();
            row.add(Styles.createLabel(DisplayStringUtil.getRarityName(rarity), Style.Fonts.Klepto_Shadow, 14, "white")).width(UIHelper.dp(90)).left();
            for (Map.Entry<HeroEquipSlot, ItemType> slot : UnitStats.getGear(hero, rarity)) {
                final ItemType item = slot.getValue();
                if (item == ItemType.DEFAULT) {
                    continue;
                }
                ItemIcon icon = new ItemIcon(skin, item);
                icon.addListener(new ButtonClickListener() {
                    @Override
                    public void onClicked(InputEvent event) {
                        new ItemInfoWindow(item).show();
                    }
                });
                row.add(icon).size(UIHelper.dp(40)).pad(UIHelper.dp(2));
            }
            scrollContent.add(row).expandX().left();
            scrollContent.row();
        }
    }
}
