package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.util.UIHelper;

/**
 * After a promotion: the enchanting materials the hero's replaced gear gave back.
 */
public class MaterialsRecoveredWindow extends BorderedWindow {

    private static final int ICONS_PER_ROW = 5;

    public MaterialsRecoveredWindow(HeroHelper.PromoteOutcomeData<UnitData> outcomeData) {
        super(Strings.ENCHANTING_MATERIALS_HEADING.toString());

        Table items = new Table();
        int inRow = 0;
        for (RewardDrop drop : outcomeData.enchantItemsGained) {
            if (inRow == ICONS_PER_ROW) {
                items.row();
                inRow = 0;
            }
            items.add(new ItemIcon(skin, drop.itemType, drop.quantity)).size(UIHelper.dp(50)).pad(UIHelper.dp(3));
            inRow++;
        }
        content.add(items);
    }
}
